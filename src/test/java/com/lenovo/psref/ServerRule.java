/*
 * Before each test, starts ApiStubServer on a free port and saves its base URL in the app. It also
 * sets a one-entry signature array on the shadowed package info for the app's package, and it
 * stops the server after the test.
 */
package com.lenovo.psref;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.lenovo.psref.network.Constants;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import psrefstub.ApiStubServer;

/**
 * Runs the API server stand-in on a free local port and points the app at it (BASE_URL). It also
 * gives the app's package a signing certificate, as an installed app has (HomePageActivity logs its
 * hash).
 */
public class ServerRule extends ExternalResource {
    public ApiStubServer server;

    @Override
    protected void before() {
        // Port 0 leaves the choice of port to the server, and baseUrl() reports the one it got.
        server = ApiStubServer.start(0);
        Constants.saveBaseUrl(RuntimeEnvironment.getApplication(), server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // This writes into the shadow's mutable package info, so anything that later queries the
        // package sees the signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
    }

    @Override
    protected void after() {
        server.stop();
    }
}

package com.lenovo.psref;

import com.lenovo.psref.network.Constants;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import psrefstub.ApiStubServer;

/** Runs the API server stand-in on a free local port and points the app at it (BASE_URL). */
public class ServerRule extends ExternalResource {
    public ApiStubServer server;

    @Override
    protected void before() {
        server = ApiStubServer.start(0);
        Constants.saveBaseUrl(RuntimeEnvironment.getApplication(), server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }
}

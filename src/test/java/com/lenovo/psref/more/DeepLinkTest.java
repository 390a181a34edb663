/*
 * Resolves view intents through the package manager as the system does, builds the resolved
 * activity with that intent, and checks that it finishes and what it started. When ActivityUtils
 * has no HomePageActivity, a link first goes to Home, which then starts the target page. With Home
 * running, the link starts the page directly with FLAG_ACTIVITY_NEW_TASK. A link to a host the
 * manifest does not claim resolves to nothing.
 */
package com.lenovo.psref.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lenovo.psref.ServerRule;
import com.lenovo.psref.utils.ActivityUtils;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.ParseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A link opens ParseActivity through the manifest, which routes to the product or model page. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Rule
    public ServerRule stub = new ServerRule();

    /** Opens a link as the system does: the activity the manifest resolves it to; returns what that started. */
    private static Intent open(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // resolveActivity matches the link against the manifest's intent filters. For an unclaimed
        // link it returns null and the field access throws, so open is only for links the app
        // claims.
        String receiver = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        // The resolved class name is loaded by reflection and built with the link as its intent,
        // as the system would launch it.
        Activity activity = Robolectric.buildActivity(Class.forName(receiver).asSubclass(Activity.class), view).setup().get();
        // The routing activity must finish after handling the link, whether or not it started
        // anything.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linkGoesThroughHomeWhenItIsNotRunningElseStraightToThePage() throws Exception {
        // Removes every registered Home, repeating until the lookup returns null, so the link is
        // handled as if Home were not running.
        for (Activity home; (home = ActivityUtils.getActivityByClass(HomePageActivity.class)) != null; ) {
            ActivityUtils.remove(home);
        }
        Intent viaHome = open("https://deeplink.example/share?page=singleModel&id=1001&title=Northwind&ModelCode=NW2AC001WW");
        assertEquals(".view.HomePageActivity", viaHome.getComponent().getShortClassName());
        // Home is built with the routed intent and then starts the model page from the extras that
        // intent carries.
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class, viaHome).setup();
        Intent model = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(".view.ConfigurationActivity", model.getComponent().getShortClassName());
        assertEquals("NW2AC001WW", model.getStringExtra("ModelCode"));
        assertEquals("1001", model.getStringExtra("pId"));

        // The Home built above is still alive, so this link goes straight to the product page.
        Intent product = open("http://psref/share?page=product&id=1004&title=Meridian");
        assertEquals(".view.ProductesThreeLevelActivity", product.getComponent().getShortClassName());
        assertEquals("1004", product.getStringExtra("pId"));
        assertEquals("Meridian", product.getStringExtra("title"));
        // The flags must equal FLAG_ACTIVITY_NEW_TASK exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, product.getFlags());
        // A page value the router does not handle still finishes the activity but starts nothing.
        assertNull(open("https://deeplink.example/share?page=news&id=1001"));
        // Destroys the Home built above, ending what this test set up.
        controller.destroy();
    }

    @Test
    public void linksToOtherHostsAreNotTheApps() {
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/share?page=product&id=1001"));
        // No intent filter claims this host, so resolveActivity returns null.
        assertNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(other, 0));
        Activity parse = Robolectric.buildActivity(ParseActivity.class, other).setup().get();
        assertTrue(parse.isFinishing());
        assertNull(shadowOf(parse).getNextStartedActivity());
    }
}

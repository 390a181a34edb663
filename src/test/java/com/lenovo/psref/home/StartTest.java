/*
 * Checks GuidanceActivity's five-page pager: the enter button shows only on the last page.
 * Clicking it starts Home, finishes the guide, records the first login and later caches the tips
 * preferences. The second test serves an HTML page through Relay and waits until OkHttp has no
 * running calls. It then checks that the guide stays open and nothing is cached.
 */
package com.lenovo.psref.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Relay;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.GuidanceActivity;
import com.lenovo.psref.view.HomePageActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run pages, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void fivePagesThenEnterOpensHomeAndTheTipsAreCached() {
        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.guidance_vp);
        assertEquals(5, pages.getAdapter().getCount());
        View enter = guide.findViewById(R.id.tv_guild_enter);
        // Index 3 is the fourth of five pages, where enter is still invisible; it shows only at
        // index 4, the last page.
        pages.setCurrentItem(3);
        assertEquals(View.INVISIBLE, enter.getVisibility());
        pages.setCurrentItem(4);
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // After the first run, the First_login key holds its own name as its value.
        assertEquals("First_login", PreferencesUtils.getStringValue("First_login", guide));
        // The tips are fetched asynchronously after enter, so the test waits until both keys are
        // non-empty.
        Idle.until(() -> !PreferencesUtils.getStringValue("searchbar", guide).isEmpty()
                && !PreferencesUtils.getStringValue("withdrawproducts", guide).isEmpty());
    }

    /** Tips that come back as a web page are a failure: nothing is cached and the pages stay. */
    @Test
    public void tipsThatComeBackAsAWebPageLeaveThePagesUp() throws Exception {
        // Relay.answering returns a running HttpServer that answers with this HTML body; it is
        // stopped once the guide's calls have ended.
        HttpServer page = Relay.answering("<html><body>Service unavailable</body></html>");
        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        // A failure writes no preference that could be waited on, so the test waits on OkHttp's
        // dispatcher instead; zero running calls means the guide's requests have ended.
        Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Stops the server at once, with no delay, since no call is still running.
        page.stop(0);
        assertFalse(guide.isFinishing());
        assertTrue(PreferencesUtils.getStringValue("searchbar", guide).isEmpty());
    }
}

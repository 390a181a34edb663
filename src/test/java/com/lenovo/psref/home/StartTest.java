package com.lenovo.psref.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.GuidanceActivity;
import com.lenovo.psref.view.HomePageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: the first-run pages, from the launcher. */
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
        pages.setCurrentItem(3);
        assertEquals(View.INVISIBLE, enter.getVisibility());
        pages.setCurrentItem(4);
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertEquals("First_login", PreferencesUtils.getStringValue("First_login", guide));
        Idle.until(() -> !PreferencesUtils.getStringValue("searchbar", guide).isEmpty()
                && !PreferencesUtils.getStringValue("withdrawproducts", guide).isEmpty());
    }
}

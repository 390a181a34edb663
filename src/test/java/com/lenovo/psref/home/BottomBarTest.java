/*
 * Drives HomePageActivity's bottom bar by clicking each tab view and checking which fragment is
 * visible, or, for the favorites tab, which activity was started. It then clicks the more tab in
 * NotificationActivity and takes the intent that starts HomePageActivity. That intent is fed back
 * to the running Home through newIntent, to check that the more fragment shows and its tab is
 * selected.
 */
package com.lenovo.psref.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.fragment.HomeFragment;
import com.lenovo.psref.fragment.Morefragment;
import com.lenovo.psref.fragment.Newsfragment;
import com.lenovo.psref.fragment.ProductCompareFragment;
import com.lenovo.psref.view.CompareActivity;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.NotificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The bottom bar: each tab shows its fragment or screen, on Home and from other screens. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
    @Rule
    public ServerRule stub = new ServerRule();

    /**
     * Returns the class of the first visible fragment, or null when none is visible; since one
     * tab's fragment is expected to be visible at a time, the first match is the shown tab.
     */
    private static Class<?> shown(HomePageActivity home) {
        // Lets pending work run before the fragments are read, because fragment transactions
        // started by a click need not be committed yet.
        Idle.until(() -> true);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsItsScreen() {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = controller.get();
        assertEquals(HomeFragment.class, shown(home));
        home.findViewById(R.id.homepage_tv_news_fg).performClick();
        assertEquals(Newsfragment.class, shown(home));
        home.findViewById(R.id.ll_main_more).performClick();
        assertEquals(Morefragment.class, shown(home));
        home.findViewById(R.id.homepage_tv_search_fg).performClick();
        assertEquals(ProductCompareFragment.class, shown(home));
        home.findViewById(R.id.homepage_tv_favorites_fg).performClick();
        // The favorites tab starts CompareActivity instead of swapping a fragment, so this check
        // reads the next started intent rather than calling shown.
        assertEquals(CompareActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.homepage_tv_homepage_fg).performClick();
        assertEquals(HomeFragment.class, shown(home));

        // A second screen whose bottom bar uses the same more-tab id; there the click starts Home
        // instead of switching fragments.
        NotificationActivity other = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        other.findViewById(R.id.ll_main_more).performClick();
        // The started intent is read from the application's shadow rather than from
        // NotificationActivity's.
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), more.getComponent().getClassName());
        // Delivers the intent to the Home already built instead of creating a new one, so the more
        // tab has to be chosen from the new intent alone.
        controller.newIntent(more);
        assertEquals(Morefragment.class, shown(home));
        // The tab view's selected state must follow the fragment that newIntent switched to.
        assertTrue(home.findViewById(R.id.ll_main_more).isSelected());
    }
}

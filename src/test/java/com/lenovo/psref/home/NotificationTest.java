/*
 * Starting HomePageActivity fetches notifications into NotificationHelper's store, fills the
 * NOTIFICATION_DATA preference and turns the bell icon red. The first test opens
 * NotificationActivity from the bell, checks row order and text, opens one notification and then
 * clears them all. The second test presets NOTIFICATION_DATA before Home starts, so the store is
 * empty and the bell only shows a toast.
 */
package com.lenovo.psref.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.dbhelper.NotificationHelper;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.NotificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** New-product notifications, fetched at Home's start and listed behind the bell. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void fetchedOnceADayStoredListedNewestFirstAndOpened() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        NotificationHelper store = NotificationHelper.getInstance(home);
        // Four stored rows mark the fetch as done; the icon and preference checks that follow
        // depend on it.
        Idle.until(() -> store.getAllNum() == 4);
        // getCreatedFromResId tells which resource the bell's drawable was made from, here the red
        // variant.
        assertEquals(shadowOf(((ImageView) home.findViewById(R.id.iv_notice)).getDrawable()).getCreatedFromResId(),
                R.mipmap.icon_home_notice_red);
        assertFalse(PreferencesUtils.getStringValue("NOTIFICATION_DATA", home).isEmpty());

        home.findViewById(R.id.iv_notice).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle);
        // findAll is expected to return the newest notification first, so its name must be on the
        // first child row.
        String newest = store.findAll().get(0).getProduct_name();
        assertTrue(HomeTest.rowWith(rows, newest) == rows.getChildAt(0));
        // Screen.text joins the screen's texts with newlines, so the row must show name, day,
        // label and model count in this order. The whole text serves as the failure message.
        assertTrue(Screen.text(list), Screen.text(list).contains("Northwind 14 Gen 2\n2024-05-14\nNew product announced\n60 models available"));
        HomeTest.tapRow(rows, newest);
        Intent product = shadowOf(list).getNextStartedActivity();
        assertEquals(newest, product.getStringExtra("title"));
        // Opening a notification removes it from the store, so four rows become three.
        assertEquals(3, store.getAllNum());

        // The delete button empties the store and closes the list screen.
        list.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, store.getAllNum());
        assertTrue(list.isFinishing());
    }

    @Test
    public void withNoneStoredTheBellOnlyTellsSo() {
        // Set before Home is built, so Home's start leaves the store empty when the bell is
        // clicked.
        PreferencesUtils.saveKeyValue("NOTIFICATION_DATA", "29991231", org.robolectric.RuntimeEnvironment.getApplication());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.iv_notice).performClick();
        assertEquals("No New Message!", ShadowToast.getTextOfLatestToast());
        // With nothing stored, the bell starts no activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}

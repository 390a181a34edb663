/*
 * Checks the product tree that HomePageActivity and MenuActivity build from server data. The tests
 * lay RecyclerViews out by hand, find rows by their text through Screen.texts and click them. Each
 * tap expands a level; a tap at the last level starts ProductesThreeLevelActivity with pId and
 * title extras, which the tests read back. tapRow and rowWith are package-level so that
 * NotificationTest can reuse them.
 */
package com.lenovo.psref.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.MenuActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The product tree on the Home tab and in the side menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public ServerRule stub = new ServerRule();

    /** Taps the first row of the list that shows this text. */
    static void tapRow(RecyclerView list, String text) {
        // Waits for the row because the list fills from asynchronous data. The second lookup lays
        // the list out again, so the view that is clicked is the current one.
        Idle.until(() -> rowWith(list, text) != null);
        rowWith(list, text).performClick();
        // Lets the work that follows the click, such as expanding a level, run before the caller
        // inspects the list.
        Idle.until(() -> true);
    }

    static View rowWith(RecyclerView list, String text) {
        // A RecyclerView without a sized parent creates no child views. It is therefore measured
        // at an exact width of 1080 and at most 20000 pixels high, then laid out at the measured
        // height; the tall bound keeps rows that a phone-sized screen would leave off.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only children that were laid out are searched, so a row beyond the 20000-pixel bound
        // yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contains needs an exact string match, so the text a test asks for must equal the
            // row's text, trailing spaces included.
            if (Screen.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheTreeNarrowsToNewArrivalsAndOpensAProduct() {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        RecyclerView classes = activity.findViewById(R.id.recycle1);
        RecyclerView tree = activity.findViewById(R.id.recycle2);
        // Once loaded, the tree's top level is expected to hold two entries and the classification
        // list four.
        Idle.until(() -> tree.getAdapter().getItemCount() == 2);
        assertEquals(4, classes.getAdapter().getItemCount());
        tapRow(tree, "Northwind");
        assertTrue(Screen.texts(tree).contains("Northwind 16"));

        // The new-arrival switch narrows the tree, so the same series, expanded again, no longer
        // lists its older entry.
        activity.findViewById(R.id.rl_newarrival).performClick();
        tapRow(tree, "Northwind");
        List<String> shown = Screen.texts(tree);
        assertTrue(shown.contains("Northwind 14"));
        assertFalse(shown.contains("Northwind 16"));
        tapRow(tree, "Northwind 14");
        // The trailing space is part of the row's text and is needed for the exact match; the
        // title extra asserted below comes without it.
        tapRow(tree, "Northwind 14 Gen 2 ");

        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductesThreeLevelActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("pId"));
        assertEquals("Northwind 14 Gen 2", product.getStringExtra("title"));
    }

    @Test
    public void menuShowsTheSameTreeAndOpensAProduct() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Waits until Home's tree has data before opening the menu.
        Idle.until(() -> ((RecyclerView) home.findViewById(R.id.recycle2)).getAdapter().getItemCount() > 0);
        home.findViewById(R.id.iv_menu).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), open.getComponent().getClassName());

        // MenuActivity is built with the intent Home started, so it gets the same extras it would
        // get at run time.
        Activity menu = Robolectric.buildActivity(MenuActivity.class, open).setup().get();
        RecyclerView classes = menu.findViewById(R.id.recycle);
        Idle.until(() -> rowWith(classes, "Tablets & Phones") != null);
        // Each classification row holds its own nested list, also with the id recycle, so the
        // product tree is reached through the row that was found by its text.
        RecyclerView orbit = (RecyclerView) rowWith(classes, "Tablets & Phones").findViewById(R.id.recycle);
        tapRow(orbit, "Orbit");
        tapRow(orbit, "Orbit Tab");
        tapRow(orbit, "Orbit Tab 10 ");
        Intent product = shadowOf(menu).getNextStartedActivity();
        assertEquals("2001", product.getStringExtra("pId"));
    }
}

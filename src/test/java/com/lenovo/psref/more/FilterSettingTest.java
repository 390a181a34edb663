/*
 * FilterSettingActivity has three pickers, for classification, region and country, each opening a
 * PopupWindow with a list. Saving writes the choice as JSON under HEADER_filterSetting and clears
 * SEARCH_URL_NEW. Home then reloads with only matching content and a tip row that reopens the
 * settings; reset empties the filter keys and Home shows its full content again. The pickers open
 * only in order, and saving needs a classification and a region.
 */
package com.lenovo.psref.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.FilterSettingActivity;
import com.lenovo.psref.view.HomePageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The content filter, sent with every request once saved. */
@RunWith(RobolectricTestRunner.class)
public class FilterSettingTest {
    @Rule
    public ServerRule stub = new ServerRule();

    /** Opens a picker row; ticks the given choices, closes it and returns what it offered (null: no picker). */
    private static List<String> choose(Activity activity, int row, int... choices) {
        // The latest popup from before the click shows whether the click opened a new one: the
        // same object, or a popup that is not showing, means no picker appeared, and null is
        // returned.
        PopupWindow before = More.popup();
        activity.findViewById(row).performClick();
        PopupWindow picker = More.popup();
        if (picker == before || !picker.isShowing()) {
            return null;
        }
        RecyclerView list = picker.getContentView().findViewById(R.id.rc_region);
        // Index 0 is skipped when reading, and choice n is clicked at row n + 1, so row 0 is never
        // a choice; at least two items are needed before anything can be offered.
        Idle.until(() -> list.getAdapter().getItemCount() > 1);
        More.laidOut(list);
        List<String> offered = new ArrayList<>();
        // For example, with three laid-out rows, offered takes the texts of rows 1 and 2.
        for (int i = 1; i < list.getChildCount(); i++) {
            offered.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        for (int choice : choices) {
            list.getChildAt(choice + 1).performClick();
        }
        picker.dismiss();
        return offered;
    }

    @Test
    public void savedFilterNarrowsHomeUntilReset() {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        Activity home = controller.get();
        // Waits until Home shows its unfiltered content and has stored SEARCH_URL_NEW, so a later
        // empty value can only come from saving.
        Idle.until(() -> Screen.text(home).contains("Meridian") && !PreferencesUtils.getStringValue("SEARCH_URL_NEW", home).isEmpty());
        Activity filter = Robolectric.buildActivity(FilterSettingActivity.class).setup().get();
        // Picks the second classification offered and the first region; the countries offered then
        // depend on that region.
        choose(filter, R.id.ll_class, 1);
        choose(filter, R.id.ll_regin, 0);
        assertEquals(Arrays.asList("United States", "Canada"), choose(filter, R.id.ll_country, 0));
        filter.findViewById(R.id.tv_setting).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(filter.isFinishing());
        assertEquals("{\"classification\":[\"Tablets \\u0026 Phones\"],\"region\":[\"NA\"]}",
                PreferencesUtils.getStringValue("HEADER_filterSetting", home));
        // Saving empties SEARCH_URL_NEW, which was filled before the filter was set.
        assertEquals("", PreferencesUtils.getStringValue("SEARCH_URL_NEW", home));
        Idle.until(() -> Screen.text(home).contains("Orbit"));
        assertTrue(Screen.text(home).contains("Filter settings are enabled, tap here to modify."));
        // A classification outside the filter no longer appears on Home.
        assertFalse(Screen.text(home).contains("Pulse"));

        // The tip row opens the settings again, with the saved choices restored.
        home.findViewById(R.id.rl_tips).performClick();
        Intent again = shadowOf(home).getNextStartedActivity();
        Activity restored = Robolectric.buildActivity(FilterSettingActivity.class, again).setup().get();
        // Restored choices appear as picker texts, classification first and then region, one per
        // line.
        assertTrue(Screen.text(restored).contains("Tablets & Phones\nNA\n"));
        restored.findViewById(R.id.reset).performClick();
        // Reset empties all four filter keys, not only the saved JSON.
        for (String key : new String[]{"HEADER_Classification", "HEADER_REGION", "HEADER_COUNTRY", "HEADER_filterSetting"}) {
            assertEquals("", PreferencesUtils.getStringValue(key, home));
        }
        Idle.until(() -> Screen.text(home).contains("Meridian"));
        controller.destroy();
    }

    @Test
    public void eachPickerWaitsForTheOneBeforeAndSaveNeedsClassificationAndRegion() {
        Activity filter = Robolectric.buildActivity(FilterSettingActivity.class).setup().get();
        // Before a classification is chosen, the region row opens no picker.
        assertNull(choose(filter, R.id.ll_regin));
        filter.findViewById(R.id.tv_setting).performClick();
        assertEquals(filter.getString(R.string.txt_class_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Notebooks", "Tablets & Phones", "Desktops", "Accessories"), choose(filter, R.id.ll_class, 3));
        // The country picker needs a region, so it stays closed after only a classification is
        // chosen.
        assertNull(choose(filter, R.id.ll_country));
        assertEquals(Arrays.asList("NA", "EMEA"), choose(filter, R.id.ll_regin));
        filter.findViewById(R.id.tv_setting).performClick();
        // With a classification but no region, saving shows the region hint, does not finish and
        // writes nothing.
        assertEquals(filter.getString(R.string.txt_region_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
        assertEquals("", PreferencesUtils.getStringValue("HEADER_filterSetting", filter));
    }

    @Test
    public void aRestoredClassificationPickerClosesWhileTheServerIsUnreachable() {
        Context app = RuntimeEnvironment.getApplication();
        // Port 1 makes every request fail, so the classification picker can only draw on the
        // stored HEADER_Classification.
        Constants.saveBaseUrl(app, "http://127.0.0.1:1/");
        // The stored value uses single quotes and must still be read back as one selected
        // classification.
        PreferencesUtils.saveKeyValue("HEADER_Classification", "[{'classification':'Notebooks','region':['NA'],'isSelect':true}]", app);
        Activity filter = Robolectric.buildActivity(FilterSettingActivity.class).setup().get();
        // The picker offers only the stored classification and closes when choose dismisses it,
        // while the classification's text stays on the screen.
        assertEquals(Arrays.asList("Notebooks"), choose(filter, R.id.ll_class));
        assertTrue(Screen.text(filter).contains("Notebooks"));
        assertFalse(filter.isFinishing());
    }
}

/*
 * Starts screens by explicit Intent and checks what they show and start. Covered are the about
 * page and its link, the web page it opens, the second-level product list, and the filter-setting
 * dialog. The start helper puts string extras on the Intent in key/value pairs. The selectAll
 * helper opens a dialog row's popup, waits for the rows, records every text in it, and taps the
 * top row. The last test checks that a classification restored from preferences keeps the dialog
 * open while the server cannot be reached.
 */
package com.lenovo.psref.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.AboutPsrefActivity;
import com.lenovo.psref.view.FileSettingActivity;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.ProductesSecondLevelActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;
import com.lenovo.psref.view.ShowPSREFActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Screens that nothing in the program opens, started by explicit Intent with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    @Rule
    public ServerRule stub = new ServerRule();

    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras come in key/value pairs; an odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aboutShowsTheAddressAndItsLinkOpensThePsrefPage() {
        AboutPsrefActivity about = start(AboutPsrefActivity.class);
        String url = about.getString(R.string.about_psref_url);
        // Screen.texts lists every text on screen in order. The about screen shows exactly the
        // title and the address.
        assertEquals("[About PSREF, " + url + "]", Screen.texts(about).toString());
        about.findViewById(R.id.about_prsref_url).performClick();
        assertEquals(ShowPSREFActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void psrefPageLoadsTheAddressInItsWebView() {
        ShowPSREFActivity page = start(ShowPSREFActivity.class);
        assertTrue(Screen.texts(page).contains("PSREF"));
        WebView web = page.findViewById(R.id.wb_WebView);
        // The shadow WebView records the last URL it was asked to load, so the check needs no
        // network.
        assertEquals(page.getString(R.string.about_psref_url), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void secondLevelListsTheLinesSeriesAndOpensAProduct() {
        // The extra keys "tilte" and "ClassificationName" are the ones the screen reads.
        ProductesSecondLevelActivity line = start(ProductesSecondLevelActivity.class, "tilte", "Northwind", "ClassificationName", "Notebooks");
        ExpandableListView elv = line.findViewById(R.id.productes_second_level_elv);
        // Waits for both the adapter and at least one laid-out row, since the lines arrive from
        // the server after setup.
        Idle.until(() -> elv.getExpandableListAdapter() != null && elv.getChildCount() > 0);
        // Groups are followed by their counts and, when expanded, by their series: Northwind 14
        // has 2, Northwind 16 has 1.
        assertEquals("[Northwind, Northwind 14, (2), Northwind 14 Gen 2, Northwind 14 Gen 1, Northwind 16, (1)]",
                Screen.texts(line).toString());
        // Flat position 1 is the first series under Northwind 14, which is "Northwind 14 Gen 2",
        // product 1001.
        elv.performItemClick(elv.getChildAt(1), 1, 0);
        Intent product = shadowOf(line).getNextStartedActivity();
        assertEquals(ProductesThreeLevelActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("pId"));
    }

    @Test
    public void filterSettingSavesTheChoiceAndMovesOnHome() {
        FileSettingActivity setting = start(FileSettingActivity.class);
        // The setting dialog opens by itself when the screen starts.
        ShadowDialog dialog = shadowOf(ShadowDialog.getLatestDialog());
        // Saving with nothing chosen only shows the hint toast.
        dialog.clickOn(R.id.tv_setting);
        assertEquals(setting.getString(R.string.txt_class_hint), ShadowToast.getTextOfLatestToast().toString());
        assertEquals("[Select All, Notebooks, Tablets & Phones, Desktops, Accessories]", selectAll(dialog, R.id.ll_class));
        // Choosing all regions and all countries as well makes the second save go through.
        selectAll(dialog, R.id.ll_regin);
        selectAll(dialog, R.id.ll_country);
        dialog.clickOn(R.id.tv_setting);
        assertEquals(setting.getString(R.string.txt_save), ShadowToast.getTextOfLatestToast().toString());
        assertTrue(PreferencesUtils.getStringValue("HEADER_filterSetting", setting).contains("Desktops"));
        assertEquals(HomePageActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void filterSettingKeepsARestoredClassificationWhileTheServerIsUnreachable() {
        // Port 1 on loopback cannot be reached, so only the classification saved below is
        // available.
        Constants.saveBaseUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
        PreferencesUtils.saveKeyValue("HEADER_Classification", "[{'classification':'Notebooks','region':['NA'],'isSelect':true}]",
                RuntimeEnvironment.getApplication());
        start(FileSettingActivity.class);
        ShadowDialog dialog = shadowOf(ShadowDialog.getLatestDialog());
        dialog.clickOn(R.id.ll_class);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Dismissing the popup must leave the dialog itself on screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the popup under a row of the dialog, waits for its rows, taps "Select All", closes it. */
    private static String selectAll(ShadowDialog dialog, int row) {
        dialog.clickOn(row);
        // The popup is the latest one the application has shown, which is the one that the row
        // click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rc_region);
        // More than one row means the fetched items have arrived below the top row.
        Idle.until(() -> list.getChildCount() > 1);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        // findViewById returns the first ll_item in the tree, which is the top row, "Select All".
        popup.getContentView().findViewById(R.id.ll_item).performClick();
        popup.dismiss();
        return texts.toString();
    }

    /**
     * Walks the tree depth first, adding a view's text before its children's, so the list follows
     * on-screen order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

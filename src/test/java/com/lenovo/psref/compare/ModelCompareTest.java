/*
 * Fills the compare database through CompareHelper, then opens the compare screens. It checks
 * grouping by classification, ticks and the count of ten, deletes, clear all, and the web compare
 * page. The tall h2000dp screen lets every row be laid out, so Lists.row finds holders by
 * position. Changes made while a screen is open are posted on EventBus as ModelCompareAddbean, and
 * the list follows them. Results are read from started intents and from the web page's JavaScript
 * bridge.
 */
package com.lenovo.psref.compare;

import static com.lenovo.psref.Screen.toast;
import static com.lenovo.psref.compare.Lists.click;
import static com.lenovo.psref.compare.Lists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.bean.ModelCompareAddbean;
import com.lenovo.psref.dbhelper.CompareHelper;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.view.AllWebViewActivity;
import com.lenovo.psref.view.CompareActivity;
import com.lenovo.psref.view.ComparefragmentActivity;
import com.lenovo.psref.view.ConfigurationActivity;
import com.lenovo.psref.view.HomePageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The models stored for compare, grouped by classification, ticked and compared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ModelCompareTest {
    @Rule
    public ServerRule stub = new ServerRule();
    /**
     * Used both to seed the models and to count what is left in the database afterwards.
     */
    private final CompareHelper helper = CompareHelper.getInstance(RuntimeEnvironment.getApplication());

    /** Saves models as the model list's compare tick does. */
    private void store(String classification, String... codes) {
        // Saves finish through a callback, so the callbacks are counted and the screen opens only
        // once all have run.
        AtomicInteger saved = new AtomicInteger();
        for (String code : codes) {
            ModelEntity model = new ModelEntity();
            model.setName(code);
            model.setClassificationName(classification);
            // Codes starting with NW get pid 1001 and the Northwind title, and the rest get 2001
            // and the Orbit title. The title is the line shown under each code.
            model.setPid(code.startsWith("NW") ? "1001" : "2001");
            model.setpTitle(code.startsWith("NW") ? "Northwind 14 Gen 2" : "Orbit Tab 10");
            helper.save(model, ok -> saved.incrementAndGet());
        }
        Idle.until(() -> saved.get() == codes.length);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.modle_fragment_lv);
    }

    private static void compare(Activity activity) {
        // The selected-count text is also the compare button.
        activity.findViewById(R.id.modle_fragment_tv_chose_num).performClick();
    }

    @Test
    public void twoTickedModelsOfOneClassificationOpenTheComparePage() {
        store("Tablets & Phones", "OT1AC001WW");
        store("Notebooks", "NW2AC001WW", "NW2AC002WW");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The favorites button starts the compare screen, which is then built from that intent.
        home.findViewById(R.id.homepage_tv_favorites_fg).performClick();
        Activity screen = Robolectric.buildActivity(CompareActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Idle.until(() -> true);
        // Notebooks comes first although it was saved second. Within a group the later save shows
        // first, so 002 comes before 001.
        assertEquals(List.of("Notebooks", "NW2AC002WW", "Northwind 14 Gen 2", "NW2AC001WW", "Northwind 14 Gen 2",
                "Tablets & Phones", "OT1AC001WW", "Orbit Tab 10"), Screen.texts(list(screen)));
        click(list(screen), 0, 0, R.id.iv_choose);
        click(list(screen), 0, 1, R.id.iv_choose);
        // Two ticks out of a limit of ten.
        assertTrue(Screen.texts(screen).contains("Compare(2/10)"));
        compare(screen);

        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://psref.lenovo.com/html/modelcompare/#/", page.getStringExtra("url"));
        AllWebViewActivity web = Robolectric.buildActivity(AllWebViewActivity.class, page).setup().get();
        assertTrue(Screen.texts(web).contains("Model Compare"));
        WebView view = web.findViewById(R.id.wb_WebView);
        assertEquals(page.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        // The bridge hands the page the classification and the ticked codes in the order they are
        // listed.
        assertEquals("{\"ClassificationName\":\"Notebooks\",\"ModelList\":[\"NW2AC002WW\",\"NW2AC001WW\"]}",
                ((AllWebViewActivity) shadowOf(view).getJavascriptInterface("android")).getModelParams(""));

        click(list(screen), 1, 0, R.id.ll_model_item);
        Intent model = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfigurationActivity.class.getName(), model.getComponent().getClassName());
        // The model row opens the configuration screen with the code, the pid set by store, and
        // the compare flag "1".
        assertEquals("OT1AC001WW", model.getStringExtra("ModelCode"));
        assertEquals("2001", model.getStringExtra("pId"));
        assertEquals("1", model.getStringExtra("compare"));
    }

    @Test
    public void moreThanTenOrTwoClassificationsOnlyGiveAToast() {
        store("Tablets & Phones", "OT1AC001WW");
        store("Notebooks", "NW2AC001WW", "NW2AC002WW", "NW2AC003WW", "NW2AC004WW", "NW2AC005WW", "NW2AC006WW",
                "NW2AC007WW", "NW2AC008WW", "NW2AC009WW", "NW2AC010WW", "NW2AC011WW");
        Activity screen = Robolectric.buildActivity(CompareActivity.class).setup().get();
        Idle.until(() -> true);
        row(list(screen), 0).findViewById(R.id.iv_allchoose).performClick();
        Idle.until(() -> true);
        // The group's tick-all button ticks all eleven notebooks, which exceeds the limit of ten.
        assertTrue(Screen.texts(screen).contains("Compare(11/10)"));
        compare(screen);
        assertEquals(screen.getString(R.string.compare_more_tip), toast());

        // Clicking the first nine rows unticks them and leaves two notebooks ticked. Ticking the
        // tablet in group 1 then spans two classifications, which gets its own toast, and nothing
        // starts.
        for (int i = 0; i < 9; i++) {
            click(list(screen), 0, i, R.id.iv_choose);
        }
        click(list(screen), 1, 0, R.id.iv_choose);
        compare(screen);
        assertEquals(screen.getString(R.string.txt_hot_product), toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void ticksFollowDeletesLiveRemovalsAndClearAll() {
        store("Notebooks", "NW2AC001WW", "NW2AC002WW", "NW2AC003WW", "NW2AC004WW");
        ComparefragmentActivity screen = Robolectric.buildActivity(ComparefragmentActivity.class).setup().get();
        Idle.until(() -> true);
        RecyclerView list = list(screen);
        // Delete with nothing ticked only shows a hint.
        row(list, 0).findViewById(R.id.iv_alldeldete).performClick();
        assertEquals(screen.getString(R.string.txt_check_hint), toast());
        row(list, 0).findViewById(R.id.iv_allchoose).performClick();
        Idle.until(() -> true);
        click(list, 0, 0, R.id.iv_choose);
        click(list, 0, 1, R.id.iv_choose);
        // Tick-all, then unticking rows 0 and 1 (004 and 003), leaves 002 and 001 ticked, which
        // the delete removes.
        row(list, 0).findViewById(R.id.iv_alldeldete).performClick();
        Idle.until(() -> true);
        assertEquals(List.of("Notebooks", "NW2AC004WW", "Northwind 14 Gen 2", "NW2AC003WW", "Northwind 14 Gen 2"), Screen.texts(list));
        assertEquals(2, helper.getAllNum());

        ModelEntity added = new ModelEntity();
        added.setName("NW2AC005WW");
        added.setClassificationName("Notebooks");
        helper.save(added, ok -> EventBus.getDefault().post(ModelCompareAddbean.getInstance(added, "")));
        // The posted add event puts the new model into the open list at the end of the group.
        Idle.until(() -> Screen.texts(list).contains("NW2AC005WW"));
        click(list, 0, 1, R.id.iv_choose);
        // Rows 1 and 2 are now 003 and 005. Removing the ticked 005 through the remove event
        // leaves one tick, 1/10.
        click(list, 0, 2, R.id.iv_choose);
        helper.deleteByName("NW2AC005WW", rows -> EventBus.getDefault().post(ModelCompareAddbean.getInstance(null, "NW2AC005WW")));
        Idle.until(() -> !Screen.texts(list).contains("NW2AC005WW"));
        assertTrue(Screen.texts(screen).contains("Compare(1/10)"));
        // Ticking row 0 (004) after 003 gives a compare list in tick order: 003 then 004.
        click(list, 0, 0, R.id.iv_choose);
        compare(screen);
        assertEquals("{\"ClassificationName\":\"Notebooks\",\"ModelList\":[\"NW2AC003WW\",\"NW2AC004WW\"]}",
                shadowOf(screen).getNextStartedActivity().getStringExtra("modelCompare"));

        screen.findViewById(R.id.modle_fragment_clear).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screen.texts(dialog).contains(screen.getString(R.string.txt_clear_all_tips)));
        // Confirming the clear dialog empties the list to its hint and the database to zero.
        dialog.findViewById(R.id.dialog_tv_update_now).performClick();
        Idle.until(() -> true);
        assertEquals(List.of(screen.getString(R.string.txt_compare_empty_hint)), Screen.texts(list));
        assertEquals(0, helper.getAllNum());
        compare(screen);
        // Compare with nothing stored starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.title_rl_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWalksThePageHistoryOnlyOnResourcesPages() {
        for (String title : new String[]{"Resources", "Model Compare"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllWebViewActivity.class)
                    .putExtra("url", stub.server.baseUrl() + "pages/product/1001").putExtra("title", title);
            AllWebViewActivity web = Robolectric.buildActivity(AllWebViewActivity.class, intent).setup().get();
            WebView view = web.findViewById(R.id.wb_WebView);
            // Two history entries give the web view a page to go back to.
            shadowOf(view).pushEntryToHistory(intent.getStringExtra("url"));
            shadowOf(view).pushEntryToHistory(stub.server.baseUrl() + "pages/spec/1001");
            web.findViewById(R.id.title_rl_back).performClick();
            // On Resources the title's back button goes back within the page and keeps the screen
            // open. Under any other title it finishes the screen.
            assertEquals(title.equals("Resources"), !web.isFinishing());
            web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(web.isFinishing());
            // Resources finishes with RESULT_CANCELED, while the compare page sets its own result
            // code of 10000.
            assertEquals(title.equals("Resources") ? Activity.RESULT_CANCELED : 10000, shadowOf(web).getResultCode());
        }
    }
}

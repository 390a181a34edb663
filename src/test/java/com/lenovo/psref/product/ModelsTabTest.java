/*
 * Works the Models tab of a product page opened through Product.open, against the stub server. The
 * helpers switch to the tab, type a keyword and press Enter, scroll to the end to ask for the next
 * page, and read a row's summary. After enter and toEnd, the helpers wait until the shared OkHttp
 * client has no running calls. The tests cover paging from 50 to 60 rows, narrowing by keyword and
 * by filter, and ticking rows for compare, which EventBus reports to the on method. They also
 * cover opening and copying a row, clearing the search banner, and asking again for a page that
 * failed.
 */
package com.lenovo.psref.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Relay;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.bean.ModelCompareAddbean;
import com.lenovo.psref.dbhelper.CompareHelper;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.fragment.ModleFragment;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.view.ConfigurationActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Finding a model on the product page's Models tab. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTabTest {
    @Rule
    public ServerRule stub = new ServerRule();
    /**
     * Collects the compare events in the order they are posted. It is only filled while this test
     * instance is registered with EventBus.
     */
    public final List<ModelCompareAddbean> compareEvents = new ArrayList<>();

    @Subscribe
    public void on(ModelCompareAddbean event) {
        compareEvents.add(event);
    }

    private static ListView models(ProductesThreeLevelActivity page) {
        // Tab index 1 is the Models tab. The fragment's list exists only after the tab has been
        // selected.
        Product.tab(page, 1);
        return Product.fragment(page, ModleFragment.class).getView().findViewById(R.id.modle_fragment_lv);
    }

    /** Types the keyword (or nothing) into the Models tab's box and presses Enter. */
    private static void enter(ProductesThreeLevelActivity page, String keyword) {
        EditText box = page.findViewById(R.id.modle_fragment_et_search);
        box.setText(keyword);
        long now = SystemClock.uptimeMillis();
        // The touch and the key-up are sent straight to the box; the key-up is what triggers the
        // search.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Scrolls the list from its middle to its end, which asks for the next page. */
    private static void toEnd(ListView list) {
        // Goes to the middle first, then to the end, so the list's scroll position changes twice.
        // populateItems lays out rows at each step.
        list.setSelection(list.getAdapter().getCount() / 2);
        shadowOf(list).populateItems();
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(list).populateItems();
        Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    private static String summary(ListView list, int row) {
        return ((ModelEntity) list.getAdapter().getItem(row)).getMessage();
    }

    @Test
    public void modelsPageOnAndNarrowByKeywordAndFilter() {
        // The third argument is null, so the page opens without a preset search. Product 1001 has
        // 60 models in pages of 50.
        ProductesThreeLevelActivity page = Product.open("1001", "Northwind 14 Gen 2", null);
        ListView list = models(page);
        assertEquals(50, list.getAdapter().getCount());
        list.setSelection(25);
        shadowOf(list).populateItems();
        list.setSelection(49);
        shadowOf(list).populateItems();
        // Reaching the end asks for the second page, which adds the last 10 of the 60 models.
        Idle.until(() -> list.getAdapter().getCount() == 60);

        EditText box = page.findViewById(R.id.modle_fragment_et_search);
        box.setText("C003");
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Idle.until(() -> list.getAdapter().getCount() == 1);
        // The keyword "C003" narrows the list to the one model whose name contains it.
        assertEquals("NW2AC003WW", ((ModelEntity) list.getAdapter().getItem(0)).getName());

        page.findViewById(R.id.rl_shaixuan).performClick();
        assertTrue(Product.drawerOpen(page));
        ListView groups = page.findViewById(R.id.lv_screen_filters);
        Idle.until(() -> Product.find(groups, "Memory") != null);
        Product.tap(groups, "Memory");
        View value = Product.find(groups, "16GB");
        // The found view is a text inside a row, so the loop climbs to the row that is a direct
        // child of the values list. performItemClick needs that row and its index.
        while (!(value.getParent() instanceof ListView)) {
            value = (View) value.getParent();
        }
        ListView values = (ListView) value.getParent();
        values.performItemClick(value, values.indexOfChild(value), 0);
        View go = page.findViewById(R.id.tv_screen_go);
        // Go is enabled only once the chosen filter has been handled.
        Idle.until(go::isEnabled);
        assertNotNull(Product.find(groups, "16GB"));
        go.performClick();
        // 21 models have 16GB memory. Every summary must then list it, as checked below.
        Idle.until(() -> list.getAdapter().getCount() == 21);
        assertFalse(Product.drawerOpen(page));
        for (int row = 0; row < 21; row++) {
            assertTrue(summary(list, row).contains(", 16GB, "));
        }
    }

    @Test
    public void tickedModelsGoToCompareAndRowsOpenOrCopy() {
        ProductesThreeLevelActivity page = Product.open("1001", "Northwind 14 Gen 2", null);
        ListView list = models(page);
        TextView badge = page.findViewById(R.id.tv_num);
        // EventBus.getDefault() is one shared bus, so the subscription has to end before the test
        // ends.
        EventBus.getDefault().register(this);
        // getView builds a fresh row for position 0, and its click handlers work without the row
        // being on screen.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.rl_click).performClick();
        Idle.until(() -> compareEvents.size() == 1);
        // The badge counts the ticked models. The saved entry carries the product id, title and
        // classification of the page.
        assertEquals("1", badge.getText().toString());
        ModelEntity saved = CompareHelper.getInstance(page).find("NW2AC001WW");
        assertEquals("1001 Northwind 14 Gen 2 Notebooks", saved.getPid() + " " + saved.getpTitle() + " " + saved.getClassificationName());
        // A second tick on the same row unticks it, and posts a second event for the same model.
        row.findViewById(R.id.rl_click).performClick();
        Idle.until(() -> compareEvents.size() == 2);
        // Unregistering before the assertions means a failing check cannot leave this instance
        // subscribed for later tests.
        EventBus.getDefault().unregister(this);
        assertEquals("NW2AC001WW", compareEvents.get(1).name);
        // With no models ticked, the badge is hidden, not shown as "0".
        assertEquals(View.GONE, badge.getVisibility());

        row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.modle_fragment_rl_message).performClick();
        Intent model = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfigurationActivity.class.getName(), model.getComponent().getClassName());
        assertEquals("NW2BC002WW 1001", model.getStringExtra("ModelCode") + " " + model.getStringExtra("pId"));
        row.findViewById(R.id.modle_fragment_listview_item_tv_details).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the model name, a comma, then the row's summary.
        assertEquals("NW2BC002WW," + summary(list, 1), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clearingTheSearchBannerReloadsTheWholeList() {
        // The third argument presets the search text, which shows in the banner.
        ProductesThreeLevelActivity page = Product.open("1004", "Meridian Flex 13", "13 inch");
        ListView list = models(page);
        View banner = page.findViewById(R.id.modle_fragment_ll_serach_message_show);
        assertEquals("13 inch", ((TextView) page.findViewById(R.id.modle_fragment_tv_serach)).getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        page.findViewById(R.id.modle_fragment_img_delete_serach_message).performClick();
        Idle.until(() -> banner.getVisibility() == View.GONE);
        // With the search cleared, all 5 of product 1004's models load.
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void aFailedNextPageComesOnTheNextScroll() {
        ProductesThreeLevelActivity page = Product.open("1001", "Northwind 14 Gen 2", null);
        ListView list = models(page);
        // The first pass asks for the next page from an unreachable address, so that page fails.
        Constants.saveBaseUrl(page, "http://127.0.0.1:1/");
        for (int pass = 0; pass < 2; pass++) {
            list.setSelection(25);
            shadowOf(list).populateItems();
            list.setSelection(49);
            shadowOf(list).populateItems();
            Idle.until(() -> true);
            Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            // The real address is restored at the end of each pass, so the second pass's request
            // can reach the server.
            Constants.saveBaseUrl(page, stub.server.baseUrl());
        }
        // The second scroll asks again for the page that failed, which brings the list to 60.
        Idle.until(() -> list.getAdapter().getCount() == 60);
    }

    @Test
    public void enterOnAnEmptyBoxKeepsThePagingAndAFailedKeywordPageIsAskedForAgain() {
        ProductesThreeLevelActivity page = Product.open("1001", "Northwind 14 Gen 2", null);
        ListView list = models(page);
        // Enter on an empty box must not reset the paging, so the following scroll still loads the
        // second page.
        enter(page, "");
        toEnd(list);
        Idle.until(() -> list.getAdapter().getCount() == 60);
        list.setSelection(0);
        enter(page, "NW2");
        // A keyword search starts again from its own first page of 50.
        assertEquals(50, list.getAdapter().getCount());
        Constants.saveBaseUrl(page, "http://127.0.0.1:1/");
        toEnd(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The failed keyword page leaves the list visible with its 50 rows, and does not clear it.
        assertEquals(50, list.getAdapter().getCount());
        Constants.saveBaseUrl(page, stub.server.baseUrl());
        toEnd(list);
        assertEquals(60, list.getAdapter().getCount());
        // Once the address is restored, the next scroll asks again for the keyword's second page
        // and ends with NW2BC060WW.
        assertEquals("NW2BC060WW", ((ModelEntity) list.getAdapter().getItem(59)).getName());
    }

    @Test
    public void aProductWithNoPhotosOrModelsOpensWithAnEmptyModelsTab() throws IOException {
        // The relay passes answers from the stub through, but rewrites ModelList answers so that
        // the Images and Models arrays are empty. The greedy match runs from "Images":[ to the
        // last ],"Documentations".
        HttpServer relay = Relay.between(stub.server.baseUrl(), (path, answer) -> path.startsWith("api/product/ModelList/")
                ? answer.replaceAll("\"Images\":\\[.*\\],\"Documentations\"", "\"Images\":[],\"Models\":[],\"Documentations\"") : answer);
        ProductesThreeLevelActivity page = Product.open("1001", "Northwind 14 Gen 2", null);
        ListView list = models(page);
        // The relay is stopped only after the Models tab has loaded its empty list through it.
        relay.stop(0);
        assertEquals(0, list.getCount());
    }
}

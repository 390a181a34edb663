package com.lenovo.psref.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Relay;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.view.BaseSearchActivity;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;
import com.lenovo.psref.view.SearchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The advanced search in the right drawer that every top bar's filter icon opens. */
@RunWith(RobolectricTestRunner.class)
public class FilterSearchTest {
    @Rule
    public ServerRule stub = new ServerRule();
    /**
     * Used to save the rule server's URL as the app's base URL.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * measure(0, 0) passes UNSPECIFIED specs. The 600 by 3000 layout then lets the ListView create
     * rows, which getChildAt needs.
     */
    private static ListView laidOut(ListView list) {
        list.measure(0, 0);
        list.layout(0, 0, 600, 3000);
        return list;
    }

    /** Opens the drawer with the given filter icon and waits for the product lines. */
    private static ListView openDrawer(BaseSearchActivity screen, int icon) {
        screen.findViewById(icon).performClick();
        // Waits for the product-line adapter, which is set from the reply, before sliding.
        Idle.until(() -> screen.mlvDlProducteValues.getAdapter() != null);
        slide(screen);
        assertTrue(screen.drawerLayout.isDrawerOpen(screen.rlDlRight));
        return screen.findViewById(R.id.serach_dl_elv);
    }

    /** Lets the drawer's slide run to its end: it moves as frames are drawn. */
    private static void slide(BaseSearchActivity screen) {
        // Drawing calls computeScroll, which moves the drawer. Twenty 50 ms rounds give the slide
        // one second of looper time, and a 1 by 1 bitmap is enough to draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Taps value `value` of sub-filter group `group`, expanding the group first if needed. */
    private static void tap(ListView groups, int group, int value) {
        // Group rows start at child 1, so group 0 is the second child.
        View row = laidOut(groups).getChildAt(group + 1);
        // An unselected more-arrow means the group is closed. Clicking the title opens it, and the
        // list is laid out again to get the updated row.
        if (!row.findViewById(R.id.serach_dl_lmv_item_tv_right_more).isSelected()) {
            row.findViewById(R.id.serach_dl_lmv_item_tv_title).performClick();
            row = laidOut(groups).getChildAt(group + 1);
        }
        // The row's value list must be laid out too before a value can be tapped by position.
        shadowOf(laidOut(row.findViewById(R.id.serach_dl_lmv_item_mlv_all))).performItemClick(value);
    }

    /**
     * Returns the resource a drawable was created from, so the red icon (filter set) can be told
     * from the plain one.
     */
    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void filterFromHomeOpensTheSearchScreenWithTheMatchingProducts() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ListView groups = openDrawer(home, R.id.iv_filter);
        // Home's drawer offers six product lines, and picking the first loads its six sub-filter
        // groups.
        assertEquals(6, home.mlvDlProducteValues.getAdapter().getCount());
        shadowOf(home.mlvDlProducteValues).performItemClick(0);
        assertEquals("1:0;", Constants.getSearchSc(home));
        Idle.until(() -> groups.getAdapter().getCount() == 6);
        tap(groups, 0, 2);
        assertEquals("1:0;2:2;", Constants.getSearchSc(home));
        home.findViewById(R.id.serach_dl_tv_go).performClick();
        // Go turns the filter icon red and starts SearchActivity with HftoSearchActivity set to 1.
        // That screen shows the one matching product, and tapping it opens the product page with
        // the product's pId and title.
        assertEquals(R.mipmap.icon_home_new_filter_red, icon(home.findViewById(R.id.iv_filter)));

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("HftoSearchActivity", 0));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ListView list = search.findViewById(R.id.serach_lv_values);
        Idle.until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent product = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductesThreeLevelActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("pId"));
        assertEquals("Northwind 14 Gen 2", product.getStringExtra("title"));
    }

    /** An opened group's value list sits inside a list row and must still lay out every value. */
    @Test
    public void anOpenedGroupShowsEveryValue() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView groups = openDrawer(search, R.id.serach_img_serach_high);
        shadowOf(search.mlvDlProducteValues).performItemClick(0);
        Idle.until(() -> groups.getAdapter().getCount() == 6);
        // The Processor group's values sit in a ListView inside a list row. After opening the
        // group and sliding, that inner list must have as many child rows as adapter items (3).
        groups.getChildAt(1).findViewById(R.id.serach_dl_lmv_item_tv_title).performClick();
        slide(search);
        View row = groups.getChildAt(1);
        assertEquals("Processor", ((TextView) row.findViewById(R.id.serach_dl_lmv_item_tv_title)).getText().toString());
        ListView values = row.findViewById(R.id.serach_dl_lmv_item_mlv_all);
        assertEquals(3, values.getAdapter().getCount());
        assertEquals(3, values.getChildCount());
    }

    @Test
    public void onTheSearchScreenGoSearchesInPlaceAndResetClearsTheFilter() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View filter = search.findViewById(R.id.serach_img_serach_high);
        ListView groups = openDrawer(search, R.id.serach_img_serach_high);
        shadowOf(search.mlvDlProducteValues).performItemClick(0);
        Idle.until(() -> groups.getAdapter().getCount() == 6);
        // Tapping an already chosen value clears it. The sequence 2, 1, 2 therefore selects 2,
        // adds 1, and drops 2 again, leaving "2:1;" after the product line's "1:0;".
        tap(groups, 0, 2);
        tap(groups, 0, 1);
        tap(groups, 0, 2);
        assertEquals("1:0;2:1;", Constants.getSearchSc(search));
        assertTrue(Constants.getSearchM(search).contains("\"values\":\"Vireo V7 1360\""));
        // On the search screen, Go refreshes the result list in place (2 results), starts no
        // activity, and closes the drawer.
        search.findViewById(R.id.serach_dl_tv_go).performClick();
        assertEquals(R.mipmap.icon_home_new_filter_red, icon(filter));
        ListView list = search.findViewById(R.id.serach_lv_values);
        Idle.until(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
        assertNull(shadowOf(search).getNextStartedActivity());
        slide(search);
        assertFalse(search.drawerLayout.isDrawerOpen(search.rlDlRight));

        openDrawer(search, R.id.serach_img_serach_high);
        assertEquals("Northwind", ((TextView) search.findViewById(R.id.search_tv_producte_name)).getText().toString());
        // Reset empties all three stored strings (Sc, P and M), restores the plain icon, and shows
        // the notice.
        search.findViewById(R.id.serach_dl_tv_reset).performClick();
        assertEquals("", Constants.getSearchSc(search) + Constants.getSearchP(search) + Constants.getSearchM(search));
        assertEquals(R.mipmap.icon_home_new_filter, icon(filter));
        assertTrue(search.findViewById(R.id.search_tv_notice).isShown());
    }

    /** A filter reply without its data is not kept, so the next opening asks the server again. */
    @Test
    public void aFilterReplyWithoutDataIsNotKeptAndTheNextOpeningLoads() throws Exception {
        // The reply has a code and message but no data.
        HttpServer busy = Relay.answering("{\"code\":\"0\",\"msg\":\"Busy\"}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.serach_img_serach_high).performClick();
        Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        busy.stop(0);
        // The test waits for the failed call to end, stops the relay, then closes the drawer and
        // lets it slide shut before reopening.
        search.drawerLayout.closeDrawer(search.rlDlRight);
        slide(search);

        Constants.saveBaseUrl(app, stub.server.baseUrl());
        openDrawer(search, R.id.serach_img_serach_high);
        // Six product lines after reopening show that the failed reply was not kept and that the
        // drawer asked the server again.
        assertEquals(6, search.mlvDlProducteValues.getAdapter().getCount());
    }
}

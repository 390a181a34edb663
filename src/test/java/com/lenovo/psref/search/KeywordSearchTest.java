/*
 * Runs SearchActivity under Robolectric and checks its keyword search end to end. A term typed in
 * the box and sent with Enter fills a results list, and its rows open the configuration or product
 * page with set extras. Terms land in a history that keeps each term once, reruns one on click and
 * deletes one or all. An empty term is refused, an unmatched one shows a no-data text, a search
 * clears a filter saved earlier, and a reply without results shows the error toast. Each test
 * calls start() first, because enter, shown, open and history all read the activity it stores.
 */
package com.lenovo.psref.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Relay;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.dbhelper.SearchHistoryHelper;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.view.ConfigurationActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;
import com.lenovo.psref.view.SearchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search screen as the top bar's search box opens it. */
@RunWith(RobolectricTestRunner.class)
public class KeywordSearchTest {
    @Rule
    public ServerRule stub = new ServerRule();
    /**
     * Set by start() and read by every helper below; it is null until start() runs.
     */
    private SearchActivity screen;

    private ListView enter(String text) {
        EditText box = screen.findViewById(R.id.search_et);
        box.setText(text);
        // Only a key-up Enter event is dispatched, with no key-down before it, and the tests rely
        // on that alone to start the search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView list = screen.findViewById(R.id.serach_lv_values);
        // Ends once the results list or the no-data text shows; an empty term ends the wait at
        // once, because then the screen only toasts and shows neither.
        Idle.until(() -> list.getVisibility() == View.VISIBLE || shown(R.id.search_tv_no_data) || text.isEmpty());
        return list;
    }

    private boolean shown(int id) {
        return screen.findViewById(id).isShown();
    }

    private Intent open(ListView list, int row) {
        // Runs the list's item-click listener for that adapter row; the activity it started is
        // read back from the shadow, which gives null if none was started.
        shadowOf(list).performItemClick(row);
        return shadowOf(screen).getNextStartedActivity();
    }

    private SearchActivity start() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before any helper looks them up.
        screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        return screen;
    }

    private RecyclerView history() {
        ((EditText) screen.findViewById(R.id.search_et)).setText("");
        RecyclerView history = screen.findViewById(R.id.recycle_history);
        // Measured and laid out by hand at 600 by 1000 px so the RecyclerView creates its row
        // views, which getChildCount and getChildAt then read.
        history.measure(0, 0);
        history.layout(0, 0, 600, 1000);
        return history;
    }

    @Test
    public void typedTermListsModelsAndProductsThatOpenTheirPages() {
        start();
        Idle.until(() -> Screen.texts(screen).contains("• Product name\n• Machine type\n• Model code"));
        ListView list = enter("NW2AC001");
        // A model row joins product name, machine type and model code with full-width bars, in the
        // order the hint lists them.
        assertTrue(Screen.texts(screen).contains("Northwind 14 Gen 2｜NW2A｜NW2AC001WW"));
        Intent model = open(list, 0);
        assertEquals(ConfigurationActivity.class.getName(), model.getComponent().getClassName());
        assertEquals("NW2AC001WW", model.getStringExtra("ModelCode"));
        assertEquals("1001", model.getStringExtra("pId"));
        assertEquals("Notebooks", model.getStringExtra("ClassificationName"));

        // A product-name term gives one product row, which opens the product page rather than the
        // configuration page and passes the typed term as both searchStr and input.
        list = enter("Northwind 16");
        assertEquals(1, list.getAdapter().getCount());
        Intent product = open(list, 0);
        assertEquals(ProductesThreeLevelActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1003", product.getStringExtra("pId"));
        assertEquals("Northwind 16 Gen 1", product.getStringExtra("title"));
        assertEquals("Northwind 16", product.getStringExtra("searchStr"));
        assertEquals("Northwind 16", product.getStringExtra("input"));
    }

    @Test
    public void historyKeepsATermOnceRerunsItAndDeletesOneOrAll() {
        start();
        // Orbit is searched twice, so the history ends with two entries, not three.
        for (String term : new String[]{"Orbit", "Pulse", "Orbit"}) {
            enter(term);
        }
        SearchHistoryHelper helper = SearchHistoryHelper.getInstance(screen);
        Idle.until(() -> helper.getAllNum() == 2);
        RecyclerView history = history();
        assertEquals(2, history.getChildCount());
        // Child 1 is Pulse; after it is rerun, child 0 is still Orbit, since Pulse is the one left
        // once child 0 is deleted below.
        history.getChildAt(1).performClick();
        Idle.until(() -> Screen.texts(screen).contains("Pulse Phone 6"));
        assertEquals("Pulse", ((EditText) screen.findViewById(R.id.search_et)).getText().toString());

        history().getChildAt(0).performLongClick();
        // The long click opens a popup; clicking its content view deletes that one entry.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertEquals("Pulse", helper.findAll().get(0).getName());
        assertEquals(1, helper.getAllNum());
        assertEquals(1, history().getChildCount());
        // The delete-all icon empties the stored history and hides the whole history block.
        screen.findViewById(R.id.iv_history_del).performClick();
        assertEquals(0, helper.getAllNum());
        assertFalse(shown(R.id.rl_history));
    }

    @Test
    public void emptyBoxSearchesNothingAndNoMatchShowsNoData() {
        start();
        enter("");
        assertEquals("Please input keywords", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SearchHistoryHelper.getInstance(screen).getAllNum());
        assertFalse(shown(R.id.serach_lv_values));
        // Zephyr matches nothing, so the no-data text takes the place of both the notice and the
        // list.
        enter("Zephyr");
        assertTrue(shown(R.id.search_tv_no_data));
        assertFalse(shown(R.id.search_tv_notice));
        assertFalse(shown(R.id.serach_lv_values));
    }

    @Test
    public void aKeywordSearchClearsAFilterLeftFromEarlier() {
        // A filter is saved before the screen starts, so it opens with the red filter icon.
        Constants.saveSearchSc(RuntimeEnvironment.getApplication(), "1:0;");
        Constants.saveSearchP(RuntimeEnvironment.getApplication(), "[{}]");
        start();
        ImageView filter = screen.findViewById(R.id.serach_img_serach_high);
        assertEquals(R.mipmap.icon_home_new_filter_red, shadowOf(filter.getDrawable()).getCreatedFromResId());
        // Orbit gives two rows, and the same search clears the saved filter and puts the plain
        // icon back.
        assertEquals(2, enter("Orbit").getAdapter().getCount());
        assertFalse(Constants.isSetFillter(screen));
        assertEquals(R.mipmap.icon_home_new_filter, shadowOf(filter.getDrawable()).getCreatedFromResId());
    }

    /** A reply without its results is a failure the screen shows, not a wait without end. */
    @Test
    public void aReplyWithoutResultsShowsTheErrorAndNoData() throws Exception {
        // The reply carries only an empty message and no results.
        HttpServer odd = Relay.answering("{\"message\":\"\"}");
        start();
        enter("Orbit");
        // stop(0) waits for no open exchange; enter() has already seen the no-data text, so the
        // reply was handled by then.
        odd.stop(0);
        assertTrue(shown(R.id.search_tv_no_data));
        assertEquals(screen.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the accessories screens under Robolectric against the stub server from the ServerRule
 * field. Tests start these screens from the home page, from the menu, or directly with a saved
 * country. Each test reads results back through the grid and drawer adapters (tiles, filters), the
 * shown texts, the intents that were started and the saved country preference. Responses arrive on
 * OkHttp threads, so every check polls with Idle.until first. Some tests swap in their own
 * backend, either a local HttpServer reached through the saved base URL or a relay. Those tests
 * stop it before or after asserting.
 */
package com.lenovo.psref.accy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Relay;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.adapter.AccyFilterAdapter;
import com.lenovo.psref.adapter.AccyProducttemAdapter;
import com.lenovo.psref.adapter.HomeBaseAdapter;
import com.lenovo.psref.bean.AccyFilterBean;
import com.lenovo.psref.bean.AccyProductsBean;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.view.AccessoriesActivity;
import com.lenovo.psref.view.AccyProdutInfoActivity;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.MenuActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Choose a country, browse, filter and search accessories. */
@RunWith(RobolectricTestRunner.class)
public class AccessoriesTest {
    @Rule
    public ServerRule stub = new ServerRule();
    /**
     * The application whose preferences hold the chosen accessory country and the base URL that
     * the activities read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the material codes held by the grid's adapter, in adapter order, so a result
     * compares to a string such as "[AX10000101, AX10000102]" through toString(). The cast needs
     * the activity to have set an AccyProducttemAdapter on R.id.recycle.
     */
    private static List<String> tiles(Activity a) {
        List<String> materials = new ArrayList<>();
        RecyclerView grid = a.findViewById(R.id.recycle);
        for (AccyProductsBean.ProductsBean p : ((AccyProducttemAdapter) grid.getAdapter()).getData()) {
            materials.add(p.getMaterial());
        }
        return materials;
    }

    /**
     * Returns the related facet key of each filter group in the drawer's adapter, in order, for
     * example "[Category, Solution]" before any category is picked.
     */
    private static List<String> filters(Activity a) {
        List<String> keys = new ArrayList<>();
        RecyclerView drawer = a.findViewById(R.id.dl_recy);
        for (AccyFilterBean f : ((AccyFilterAdapter) drawer.getAdapter()).getData()) {
            keys.add(f.getRelatedFacetKey());
        }
        return keys;
    }

    /** Waits for the tiles once no request is in flight, so a late answer can't replace them after. */
    private static void waitTiles(Activity a, String tiles) {
        // Both conditions are checked on every poll. The tile match alone could pass while a
        // slower request is still running and about to replace the grid.
        Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && tiles(a).toString().equals(tiles));
    }

    /**
     * Clicks the filter icon and settles the slide, then returns the window root so callers can
     * tap drawer texts by name.
     */
    private static View openDrawer(Activity a) {
        a.findViewById(R.id.iv_filter).performClick();
        Ui.settle(a.getWindow().getDecorView());
        return a.getWindow().getDecorView();
    }

    private Activity accessories(String country, Intent intent) {
        // Saves the country as the JSON the screen reads back, with name and code both set to the
        // argument: "DE" gives a name of "DE" and a code of "DE". It must be saved before setup()
        // runs onCreate, which reads it.
        Constants.saveAccyCountryChoose(app, "{\"name\":\"" + country + "\",\"img\":\"/f.png\",\"code\":\"" + country + "\"}");
        return Robolectric.buildActivity(AccessoriesActivity.class, intent).setup().get();
    }

    /** On the home tab, taps the Accessories classification and picks United States. */
    private static void chooseUnitedStatesFromHome(Activity home) {
        RecyclerView left = home.findViewById(R.id.recycle1);
        // The left list fills asynchronously, so scanning before it has rows would find nothing.
        Idle.until(() -> left.getAdapter().getItemCount() > 0);
        int row = 0;
        // Stops only at the first row whose classification name is exactly Accessories.
        while (!((HomeBaseAdapter) left.getAdapter()).getItem(row).getClassificationName().equals("Accessories")) {
            row++;
        }
        Ui.tapRow(left, row);
        // Tapping Accessories opens a country dialog; the tap inside it has to wait for that
        // dialog.
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "United States");
    }

    @Test
    public void fromHomeChooseCountryCategoryThenFilterSearchAndOpenOne() {
        // The home screen's started intent is later built by hand, because Robolectric records
        // started activities instead of launching them.
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        chooseUnitedStatesFromHome(home);
        // The saved country JSON must now carry the US code, which shows the dialog choice was
        // persisted.
        assertTrue(Constants.getAccyCountryChoose(app).contains("\"US\""));
        Ui.tap(root, "Category");
        // Category then Docking in the home panel starts the accessories screen with that
        // category.
        Ui.tap(root, "Docking");

        Activity accy = Robolectric.buildActivity(AccessoriesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitTiles(accy, "[AX10000101, AX10000102]");
        // The first eight texts are the country, the section headings, and each tile's name
        // followed by its material.
        assertEquals(List.of("United States", "Top Seller", "Recommended", "Universal USB-C Dock", "AX10000101",
                "New", "Thunder Dock Pro", "AX10000102"), Screen.texts(accy).subList(0, 8));
        View a = accy.getWindow().getDecorView();
        EditText edit = accy.findViewById(R.id.edit);
        edit.setText("Meridian");
        // Advancing the main looper clock one second lets work that the text change posted with a
        // delay run. Only after that does the suggestion Meridian Flex 13 appear to be tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping a suggestion narrows the grid to the one matching product.
        Ui.tap(a, "Meridian Flex 13");
        waitTiles(accy, "[AX10000101]");
        // Tapping the shown selection text System/Meridian Flex 13 drops it, and both tiles
        // return.
        Ui.tap(a, "System/Meridian Flex 13");
        waitTiles(accy, "[AX10000101, AX10000102]");
        openDrawer(accy);
        Ui.tap(a, "Type");
        // Type then High-speed Docks in the drawer narrows the grid to AX10000102.
        Ui.tap(a, "High-speed Docks");
        waitTiles(accy, "[AX10000102]");
        Ui.tap(a, "Go");
        // The drawer's close animation must finish before isDrawerOpen reports false.
        Ui.settle(a);
        DrawerLayout drawer = accy.findViewById(R.id.drawerlayout);
        assertFalse(drawer.isDrawerOpen(accy.findViewById(R.id.drawerly_rl)));
        edit.setText("zzz");
        // The Enter key's ACTION_UP submits the text. "zzz" matches nothing, so the grid empties
        // and the empty hint shows.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitTiles(accy, "[]");
        assertNotNull(Ui.find(a, accy.getString(R.string.txt_accy_empty_hint)));
        // Clearing the field brings the tiles back, since Ui.tap waits for Thunder Dock Pro to
        // show. Tapping it starts the info screen with the material as the productId extra.
        edit.setText("");
        Ui.tap(a, "Thunder Dock Pro");
        Intent info = shadowOf(accy).getNextStartedActivity();
        assertEquals(AccyProdutInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("AX10000102", info.getStringExtra("productId"));
    }

    @Test
    public void withoutACountryTheDialogAsksAndTheChosenCountryIsListed() {
        // With no country saved, the screen opens the country dialog by itself, and its close icon
        // is hidden.
        Activity accy = Robolectric.buildActivity(AccessoriesActivity.class).setup().get();
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        Ui.tap(dialog, "Europe");
        Ui.tap(dialog, "Germany");
        // Picking Europe then Germany loads four tiles. The drawer then has only the Category and
        // Solution groups.
        waitTiles(accy, "[AX10000101, AX20000201, AX20000202, AX30000301]");
        assertTrue(Constants.getAccyCountryChoose(app).contains("\"DE\""));
        Idle.until(() -> filters(accy).toString().equals("[Category, Solution]"));
    }

    @Test
    public void aCategoryBringsItsTypesAndQuestionsAndResetDropsThem() {
        // Starts with DE saved, so no dialog appears and the four German tiles load.
        Activity accy = accessories("DE", new Intent(app, AccessoriesActivity.class));
        waitTiles(accy, "[AX10000101, AX20000201, AX20000202, AX30000301]");
        View a = openDrawer(accy);
        Ui.tap(a, "Category");
        Ui.tap(a, "Docking");
        // Picking Docking adds its own groups (Type, Ports, Power) between Category and Solution.
        Idle.until(() -> filters(accy).toString().equals("[Category, Type, Ports, Power, Solution]"));
        Ui.tap(a, "Category");
        Ui.tap(a, "Bags");
        // Switching to Bags replaces them with Type and Size, so the groups depend on the current
        // category only.
        Idle.until(() -> filters(accy).toString().equals("[Category, Type, Size, Solution]"));
        Ui.tap(a, "Screen size");
        // Under the Size group the label shown is Screen size. Picking 13 inch narrows the grid to
        // AX20000202 and enables Go.
        Ui.tap(a, "13 inch");
        waitTiles(accy, "[AX20000202]");
        assertTrue(accy.findViewById(R.id.tv_go).isEnabled());
        // Reset restores all four tiles, drops the category's groups and disables Go again.
        Ui.tap(a, "Reset");
        waitTiles(accy, "[AX10000101, AX20000201, AX20000202, AX30000301]");
        assertEquals("[Category, Solution]", filters(accy).toString());
        assertFalse(accy.findViewById(R.id.tv_go).isEnabled());
    }

    @Test
    public void theMenuFooterChoosesACountryAndOpensTheAccessoriesOfASolution() {
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View root = menu.getWindow().getDecorView();
        RecyclerView list = menu.findViewById(R.id.recycle);
        Idle.until(() -> list.getAdapter().getItemCount() > 1);
        // RecyclerView lays out only rows in view, and Ui.find skips views that are not visible.
        // The list is therefore scrolled to its last row so the footer's Select Country text can
        // be found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.tap(root, "Select Country");
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "United States");
        Ui.tap(root, "Solution");
        // Solution then Travel starts the accessories screen with that solution preselected. That
        // gives one tile and an enabled Go.
        Ui.tap(root, "Travel");
        Activity accy = Robolectric.buildActivity(AccessoriesActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        waitTiles(accy, "[AX20000201]");
        assertTrue(accy.findViewById(R.id.tv_go).isEnabled());
    }

    @Test
    public void typingBeforeAnyCountryIsChosenAsksForNoSuggestions() {
        Activity accy = Robolectric.buildActivity(AccessoriesActivity.class).setup().get();
        ((EditText) accy.findViewById(R.id.edit)).setText("Dock");
        // Advances time as in the first test, so any delayed lookup for the typed text has had its
        // chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        // While the country dialog is up, the region suggestion list stays hidden.
        assertEquals(View.GONE, accy.findViewById(R.id.rc_region).getVisibility());
    }

    @Test
    public void aSavedCountryWithNoAccessoriesKeepsTheSolutionPassedIn() {
        // Builds the same kind of Solution filter with Travel selected that a caller passes in. It
        // goes in a Bundle under "filterBeans", inside the "BUNDLE" extra.
        AccyFilterBean solution = new AccyFilterBean();
        solution.setRelatedFacetKey("Solution");
        solution.setRequestType("solution");
        solution.getSelectList().add("Travel");
        Bundle bundle = new Bundle();
        bundle.putSerializable("filterBeans", new ArrayList<>(List.of(solution)));
        Activity accy = accessories("XX", new Intent(app, AccessoriesActivity.class).putExtra("BUNDLE", bundle));
        waitTiles(accy, "[]");
        // Country XX yields no tiles, yet the drawer still holds the passed Solution group.
        assertEquals("[Solution]", filters(accy).toString());
    }

    @Test
    public void aNewCountryWhoseSolutionsFailListsOnlyItsCategoryInTheMenu() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back when the base URL
        // is set.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] products = "{\"code\":\"1\",\"data\":{\"CategoryL1\":[\"Bags\"],\"products\":[]}}".getBytes();
            // Paths ending in Solution get a 500 with no body, since a length of -1 sends none.
            // Every other path gets a products answer with the one category Bags and no products.
            boolean solution = exchange.getRequestURI().getPath().endsWith("Solution");
            exchange.sendResponseHeaders(solution ? 500 : 200, solution ? -1 : products.length);
            exchange.getResponseBody().write(solution ? new byte[0] : products);
            exchange.close();
        });
        server.start();
        // Germany is saved first, so the menu footer shows it and offers it as the text to tap.
        Constants.saveAccyCountryChoose(app, "{\"name\":\"Germany\",\"img\":\"/f.png\",\"code\":\"DE\"}");
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View root = menu.getWindow().getDecorView();
        RecyclerView list = menu.findViewById(R.id.recycle);
        Idle.until(() -> list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The stub's solutions must have shown before the country changes, so their later absence
        // means something.
        Idle.until(() -> Ui.find(root, "Solution") != null);
        Ui.tap(root, "Germany");
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        // The base URL is switched only after the dialog is up, so the requests that follow
        // choosing United States reach the local server.
        Constants.saveBaseUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "United States");
        Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Ui.settle(root);
        // Stopped before the assertions, so a failing check does not leave the port bound.
        server.stop(0);
        assertNotNull(Ui.find(root, "Category"));
        // The failed Solution request removes that section, and Category from the successful
        // answer stays.
        assertNull(Ui.find(root, "Solution"));
    }

    /** A country list that comes back as a web page is a failure the screen lives through. */
    @Test
    public void aCountryListThatIsAWebPageLeavesTheScreenOpen() throws Exception {
        // The relay answers with this HTML page where the screen expects JSON.
        HttpServer page = Relay.answering("<html><body>Service unavailable</body></html>");
        Activity accy = Robolectric.buildActivity(AccessoriesActivity.class).setup().get();
        // Waits for every call to end, so the checks see the screen after the failed answer was
        // handled.
        Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        page.stop(0);
        assertFalse(accy.isFinishing());
        // No dialog is shown, so the country dialog did not open from the bad answer.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeShowsTheCategoryFilterWhenTheSolutionsFailToLoad() throws IOException {
        // The lambda passes every answer through except those for paths under
        // api/home/Accessory/Solution. For those it returns null, so that request does not get the
        // stub's answer.
        HttpServer relay = Relay.between(stub.server.baseUrl(), (path, answer) -> path.startsWith("api/home/Accessory/Solution") ? null : answer);
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        chooseUnitedStatesFromHome(home);
        View panel = home.findViewById(R.id.ll_accy);
        Idle.until(() -> Screen.texts(panel).contains("Category"));
        // The panel shows exactly the country and Category, with no Solution section after the
        // failure.
        assertEquals(List.of("United States", "Category"), Screen.texts(panel));
        relay.stop(0);
    }
}

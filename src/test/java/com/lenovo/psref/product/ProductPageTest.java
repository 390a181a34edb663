/*
 * Robolectric tests of the product page cover its loaded overview, its tabs (Spec web page and
 * documents), the actions in its More dialog, and a product whose spec comes only as a PDF
 * download. The test object subscribes itself to EventBus around the compare actions, and
 * CompareAddbean events are gathered in compareEvents so their order can be checked. The more
 * helper reopens the dialog for every action, and Product.tap picks the entry by its text.
 */
package com.lenovo.psref.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Relay;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.bean.CompareAddbean;
import com.lenovo.psref.dbhelper.ProductCompareHelper;
import com.lenovo.psref.fragment.DocuFragment;
import com.lenovo.psref.fragment.SpecFragment;
import com.lenovo.psref.utils.FileUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.ProductesThreeLevelActivity;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The product page from its start, its More menu, and the Spec PDF of a product without
 * SpecHtml. FileUtils and FileProvider fix their folders in statics at first use, while each test
 * gets new folders: a sandbox of its own keeps them on this class's tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lenovo.psref.product")
public class ProductPageTest {
    @Rule
    public ServerRule stub = new ServerRule();
    /**
     * Holds one entry per compare event, formatted as "isAdd productId"; for example, an add then
     * a remove of 1001 gives "[true 1001, false 1001]". EventBus requires the subscriber method to
     * be public; this list is written to by that subscriber method on the posting thread.
     */
    public final List<String> compareEvents = new ArrayList<>();

    @Subscribe
    public void on(CompareAddbean event) {
        compareEvents.add(event.isAdd + " " + event.getVNewsBean().getProductID());
    }

    /**
     * Returns the latest dialog's decor view, so the caller can search all of its entries by text.
     */
    private static View more(ProductesThreeLevelActivity page) {
        page.findViewById(R.id.ivMore).performClick();
        Idle.until(() -> true);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void productPageShowsOverviewSpecHtmlAndDocs() {
        ProductesThreeLevelActivity page = Product.open("1001", "Northwind 14 Gen 2", null);
        // Opening the page stores the title in preferences under Product_name.
        assertEquals("Northwind 14 Gen 2", PreferencesUtils.getStringValue("Product_name", page));
        // The footnote text arrives last, so once it shows, the whole overview has loaded.
        Idle.until(() -> Screen.text(page).contains("57Wh, up to 14 hours1"));
        String screen = Screen.text(page);
        assertTrue(screen, screen.contains("Overview\nModels\nSpec\nDoc\n"));
        assertTrue(screen.contains("1. Battery life varies with settings, use and other factors."));
        assertTrue(screen.contains("2. Up to 32GB memory"));
        assertTrue(screen.contains("1. * Display options and battery life vary by model and use."));

        // Tab 2 is Spec; its WebView loads the server base plus pages/spec/ plus the product id.
        Product.tab(page, 2);
        WebView web = Product.fragment(page, SpecFragment.class).getView().findViewById(R.id.webview);
        assertEquals(stub.server.baseUrl() + "pages/spec/1001", shadowOf(web).getLastLoadedUrl());
        Product.tab(page, 3);
        ListView docs = Product.fragment(page, DocuFragment.class).getView().findViewById(R.id.lv_docu_content);
        // Position 1 and id 1 choose the second document, whose PDF URL is started as a view
        // intent.
        docs.performItemClick(docs.getChildAt(1), 1, 1);
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().endsWith("/nw14g2_maintenance.pdf"));
    }

    @Test
    public void moreTogglesProductCompareAndOffersHelpAndUserGuide() {
        ProductesThreeLevelActivity page = Product.open("1001", "Northwind 14 Gen 2", null);
        // Registering just before the first tap and unregistering after the second keeps
        // compareEvents to exactly these two actions.
        EventBus.getDefault().register(this);
        Product.tap(more(page), "Add to Compare");
        // The add is confirmed by its event before the database is queried. find returns the
        // stored row by product id, and returns null after removal.
        Idle.until(() -> !compareEvents.isEmpty());
        assertEquals("Northwind 14 Gen 2", ProductCompareHelper.getInstance(page).find("1001").getProductName());
        Product.tap(more(page), "Remove from Compare");
        EventBus.getDefault().unregister(this);
        assertEquals("[true 1001, false 1001]", compareEvents.toString());
        assertNull(ProductCompareHelper.getInstance(page).find("1001"));

        Product.tap(more(page), "Help & Contact");
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals("mailto:support@mail.example", mail.getDataString());
        // The help mail's body ends with the product's spec PDF URL.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("/spec_1001_us.pdf"));
        Product.tap(more(page), "User Guide");
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().endsWith("/nw14g2_user_guide.pdf"));
    }

    @Test
    public void productWithoutDocsOrSpecHtmlOpensTheSpecPdfOnlyFromSpec() {
        ProductesThreeLevelActivity page = Product.open("1004", "Meridian Flex 13", null);
        // A product without documents gets three tabs instead of four, and no User Guide entry in
        // its More dialog.
        assertEquals(3, ((com.lenovo.psref.myView.MaterialTabLayout) page.findViewById(R.id.productes_three_level_tab)).getTabCount());
        assertNull(Product.find(more(page), "User Guide"));

        Product.tab(page, 1);
        // On the Models tab, the test waits until SpecFragment's PDF-loading layout is hidden; by
        // then nothing may have been started.
        Idle.until(() -> !downloading(page));
        assertNull(shadowOf(page).getNextStartedActivity());
        Product.tab(page, 2);
        // Choosing Spec downloads the PDF into FileUtils.FILE_PDF, then starts an application/pdf
        // view intent, so the test waits for that intent before reading it.
        Idle.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(page).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertTrue(pdf.getDataString().endsWith("/pdf/spec_1004.pdf"));
        assertTrue(new File(FileUtils.FILE_PDF, "spec_1004.pdf").length() > 0);
    }

    /** A product reply without its documents is a failure that ends the loading, not a wait. */
    @Test
    public void aProductReplyWithoutDocumentsEndsTheLoading() throws Exception {
        // The reply has a product id, name, and empty Images and Models, but no documents.
        HttpServer partial = Relay.answering("{\"ProductId\":\"1001\",\"Name\":\"Northwind 14 Gen 2\",\"Images\":[],\"Models\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductesThreeLevelActivity.class)
                .putExtra("pId", "1001").putExtra("title", "Northwind 14 Gen 2");
        Robolectric.buildActivity(ProductesThreeLevelActivity.class, intent).setup();
        Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        partial.stop(0);
        // Once no call is running, the loading dialog must already be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * True while SpecFragment's PDF-loading layout is visible, meaning its download has not
     * finished.
     */
    private static boolean downloading(ProductesThreeLevelActivity page) {
        return Product.fragment(page, SpecFragment.class).getView().findViewById(R.id.spec_fg_load_pdf_rl).getVisibility() == View.VISIBLE;
    }
}

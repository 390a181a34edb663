/*
 * Tests ConfigurationActivity, the per-model spec page, against the stub server: its rows, tab
 * jumps, links, note popups, clipboard copies, the add-to-compare toggle and the floating button.
 * The static helpers open, row, tapLink and texts are also used by PdfTest and ShareTest in this
 * package. For that reason, open() must keep waiting until the list has a footer, the sign that
 * the model's data has been drawn. Only one test registers this instance with EventBus, and it
 * collects the ModelCompareAddbean posts into events.
 */
package com.lenovo.psref.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.bean.ModelCompareAddbean;
import com.lenovo.psref.dbhelper.CompareHelper;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.myView.MaterialTabLayout;
import com.lenovo.psref.view.AllWebViewActivity;
import com.lenovo.psref.view.ComparefragmentActivity;
import com.lenovo.psref.view.ConfigurationActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The model page, started as the Models tab, search and compare start it. */
@RunWith(RobolectricTestRunner.class)
public class ModelPageTest {
    @Rule
    public ServerRule stub = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onCompare only while this instance is registered, and read after Idle.until sees
     * the expected count.
     */
    public final List<ModelCompareAddbean> events = new ArrayList<>();

    @Subscribe
    public void onCompare(ModelCompareAddbean event) {
        events.add(event);
    }

    /**
     * Extras come as key/value pairs; for example, open(code, pid, title, "compare", "1") adds
     * compare=1. An odd count makes extras[i + 1] throw on the last key. The method returns once a
     * footer is attached to the list, which marks the model data as shown.
     */
    static ConfigurationActivity open(String code, String pId, String title, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigurationActivity.class)
                .putExtra("ModelCode", code).putExtra("pId", pId).putExtra("title", title);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ConfigurationActivity page = Robolectric.buildActivity(ConfigurationActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.configuration_lv);
        Idle.until(() -> list.getFooterViewsCount() > 0);
        return page;
    }

    /**
     * Asks the adapter for a new view instead of a laid-out child, so rows beyond the screen can
     * be read. The view is detached, but clicks on it still reach its own listeners.
     */
    static View row(ConfigurationActivity page, int position) {
        ListView list = page.findViewById(R.id.configuration_lv);
        return list.getAdapter().getView(position, null, list);
    }

    private String copied() {
        // Reads the first item of the primary clip, so it throws a NullPointerException if nothing
        // has been copied.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String popupCopies() {
        // A long press shows a popup, and its copy action puts the pressed text on the clipboard,
        // which is what this returns.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_copy).performClick();
        return copied();
    }

    @Test
    public void modelPageShowsSpecTabsNotesServicesAndCopies() {
        ConfigurationActivity page = open("NW2AC001WW", "1001", "Northwind 14 Gen 2");
        String shown = Screen.text(page);
        assertTrue(shown, shown.contains("Model: NW2AC001WW") && shown.contains("Machine Type: NW2A\n\nModel: NW2AC001WW"));
        ImageView picture = row(page, 0).findViewById(R.id.ivPic);
        // In Robolectric, -1 means the drawable was not built from a resource id, so the loaded
        // picture has replaced any resource image.
        Idle.until(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() == -1);
        assertEquals("[Configuration, Processor, Vireo V5 1340]", texts(row(page, 1)));
        MaterialTabLayout tabs = page.findViewById(R.id.configuration_tab);
        // The third tab is Service, and tapping it selects list position 8, where the warranty row
        // sits. So tabs jump to sections by list position.
        assertEquals("Service", ((TextView) tabs.getmTabStrip().getChildAt(2)).getText().toString());
        tabs.getmTabStrip().getChildAt(2).performClick();
        assertEquals(8, ((ListView) page.findViewById(R.id.configuration_lv)).getSelectedItemPosition());
        TextView warranty = row(page, 8).findViewById(R.id.configuration_lv_item_tv);
        // The row's second line carries a clickable span. tapLink fires it and reports the class
        // opened and the URL passed.
        assertEquals("3-year limited warranty\nSee the terms", warranty.getText().toString());
        assertEquals(AllWebViewActivity.class.getName() + " https://support.example/warranty", tapLink(page, warranty));
        row(page, 8).findViewById(R.id.iv_note).performClick();
        assertEquals("[Terms differ by country.]", texts(shadowOf(app).getLatestPopupWindow().getContentView()));
        // The footer row lists the service tiers, each label followed by its offering, and then
        // the numbered notes, separated by blank lines.
        View footer = row(page, 9);
        assertEquals("[Best, 5-year Premier Onsite, Better, 4-year Onsite, Good, 3-year Depot, 1. Specifications may change without notice.\n\n"
                + "2. Not every model is offered in every country.\n\n]", texts(footer));
        assertEquals(AllWebViewActivity.class.getName() + " https://support.example/availability", tapLink(page, footer.findViewById(R.id.tv_notes_des)));

        // Copy puts the bare model code on the clipboard. A long press on a tier or a spec row
        // copies only that value.
        page.findViewById(R.id.iv_copy).performClick();
        assertEquals("NW2AC001WW", copied());
        row(page, 9).findViewById(R.id.ll_good).performLongClick();
        assertEquals("3-year Depot", popupCopies());
        row(page, 1).findViewById(R.id.configuration_lv_item_tv).performLongClick();
        assertEquals("Vireo V5 1340", popupCopies());
        page.findViewById(R.id.tv_product_name).performClick();
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductesThreeLevelActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("pId"));
        assertEquals("Northwind 14 Gen 2", product.getStringExtra("title"));
    }

    @Test
    public void compareKeepsTheSummaryFetchedByCodeAndRemovalTellsTheModelsList() {
        EventBus.getDefault().register(this);
        ConfigurationActivity page = open("NW2AC001WW", "1001", "Northwind 14 Gen 2");
        // Unregistering in finally keeps a failed wait from leaving this instance subscribed for
        // later tests.
        try {
            page.findViewById(R.id.configuration_tv_add_num).performClick();
            Idle.until(() -> events.size() == 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The stored entry holds the summary fetched by model code, together with the
        // classification and the product id passed in.
        ModelEntity saved = CompareHelper.getInstance(page).find("NW2AC001WW");
        assertEquals("Vireo V5 1340, 8GB, 256GB SSD, 14\" FHD IPS, Nimbus OS Pro", saved.getMessage());
        assertEquals("Notebooks", saved.getClassificationName());
        assertEquals("1001", saved.getPid());
        assertEquals("NW2AC001WW", events.get(0).getModelEntity().getName());
        // tv_num shows how many models are stored for compare. It hides once the second tap
        // removes this model.
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_num)).getText().toString());

        // A second tap on the same button removes the model, and a compare_modle broadcast names
        // it so the models list can update.
        page.findViewById(R.id.configuration_tv_add_num).performClick();
        Idle.until(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent removed = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("compare_modle", removed.getAction());
        assertEquals("NW2AC001WW", removed.getStringExtra("modleName"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_num).getVisibility());
        page.findViewById(R.id.float_btn).performClick();
        assertEquals(ComparefragmentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutServiceRowsTheHereLinkOpensTheServicesPageAndFromCompareTheFloatButtonReturns() {
        // Here compare=1 makes the floating button finish the page, whereas the previous test's
        // page opened the compare screen.
        ConfigurationActivity page = open("MF3AC001WW", "1004", "Meridian Flex 13", "compare", "1");
        // The last row is the footer, and without service rows it holds only the "here" link.
        View footer = row(page, ((ListView) page.findViewById(R.id.configuration_lv)).getCount() - 1);
        assertEquals("[See the services offered for this model here]", texts(footer));
        footer.findViewById(R.id.tv_url).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(AllWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(stub.server.baseUrl() + "pages/services/MF3AC001WW", web.getStringExtra("url"));
        page.findViewById(R.id.float_btn).performClick();
        assertTrue(page.isFinishing());
    }

    /** Taps the link as LinkMovementMethod does (the first clickable span there); what it opened. */
    static String tapLink(Activity page, TextView text) {
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // An intent without a component, such as one for an app outside this one, is reported by
        // its action. Otherwise the class name is used, followed by the url extra.
        Intent opened = shadowOf(page).getNextStartedActivity();
        return (opened.getComponent() == null ? opened.getAction() : opened.getComponent().getClassName()) + " " + opened.getStringExtra("url");
    }

    /** The visible texts of a detached view (a list row or popup), top to bottom. */
    static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children, so only what a
        // user could see is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing. The walk is depth-first with parents before children, which
        // gives top-to-bottom order for these layouts.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

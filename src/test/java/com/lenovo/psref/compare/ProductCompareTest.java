/*
 * Exercises the compare tab of HomePageActivity. Products are first written through
 * ProductCompareHelper, as the product page's add-to-compare does. The tab is then opened and its
 * RecyclerView of rows, grouped by classification and product line, is checked. Lists.click picks
 * a product by group row and child index. The tab's Compare button then opens a web compare page
 * built from the server's answer, shows a toast, or starts nothing, depending on what is ticked.
 */
package com.lenovo.psref.compare;

import static com.lenovo.psref.Screen.toast;
import static com.lenovo.psref.compare.Lists.click;
import static com.lenovo.psref.compare.Lists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.bean.VNewsBean;
import com.lenovo.psref.dbhelper.ProductCompareHelper;
import com.lenovo.psref.view.AllWebViewActivity;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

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

/** The products stored for compare, grouped by classification and line; two are compared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProductCompareTest {
    @Rule
    public ServerRule stub = new ServerRule();
    /**
     * The store's save reports back through a callback, and getAllNum gives the stored count that
     * the delete test checks.
     */
    private final ProductCompareHelper helper = ProductCompareHelper.getInstance(RuntimeEnvironment.getApplication());
    private HomePageActivity home;
    private RecyclerView list;

    /** Saves products as the product page's More → add to compare does, then opens the tab. */
    private void open(String... products) {
        // Counts the save callbacks so that open builds the activity only once every product is
        // stored; otherwise the tab could load a partial list.
        AtomicInteger saved = new AtomicInteger();
        for (String product : products) {
            // Each spec is id/classification/line/name, so no field may contain '/'. For example,
            // "1004/Notebooks/Meridian/Meridian Flex 13" saves id 1004 under Notebooks > Meridian.
            String[] p = product.split("/");
            VNewsBean bean = new VNewsBean();
            bean.setProductID(p[0]);
            bean.setClassificationName(p[1]);
            bean.setProductLine(p[2]);
            bean.setProductName(p[3]);
            helper.save(bean, ok -> saved.incrementAndGet());
        }
        Idle.until(() -> saved.get() == products.length);
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.homepage_tv_search_fg).performClick();
        Idle.until(() -> true);
        list = home.findViewById(R.id.modle_fragment_lv);
    }

    /** Taps Compare and gives the server's answer time to arrive; returns what was opened. */
    private Intent compare() {
        // Waits at most 500 ms for a started activity. A null result means nothing opened, which
        // the tests expect for rejected selections.
        home.findViewById(R.id.modle_fragment_tv_chose_num).performClick();
        long until = System.currentTimeMillis() + 500;
        Idle.until(() -> shadowOf(home).peekNextStartedActivity() != null || System.currentTimeMillis() > until);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void twoTickedProductsOfOneClassificationOpenTheServersComparePage() {
        open("1001/Notebooks/Northwind/Northwind 14 Gen 2", "1004/Notebooks/Meridian/Meridian Flex 13",
                "1003/Notebooks/Northwind/Northwind 16 Gen 1", "2001/Tablets & Phones/Orbit/Orbit Tab 10");
        // Rows are grouped by classification and then by line. The two Northwind products share
        // one header even though the Meridian product was saved between them.
        assertEquals(List.of("Notebooks > Northwind", "Northwind 14 Gen 2", "Northwind 16 Gen 1", "Notebooks > Meridian",
                "Meridian Flex 13", "Tablets & Phones > Orbit", "Orbit Tab 10"), Screen.texts(list));
        // click(list, group, child, id) ticks the first product of group 0 and of group 1. Both
        // are Notebooks, hence Compare(2/2).
        click(list, 0, 0, R.id.iv_choose);
        click(list, 1, 0, R.id.iv_choose);
        assertTrue(Screen.texts(home).contains("Compare(2/2)"));
        home.findViewById(R.id.modle_fragment_tv_chose_num).performClick();
        Idle.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(AllWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The compare URL is the stub's base address followed by the ticked ids, joined by commas
        // in list order.
        assertEquals(stub.server.baseUrl() + "pages/compare?p=1001,1004", page.getStringExtra("url"));

        // Tapping a product's item area opens its product page instead of ticking it.
        click(list, 2, 0, R.id.ll_item);
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductesThreeLevelActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2001", product.getStringExtra("pId"));
        assertEquals("Orbit Tab 10", product.getStringExtra("title"));
    }

    @Test
    public void onlyTwoOfOneClassificationWithAPageAreCompared() {
        open("1001/Notebooks/Northwind/Northwind 14 Gen 2", "1002/Notebooks/Northwind/Northwind 14 Gen 1",
                "2001/Tablets & Phones/Orbit/Orbit Tab 10");
        // The group icon ticks both products of group 0, and the next click adds the tablet in
        // group 1. Three products are now ticked, so Compare is refused with the
        // compare_product_more_tip toast.
        row(list, 0).findViewById(R.id.iv_allchoose).performClick();
        Idle.until(() -> true);
        click(list, 1, 0, R.id.iv_choose);
        assertNull(compare());
        assertEquals(home.getString(R.string.compare_product_more_tip), toast());
        // Unticking the second notebook leaves one notebook and one tablet. That is two products
        // of different classifications, which gets the txt_hot_product toast instead.
        click(list, 0, 1, R.id.iv_choose);
        assertNull(compare());
        assertEquals(home.getString(R.string.txt_hot_product), toast());
        // Swapping the tablet back out for the second notebook leaves two Notebooks, so a request
        // goes out. The answer for this pair ends in the toast awaited below, and no page opens.
        click(list, 1, 0, R.id.iv_choose);
        click(list, 0, 1, R.id.iv_choose);
        home.findViewById(R.id.modle_fragment_tv_chose_num).performClick();
        Idle.until(() -> toast().equals("对比失败，url为空"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void deleteAndClearAllDropTheTickedProducts() {
        open("1001/Notebooks/Northwind/Northwind 14 Gen 2", "1003/Notebooks/Northwind/Northwind 16 Gen 1",
                "1004/Notebooks/Meridian/Meridian Flex 13", "2001/Tablets & Phones/Orbit/Orbit Tab 10");
        // Delete with nothing ticked only shows a hint toast. After ticking 1001, the group's
        // delete icon removes just that product, leaving 3 stored.
        row(list, 2).findViewById(R.id.iv_alldeldete).performClick();
        assertEquals(home.getString(R.string.txt_check_hint), toast());
        click(list, 0, 0, R.id.iv_choose);
        row(list, 0).findViewById(R.id.iv_alldeldete).performClick();
        Idle.until(() -> true);
        assertEquals(List.of("Notebooks > Northwind", "Northwind 16 Gen 1", "Notebooks > Meridian", "Meridian Flex 13",
                "Tablets & Phones > Orbit", "Orbit Tab 10"), Screen.texts(list));
        assertEquals(3, helper.getAllNum());

        // Two products are ticked before Clear. Confirming the dialog then empties both the list
        // and the store, including the tablet that was never ticked, and Compare afterwards opens
        // nothing.
        row(list, 0).findViewById(R.id.iv_allchoose).performClick();
        Idle.until(() -> true);
        click(list, 1, 0, R.id.iv_choose);
        home.findViewById(R.id.modle_fragment_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_update_now).performClick();
        Idle.until(() -> true);
        assertEquals(List.of(home.getString(R.string.txt_product_empty_hint)), Screen.texts(list));
        assertEquals(0, helper.getAllNum());
        assertNull(compare());
    }
}

/*
 * Checks the withdrawn-products screen. The pick helper taps a picker row and selects an index in
 * the popup list it opens. The go helper taps Go and returns the started Intent after a parcel
 * round trip, so a product list that cannot be parcelled fails the test. The tests pick family,
 * line and series, then follow Go to the series screen and on to a product. They also search by
 * name, with one hit and with none. The last test uses a cached picker tree while the server
 * cannot be reached.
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
import android.os.Parcel;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.entity.ProducteEntity;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.SeriseActivity;
import com.lenovo.psref.view.WithdrawnActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Withdrawn products by family, line and series, or by name. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawnTest {
    @Rule
    public ServerRule stub = new ServerRule();

    /**
     * The popup must already be showing when More.popup() is called, which is why the row click
     * comes first.
     */
    private static void pick(Activity activity, int row, int index) {
        activity.findViewById(row).performClick();
        ((ListView) More.popup().getContentView().findViewById(R.id.pop_withdrawn_lv)).performItemClick(null, index, 0);
    }

    /** Go's intent as the system hands it on: parcelled, so its product list must serialize. */
    private static Intent go(Activity activity) {
        activity.findViewById(R.id.btn_go).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Go starts nothing when it has nothing to open, and null tells the caller so.
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start, or createFromParcel would read from past the written
        // data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void chosenSeriesListsItsWithdrawnProductsAndOpensOne() {
        Activity activity = Robolectric.buildActivity(WithdrawnActivity.class).setup().get();
        // The picker data is stored under "WithDrawnProductes" once it has been fetched. A
        // non-empty value means the pickers can be used.
        Idle.until(() -> !PreferencesUtils.getStringValue("WithDrawnProductes", activity).isEmpty());
        assertTrue(Screen.text(activity).contains("Find a withdrawn product:\n1. Pick family, line and series\n2. Or type part of its name"));
        pick(activity, R.id.rl_type, 0);
        pick(activity, R.id.ll_withdrawn_line, 0);
        pick(activity, R.id.ll_withdrawn_serise, 0);
        // The series screen is built from the parcelled Intent, so it reads the product list as it
        // would arrive from the system.
        Activity series = Robolectric.buildActivity(SeriseActivity.class, go(activity)).setup().get();
        assertTrue(Screen.text(series).startsWith("Notebooks > Northwind > Northwind 14\nNorthwind 14 Gen 1\n"));
        More.laidOut(series.findViewById(R.id.recycle)).getChildAt(0).performClick();
        Intent product = shadowOf(series).getNextStartedActivity();
        assertEquals(".view.ProductesThreeLevelActivity", product.getComponent().getShortClassName());
        // The first row is Northwind 14 Gen 1, product 1002.
        assertEquals("1002", product.getStringExtra("pId"));
    }

    @Test
    public void searchListsNameHitsAndSaysWhenThereAreNone() {
        Activity activity = Robolectric.buildActivity(WithdrawnActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.withdrawn_fragment_et_search);
        ListView hits = activity.findViewById(R.id.lv_product);
        // "tab 8" finds "Orbit Tab 8", so the name match ignores case.
        box.setText("tab 8");
        // The search runs on the IME search action, not while the text is being typed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Idle.until(() -> hits.getAdapter().getCount() == 1);
        hits.performItemClick(null, 0, 0);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals("2002", product.getStringExtra("pId"));
        assertEquals("Orbit Tab 8", product.getStringExtra("title"));
        box.setText("gen 9");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for an empty list, and then checks the toast that reports no hits.
        Idle.until(() -> hits.getAdapter().getCount() == 0);
        assertEquals(activity.getString(R.string.cannot_fount_withdraw), Screen.toast());
    }

    @Test
    public void cachedPickersWorkOfflineGoSkipsActiveProductsAndANewFamilyDropsTheSeries() {
        Context app = RuntimeEnvironment.getApplication();
        // Port 1 on loopback cannot be reached, so the pickers can only work from the cached JSON
        // saved below.
        Constants.saveBaseUrl(app, "http://127.0.0.1:1/");
        // Family F1 has one series with two products, whose P_WdStatus values are "1" and "0".
        // Family F2 has a line with no series.
        PreferencesUtils.saveKeyValue("WithDrawnProductes", "[{'ProductType':'F1','ProductLine':[{'ProductLineName':'L1','Series':"
                + "[{'SeriesName':'S1','Products':[{'ProductId':'7','P_WdStatus':'1'},{'ProductId':'8','P_WdStatus':'0'}]}]}]},"
                + "{'ProductType':'F2','ProductLine':[{'ProductLineName':'L2','Series':[]}]}]", app);
        Activity activity = Robolectric.buildActivity(WithdrawnActivity.class).setup().get();
        pick(activity, R.id.rl_type, 0);
        pick(activity, R.id.ll_withdrawn_line, 0);
        pick(activity, R.id.ll_withdrawn_serise, 0);
        List<ProducteEntity> products = (List<ProducteEntity>) go(activity).getSerializableExtra("product");
        // Only product 7, whose status is "1", reaches the series screen; product 8 is skipped.
        assertEquals(1, products.size());
        assertEquals("7", products.get(0).getProductId());
        pick(activity, R.id.rl_type, 1);
        // Picking another family resets both the line and series labels to "select".
        assertTrue(Screen.text(activity).contains("F2\nProduct Line\nselect\nSeries\nselect"));
        // With no line or series picked, Go starts nothing.
        assertNull(go(activity));
        activity.findViewById(R.id.ll_withdrawn_serise).performClick();
        // The series picker does not open while no line is picked.
        assertFalse(More.popup().isShowing());
    }
}

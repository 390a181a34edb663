/*
 * Drives the home screen's news tab under Robolectric, checking the grouped list it renders, the
 * JSON it keeps in preferences, where row taps lead, and that a settings event rebuilds the list
 * from that stored JSON. Each test builds a fresh HomePageActivity through news(), which keeps it
 * in the home field so later assertions can read its started activities and preferences.
 */
package com.lenovo.psref.compare;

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
import com.lenovo.psref.bean.SettingEventbean;
import com.lenovo.psref.bean.VNewsBean;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The News tab lists the new products grouped by classification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsTest {
    @Rule
    public ServerRule stub = new ServerRule();
    private HomePageActivity home;

    /**
     * Builds and sets up the home activity, taps the news tab and runs pending work once before
     * returning the list. Callers still wait for rows themselves, because the data may arrive
     * after this pass.
     */
    private RecyclerView news() {
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.homepage_tv_news_fg).performClick();
        Idle.until(() -> true);
        return home.findViewById(R.id.recycle);
    }

    @Test
    public void newProductsAreGroupedByClassificationAndOpenTheirPage() {
        RecyclerView list = news();
        // The list always ends with the "No more items" footer, so more than one text means the
        // fetched groups have been drawn.
        Idle.until(() -> Screen.texts(list).size() > 1);
        assertEquals(List.of("Notebooks (2)", "Northwind 14 Gen 2", "Meridian Flex 13", "Tablets & Phones (1)", "Orbit Tab 10",
                "Desktops (1)", "Harbor Tower 5", "No more items"), Screen.texts(list));
        // The fetched list is also stored under this key, the same key the second test fills
        // before opening the tab.
        assertTrue(PreferencesUtils.getStringValue("HomePageProductes_News", home).contains("Harbor Tower 5"));

        // Row 0 is a group header such as "Notebooks (2)", so tapping it starts nothing. Row 2 is
        // the second product of that group and opens its product page with the id, the title and
        // the whole bean as extras.
        row(list, 0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        row(list, 2).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductesThreeLevelActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1004", page.getStringExtra("pId"));
        assertEquals("Meridian Flex 13", page.getStringExtra("title"));
        assertEquals("Meridian", ((VNewsBean) page.getSerializableExtra("compareBean")).getProductLine());
    }

    @Test
    public void theCachedListShowsAndASettingsChangeReloadsIt() {
        PreferencesUtils.saveKeyValue("HomePageProductes_News", "[{\"k\":\"Desktops\",\"v\":[{\"ProductID\":\"3001\",\"ProductName\":\"Harbor Tower 5\"}]}]", RuntimeEnvironment.getApplication());
        Constants.saveBaseUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
        RecyclerView list = news();
        // A failed fetch gives nothing to wait on, so this pumps for half a second to let it
        // settle before the cached rows are checked.
        long until = System.currentTimeMillis() + 500;
        Idle.until(() -> System.currentTimeMillis() > until);
        assertEquals(List.of("Desktops (1)", "Harbor Tower 5", "No more items"), Screen.texts(list));

        // After the stored JSON is replaced, the settings event makes the tab rebuild from it. An
        // empty group still shows its header, with a count of 0.
        PreferencesUtils.saveKeyValue("HomePageProductes_News", "[{\"k\":\"Notebooks\",\"v\":[]}]", home);
        EventBus.getDefault().post(SettingEventbean.getInstance(true));
        Idle.until(() -> true);
        assertEquals(List.of("Notebooks (0)", "No more items"), Screen.texts(list));
    }
}

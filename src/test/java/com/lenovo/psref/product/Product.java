/*
 * Helpers shared by the product tests open the product page with Robolectric, switch its tabs,
 * look up fragments, and find, read or tap views by their text. find and texts walk the view tree
 * depth-first in child order, and tap builds on find. Each helper that acts calls Idle.until
 * afterwards, so callers read a settled screen.
 */
package com.lenovo.psref.product;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.myView.MaterialTabLayout;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The product page as a user reaches it, and taps on what it shows. */
final class Product {
    /**
     * searchStr may be null, as every caller passes. The helper waits for the tab layout to have
     * tabs, so tab() has children to click.
     */
    static ProductesThreeLevelActivity open(String pId, String title, String searchStr) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductesThreeLevelActivity.class)
                .putExtra("pId", pId).putExtra("title", title).putExtra("searchStr", searchStr);
        ProductesThreeLevelActivity page = Robolectric.buildActivity(ProductesThreeLevelActivity.class, intent).setup().get();
        MaterialTabLayout tabs = page.findViewById(R.id.productes_three_level_tab);
        Idle.until(() -> tabs.getTabCount() > 0);
        return page;
    }

    /**
     * Clicks the index-th child of the tab strip. An index past the last tab gets null from
     * getChildAt and throws a NullPointerException.
     */
    static void tab(FragmentActivity page, int index) {
        ((MaterialTabLayout) page.findViewById(R.id.productes_three_level_tab)).getmTabStrip().getChildAt(index).performClick();
        Idle.until(() -> true);
    }

    /**
     * Returns the first fragment of the given type that the activity's fragment manager currently
     * holds. If none is found, it fails with an AssertionError naming the class.
     */
    static <T extends Fragment> T fragment(FragmentActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Pre-order search: a node is checked before its children, and the first TextView whose text
     * equals the given text exactly wins. Null means no match anywhere.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Every TextView contributes its text plus a newline, in pre-order. A popup with three labels
     * thus yields "All Colors\nStorm Grey\nArctic Silver\n", and an empty tree yields "".
     */
    static String texts(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Taps the text's nearest clickable view. */
    static void tap(View root, String text) {
        View view = find(root, text);
        // The helper climbs parents until it finds a clickable view. A missing text makes view
        // null and throws here.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Idle.until(() -> true);
    }

    /** Lets the drawer's slide run (Robolectric draws no frames) and the looper catch up. */
    static boolean drawerOpen(FragmentActivity page) {
        DrawerLayout drawer = page.findViewById(R.id.drawer_layout);
        // 40 rounds of 20 ms give the drawer 800 ms of looper time. computeScroll advances the
        // slide each round.
        for (int i = 0; i < 40; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return drawer.isDrawerOpen(page.findViewById(R.id.rl_right));
    }
}

/*
 * Helpers that search a view tree for a visible TextView by exact text, tap it or a list row, and
 * advance time and drawing so animations finish. Each tap first waits for its target to appear. It
 * then ends with Idle.until(() -> true), so work posted by the click runs before the caller
 * continues.
 */
package com.lenovo.psref.accy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.Idle;

import java.time.Duration;

/** Finds a shown text under a view and taps it as a user would: its nearest clickable holder. */
class Ui {
    /**
     * Searches depth first in child order and returns the first match. A view that is not VISIBLE
     * hides its whole subtree, so texts in closed or GONE panels are not found. contentEquals
     * compares against any CharSequence, styled text included.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets 1.5 s pass while the screen draws, so slide animations (the drawer) reach their end. */
    static void settle(View root) {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The root is drawn into a bitmap of its own size each round, between the 500 ms
            // steps.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        Idle.until(() -> true);
    }

    /** Taps the row of a list that shows the item at this position once the list has it. */
    static void tapRow(RecyclerView list, int position) {
        // Waits until the row is laid out, since findViewHolderForAdapterPosition gives null for
        // rows that are not.
        Idle.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Idle.until(() -> true);
    }

    /** Waits until the text shows, then clicks it or the first ancestor that listens. */
    static void tap(View root, String text) {
        Idle.until(() -> find(root, text) != null);
        View v = find(root, text);
        // The text itself usually has no listener. The walk climbs to the first ancestor that has
        // one, such as a list row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Idle.until(() -> true);
    }
}

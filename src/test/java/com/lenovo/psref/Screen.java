/*
 * Reads what an activity or view tree shows by walking it depth-first in child order. Only
 * non-empty TextView texts are collected, and hidden branches are skipped. The toast reader
 * handles both plain toasts and toasts with a custom view.
 */
package com.lenovo.psref;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: the texts of its visible text views, top to bottom. */
public class Screen {
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static String text(Activity activity) {
        return String.join("\n", texts(activity));
    }

    /** The latest toast's text, also of the app's own-look toast (MyUtils.showToast with a view). */
    public static String toast() {
        // getView is null for a toast created only from text, so the shadow's recorded text is
        // used.
        View view = ShadowToast.getLatestToast().getView();
        // Assumes any custom toast view contains mytoast_message; a cast or lookup on another view
        // would fail.
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.mytoast_message)).getText().toString();
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels add no entries to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

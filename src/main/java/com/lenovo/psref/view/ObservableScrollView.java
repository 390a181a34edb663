/*
 * Adds nothing to ScrollView except the constructor that XML inflation calls, and nests a
 * one-method interface that content can implement to report whether it can still scroll up.
 */
package com.lenovo.psref.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView; the news fragments implement its OverScrollController.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tells whether the content under the scroll view can still scroll up.
     */
    public interface OverScrollController {
        boolean canScrollUp();
    }
}

/*
 * A GridView with nothing added, keeping only the two-argument constructor that layout inflation
 * calls with the XML attributes.
 */
package com.lenovo.psref.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid type CompareGlvAdapter keeps a reference to. Nothing adds header views to it, so it is a
 * plain GridView.
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

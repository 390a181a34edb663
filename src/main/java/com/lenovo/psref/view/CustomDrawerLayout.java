/*
 * DrawerLayout that always measures itself in EXACTLY mode with the sizes it is offered. This lets
 * it sit in a wrap_content or scrolling parent without DrawerLayout rejecting a non-exact spec.
 */
package com.lenovo.psref.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // Only the mode changes, so an AT_MOST 1080 width becomes EXACTLY 1080.
        super.onMeasure( View.MeasureSpec.makeMeasureSpec (View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec (View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY));
    }
}

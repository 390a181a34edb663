/*
 * Grid layout manager that, after the normal grid measure, sets each attached child's height to
 * one column's width so the cells come out square.
 */
package com.lenovo.psref.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EqualHeightGridLayoutManager extends GridLayoutManager {

    public EqualHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        int width = View.MeasureSpec.getSize(widthSpec);
        // Integer division of the full spec width, padding included: 1080 over 3 spans gives 360,
        // and 1000 over 3 gives 333.
        int itemWidth = width / getSpanCount();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height =  itemWidth;
                view.setLayoutParams(params);
            }
        }
    }


}

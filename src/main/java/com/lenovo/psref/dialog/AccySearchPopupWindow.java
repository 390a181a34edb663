/*
 * Builds a full-width drop-down list of search items when constructed and reports the item a user
 * taps through the OnDismissBack callback. The popup is focusable and closes on outside touches. A
 * tap on a row does not close it; the callback holder decides what happens. setData swaps the
 * adapter's items after construction.
 */
package com.lenovo.psref.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.AccySearchItemAdapter;
import com.lenovo.psref.bean.AccySearchItemBean;

import java.util.List;

public class AccySearchPopupWindow extends PopupWindow {
    private OnDismissBack onClickListener;
    private RecyclerView rcRegion;
    private List<AccySearchItemBean> list;
    private Context context;
    private AccySearchItemAdapter mAdapter;

    /**
     * This overload takes OnDismissBack, not the framework listener, so it does not react to the
     * popup closing; it only receives row taps.
     */
    public void setOnDismissListener(OnDismissBack onClickListener) {
        this.onClickListener = onClickListener;
    }

    public AccySearchPopupWindow(Context context, List<AccySearchItemBean> list) {
        this.context = context;
        this.list = list;
        initView();
    }

    public void setData(List<AccySearchItemBean> list) {
        this.list = list;
        if (mAdapter != null) {
            // initView runs in the constructor, so the adapter already exists here and the new
            // list is swapped into it.
            mAdapter.setNewData(list);
        }
    }

    private void initView() {
        View view = View.inflate(context, R.layout.filter_region_popupwindows, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_slow));
        ((RecyclerView) view.findViewById(R.id.rc_region)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.list_top_in));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // Applies the size, focus and touch settings made above.
        update();
        rcRegion = view.findViewById(R.id.rc_region);
        mAdapter = new AccySearchItemAdapter(R.layout.item_accy_search_dialog, list);
        rcRegion.setLayoutManager(new LinearLayoutManager(context));
        rcRegion.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Taps made before a listener is set are ignored.
            if (onClickListener != null) {
                onClickListener.onDismiss(mAdapter.getItem(position));
            }
        });
    }

    public interface OnDismissBack {
        void onDismiss(AccySearchItemBean data);
    }
}

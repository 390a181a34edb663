/*
 * Shows a single-choice colour list that marks the first entry as selected. When a different row
 * is tapped, the mark moves, that colour is reported and the popup closes. mPosition holds the
 * index of the marked row and starts at 0 to match the first entry. The adapter is created once in
 * initView from the constructor's list.
 */
package com.lenovo.psref.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ColorItemAdapter;
import com.lenovo.psref.bean.ColorPhotoBean;

import java.util.List;

public class ColorPopupWindow extends PopupWindow {
    private OnClickCallBack onClickListener;
    private RecyclerView rcRegion;
    private List<ColorPhotoBean> list;
    private Context context;
    /**
     * Index of the currently marked row; starts at 0 because initView marks the first item.
     */
    private int mPosition = 0;

    public ColorPopupWindow(Context context, List<ColorPhotoBean> list) {
        this.context = context;
        this.list = list;
        initView();
    }

    public void setOnClickListener(OnClickCallBack onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setData(List<ColorPhotoBean> list) {
        // Only replaces the field; the adapter built in initView keeps the list it was created
        // with, so the shown rows do not change.
        this.list = list;
    }


    private void initView() {
        View view = View.inflate(context, R.layout.color_popupwindows, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_slow));
        ((RecyclerView) view.findViewById(R.id.rc_region)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.list_top_in));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        update();
        rcRegion = view.findViewById(R.id.rc_region);
        // Marks the caller's first bean selected in place; a null or empty list is left as is.
        if(list != null && list.size() >0){
            list.get(0).setSelect(true);
        }
        ColorItemAdapter mAdapter = new ColorItemAdapter(R.layout.item_color_setting, list);
        rcRegion.setLayoutManager(new LinearLayoutManager(context));
        rcRegion.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ColorPhotoBean item = mAdapter.getItem(position);
                    ColorPhotoBean previousItem = mAdapter.getItem(mPosition);
                    // Tapping the marked row does nothing and keeps the popup open. Example: with
                    // row 0 marked, tapping row 2 unmarks 0, marks 2, sets mPosition to 2, reports
                    // row 2 and dismisses.
                    if (mPosition != position) {
                        previousItem.setSelect(false);
                        mPosition = position;
                        item.setSelect(true);
                        mAdapter.notifyDataSetChanged();
                        if (onClickListener != null) {
                            onClickListener.onClickSelect(item);
                        }
                        dismiss();
                    }
                   }
        });
    }

    public interface OnClickCallBack {
        void onClickSelect(ColorPhotoBean data);
    }
}

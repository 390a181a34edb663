/*
 * Lists color entries, drawing a selected one in purple text on a light rounded background and an
 * unselected one in grey text on white. Selection lives on the beans and shows up on the next
 * bind.
 */
package com.lenovo.psref.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.ColorPhotoBean;

import java.util.List;

public class ColorItemAdapter extends BaseQuickAdapter<ColorPhotoBean, BaseViewHolder> {


    public ColorItemAdapter(int layoutResId, @Nullable List<ColorPhotoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorPhotoBean item) {
        helper.setText(R.id.tv_content, item.getColor());
        helper.setTextColor(R.id.tv_content, item.isSelect()
                ? mContext.getResources().getColor(R.color.c_6258b6)
                : mContext.getResources().getColor(R.color.color_999999));
        // setBackgroundRes also accepts a color resource, so an unselected row gets plain white
        // with no rounded shape.
        helper.setBackgroundRes(R.id.ll_bg, item.isSelect()
                ? R.drawable.bg_solid_edecfa_radius_3
                : R.color.color_ffffff);
    }
}

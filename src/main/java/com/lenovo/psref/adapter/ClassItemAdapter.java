/*
 * Renders classification options as text plus a check icon, both styled from the item's select
 * flag: purple text and a checked icon when it is selected, grey text and an unchecked icon
 * otherwise. The adapter only reflects that state, so callers must flip isSelect on the beans and
 * refresh.
 */
package com.lenovo.psref.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.ClassificationBean;

import java.util.List;

public class ClassItemAdapter extends BaseQuickAdapter<ClassificationBean, BaseViewHolder> {


    public ClassItemAdapter(int layoutResId, @Nullable List<ClassificationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassificationBean item) {
        helper.setText(R.id.tv_content, item.getClassification());
        helper.setTextColor(R.id.tv_content, item.isSelect()
                ? mContext.getResources().getColor(R.color.c_6258b6)
                : mContext.getResources().getColor(R.color.color_999999));
        helper.setImageResource(R.id.iv_choose, item.isSelect()
                ? R.mipmap.icon_region_choose_check
                : R.mipmap.icon_region_choose_uncheck);
    }
}

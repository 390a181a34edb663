/*
 * Lists search suggestions, showing each item's text as the name and its value as the code, and
 * hides the name view when the text is null or empty.
 */
package com.lenovo.psref.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.AccySearchItemBean;

import java.util.List;

public class AccySearchItemAdapter extends BaseQuickAdapter<AccySearchItemBean, BaseViewHolder> {


    public AccySearchItemAdapter(int layoutResId, @Nullable List<AccySearchItemBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AccySearchItemBean item) {
        helper.setText(R.id.tv_name, item.getText());
        // The boolean argument is the visible flag, so the name shows only for non-empty text.
        helper.setGone(R.id.tv_name, !TextUtils.isEmpty(item.getText()));
        helper.setText(R.id.tv_code, item.getValue());
    }
}

/*
 * Shows each overview note as its sort number, a period and a space, followed by its HTML text
 * rendered by Html.fromHtml, with no trademark superscript or asterisk added.
 */
package com.lenovo.psref.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.OverViewBaseBean;

import java.util.List;

public class OverViewNoteAdapter extends BaseQuickAdapter<OverViewBaseBean.OverviewBean, BaseViewHolder> {

    public OverViewNoteAdapter(int layoutResId, List<OverViewBaseBean.OverviewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OverViewBaseBean.OverviewBean item) {
        helper.setText(R.id.tv_content, item.getSort()+". "+Html.fromHtml(item.getText()));
    }
}

/*
 * Shows numbered overview lines, parsing each one as HTML after wrapping "&reg;" in superscript
 * and small tags so the mark renders raised; for example, sort number 2 and text "X&reg; Pen"
 * become "2. X<sup><small>&reg;</small></sup> Pen".
 */
package com.lenovo.psref.adapter;

import android.text.Html;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.AccyOverViewBaseBean;

import java.util.List;

public class AccyOverViewAdapter extends BaseQuickAdapter<AccyOverViewBaseBean.OverViewDataBean, BaseViewHolder> {


    public AccyOverViewAdapter(int layoutResId, @Nullable List<AccyOverViewBaseBean.OverViewDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccyOverViewBaseBean.OverViewDataBean item) {
        // Replaces every occurrence in the text; a null text throws.
        String text = item.getOverViewText().replace("&reg;", "<sup><small>&reg;</small></sup>");
        helper.setText(R.id.tv_content, Html.fromHtml(item.getOverViewSortNumber() + ". " + text));
    }
}

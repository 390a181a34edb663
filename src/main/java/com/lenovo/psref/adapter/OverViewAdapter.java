/*
 * Shows each overview entry as its sort number, a period and its HTML text as styled text. The
 * registered-trademark sign is raised to a small superscript, and an asterisk is appended when
 * star equals 1.
 */
package com.lenovo.psref.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.OverViewBaseBean;

import java.util.List;

public class OverViewAdapter extends BaseQuickAdapter<OverViewBaseBean.OverviewBean, BaseViewHolder> {

    public OverViewAdapter(int layoutResId, List<OverViewBaseBean.OverviewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OverViewBaseBean.OverviewBean item) {
        String s = item.getText().replace("&reg;", "<sup><small>&reg;</small></sup>");
        if (item.getStar()==1){
            // For example, sort 3 with star 1 shows as "3. " followed by the text and a trailing
            // "*".
            helper.setText(R.id.tv_content, Html.fromHtml(item.getSort()+". "+s)+"*");
        }else {
            helper.setText(R.id.tv_content, Html.fromHtml(item.getSort()+". "+s));
        }

    }
}

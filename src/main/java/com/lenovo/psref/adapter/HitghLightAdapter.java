/*
 * Binds each HighLightBean's short highlight HTML into a row, after stripping paragraph and list
 * wrappers and raising the registered mark.
 */
package com.lenovo.psref.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.HighLightBean;

import java.util.List;

public class HitghLightAdapter extends BaseQuickAdapter<HighLightBean, BaseViewHolder> {
    public HitghLightAdapter(int layoutResId,  List<HighLightBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HighLightBean item) {
        // Tags are removed as exact strings, so "<ol><li>" and "</li></ol>" go only when adjacent;
        // e.g. "<p>A&reg;</p>" renders as A with a small superscript mark.
        helper.setText(R.id.tv_content,  Html.fromHtml((item.getShortSpecHighlightContent()
                .replace("<p>","")
                .replace("</p>","")
                .replace("<ol><li>","")
                .replace("</li></ol>","")
                .replace("&reg;","<sup><small>&reg;</small></sup>"))));



    }
}

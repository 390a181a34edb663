/*
 * Binds each notification string to the remark text view. It first strips paragraph tags and
 * single-item ordered-list tags, then renders the remaining HTML as styled text.
 */
package com.lenovo.psref.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;

import java.util.List;

public class NotificationsItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NotificationsItemAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Only these exact lowercase strings are removed, and the list tags only when adjacent, so
        // the rendered remark carries no paragraph spacing or list markup.
        item = item.replace("<p>", "");
        item = item.replace("</p>", "");
        item = item.replace("<ol><li>", "");
        item = item.replace("</li></ol>", "");
        helper.setText(R.id.tv_remark,Html.fromHtml(item));
    }
}

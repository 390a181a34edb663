/*
 * Binds each ResourceBean to a list row for BaseQuickAdapter: the title goes into the name view,
 * drawn underlined, and the description goes into the desc view.
 */
package com.lenovo.psref.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.ResourceBean;

import java.util.List;

public class ResourceItemAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {
    public ResourceItemAdapter(int layoutResId, List<ResourceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        helper.setText(R.id.name, item.getResourceTitle());
        TextView nameTxt = helper.getView(R.id.name);
        // setFlags replaces the paint's whole flag set with just the underline flag, and this runs
        // on every bind because rows are reused.
        nameTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        helper.setText(R.id.desc, item.getResourceDescription());
    }
}

/*
 * Shows each region filter entry as its title, with text color and check icon following its choose
 * flag.
 */
package com.lenovo.psref.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.entity.FilterReginBean;

import java.util.List;

public class RegionItemAdapter extends BaseQuickAdapter<FilterReginBean, BaseViewHolder> {

    public RegionItemAdapter(int layoutResId, List<FilterReginBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterReginBean item) {
        helper.setText(R.id.tv_content, item.getpTitle());
        // Both branches are set on every bind, so a recycled row never keeps the colour or icon of
        // an earlier entry. A chosen entry gets color c_6258b6 and the checked icon, and any other
        // entry gets color_999999 and the unchecked icon.
        helper.setTextColor(R.id.tv_content, item.isChoose()?mContext.getResources().getColor(R.color.c_6258b6):mContext.getResources().getColor(R.color.color_999999));
        helper.setImageResource(R.id.iv_choose, item.isChoose() ?R.mipmap.icon_region_choose_check:R.mipmap.icon_region_choose_uncheck);

    }
}

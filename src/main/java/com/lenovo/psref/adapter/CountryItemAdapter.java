/*
 * Binds each CountryBean into a BaseQuickAdapter row that shows the country name, with the text
 * colour and check icon switched by the bean's select flag.
 */
package com.lenovo.psref.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.CountryBean;

import java.util.List;

public class CountryItemAdapter extends BaseQuickAdapter<CountryBean, BaseViewHolder> {
    public CountryItemAdapter(int layoutResId, List<CountryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryBean item) {
        helper.setText(R.id.tv_content,item.getCountry());
        // Selected rows get c_6258b6 text and the checked icon, and all others get color_999999
        // and the unchecked icon; both are set on every bind.
        helper.setTextColor(R.id.tv_content,item.isSelect()?mContext.getResources().getColor(R.color.c_6258b6):mContext.getResources().getColor(R.color.color_999999));
        helper.setImageResource(R.id.iv_choose,item.isSelect()?R.mipmap.icon_region_choose_check:R.mipmap.icon_region_choose_uncheck);
    }


}

/*
 * Renders one country cell of the nested grid, with its name and a flag image that Glide loads
 * from a fixed base URL joined to the item's image path.
 */
package com.lenovo.psref.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.AccyCountryBean;

import java.util.List;

public class AccyCountryItemAdapter extends BaseQuickAdapter<AccyCountryBean.CountriesBean, BaseViewHolder> {

    public AccyCountryItemAdapter(int layoutResId, @Nullable List<AccyCountryBean.CountriesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccyCountryBean.CountriesBean item) {
        ImageView img_flag = helper.getView(R.id.iv_country);
        // The path is appended as-is with no separator added, so getImg() must supply the leading
        // slash.
        Glide.with(mContext)
                .load("https://assets.example" + item.getImg())
                .into(img_flag);
        helper.setText(R.id.tv_country, item.getName());

    }
}

/*
 * Binds one product in a comparison group: its name, a checked or unchecked choose icon following
 * its choose flag, and its photo. Glide loads the photo with a half-size thumbnail shown first.
 * Clicks on the choose icon and on the whole row are registered as child clicks, so the adapter
 * owner handles them.
 */
package com.lenovo.psref.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.VNewsBean;

import java.util.List;

public class ProductCompareItemAdapter extends BaseQuickAdapter<VNewsBean, BaseViewHolder> {

    public ProductCompareItemAdapter(int layoutResId, List<VNewsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VNewsBean item) {
        helper.setText(R.id.tv_product_title, item.getProductName());
        helper.setImageResource(R.id.iv_choose, item.isChoose() ? R.mipmap.icon_choose_check : R.mipmap.icon_choose_uncheck);
        ImageView imageView = helper.getView(R.id.iv_product_item);
        Glide.with(mContext).load(item.getProductPhotoURL()).thumbnail(0.5f).into(imageView);
        helper.addOnClickListener(R.id.iv_choose);
        helper.addOnClickListener(R.id.ll_item);
    }


}

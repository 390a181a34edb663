/*
 * Binds accessory product cards with the material code, the accessory name, a Glide-loaded image
 * and three badges for top seller, recommended and new. The badge states come from the item's
 * information object, and all three stay hidden when that object is null. When the image fails to
 * load or its URL is null, the noimage drawable is shown instead.
 */
package com.lenovo.psref.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.AccyProductsBean;

import java.util.List;

public class AccyProducttemAdapter extends BaseQuickAdapter<AccyProductsBean.ProductsBean, BaseViewHolder> {


    public AccyProducttemAdapter(int layoutResId, @Nullable List<AccyProductsBean.ProductsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccyProductsBean.ProductsBean item) {
        helper.setText(R.id.tv_code, item.getMaterial());
        helper.setText(R.id.tv_name, item.getAccessoryName());
        ImageView photo = helper.getView(R.id.img);
        // error handles a failed load and fallback handles a null model, and both show noimage.
        Glide.with(mContext).load(item.getImg())
                .apply(new RequestOptions().error(R.mipmap.noimage).fallback(R.mipmap.noimage))
                .into(photo);
        TextView tv_top = helper.getView(R.id.tv_top);
        TextView tv_recommend = helper.getView(R.id.tv_recommend);
        TextView tv_new = helper.getView(R.id.tv_new);
        // Badges are reset to GONE first, so a recycled row never keeps badges from a previous
        // product.
        tv_top.setVisibility(View.GONE);
        tv_recommend.setVisibility(View.GONE);
        tv_new.setVisibility(View.GONE);
        AccyProductsBean.ProductsBean.InformationBean informationBean = item.getInformation();
        if (informationBean != null) {
            // Each badge is decided on its own, so any combination of the three can show.
            tv_top.setVisibility(informationBean.isTop_seller() ? View.VISIBLE : View.GONE);
            tv_recommend.setVisibility(informationBean.isRecommend() ? View.VISIBLE : View.GONE);
            tv_new.setVisibility(informationBean.isIs_new() ? View.VISIBLE : View.GONE);
        }

    }
}

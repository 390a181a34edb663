/*
 * Binds ProducteEntity items through BaseQuickAdapter, filling each row's tv_product_name with the
 * product name, using the layout id given by the caller.
 */
package com.lenovo.psref.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.entity.ProducteEntity;

import java.util.List;

public class SeriseAdapter extends BaseQuickAdapter<ProducteEntity,BaseViewHolder> {

    public SeriseAdapter(int layoutResId, List<ProducteEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProducteEntity item) {
        helper.setText(R.id.tv_product_name,item.getProductName());
    }
}

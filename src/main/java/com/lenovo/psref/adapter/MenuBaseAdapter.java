/*
 * Binds each classification to a row holding its name and a nested RecyclerView. On every bind it
 * rebuilds a tree from the classification's product lines, their series and each series' products.
 * It copies the classification name, the image URL and the product line name into every product,
 * then hands the top level to a new MenuMutliAdapter. A classification with no product lines hides
 * the nested list.
 */
package com.lenovo.psref.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.VNewsBean;
import com.lenovo.psref.entity.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuBaseAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public MenuBaseAdapter(int layoutResId, List<MenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean item) {
        holder.setText(R.id.tv_product, item.getClassificationName());
        RecyclerView recycle = holder.getView(R.id.recycle);
        // A new layout manager, and below it a new adapter, are created on every bind, so a
        // recycled row shows only this classification's data.
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        List<MultiItemEntity> list = new ArrayList<>();
        if (item.getProductLineList() != null && !item.getProductLineList().isEmpty()) {
            recycle.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getProductLineList().size(); i++) {
                MenuBean.ProductLineListBean productLineListBean = item.getProductLineList().get(i);
                // Sub-items are cleared before re-adding because this runs again each time the row
                // is bound, and would otherwise add every series and product twice.
                // getProductSeriesList and getProductList must not be null.
                if (productLineListBean.getSubItems() != null && !productLineListBean.getSubItems().isEmpty()) {
                    productLineListBean.getSubItems().clear();
                }
                for (int j = 0; j < productLineListBean.getProductSeriesList().size(); j++) {
                    MenuBean.ProductLineListBean.ProductSeriesListBean productSeriesListBean = productLineListBean.getProductSeriesList().get(j);
                    if (productSeriesListBean.getSubItems() != null && !productSeriesListBean.getSubItems().isEmpty()) {
                        productSeriesListBean.getSubItems().clear();
                    }
                    for (int k = 0; k < productSeriesListBean.getProductList().size(); k++) {
                        VNewsBean vNewsBean = productSeriesListBean.getProductList().get(k);
                        vNewsBean.setClassificationName(item.getClassificationName());
                        vNewsBean.setProductPhotoURL(vNewsBean.getProductImage());
                        vNewsBean.setProductLine(productLineListBean.getProductLine());
                        productSeriesListBean.addSubItem(vNewsBean);
                    }
                    productLineListBean.addSubItem(productSeriesListBean);
                }
                // Only the product line goes into the list. Its series and products reach the
                // nested adapter as sub-items.
                list.add(productLineListBean);
            }
            MenuMutliAdapter adapter = new MenuMutliAdapter(list);
            recycle.setAdapter(adapter);
        } else {
            recycle.setVisibility(View.GONE);
        }
    }
}

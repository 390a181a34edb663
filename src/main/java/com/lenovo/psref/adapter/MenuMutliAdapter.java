/*
 * Renders a three-level expandable product menu in one RecyclerView, with product lines at level
 * 0, series at level 1 and single products at level 2. Each level has its own layout, and convert
 * casts the item to the bean class of its view type, so the list handed in must pair each item
 * type with that class. Tapping a line or series row expands or collapses its children in place
 * through the base adapter's expand and collapse. Tapping a product row opens the product detail
 * screen with the product bean attached.
 */
package com.lenovo.psref.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.VNewsBean;
import com.lenovo.psref.entity.MenuBean;
import com.lenovo.psref.utils.DisplayUtil;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import java.util.List;

public class MenuMutliAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final int TYPE_LEVEL_0 = 0;
    private static final int TYPE_LEVEL_1 = 1;
    private static final int TYPE_LEVEL_2 = 2;

    /**
     * Registers one layout per level. The view type of each row comes from the item's own item
     * type, so items must report 0, 1 or 2 to get one of these layouts.
     */
    public MenuMutliAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_menu_1);
        addItemType(TYPE_LEVEL_1, R.layout.item_menu_2);
        addItemType(TYPE_LEVEL_2, R.layout.item_menu_3);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                MenuBean.ProductLineListBean lineListBean = (MenuBean.ProductLineListBean) item;
                helper.setText(R.id.tite_1, lineListBean.getProductLine());
                ImageView img_1 = helper.getView(R.id.img_1);
                img_1.setImageResource(lineListBean.isExpanded() ? R.mipmap.icon_right1_up : R.mipmap.icon_right1_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, not at bind time, because expanding
                        // or collapsing rows above this one shifts where it sits.
                        int pos = helper.getAdapterPosition();
                        if (lineListBean.isExpanded()) {
                            collapse(pos);
                            img_1.setImageResource(R.mipmap.icon_right1_up);
                        } else {
                            expand(pos);
                            img_1.setImageResource(R.mipmap.icon_right1_down);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                MenuBean.ProductLineListBean.ProductSeriesListBean listBean = (MenuBean.ProductLineListBean.ProductSeriesListBean) item;
                helper.setText(R.id.tite_2, listBean.getSeriesName());
                ImageView img_2 = helper.getView(R.id.img_2);
                // The new-product badge is shown only when the series flag equals 1; any other
                // value hides it.
                helper.setGone(R.id.iv_new, listBean.getIsExistNewProduct() == 1 ? true : false);
                img_2.setImageResource(listBean.isExpanded() ? R.mipmap.icon_menu2_up : R.mipmap.icon_menu2_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = helper.getAdapterPosition();
                        if (listBean.isExpanded()) {
                            collapse(pos);
                            img_2.setImageResource(R.mipmap.icon_menu2_up);
                        } else {
                            expand(pos);
                            img_2.setImageResource(R.mipmap.icon_menu2_down);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_2:
                VNewsBean productListBean = (VNewsBean) item;
                TextView tv = helper.getView(R.id.tite_3);
                helper.setText(R.id.tite_3, productListBean.getProductName());
                // For a new product, the name gets a trailing space and an icon drawn to its
                // right, sized 20 by 8 dp and converted to pixels. Otherwise the drawable is
                // cleared so that a recycled row does not keep the icon of an earlier product.
                if (productListBean.getIsNewProduct()==1) {
                    tv.setText(productListBean.getProductName() + " ");
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_new);
                    drawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 20), DisplayUtil.dip2px(mContext, 8));
                    tv.setCompoundDrawables(null, null, drawable, null);//画在右边
                }else {
                    tv.setText(productListBean.getProductName());
                    tv.setCompoundDrawables(null, null,null, null);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ProductesThreeLevelActivity.class);
                        // Resets the saved modleName preference before the detail screen starts.
                        // The title, the product id and the product bean travel as extras.
                        PreferencesUtils.saveKeyValue("modleName", "", mContext);
                        intent.putExtra("title", productListBean.getProductName());
                        intent.putExtra("pId", productListBean.getProductID());
                        intent.putExtra("compareBean",productListBean);
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a three-level expandable list with its own layout for each level: product lines at level
 * 0, their series at level 1 and products at level 2. Tapping a line or a series expands or
 * collapses it through the base adapter's expand and collapse, which insert or remove child rows
 * and shift every later position. Four public fields remember which line and which series are open
 * and how many rows each one added. With these, a click also collapses the rows recorded as open
 * and corrects positions for rows that vanish above the tapped one. Tapping a product opens the
 * detail screen with that product's data.
 */
package com.lenovo.psref.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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

public class HomeRightMutliAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final int TYPE_LEVEL_0 = 0;
    private static final int TYPE_LEVEL_1 = 1;
    private static final int TYPE_LEVEL_2 = 2;

    public HomeRightMutliAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_home_right_1);
        addItemType(TYPE_LEVEL_1, R.layout.item_home_right_2);
        addItemType(TYPE_LEVEL_2, R.layout.item_home_right_3);
    }

    /**
     * lastPosition and childSize track the open product line and its series count. lastOnePosition
     * and childOneSize track the open series and its product count. A value of -1 means none is
     * open.
     */
    public int lastPosition = -1;
    public int childSize = 0;
    public int lastOnePosition = -1;
    public int childOneSize = 0;


    /**
     * Returns the tracking fields to their start state. They hold adapter positions of the current
     * rows, so they stop matching once the data is replaced.
     */
    public void resetPotion(){
        lastPosition = -1;
        childSize = 0;
        lastOnePosition = -1;
        childOneSize = 0;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final MenuBean.ProductLineListBean lineListBean = (MenuBean.ProductLineListBean) item;
                helper.setText(R.id.tite_1, lineListBean.getProductLine());
                // getIdentifier returns 0 when no mipmap has that name, and the image then loads
                // with no placeholder. thumbnail(0.5f) shows a half-size version first.
                int resId = mContext.getResources().getIdentifier(lineListBean.getLocalIconName(), "mipmap", mContext.getPackageName());
                if (resId != 0) {
                    Glide.with(mContext).load(lineListBean.getProductline_img_url()).placeholder(resId).thumbnail(0.5f).into((ImageView) helper.getView(R.id.image));
                } else {
                    Glide.with(mContext).load(lineListBean.getProductline_img_url()).thumbnail(0.5f).into((ImageView) helper.getView(R.id.image));
                }
                final ImageView img_1 = helper.getView(R.id.img_1);
                img_1.setImageResource(lineListBean.isExpanded() ? R.mipmap.icon_right1_up : R.mipmap.icon_right1_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = helper.getAdapterPosition();
                        if (lineListBean.isExpanded()) {
                            // Collapses the higher position first so the lower one still points at
                            // the same row. Both branches end with the same two rows collapsed and
                            // all tracking reset.
                            if (position > lastOnePosition) {
                                collapse(position);
                                if (lastOnePosition != -1) {
                                    collapse(lastOnePosition);
                                }
                            } else {
                                if (lastOnePosition != -1) {
                                    collapse(lastOnePosition);
                                }
                                collapse(position);
                            }
                            img_1.setImageResource(R.mipmap.icon_right1_up);
                            childSize = 0;
                            lastOnePosition = -1;
                            childOneSize = 0;
                            lastPosition = -1;
                        } else {
                            // Expanding a line below the open one: the open series and line sit
                            // above it, so collapsing them shifts the tapped row up by childSize +
                            // childOneSize. Example: a line at 0 with 3 series, its series at 1
                            // open with 4 products, and the tapped line at 8. After 1 and 0
                            // collapse, the tapped line sits at 8 - 3 - 4 = 1.
                            if (position > lastPosition) {
                                expand(position);
                                if (lastOnePosition != -1) {
                                    collapse(lastOnePosition);
                                }
                                if (lastPosition != -1) {
                                    collapse(lastPosition);
                                }
                                lastPosition = position - childSize - childOneSize;
                            } else {
                                if (lastOnePosition != -1) {
                                    collapse(lastOnePosition);
                                }
                                if (lastPosition != -1) {
                                    collapse(lastPosition);
                                }
                                expand(position);
                                lastPosition = position;
                            }
                            childSize = lineListBean.getSubItems().size();
                            lastOnePosition = -1;
                            childOneSize = 0;
                            img_1.setImageResource(R.mipmap.icon_right1_down);

                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final MenuBean.ProductLineListBean.ProductSeriesListBean listBean = (MenuBean.ProductLineListBean.ProductSeriesListBean) item;
                helper.setText(R.id.tite_2, listBean.getSeriesName());
                final ImageView img_2 = helper.getView(R.id.img_2);
                // setGone shows the badge only when the series reports a new product and
                // isCheckNew is true, and hides it otherwise.
                helper.setGone(R.id.iv_new, listBean.getIsExistNewProduct() == 1 && listBean.isCheckNew());
                // The count is turned into text first, because an int passed to setText would be
                // read as a string resource id.
                helper.setText(R.id.size, "" + listBean.getSubItems().size());
                img_2.setImageResource(listBean.isExpanded() ? R.mipmap.icon_right2_up : R.mipmap.icon_right2_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = helper.getAdapterPosition();
                        if (listBean.isExpanded()) {
                            collapse(position);
                            img_2.setImageResource(R.mipmap.icon_right2_up);
                            childOneSize = 0;
                            lastOnePosition = -1;
                        } else {
                            // Same scheme one level down. An open series above the tapped one
                            // removes childOneSize rows: an open series at 2 with 5 products and a
                            // tapped series at 9 gives 9 - 5 = 4. Only the series fields change,
                            // so the open line stays open.
                            if (position > lastOnePosition) {
                                expand(position);
                                if (lastOnePosition != -1) {
                                    collapse(lastOnePosition);
                                }
                                lastOnePosition = position - childOneSize;
                            } else {
                                if (lastOnePosition != -1) {
                                    collapse(lastOnePosition);
                                }
                                expand(position);
                                lastOnePosition = position;
                            }
                            childOneSize = listBean.getSubItems().size();
                            img_2.setImageResource(R.mipmap.icon_right2_down);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_2:
                final VNewsBean productListBean = (VNewsBean) item;
                final TextView view = helper.getView(R.id.tite_3);
                if (productListBean.getIsNewProduct() == 1) {
                    view.setText(productListBean.getProductName() + " ");
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_new);
                    drawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 23), DisplayUtil.dip2px(mContext, 9));//必须设置图片大小，否则不显示
                    view.setCompoundDrawables(null, null, drawable, null);//画在右边
                } else {
                    view.setText(productListBean.getProductName());
                    // Cleared explicitly because a recycled row may still hold the badge from a
                    // new product it showed earlier.
                    view.setCompoundDrawables(null, null, null, null);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProductesThreeLevelActivity.class);
                        // Writes an empty "modleName" preference before the detail screen opens.
                        // The product is passed as title, id and the whole bean, so the bean must
                        // be Serializable or Parcelable for putExtra to accept it.
                        PreferencesUtils.saveKeyValue("modleName", "", mContext);
                        intent.putExtra("title", productListBean.getProductName());
                        intent.putExtra("pId", productListBean.getProductID());
                        intent.putExtra("compareBean", productListBean);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }
}

/*
 * Lists comparison groups, each titled "classification > product line" and holding its own nested
 * SwipeMenuRecyclerView of products. Every bind builds a fresh ProductCompareItemAdapter over the
 * group's model list. Two header icons reflect the group's all-choose and delete flags, and their
 * clicks go to this adapter's child-click listener. Tapping a product's choose icon flips its
 * flag, recomputes both group flags from the whole list, redraws the header icons and notifies
 * OnClickCallBack. Tapping a product row opens ProductesThreeLevelActivity for that product.
 */
package com.lenovo.psref.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.VNewsBean;
import com.lenovo.psref.entity.ProductCompareBean;
import com.lenovo.psref.view.ProductesThreeLevelActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class ProductCompareAdapter extends BaseQuickAdapter<ProductCompareBean, BaseViewHolder> {

    /**
     * Optional; it is notified after each choose toggle inside any group.
     */
    private OnClickCallBack onClickListener;

    public void setOnClickListener(OnClickCallBack onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ProductCompareAdapter(int layoutResId, List<ProductCompareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCompareBean item) {

        List<VNewsBean> modelEntity = item.getModelEntity();
        helper.setText(R.id.tv_title, item.getClassificationName() + " > " + item.getProductLine());
        // A new nested adapter on each bind keeps a recycled row from showing another group's
        // products.
        SwipeMenuRecyclerView recycleView = helper.getView(R.id.rc_item);
        ProductCompareItemAdapter adapter = new ProductCompareItemAdapter(R.layout.item_product_campare, modelEntity);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(adapter);
        // The header icons are not handled here; their clicks reach whatever
        // OnItemChildClickListener is set on this outer adapter.
        helper.addOnClickListener(R.id.iv_allchoose);
        helper.addOnClickListener(R.id.iv_alldeldete);
        helper.setImageResource(R.id.iv_allchoose, item.isAllChoose() ? R.mipmap.icon_compare_check : R.mipmap.icon_compare_uncheck);
        helper.setImageResource(R.id.iv_alldeldete, item.isDelete() ? R.mipmap.icon_compare_delete_check : R.mipmap.icon_compare_delete_uncheck);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Both flags start from all chosen and nothing to delete. The loop clears allchoose at
            // any unchosen product and sets delete at any chosen one. For example, with 3 products
            // of which 2 are chosen, allchoose ends false and delete true.
            boolean allchoose = true, delete = false;
            VNewsBean data = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_choose:
                    data.setChoose(!data.isChoose());
                    // setData puts the toggled bean back at its position and refreshes that nested
                    // row, so its choose icon redraws.
                    adapter.setData(position, data);
                    for (int i = 0; i < modelEntity.size(); i++) {
                        if (!modelEntity.get(i).isChoose()) {
                            allchoose = false;
                        } else {
                            delete = true;
                        }
                    }
                    item.setAllChoose(allchoose);
                    item.setDelete(delete);
                    // The header icons are set directly through helper because the outer row is
                    // not rebound after a nested click.
                    helper.setImageResource(R.id.iv_alldeldete, delete ? R.mipmap.icon_compare_delete_check : R.mipmap.icon_compare_delete_uncheck);
                    helper.setImageResource(R.id.iv_allchoose, item.isAllChoose() ? R.mipmap.icon_compare_check : R.mipmap.icon_compare_uncheck);
                    if (onClickListener != null) onClickListener.onClickSelect();
                    break;
                case R.id.ll_item:
                    Intent intent = new Intent(mContext, ProductesThreeLevelActivity.class);
                    intent.putExtra("title", data.getProductName());
                    // The product ID is sent as a string, and the whole bean goes along as an
                    // extra, which requires VNewsBean to be Serializable or Parcelable.
                    intent.putExtra("pId", data.getProductID() + "");
                    intent.putExtra("compareBean", data);
                    mContext.startActivity(intent);
                    break;
            }

        });

    }

    /**
     * Lets the owner react whenever a product's choose state changes.
     */
    public interface OnClickCallBack {
        void onClickSelect();
    }
}

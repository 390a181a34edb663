/*
 * Binds a mixed news list of section titles, product news cards and update lines, choosing a
 * layout by each item's type.
 */
package com.lenovo.psref.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.NewsBean;

import java.util.List;

public class NewsAllAdapter extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> {


    public NewsAllAdapter(List<NewsBean> data) {
        super(data);
        addItemType(2, R.layout.layout_update);
        addItemType(0, R.layout.layout_title);
        addItemType(1, R.layout.layout_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // The switch reads getType, while the layout was chosen from the item's item type, so the
        // two must agree for these view ids to exist in the row.
        switch (item.getType()) {
            case 0:
                helper.setText(R.id.tv_title, item.getName());
                break;
            case 1:
                // When the news bean is missing, the row is left untouched, so a recycled card
                // keeps what it showed before. thumbnail(0.5f) first shows a half-size version of
                // the image while the full one loads.
                if(null !=item.getNewsBean()) {
                    ImageView imageView = helper.getView(R.id.iv_news);
                    Glide.with(mContext).load(item.getNewsBean().getProductPhotoURL()).thumbnail(0.5f).into(imageView);
                    helper.setText(R.id.tv_news, item.getNewsBean().getProductName());
                }
                break;
            case 2:
                if (item.getNewsBean() != null && !TextUtils.isEmpty(item.getNewsBean().getProductName())) {
                    if (null != helper) {
                        helper.setText(R.id.tv_content, item.getNewsBean().getProductName());
                    }
                }
                break;

        }
    }


}

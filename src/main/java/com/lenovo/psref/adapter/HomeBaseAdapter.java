/*
 * Binds home menu categories into image rows, with the one selected category drawn in its purple
 * variant. Each category name is reduced to a mipmap resource name that supplies a local
 * placeholder while Glide loads the remote image. setSelectName redraws all rows so the highlight
 * moves to the new category.
 */
package com.lenovo.psref.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.entity.MenuBean;

import java.util.List;

public class HomeBaseAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    /**
     * Compared by exact text against each item's classification name; null means no item is
     * highlighted.
     */
    private String selectName;


    public void setSelectName(String selectName) {
        this.selectName = selectName;
        notifyDataSetChanged();
    }

    public String getSelectName() {
        return selectName;
    }

    public HomeBaseAdapter(int layoutResId, List<MenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MenuBean item) {
        ImageView imageView = helper.getView(R.id.image);
        // Lowercases the name and drops spaces and ampersands, e.g. "Tablets & Phones" becomes
        // "tabletsphones".
        String lowerCaseName = item.getClassificationName().toLowerCase()
                .replace(" ", "")
                .replace("&", "")
                .toString();
        // getIdentifier returns 0 when no mipmap has that name; in that case images load with no
        // placeholder.
        int iconId = mContext.getResources().getIdentifier(lowerCaseName, "mipmap", mContext.getPackageName());
        if (iconId != 0) {
            if (TextUtils.equals(item.getClassificationName(), selectName)) {
                // The selected placeholder is the same resource name with a "1" suffix, e.g.
                // "tabletsphones1".
                int lightId = mContext.getResources().getIdentifier(lowerCaseName + "1", "mipmap", mContext.getPackageName());
                Glide.with(mContext).load(item.getImg_purple_url()).placeholder(lightId).into(imageView);
            } else {
                Glide.with(mContext).load(item.getImg_url()).placeholder(iconId).into(imageView);
            }

        } else {
            if (TextUtils.equals(item.getClassificationName(), selectName)) {
                Glide.with(mContext).load(item.getImg_purple_url()).into(imageView);
            } else {
                Glide.with(mContext).load(item.getImg_url()).into(imageView);
            }

        }


    }


}

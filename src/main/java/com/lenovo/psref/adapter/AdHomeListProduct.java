/*
 * Feeds a ListView with product lines, showing each line's name and description. setData swaps in
 * a new list and a color string, then triggers a redraw. getView reuses convertView and caches its
 * two text views in a ViewHolder stored as the view's tag, so recycled rows skip the findViewById
 * lookups.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.ProducteLineEntity;

import java.util.ArrayList;
import java.util.List;

/*
 * 主页适配器
 */
public class AdHomeListProduct extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so that getCount returns 0 before setData runs; setData replaces the
     * reference, so passing null would make getCount throw.
     */
    private List<ProducteLineEntity> productEntities = new ArrayList<ProducteLineEntity>();
    private String color;

    public AdHomeListProduct(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setData(List<ProducteLineEntity> productEntities, String color) {
        this.productEntities = productEntities;
        this.color = color;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return productEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return productEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // First use of a row view: inflate it and keep its text views in the tag, which
            // recycled views read back instead.
            convertView = inflater.inflate(R.layout.ad_home_list_product_item, null);
            mHolder.tvTitle = (TextView) convertView.findViewById(R.id.home_list_product_item_title);
            mHolder.tvDescription = (TextView) convertView.findViewById(R.id.home_list_product_item_content);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        ProducteLineEntity productEntity = productEntities.get(position);

        mHolder.tvTitle.setText(productEntity.getProductLineName());
        mHolder.tvDescription.setText(productEntity.getDescription());
        return convertView;
    }

    /**
     * Caches the looked-up text views so a recycled row can reuse them.
     */
    private class ViewHolder {
        public TextView tvTitle;
        public TextView tvDescription;
    }
}

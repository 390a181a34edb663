/*
 * Shows the product name of each SearchProductByNameEntity in a row inflated from
 * item_search_product_name. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.SearchProductByNameEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchProductByNameAdapter extends BaseAdapter {
    /**
     * The adapter owns this copy of the rows, so changes to the caller's list show only after
     * setData is called again.
     */
    private List<SearchProductByNameEntity> list = new ArrayList<>();
    private Context context;

    public SearchProductByNameAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows and redraws. An empty list shows no rows, and a null list throws from
     * addAll.
     */
    public void setData(List<SearchProductByNameEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_product_name, null);
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvProductName.setText(list.get(position).getProductName());
        return convertView;
    }

    public class ViewHolder {
        TextView tvProductName;
    }
}

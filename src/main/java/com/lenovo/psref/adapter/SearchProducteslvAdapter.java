/*
 * Shows each SearchProductesEntity as one text line built from its product name, machine type and
 * model code, joined with full-width bars. The list passed to the constructor is held by
 * reference, so the caller's later changes appear once the adapter is notified.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.SearchProductesEntity;

import java.util.List;

public class SearchProducteslvAdapter extends BaseAdapter {
    /**
     * This is the caller's own list, used as it is, with no copy made.
     */
    private List<SearchProductesEntity> searchProductesEntityList;
    private Context context;

    public SearchProducteslvAdapter(Context context, List<SearchProductesEntity> searchProductesEntityList) {
        this.context = context;
        this.searchProductesEntityList = searchProductesEntityList;
    }

    @Override
    public int getCount() {
        return searchProductesEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchProductesEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered, and its title view is
        // cached in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_productes_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.search_productes_item_tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SearchProductesEntity searchProductesEntity = searchProductesEntityList.get(position);
        // Model code is shown only when machine type is also non-empty. For example, name P, type
        // T and code C give "P｜T｜C", type T alone gives "P｜T", and code C alone gives just "P".
        if (!TextUtils.isEmpty(searchProductesEntity.getMachineType()) && !TextUtils.isEmpty(searchProductesEntity.getModelCode())) {
            viewHolder.tvTitle.setText(searchProductesEntity.getProductName() + "｜" + searchProductesEntity.getMachineType() + "｜" + searchProductesEntity.getModelCode() );
        } else if (!TextUtils.isEmpty(searchProductesEntity.getMachineType())) {
            viewHolder.tvTitle.setText(searchProductesEntity.getProductName() + "｜" + searchProductesEntity.getMachineType() );
        } else {
            viewHolder.tvTitle.setText(searchProductesEntity.getProductName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvNum;
    }
}

/*
 * Adapts a list of CityBean entries for a spinner-style widget, showing each entry's K value in a
 * category row. getCount treats a null list as empty, so nothing is drawn until data exists.
 * getView inflates a fresh row on every call instead of reusing convertView.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.bean.CityBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private List<CityBean> dataList;
    private Context mContext;

    public CategoryAdapter(Context context, List<CityBean> data) {
        this.mContext = context;
        this.dataList = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so getView and getItem are never reached for it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public CityBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // and leaves adding the view to the widget.
        View mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_category_spinner, parent, false);
        TextView mTextView = mView.findViewById(R.id.tv_item_category);
        mTextView.setText(dataList.get(position).getK());
        return mView;
    }


}

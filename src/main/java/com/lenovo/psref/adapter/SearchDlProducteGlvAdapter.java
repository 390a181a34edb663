/*
 * Shows each ValueArrayBean's search_value as a selectable label. A label is selected when its
 * bean is flagged chosen. Before that check, getView flags the bean chosen whenever
 * Constants.getSearchSc for this context contains the bean's searchSrc. getView only ever sets
 * this flag and never clears it, so a bean stays selected once it has matched.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.SearchIMenuItemEmtity;
import com.lenovo.psref.network.Constants;

import java.util.List;

public class SearchDlProducteGlvAdapter extends BaseAdapter {
    private List<SearchIMenuItemEmtity.ValueArrayBean> serachHighProducteEntityList;
    private Context context;

    public SearchDlProducteGlvAdapter(Context context, List<SearchIMenuItemEmtity.ValueArrayBean> serachHighProducteEntityList) {
        this.context = context;
        this.serachHighProducteEntityList = serachHighProducteEntityList;
    }

    /**
     * Only the reference is swapped and notifyDataSetChanged is not called, so the caller must
     * refresh the view to show the new rows.
     */
    public void changeData(List<SearchIMenuItemEmtity.ValueArrayBean> serachHighProducteEntityList){
        this.serachHighProducteEntityList=serachHighProducteEntityList;
    }
    @Override
    public int getCount() {
        return serachHighProducteEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return serachHighProducteEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.serach_dl_producte_mgv_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.serach_dl_producte_mgv_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getSearchSc is queried again for every row on each bind.
        if (Constants.getSearchSc(context).contains(serachHighProducteEntityList.get(position).getSearchSrc())){
            serachHighProducteEntityList.get(position).setChose(true);
        }

        // Both branches set the selected state, because a recycled label may still carry the
        // previous bean's selection.
        if (serachHighProducteEntityList.get(position).isChose()) {
            viewHolder.tvTitle.setSelected(true);
        } else {
            viewHolder.tvTitle.setSelected(false);
        }

        viewHolder.tvTitle.setText(serachHighProducteEntityList.get(position).getSearch_value());
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
    }
}

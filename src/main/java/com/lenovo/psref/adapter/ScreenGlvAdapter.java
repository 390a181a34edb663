/*
 * Inner list for one filter group. It draws each ScreenEntity's column name, showing ^|^ markers
 * as bullets, and highlights names found in checkList. Drawing a value also sets its isClick,
 * which ScreenFilterAdapter's tap handler requires before it accepts a tap.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.ScreenEntity;
import com.lenovo.psref.myView.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ScreenGlvAdapter extends BaseAdapter {
    private Context context;
    private MyListView gv;
    private List<ScreenEntity> list =new ArrayList<>();
    private List<ScreenEntity> newList =new ArrayList<>();
    /**
     * Copy of the picked names. setCheckList clears it first and treats null as no picks.
     */
    private List<String> checkList =new ArrayList<>();

    public ScreenGlvAdapter(Context context, MyListView gv) {
        this.context = context;
        this.gv = gv;
    }

    public void setCheckList(List<String> strings){
        checkList.clear();
        if(strings != null){
            checkList.addAll(strings);
        }
    }

    public void setData(List<ScreenEntity> list, List<ScreenEntity> newList){
        this.list.clear();
        this.list.addAll(list);
        this.newList.clear();
        this.newList.addAll(newList);
        notifyDataSetChanged();
    }
    /**
     * The one-list form also empties newList, so no second list from an earlier bind remains.
     */
    public void setData(List<ScreenEntity> list){
        this.list.clear();
        this.newList.clear();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.screen_dl_mlv_mgv_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.serach_dl_mlv_mgv_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String s = list.get(position).getColumnName();
        // A name "X^|^Y" is shown as "• X • Y", and a name without the marker is shown as it is.
        String s2 = s.replace("^|^", " • ");
        if (s.contains("^|^")) {
            viewHolder.tvTitle.setText("• " + s2);
        } else {
            viewHolder.tvTitle.setText(s2);
        }
        list.get(position).setClick(true);
        // Both the selected state and the text color are set in each branch, so a recycled row
        // never keeps the previous value's highlight.
        if (checkList != null && checkList.contains(list.get(position).getColumnName())) {
            viewHolder.tvTitle.setSelected(true);
            viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_56A2EF));
        } else {
            viewHolder.tvTitle.setSelected(false);
            viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_3B404A));
        }

        viewHolder.tvTitle.setTag(convertView);
        return convertView;
    }

    public class ViewHolder {
        private TextView tvTitle;
    }
}

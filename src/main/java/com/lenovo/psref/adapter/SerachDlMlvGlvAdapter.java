/*
 * Supplies the nested value list for one filter row. It keeps its own list of ValueArrayBean and
 * drops items whose isClick is false, both at construction and after each refill through
 * initTwoLineDatas when the "search_item" preference is non-empty. getView shows each value's text
 * and marks chose items as selected, with their own color. SerachDlMlvAdapter creates one of these
 * per row bind and toggles the chose flags on the beans this list holds.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.SearchIMenuItemEmtity;
import com.lenovo.psref.utils.PreferencesUtils;

import java.util.List;

public class SerachDlMlvGlvAdapter extends BaseAdapter {


    private Context context;
    private List<SearchIMenuItemEmtity.ValueArrayBean> glvItemList;


    /**
     * The filter removes items from the passed list itself. It walks backwards so that a removal
     * never shifts an index not yet visited. Example: [clicked, not, not] drops index 2, then
     * index 1, and keeps index 0.
     */
    public SerachDlMlvGlvAdapter(Context context, List<SearchIMenuItemEmtity.ValueArrayBean> serachDlGlvEntityList) {
        this.context = context;
        this.glvItemList = serachDlGlvEntityList;

        if (this.glvItemList != null && this.glvItemList.size() > 0) {
            for (int i = this.glvItemList.size()-1; i >=0; i--) {
                if (!this.glvItemList.get(i).isClick()) {
                    this.glvItemList.remove(i);
                }
            }

        }

    }




    public List<SearchIMenuItemEmtity.ValueArrayBean> getGlvItemList() {
        return glvItemList;
    }

    /**
     * When a list is already held, the items are copied into it and its identity is kept, so a
     * reference obtained earlier from getGlvItemList sees each refill. When none is held, the
     * argument list is adopted, and any filtering then removes items from the caller's own list.
     */
    public void initTwoLineDatas(List<SearchIMenuItemEmtity.ValueArrayBean> twoLineEntitiesList) {
        if (glvItemList != null) {
            glvItemList.clear();
            glvItemList.addAll(twoLineEntitiesList);
        } else {
            glvItemList = twoLineEntitiesList;
        }
        if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("search_item", context))) {
            if (this.glvItemList != null && this.glvItemList.size() > 0) {
                for (int i = this.glvItemList.size() - 1; i >= 0; i--) {
                    if (!this.glvItemList.get(i).isClick()) {
                        this.glvItemList.remove(i);
                    }
                }
            }
        }

    }


    @Override
    public int getCount() {
        return this.glvItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return glvItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.serach_dl_mlv_mgv_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.serach_dl_mlv_mgv_item_tv);
            holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind resets text, clickability and color, because convertView may still carry the
        // previous item's state.
        holder.tvTitle.setText(glvItemList.get(position).getSearch_value());
        convertView.setVisibility(View.VISIBLE);
        holder.tvTitle.setClickable(false);
        holder.tvTitle.setTextColor(context.getResources().getColor(R.color.change_blue_gray));
        // Selection follows isChose, so a value toggled in SerachDlMlvAdapter shows its new state
        // after notifyDataSetChanged.
        if (glvItemList.get(position).isChose()) {
            holder.tvTitle.setSelected(true);
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.c_6258b6));
        } else {
            holder.tvTitle.setSelected(false);
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_3B404A));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        RelativeLayout rl_content;

    }
}

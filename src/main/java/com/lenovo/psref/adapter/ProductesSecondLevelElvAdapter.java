/*
 * Feeds an ExpandableListView in which each group shows a parent entry's name and its count in
 * parentheses, and each child shows a product name. Groups come from pDataList and the children of
 * group i from cDataList.get(i), so both lists must line up index for index. Group rows mark their
 * indicator image as selected while expanded. Both row kinds reuse views through ViewHolder tags.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.ParentEntity;
import com.lenovo.psref.entity.ProducteEntity;

import java.util.List;

public class ProductesSecondLevelElvAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ParentEntity> pDataList;
    /**
     * Holds one child list per group, at the same index as that group in pDataList.
     */
    private List<List<ProducteEntity>> cDataList;
    public ProductesSecondLevelElvAdapter(Context context, List<ParentEntity> pDataList, List<List<ProducteEntity>> cDataList){
        this.context = context;
        this.pDataList = pDataList;
        this.cDataList = cDataList;
    }
    @Override
    public int getGroupCount() {
        return pDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs a list at groupPosition in cDataList; an empty list gives a group with no
        // children.
        return cDataList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cDataList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only together with the group
        // position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        P_ViewHolder pViewHolder;
        if (convertView == null){
            convertView=LayoutInflater.from(context).inflate(R.layout.productes_second_level_ely_item,null);
            pViewHolder=new P_ViewHolder();
            pViewHolder.pTv=(TextView)convertView.findViewById(R.id.productes_second_level_mlv_item_tv_message);
            pViewHolder.pTvNum=(TextView)convertView.findViewById(R.id.productes_second_level_mlv_item_tv_num);
            pViewHolder.img=(ImageView)convertView.findViewById(R.id.productes_second_level_mlv_item_img);
            convertView.setTag(pViewHolder);
        }else {
            pViewHolder=(P_ViewHolder)convertView.getTag();
        }
        // The selected state is set both ways because a recycled row may come from a group in the
        // other state.
        if (isExpanded){
            pViewHolder.img.setSelected(true);
        }else {
            pViewHolder.img.setSelected(false);
        }
        pViewHolder.pTv.setText(pDataList.get(groupPosition).getName());
        // For example, a num of 12 shows as "(12)".
        pViewHolder.pTvNum.setText("("+pDataList.get(groupPosition).getNum()+")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        C_ViewHolder holder;
        if (convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.productes_second_level_elv_details_item,null);
            holder=new C_ViewHolder();
            holder.cTv=(TextView)convertView.findViewById(R.id.productes_second_level_mlv_details_item_tv);
            convertView.setTag(holder);
        }else {
            holder=(C_ViewHolder)convertView.getTag();
        }
        holder.cTv.setText(cDataList.get(groupPosition).get(childPosition).getProductName());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for ExpandableListView to report child clicks.
        return true;
    }
    /**
     * P_ViewHolder serves group rows and C_ViewHolder serves child rows; each is stored as its
     * row's tag.
     */
    class P_ViewHolder{
        TextView pTv;
        TextView pTvNum;
        ImageView img;
    }
    class C_ViewHolder{
        TextView cTv;
    }
}

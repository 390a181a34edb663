/*
 * Shows product names in a two-column GridView and can give both items of a grid row the same
 * height. getView binds the name and stores two tags: the position on rlContent and the row view
 * on tvProductName. ViewHolder.update reads these tags after the next layout pass, so it works
 * only on a holder bound by getView. update compares a right-column item with its left neighbour,
 * found through the GridView passed to the constructor, and sets the shorter one to the taller
 * height.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.ProducteEntity;

import java.util.ArrayList;
import java.util.List;

public class SeriseNameAdapter extends BaseAdapter {

    private Context context;
    private List<ProducteEntity> list = new ArrayList<>();
    private GridView gv;

    public SeriseNameAdapter(Context context, List<ProducteEntity> list,GridView gv) {
        this.context = context;
        // The list is held by reference. getCount and getItem read the caller's list as it
        // currently stands.
        this.list = list;
        this.gv=gv;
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
        ViewHolder holder=null;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_name, null);
            holder=new ViewHolder();
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvProductName.setText(list.get(position).getProductName());
        // update casts this tag to int, so calling it before any bind would fail on unboxing a
        // null tag.
        holder.rlContent.setTag(position);
        // The row root stored here is the view whose height update reads and whose layout params
        // it replaces.
        holder.tvProductName.setTag(convertView);
        return convertView;
    }

    public class ViewHolder{
        TextView tvProductName;
        RelativeLayout rlContent;
        // Equalizes the height of an odd item with its left neighbour in the grid row
        public void update(){
            // Each call registers a listener that runs on the next layout pass of rlContent and
            // then removes itself, so the heights it sets cause no further run.
            rlContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rlContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int position = (int) rlContent.getTag();

                    // An odd position is the right column. Its left neighbour is position-1, found
                    // with getChildAt(), which indexes visible children, so the grid's first
                    // visible position is taken off.
                    if (position>0&&position%2==1){
                        View myitv=(View)tvProductName.getTag();
                        int myHeight=myitv.getHeight();
                        View llitv=gv.getChildAt(position-1-gv.getFirstVisiblePosition());
                        Log.e("aaa","position"+position);
                        // The neighbour is null when it is not among the visible children, and
                        // then neither height changes.
                        if (llitv!=null){
                            int llHeight=llitv.getHeight();
                            // Example: myHeight 120 and llHeight 90 set the left item to 120,
                            // while 90 and 120 set this item to 120. With equal heights both get
                            // new params of that same height.
                            if(myHeight>llHeight){
                                llitv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,myHeight));
                            }else if(myHeight<llHeight){
                                myitv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,llHeight));

                            }else {
                                myitv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,llHeight));

                                llitv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,llHeight));

                            }
                        }
                    }
                }
            });

        }
    }
}

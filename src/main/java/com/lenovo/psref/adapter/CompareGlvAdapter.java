package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.CompareDetailsEntity;
import com.lenovo.psref.myView.HeaderGridView;

import java.util.List;

/**
 * The grid pairs cells into rows of two. For example, positions 0 and 1 form the first row. Even
 * positions show the title; odd positions hide it with INVISIBLE so the row keeps its height.
 */
public class CompareGlvAdapter extends BaseAdapter {
    private Context context;
    private List<CompareDetailsEntity> compareDetailsEntityList;
    private int lineCountOne;
    private int lineCountTwo;
    private HeaderGridView gv;

    public CompareGlvAdapter(Context context, List<CompareDetailsEntity> compareDetailsEntityList, HeaderGridView gv) {
        this.context = context;
        this.compareDetailsEntityList = compareDetailsEntityList;
        this.gv = gv;
    }

    @Override
    public int getCount() {
        return compareDetailsEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return compareDetailsEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call with no reuse, so each cell gets its own pre-draw
        // listener.
        convertView = LayoutInflater.from(context).inflate(R.layout.compare_glv_item, null);
        ViewHolder holder = new ViewHolder();
        holder.tvTitle = (TextView) convertView.findViewById(R.id.compare_glv_item_tv_title);
        holder.tv = (TextView) convertView.findViewById(R.id.compare_glv_item_tv);
        convertView.setTag(holder);
        // Flag 1 clears the selected state and 2 sets it. Any other value leaves the fresh view's
        // default.
        switch (compareDetailsEntityList.get(position).getFlag()) {
            case 1:
                holder.tv.setSelected(false);
                break;
            case 2:
                holder.tv.setSelected(true);
                break;
        }
        holder.tvTitle.setText(compareDetailsEntityList.get(position).getName());
        holder.tv.setText(compareDetailsEntityList.get(position).getValue());
        holder.tv.setTag(position);
        getViewHight(position, holder.tv);
        if (position % 2 == 0) {
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Line counts are shared through fields: the even cell stores lineCountOne and the odd cell
     * stores lineCountTwo. The odd cell is stretched when the even cell is taller; for example, 3
     * lines on the left and 1 on the right sets the right cell to 3 lines. The listener removes
     * itself after its first run, so a cell that is gone no longer writes the fields, and
     * returning true lets the frame draw.
     */
    private void getViewHight(final int position, final TextView textView) {
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (position % 2 == 0) {
                    lineCountOne = textView.getLineCount();//获取行数

                } else {
                    lineCountTwo = textView.getLineCount();//获取行数

                }
                // The position comes back from the tag set in getView.
                int posi = (int) textView.getTag();
                if (posi % 2 != 0) {
                    if (lineCountOne > lineCountTwo) {
                        textView.setLines(lineCountOne);
                    }
                }

                return true;
            }
        });
    }

    class ViewHolder {
        TextView tvTitle, tv;
    }
}

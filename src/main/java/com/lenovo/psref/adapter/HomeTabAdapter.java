/*
 * Feeds a list of strings into a list or grid, one text cell per string, and reuses cells through
 * a ViewHolder tag.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.psref.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list is replaced by the constructor argument, so a null argument makes getCount
     * throw.
     */
    private List<String> strList = new ArrayList<>();

    /**
     * 适配器的构造函数，传入上下文与数据
     *
     * @param context
     */
    public HomeTabAdapter(final Context context, List<String> strList) {
        this.context = context;
        this.strList = strList;
    }

    /**
     * Copies the new strings into the list given to the constructor, so the caller's list changes
     * too. Passing that same list here would clear it before copying and leave it empty.
     */
    public void setstrList(List<String> strlist) {
        this.strList.clear();
        this.strList.addAll(strlist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return strList.size();//返回数组的长度
    }

    @Override
    public Object getItem(int i) {
        return strList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;//获取item的id
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View vie;
        /*
         * 在给View绑定显示的数据时，我们一般通过一个List来为它绑定数据。
         * 但由于每次滚动时都会调用getView()方法，而每次加载布局是一个相对耗时的操作，
         * 这样获得的用户体验并不是太好，同时也是相对增加了手机的耗电量。
         * 所以系统为我们提供一个缓存的手段，这样就大大优化我们的程序。
         * 当标示符类型为ViewHolder时，代表它是一个缓存技巧。
         * ViewHolder中保存着每一个子View的引用，便于复用，提高效率。
         */
        if (view == null) {
            holder = new ViewHolder();
            // Inflated against the parent without attaching to it, so the root's layout parameters
            // match the parent's type. The list view then adds the cell itself.
            vie = LayoutInflater.from(context).inflate(R.layout.homepage_fg_recycler_item, viewGroup, false);
            holder.tv = (TextView) vie.findViewById(R.id.tv_item);
            vie.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            vie = view;
        }

        holder.tv.setText(strList.get(i));
        return vie;
    }

    /*
     * ViewHolder用于缓存控件
     */
    private class ViewHolder {
        public TextView tv;
    }
}

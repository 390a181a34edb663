/*
 * Binds a list of classification entries to grid cells and highlights one selected cell. Each cell
 * shows the classification name and, when the entry has product lines, its image. Callers choose
 * the highlighted cell with setSelect and swap data with setdateList, and both trigger a full
 * redraw. getView then reapplies text, image, size and colours to each recycled cell from the
 * current list and the selected index.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lenovo.psref.R;
import com.lenovo.psref.entity.ProductBean;
import com.lenovo.psref.utils.PreferencesUtils;

import java.util.List;

public class HomeClassNameAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the list reference the caller passes in. getCount, getItem and getView all read it, so
     * it must not be null.
     */
    private List<ProductBean> dateList;
    private LayoutInflater inflater;


    /**
     * 适配器的构造函数，传入上下文与数据
     *
     * @param context
     */
    public HomeClassNameAdapter(final Context context, List<ProductBean> dateList) {
        this.context = context;
        this.dateList = dateList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Index of the highlighted cell. The starting value -1 matches no position, so nothing is
     * highlighted until setSelect is called.
     */
    private int mpsition = -1;

    /**
     * Stores the index and redraws every cell, so the old highlight is cleared and the new one
     * drawn in the same pass. An index outside the list simply highlights nothing.
     */
    public void setSelect(int position) {
        mpsition = position;
        notifyDataSetChanged();
    }


    /**
     * Replaces the list reference rather than copying it, so later changes the caller makes to
     * that list show up on the next redraw. The selected index is kept as is.
     */
    public void setdateList(List<ProductBean> datelist) {
        this.dateList = datelist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dateList.size();//返回数组的长度
    }

    @Override
    public Object getItem(int i) {
        return dateList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids do not stay with an entry when the list changes.
        return i;//获取item的id
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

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
            // Inflated with no parent, so the layout's own root layout parameters are not applied.
            // The holder is stored as the tag so that recycled views skip the lookups below.
            view = inflater.inflate(R.layout.homepage_fg_gv_item, null);
            holder.tv = (TextView) view.findViewById(R.id.homepage_fg_gv_item_tv);
            holder.ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            holder.imgIcon = (ImageView) view.findViewById(R.id.homepage_fg_gv_item_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The smaller text size, a 50dp icon and a bottom offset are applied only when the stored
        // "heightPixels" value is exactly 854. Any other value keeps the layout's defaults.
        if (PreferencesUtils.getIntValue("heightPixels", context) == 854) {
            holder.tv.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_6));
            ViewGroup.LayoutParams layoutParams = holder.imgIcon.getLayoutParams();
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_50);
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_50);
            holder.imgIcon.setLayoutParams(layoutParams);
            holder.tv.setBottom(context.getResources().getDimensionPixelSize(R.dimen.dp_11));
        }
        holder.tv.setText(dateList.get(i).getClassificationName());
        // Only rows that have at least one product line start an image load. Other rows clear
        // the image, and any load still running, left by the row the view showed before.
        if (dateList.get(i).getProductLine() != null && dateList.get(i).getProductLine().size() > 0) {
            Glide.with(context).load(dateList.get(i).getClassificationImage()).into(holder.imgIcon);
        } else {
            Glide.with(context).clear(holder.imgIcon);
        }

        // Both branches set the text and background colours because a recycled view may still
        // carry the highlight from the position it showed before.
        if (i == mpsition) {
            holder.tv.setTextColor(context.getResources().getColor(R.color.color_6EB0F2));
            holder.ll_layout.setBackgroundColor(context.getResources().getColor(R.color.color_106EB0F2));
        } else {
            holder.ll_layout.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
            holder.tv.setTextColor(context.getResources().getColor(R.color.color_7c7c7c));
        }

        return view;
    }

    private int getErrorDefault(String imgurl) {
        int img = R.mipmap.lenovodesktops;
        if (imgurl.toLowerCase().trim().indexOf("desktopsaios") != -1) {
            img = R.mipmap.lenovodesktops;
        } else if (imgurl.toLowerCase().indexOf("laptops") != -1) {
            img = R.mipmap.lenovolaptops;
        } else if (imgurl.toLowerCase().indexOf("monitors") != -1) {
            img = R.mipmap.lenovomonitors;
        } else if (imgurl.toLowerCase().indexOf("workstations") != -1) {
            img = R.mipmap.thinkstation;
        } else if (imgurl.toLowerCase().indexOf("tablets") != -1) {
            img = R.mipmap.thinkstation;
        } else if (imgurl.toLowerCase().indexOf("smartoffice") != -1) {
            img = R.mipmap.smartoffice;
        } else if (imgurl.toLowerCase().indexOf("laptops") != -1) {
            img = R.mipmap.thinkpad;
        } else if (imgurl.toLowerCase().indexOf("servers") != -1) {
            img = R.mipmap.thinkserver;
        } else if (imgurl.toLowerCase().indexOf("thinkstation") != -1) {
            img = R.mipmap.thinkstation;
        } else if (imgurl.toLowerCase().indexOf("thinksystem") != -1) {
            img = R.mipmap.thinksystem;
        } else if (imgurl.toLowerCase().indexOf("thinktabletsconvertibles") != -1) {
            img = R.mipmap.thinktabletsconvertibles;
        } else if (imgurl.toLowerCase().indexOf("thinkvision") != -1) {
            img = R.mipmap.thinkvision;
        } else {
            img = R.mipmap.lenovodesktops;
        }
        return img;
    }


    /*
     * ViewHolder用于缓存控件
     */
    class ViewHolder {
        TextView tv;
        LinearLayout ll_layout;
        ImageView imgIcon;// 商品图标
    }

}

/*
 * Binds product line entries to grid cells that show the line name and an image loaded by Glide.
 * Each image request skips the disk cache. If loading fails, the cell shows a bundled image that
 * getErrorDefault picks from words in the image URL.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.psref.R;
import com.lenovo.psref.entity.ProducteLineEntity;
import com.lenovo.psref.utils.PreferencesUtils;

import java.util.List;

public class HomepageFragmentGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference and never replaced. getView reads the name and image URL from it for each
     * position.
     */
    private List<ProducteLineEntity> dateList;
    private LayoutInflater inflater;

    /**
     * 适配器的构造函数，传入上下文与数据
     *
     * @param context
     */
    public HomepageFragmentGridViewAdapter(final Context context, List<ProducteLineEntity> dateList) {
        this.context = context;
        this.dateList = dateList;
        inflater = LayoutInflater.from(context);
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
            // Inflated without a parent, so the layout's root parameters are dropped and the grid
            // applies its own.
            view = inflater.inflate(R.layout.homepage_fg_gv_item, null);
            holder.tv = (TextView) view.findViewById(R.id.homepage_fg_gv_item_tv);
            holder.imgIcon = (ImageView) view.findViewById(R.id.homepage_fg_gv_item_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Same rule as the classification grid: only a stored "heightPixels" of exactly 854
        // shrinks the text and icon. The layout params are changed in place and set again so the
        // view lays itself out anew.
        if (PreferencesUtils.getIntValue("heightPixels", context) == 854) {
            holder.tv.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_6));
            ViewGroup.LayoutParams layoutParams = holder.imgIcon.getLayoutParams();
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_50);
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_50);
            holder.imgIcon.setLayoutParams(layoutParams);
            holder.tv.setBottom(context.getResources().getDimensionPixelSize(R.dimen.dp_11));
        }
        holder.tv.setText(dateList.get(i).getProductLineName());
        // DiskCacheStrategy.NONE means nothing is written to or read from the disk cache, so an
        // image that is not in memory is fetched again. The fallback is computed on every bind, so
        // the URL must not be null.
        Glide.with(context).load(dateList.get(i).getImageUrl()).apply(new RequestOptions().error(getErrorDefault(dateList.get(i).getImageUrl())).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.imgIcon);

        return view;
    }

    /**
     * Lowercases the URL and returns the first match in the order below, falling back to
     * lenovodesktops. The order matters when a URL holds two words: one containing both "thinkpad"
     * and "thinkvision" gets thinkpad, because thinkpad is tested first.
     */
    private int getErrorDefault(String imgurl) {
        // This starting value is overwritten by every branch, including the final else.
        int img = R.mipmap.lenovodesktops;
        if (imgurl.toLowerCase().trim().indexOf("lenovodesktops") != -1) {
            img = R.mipmap.lenovodesktops;
        } else if (imgurl.toLowerCase().indexOf("lenovolaptops") != -1) {
            img = R.mipmap.lenovolaptops;
        } else if (imgurl.toLowerCase().indexOf("lenovomonitors") != -1) {
            img = R.mipmap.lenovomonitors;
        } else if (imgurl.toLowerCase().indexOf("lenovotabletsconvertibles") != -1) {
            img = R.mipmap.lenovotabletsconvertibles;
        } else if (imgurl.toLowerCase().indexOf("thinkcentre") != -1) {
            img = R.mipmap.thinkcentre;
        } else if (imgurl.toLowerCase().indexOf("thinkpad") != -1) {
            img = R.mipmap.thinkpad;
        } else if (imgurl.toLowerCase().indexOf("thinkserver") != -1) {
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
        ImageView imgIcon;// 商品图标
    }

}

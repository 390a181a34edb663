/*
 * Fills a grid with one image per photo entity, loading each photo URL through Glide into a row's
 * ImageView. Rows are inflated once, and their ImageView is cached as the view's tag. On every
 * bind, Glide loads the current entity's URL with a placeholder and an error image. Disk caching
 * is switched off, so repeat loads skip the disk cache.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.psref.R;
import com.lenovo.psref.entity.PhotosEntity;

import java.util.List;

public class PhotosFragmentGvAdapter extends BaseAdapter {

    private Context context;
    private List<PhotosEntity> photosEntityList;
    public PhotosFragmentGvAdapter(Context context, List<PhotosEntity> photosEntityList){
        this.context=context;
        this.photosEntityList=photosEntityList;
    }
    @Override
    public int getCount() {
        return photosEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return photosEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            // Inflating with a null parent leaves the root without layout params from the grid.
            convertView= LayoutInflater.from(context).inflate(R.layout.photos_fg_gv_item,null);
            viewHolder=new ViewHolder();
            viewHolder.img=(ImageView)convertView.findViewById(R.id.photos_fg_item_img);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // A new Glide load into the same ImageView replaces the earlier request, so a recycled
        // cell shows only its current photo.
        Glide.with(context).load(photosEntityList.get(position).getPhotoUrl())
                .apply(new RequestOptions().error(R.mipmap.picture_two)
                        .placeholder(R.mipmap.picture_two).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(viewHolder.img);
        return convertView;
    }

    /**
     * Caches the single ImageView so findViewById runs only when a cell is first inflated.
     */
    class ViewHolder{
        ImageView img;
    }
}

/*
 * Pages through compare photos in a ViewPager, one inflated page per ComparePhotoBean. Each page
 * loads the bean's src URL with Glide into its image while a loading spinner animates. A
 * RequestListener stops and hides the spinner on both success and failure. getItemPosition always
 * returns POSITION_NONE, so after setData every page is destroyed and rebuilt from the new list.
 * instantiateItem returns the page view itself as the key, which destroyItem removes and
 * isViewFromObject compares by identity.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lenovo.psref.PsrefApplication;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.ComparePhotoBean;

import java.util.List;

/**
 * Compare Picture Preview ViewPager Adapter
 */
public class ComparePagerAdapter extends PagerAdapter {
    /**
     * Used for inflating pages and for the Glide requests, which Glide ties to this context.
     */
    private Context mContext;
    private List<ComparePhotoBean> mData;

    public ComparePagerAdapter(Context context, List<ComparePhotoBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Replacing the list then calls notifyDataSetChanged so the pager picks up the new count and,
     * as getItemPosition answers POSITION_NONE, builds every page again from the new list.
     */
    public void setData(List<ComparePhotoBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page counts as removed on each notifyDataSetChanged, so no stale page is
        // kept for a position.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the container below.
        View view = View.inflate(mContext, R.layout.item_pager_photo, null);
        ImageView ivPhoto = view.findViewById(R.id.iv_photo);
        ImageView imgloading = view.findViewById(R.id.imgloading);
        // A new Animation is loaded from the application context for each page, so pages never
        // share one running animation.
        Animation loadingAnimation =
                AnimationUtils.loadAnimation(PsrefApplication.getmContext(), R.anim.load_anim);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        if (loadingAnimation != null) {
            imgloading.startAnimation(loadingAnimation);
        }
        String url = mData.get(position).getSrc();
        RequestListener listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                    boolean isFirstResource) {
                if (imgloading.getAnimation() != null) {
                    imgloading.clearAnimation();
                }
                // Only on failure is the spinner's background also cleared.
                imgloading.setBackground(null);
                imgloading.setVisibility(View.GONE);
                // Returning false lets Glide go on to its own handling of the result.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                if (imgloading.getAnimation() != null) {
                    imgloading.clearAnimation();
                }
                imgloading.setVisibility(View.GONE);
                return false;
            }
        };
        Glide.with(mContext).load(url).
                listener(listener)
                .into(ivPhoto);
        // The page is added to the container and returned as its own key object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so removing it undoes what instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/*
 * Pages through a list of photos in a ViewPager that behaves as endless. The count is
 * Integer.MAX_VALUE whenever the list has items, and each pager position is reduced modulo the
 * list size. instantiateItem inflates a page, adds it to the container and starts a loading
 * animation. It then has Glide load the photo's src, hiding the loading image once the load
 * succeeds or fails. A tap on a page reports the wrapped list index to the registered
 * OnItemClickCallback.
 */
package com.lenovo.psref.adapter;

import android.app.Activity;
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

public class OverViewImagAdapter extends PagerAdapter {
    List<ComparePhotoBean> assetList;
    Activity activity;

    /**
     * The callback is optional; while none is set, taps on pages are ignored.
     */
    public void setOnItemClickCallback(OverViewImagAdapter.OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    private OverViewImagAdapter.OnItemClickCallback onItemClickCallback;

    /**
     * Receives the index within assetList, not the pager position.
     */
    public interface OnItemClickCallback {
        public void onItemClick(int position);
    }

    public OverViewImagAdapter(Activity activity, List<ComparePhotoBean> assetList) {
        this.assetList = assetList;
        this.activity = activity;
    }

    // Effectively endless paging; positions wrap around the list
    @Override
    public int getCount() {
        // A null or empty list gives 0 pages, so instantiateItem never computes a modulo by zero.
        return assetList == null || assetList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 4 photos, pager position 10 maps to index 2.
        final int index = position % assetList.size();
        View inflate = activity.getLayoutInflater().inflate(R.layout.item_overview_img_detail, container, false);
        // PagerAdapter leaves adding the page to the container to this method.
        container.addView(inflate);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.image);
        ImageView imgloading = (ImageView) inflate.findViewById(R.id.imgloading);

        Animation animation = AnimationUtils.loadAnimation(PsrefApplication.getmContext(), R.anim.load_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        if (animation != null) {
            imgloading.startAnimation(animation);
        }

        String  src =assetList.get(index).getSrc();
        // Both callbacks return false, so Glide still delivers the result or failure to the
        // ImageView itself.
        Glide.with(activity).load(src).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (imgloading.getAnimation() != null) {
                    imgloading.clearAnimation();
                }
                // On failure the loader's background is also cleared, so nothing of the spinner
                // stays over the empty image.
                imgloading.setBackground(null);
                imgloading.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (imgloading.getAnimation() != null) {
                    imgloading.clearAnimation();
                }

                imgloading.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);

        inflate.setOnClickListener(v -> {
            if (onItemClickCallback != null) {
                // index is the wrapped list index captured when the page was built.
                onItemClickCallback.onItemClick(index);
            }
        });
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so the same view is removed again.
        container.removeView((View) object);
    }


}

/*
 * Binds compare photo thumbnails in a BaseQuickAdapter list. Each row gets a stroked frame when
 * bean.isSelect() is true and white otherwise, and loads the bean's src URL with Glide while a
 * loading spinner turns. Selection lives on the bean, so a change shows only after the row is
 * bound again. A RequestListener hides the spinner when the load ends either way.
 */
package com.lenovo.psref.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.PsrefApplication;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.ComparePhotoBean;

import java.util.List;

public class ComparePhotoAdapter extends BaseQuickAdapter<ComparePhotoBean, BaseViewHolder> {
    /**
     * The layout must contain cl_photo_bg, iv_photo and imgloading, which convert looks up by id.
     */
    public ComparePhotoAdapter(int layoutResId, List<ComparePhotoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComparePhotoBean bean) {
        // The background is set on every bind so a recycled row never keeps another bean's
        // selection frame.
        helper.setBackgroundRes(R.id.cl_photo_bg,
                bean.isSelect() ? R.drawable.bg_stroke_6258b6_radius_0 : R.color.color_ffffff);

        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        ImageView imgloading = helper.getView(R.id.imgloading);
        // The spinner restarts on each bind, including recycled rows, and stops only through the
        // listener below.
        Animation loadingAnimation =
                AnimationUtils.loadAnimation(PsrefApplication.getmContext(), R.anim.load_anim);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        if (loadingAnimation != null) {
            imgloading.startAnimation(loadingAnimation);
        }
        String url = bean.getSrc();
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
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (imgloading.getAnimation() != null) {
                    imgloading.clearAnimation();
                }
                imgloading.setVisibility(View.GONE);
                // Returning false lets Glide still deliver the image to ivPhoto itself.
                return false;
            }
        };
        // mContext is the context held by BaseQuickAdapter, and the request follows its lifecycle.
        Glide.with(mContext).load(url).
                listener(listener)
                .into(ivPhoto);
    }
}

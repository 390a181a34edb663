/*
 * Shows an image preview in a centred, animated dialog with a close icon and two text buttons that
 * share one caller-supplied listener. Glide loads the image into the preview ImageView and shows a
 * bundled icon while loading and on error. Nothing is cached on disk. The ImageView exists only
 * after onCreate, so calling setImageUrl before the dialog is created loads nothing.
 */
package com.lenovo.psref.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lenovo.psref.R;

public class PreviewDialog extends Dialog {
    private Context mContext;
    /**
     * This one listener serves both text buttons, so it must tell them apart by the id of the
     * clicked view.
     */
    private View.OnClickListener onClickListener;
    private TextView tv_preview, tv_ignore;
    private ImageView icon_preview;

    public PreviewDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.DarkDialog);
        mContext = context;
        this.onClickListener = onClickListener;
        // The window settings are applied in the constructor, so they are in place before the
        // dialog is first shown.
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnim);
    }

    public void setImageUrl(String imageUrl) {
        loadSharePhoto(mContext, imageUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_preview);
        tv_preview = findViewById(R.id.tv_preview);
        tv_ignore = findViewById(R.id.tv_ignore);
        icon_preview = findViewById(R.id.iv_yulan);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewDialog.this.dismiss();
            }
        });
        // With a null listener both text buttons do nothing, and only the close icon reacts.
        if (onClickListener != null) {
            tv_ignore.setOnClickListener(onClickListener);
            tv_preview.setOnClickListener(onClickListener);
        }
    }

    public void loadSharePhoto(Context context, String sharePhotoUrl) {
        // The null check turns a call made before onCreate into a silent no-op instead of a crash;
        // the image is not loaded again later on its own.
        if (icon_preview != null)
            Glide.with(context).load(sharePhotoUrl).listener(mRequestListener)
                    .apply(new RequestOptions().error(R.mipmap.icon_preview).placeholder(R.mipmap.icon_preview).diskCacheStrategy(DiskCacheStrategy.NONE)).into(icon_preview);
    }

    /**
     * This listener only logs each outcome. Returning false from both callbacks lets Glide go on
     * to set the error drawable or the loaded image on the target.
     */
    RequestListener mRequestListener = new RequestListener() {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            Log.d("---------", "onException: " + e.toString() + "  model:" + model + " isFirstResource: " + isFirstResource);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Log.e("------------", "model:" + model + " isFirstResource: " + isFirstResource);
            return false;
        }

    };
}

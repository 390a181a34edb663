/*
 * Shows the photos passed in the intent as a swipeable full-screen pager, with one inflated page
 * per entry, each loaded by Glide under a spinning placeholder. The "index" extra picks the first
 * page and seeds pIndex, and the page listener keeps pIndex on the page in view so the download
 * button acts on that photo. Download looks up a saved path in preferences keyed by the photo URL.
 * With no stored path it asks Presenter to fetch the file and routes progress, path and completion
 * through the handler to an overlay; otherwise it just shows the stored path. Tapping a page or
 * the back area closes the activity.
 */
package com.lenovo.psref.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.PhotosShowVpAdapter;
import com.lenovo.psref.entity.PhotosEntity;
import com.lenovo.psref.listener.DownPictureListener;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.ImageUtil;
import com.lenovo.psref.utils.PreferencesUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class PhotosShowActivity extends BaseActivity {

    private ViewPager viewPager;
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private ImageView imgDownLoad;
    private List<View> viewList;
    private List<PhotosEntity> photosEntityList;
    private ProgressBar pb;
    private View toastRoot;
    private TextView tvProgress;
    private ImageView imgLoadOk;
    private TextView tvLoadOk;
    private TextView tvPicPath;
    /**
     * Message codes: 1 hides the overlay and path label and toasts the saved path; 2 moves the
     * progress bar to arg1 percent; 3 toasts the path of an earlier download and shows the done
     * state; 4 shows the path label. Every case reads the path from preferences under the URL at
     * pIndex when handled, so a swipe before handling changes which path appears.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    toastRoot.setVisibility(View.GONE);
                    tvPicPath.setVisibility(View.GONE);
                    Toast.makeText(PhotosShowActivity.this,PreferencesUtils.getStringValue(photosEntityList.get(pIndex).getPhotoUrl(),PhotosShowActivity.this),Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    pb.setProgress(msg.arg1);
                    tvProgress.setText(msg.arg1+"%");
                    // Only exactly 100 swaps the bar and percentage for the done icon and text; 99
                    // leaves the bar showing.
                    if (msg.arg1==100){
                        pb.setVisibility(View.GONE);
                        tvProgress.setVisibility(View.GONE);
                        imgLoadOk.setVisibility(View.VISIBLE);
                        tvLoadOk.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    Toast.makeText(PhotosShowActivity.this,PreferencesUtils.getStringValue(photosEntityList.get(pIndex).getPhotoUrl(),PhotosShowActivity.this),Toast.LENGTH_SHORT).show();
                    tvProgress.setVisibility(View.GONE);
                    imgLoadOk.setVisibility(View.VISIBLE);
                    tvLoadOk.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tvPicPath.setVisibility(View.VISIBLE);
                    tvPicPath.setText(PreferencesUtils.getStringValue(photosEntityList.get(pIndex).getPhotoUrl(),PhotosShowActivity.this));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Index into photosEntityList of the page on screen, which is also the photo the download
     * button acts on.
     */
    private int pIndex;

    @Override
    protected void initView() {
        setContentView(R.layout.photo_show_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets the window content lay out behind the status bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        toastRoot = findViewById(R.id.photo_show_load);
        pb =(ProgressBar) toastRoot.findViewById(R.id.load_dialog_rpb);
        tvPicPath = (TextView)find(R.id.tv_pic_path);
        tvProgress =(TextView) toastRoot.findViewById(R.id.load_dialog_tv_progress);
        imgLoadOk = (ImageView)toastRoot. findViewById(R.id.load_ok_img);
        tvLoadOk = (TextView)toastRoot. findViewById(R.id.load_ok_tv);
        // The download overlay stays hidden until a download starts.
        toastRoot.setVisibility(View.GONE);
        rlBack =(RelativeLayout) findViewById(R.id.photo_show_rl_back);
        tvTitle = (TextView)findViewById(R.id.photo_show_tv_title );
        viewPager =(ViewPager) findViewById(R.id.photo_show_vp);
        imgDownLoad =(ImageView) findViewById(R.id.photo_show_img_download);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
           int h =  Constants.getActionBar(this);
           // Pushes the title row down by the height from Constants.getActionBar, with 10 px below
           // it.
           findViewById(R.id.rl_title).setPadding(0,h,0,10);
        }
        rlBack.setOnClickListener(this);
        imgDownLoad.setOnClickListener(this);
        viewList =new LinkedList<View>();
        // The "imgList" extra must be present, since the loop calls size() on it.
        photosEntityList =(List<PhotosEntity>) getIntent().getSerializableExtra("imgList");
        // Pages are added in list order, so a pager position equals the photo's index in
        // photosEntityList.
        for (int i = 0;i<photosEntityList.size();i++){
            View view = LayoutInflater.from(this).inflate(R.layout.photos_show_vp_adapter,null);
            ImageView img = view.findViewById(R.id.photos_show_vp_adapter_img);
            final ImageView imgDownLoading = view.findViewById(R.id.photos_show_vp_adapter_img_load);
            // The placeholder spins until one of the Glide callbacks below stops and hides it.
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.load_anim);
            hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
            if (hyperspaceJumpAnimation != null) {
                imgDownLoading.startAnimation(hyperspaceJumpAnimation);
            }

            // Both callbacks return false, so Glide still sets the image, or the picture_two error
            // drawable, into img. Disk caching is off, so each open fetches again.
            Glide.with(this).load(photosEntityList.get(i).getPhotoUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (null!=imgDownLoading.getAnimation()){
                        imgDownLoading.clearAnimation();
                    }
                    imgDownLoading.setBackground(null);
                    imgDownLoading.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (null!=imgDownLoading.getAnimation()){
                        imgDownLoading.clearAnimation();
                    }
                    imgDownLoading.setVisibility(View.GONE);
                    return false;
                }
            })
                    .apply(new RequestOptions().error(R.drawable.picture_two).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(img);

            // A tap on either the page or its image closes the viewer.
            view.setOnClickListener(v -> finish());
            img.setOnClickListener(v -> finish());
            viewList.add(view);
        }
        // The counter is set only when there is more than one photo; index "2" with 5 photos shows
        // "3/5".
        if (viewList.size()>1){
            tvTitle.setText(Integer.valueOf(getIntent().getStringExtra("index"))+1+"/"+viewList.size());
        }
        viewPager.setAdapter(new PhotosShowVpAdapter(viewList));
        // "index" is a string extra parsed to int; a missing or non-numeric value throws
        // NumberFormatException.
        viewPager.setCurrentItem(Integer.valueOf(getIntent().getStringExtra("index")));
        pIndex =Integer.valueOf(getIntent().getStringExtra("index"));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the download target and the "n/total" title on the visible page.
                pIndex = position;
                tvTitle.setText(position+1+"/"+viewList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.photo_show_rl_back:
                finish();
                break;
            case R.id.photo_show_img_download:
                Toast.makeText(this,"aaa",Toast.LENGTH_LONG);
                // Downloads only when no path is stored under this photo's URL. The button is
                // disabled until the request succeeds or fails, so a second request can't start
                // meanwhile.
                if (TextUtils.isEmpty(PreferencesUtils.getStringValue(photosEntityList.get(pIndex).getPhotoUrl(), this))){
                    imgDownLoad.setClickable(false );
                    toastRoot.setVisibility(View.VISIBLE);
                    // The callbacks read pIndex when they run, not at the time of the request.
                    new Presenter().downPicture(this, photosEntityList.get(pIndex).getPhotoUrl(), pIndex,new DownPictureListener() {
                        @Override
                        public void downPictureSuccess(String picPath,String picName) {
                            // The value is the saved file's full path.
                            PreferencesUtils.saveKeyValue(photosEntityList.get(pIndex).getPhotoUrl(),new File(picPath,picName).getPath(),PhotosShowActivity.this);
                            // Shows the saved path for 1.5 seconds, then message 1 hides the
                            // overlay and toasts the path.
                            handler.sendEmptyMessage(4);
                            try{
                                Thread.sleep(1500);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            Message msg = handler.obtainMessage();
                            msg.what =1;
                            Bundle data = new Bundle();
                            data.putString("picPath",picPath);
                            data.putString("picName",picName);
                            msg.setData(data);
                            handler.sendMessage(msg);
                            runOnUiThread(() -> imgDownLoad.setClickable(true));
                            // Decodes the saved file scaled to the screen size and adds it to the
                            // MediaStore image gallery, titled with picName and with an empty
                            // description.
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            int screenWidth = dm.widthPixels;
                            int screenHeight = dm.heightPixels;
                            Bitmap bitmap = ImageUtil.decodeScaleImage(new File(picPath,picName).getPath(), screenWidth, screenHeight);
                            MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap,picName, "");
                        }

                        @Override
                        public void downPictureFail(String mgs) {
                            // No path is stored on failure, so the next tap tries the download
                            // again.
                            Log.e("下载","-----"+mgs);
                            // Hides the overlay and re-enables the button, as message 1 and the
                            // success path do.
                            runOnUiThread(() -> {
                                toastRoot.setVisibility(View.GONE);
                                imgDownLoad.setClickable(true);
                            });
                        }

                        @Override
                        public void downPicProgress(int p) {
                            // Progress goes to message 2, carrying the percentage in arg1.
                            Message msg = handler.obtainMessage();
                            msg.what =2;
                            msg.arg1 = p;
                            handler.sendMessage(msg);
                        }
                    });
                }else {
                   Message msg = handler.obtainMessage();
                    msg.what =3;
                    handler.sendMessage(msg);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

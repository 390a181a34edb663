/*
 * Shows a product's photos in a ViewPager with a horizontal thumbnail strip kept in step, plus a
 * color filter popup and an in-page video player. initView reads the fragment arguments. With no
 * photo bean it switches to video-only mode and plays the argument URL. Otherwise it groups the
 * photos by color into listCompare and builds the popup from those groups. loadData uses the bean
 * that initView stored, so it needs initView to have run first; it marks the starting photo,
 * builds both adapters over one list and attaches the listeners. mPosition is shared by the pager,
 * thumbnail and color callbacks, and always indexes the list the adapters currently show.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.psref.PsrefApplication;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ComparePagerAdapter;
import com.lenovo.psref.adapter.ComparePhotoAdapter;
import com.lenovo.psref.bean.ColorPhotoBean;
import com.lenovo.psref.bean.ComparePhotoBean;
import com.lenovo.psref.bean.PhotoBaseBean;
import com.lenovo.psref.dialog.ColorPopupWindow;
import com.lenovo.psref.network.Constants;

import java.util.ArrayList;
import java.util.List;

public class ComparePhotoFragment extends BaseFragment implements View.OnClickListener {
    private int mPosition = 0; // 当前选中
    private TextView tvColor;
    private ComparePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private RecyclerView rcPhoto;
    private PhotoBaseBean photoBaseBean;
    private ComparePhotoAdapter photoAdapter;
    private ColorPopupWindow colorPopupWindow;
    private ImageView ivVideo;
    private VideoView video;
    private MediaController media;
    private RelativeLayout llVideo;
    /**
     * Color groups built by finishingData; once non-empty, index 0 is the all-colors entry holding
     * the full photo list.
     */
    private List<ColorPhotoBean> listCompare = new ArrayList<>();
    private ImageView ivClose;
    private ImageView imgloading;
    private RelativeLayout rl_tips;

    /**
     * Packs the bean, start index and video URL into the arguments that getPhotoBean, getPosition
     * and getVideoUrl read back; a null bean selects video-only mode.
     */
    public static ComparePhotoFragment instantiation(PhotoBaseBean photoBean, int position, String videoUrl) {
        ComparePhotoFragment comparePhotoFragment = new ComparePhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photoBean", photoBean);
        bundle.putInt("position", position);
        bundle.putString("videoUrl", videoUrl);
        comparePhotoFragment.setArguments(bundle);
        return comparePhotoFragment;
    }

    @Override
    public void initView() {
        viewPager = mView.findViewById(R.id.viewpager);
        rcPhoto = mView.findViewById(R.id.rc_photo);
        tvColor = mView.findViewById(R.id.tv_color);
        ivVideo = mView.findViewById(R.id.iv_video);
        video = mView.findViewById(R.id.video);
        llVideo = mView.findViewById(R.id.ll_video);
        ivClose = mView.findViewById(R.id.iv_close);
        imgloading = mView.findViewById(R.id.imgloading);
        rl_tips = mView.findViewById(R.id.rl_tips);
        rl_tips.setOnClickListener(this);
        // Hides the tips overlay two seconds after setup even if the user never taps it.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                rl_tips.setVisibility(View.GONE);
            }
        }, 2000);
        media = new MediaController(getContext());
        photoBaseBean = getPhotoBean();
        // Video-only mode: the photo pager and strip get no data and only the video container is
        // shown.
        if (null == photoBaseBean) {
            playVideoFromFile();
            llVideo.setVisibility(View.VISIBLE);
        } else {
            // The video button is hidden when there is no 360 video URL to open.
            if (TextUtils.isEmpty(photoBaseBean.getMedia_video_360_url())) {
                ivVideo.setVisibility(View.GONE);
            }
            if (photoBaseBean != null && photoBaseBean.getData() != null) {
                classification(photoBaseBean.getData());
            }
            // The all-colors entry is added only when at least one photo had a usable color.
            // Example: photos Black, Black, Silver give [All(3), Black(2), Silver(1)].
            if (listCompare.size() > 0) {
                //首张是所有颜色
                ColorPhotoBean bean = new ColorPhotoBean();
                bean.setColor(getString(R.string.txt_allcolor));
                bean.setData(photoBaseBean.getData());
                listCompare.add(0, bean);

                colorPopupWindow = new ColorPopupWindow(getContext(), listCompare);
            }
            // The color selector appears only when grouping produced entries, matching when
            // colorPopupWindow exists.
            tvColor.setVisibility(listCompare.size() > 0 ? View.VISIBLE : View.GONE);
        }
        ivVideo.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvColor.setOnClickListener(this);
    }

    private void classification(List<ComparePhotoBean> list) {
        // Groups are created in the order their color first appears in the list.
        for (int i = 0; i < list.size(); i++) {
            //分类颜色
            finishingData(list.get(i));
        }
    }

    /***
     *整理分类颜色数据
     */
    private void finishingData(ComparePhotoBean photoBean) {
        // Photos with an empty color or the literal "undefined" are skipped, so they appear only
        // under the all-colors entry. The match is TextUtils.equals, which is exact and
        // case-sensitive.
        if (listCompare.size() > 0) {
            if (!TextUtils.isEmpty(photoBean.getColor()) && !TextUtils.equals(photoBean.getColor(), "undefined")) {
                boolean isEquals = false;
                for (int i = 0; i < listCompare.size(); i++) {
                    ColorPhotoBean colorPhotoBean = listCompare.get(i);
                    //equals color
                    if (TextUtils.equals(colorPhotoBean.getColor(), photoBean.getColor())) {
                        isEquals = true;
                        // A matching color appends the photo to that group's list and stores the
                        // group back in place.
                        List<ComparePhotoBean> data = colorPhotoBean.getData();
                        data.add(photoBean);
                        colorPhotoBean.setData(data);
                        listCompare.set(i, colorPhotoBean);

                    }
                }
                // Unmatched colors start a new one-photo group, so every group holds at least one
                // photo.
                if (!isEquals) {
                    ColorPhotoBean colorPhotoBean = new ColorPhotoBean();
                    colorPhotoBean.setColor(photoBean.getColor());
                    List<ComparePhotoBean> data = new ArrayList<>();
                    data.add(photoBean);
                    colorPhotoBean.setData(data);
                    listCompare.add(colorPhotoBean);
                }

            }

        } else {
            if (!TextUtils.isEmpty(photoBean.getColor()) && !TextUtils.equals(photoBean.getColor(), "undefined")) {
                ColorPhotoBean colorPhotoBean = new ColorPhotoBean();
                colorPhotoBean.setColor(photoBean.getColor());
                List<ComparePhotoBean> data = new ArrayList<>();
                data.add(photoBean);
                colorPhotoBean.setData(data);
                listCompare.add(colorPhotoBean);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compare_photo;
    }

    @Override
    public void loadData() {
        // The argument position indexes the bean's data list directly and must be within its size.
        mPosition = getPosition();
        if (photoBaseBean != null && photoBaseBean.getData() != null) {
            List<ComparePhotoBean> list = photoBaseBean.getData();
            list.get(mPosition).setSelect(true);
            // The thumbnail adapter and the pager adapter share the same list, so a select flag
            // set on one bean shows in both.
            photoAdapter = new ComparePhotoAdapter(R.layout.item_compare_photo, list);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcPhoto.setLayoutManager(manager);
            rcPhoto.setAdapter(photoAdapter);
            pagerAdapter = new ComparePagerAdapter(getContext(), list);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(mPosition);
            initListener();
        }
    }

    private void initListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe always scrolls the strip. The selection flag moves only on a real
                // change, e.g. from 2 to 3: item 3 true, item 2 false, mPosition 3.
                rcPhoto.scrollToPosition(position);
                if (mPosition != position) {
                    photoAdapter.getItem(position).setSelect(true);
                    photoAdapter.getItem(mPosition).setSelect(false);
                    mPosition = position;
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A thumbnail tap does the same bookkeeping, then moves the pager; the resulting
        // onPageSelected finds mPosition already equal and only scrolls the strip.
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mPosition != position) {
                photoAdapter.getItem(position).setSelect(true);
                photoAdapter.getItem(mPosition).setSelect(false);
                mPosition = position;
                photoAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(mPosition);
            }
        });
        // Picking a color clears the old selection, selects the group's first photo and resets
        // mPosition to 0. It then rebuilds the pager and swaps the strip's data, so later indexes
        // refer to the group's list. get(0) relies on every group holding at least one photo.
        if (colorPopupWindow != null) {
            colorPopupWindow.setOnClickListener(new ColorPopupWindow.OnClickCallBack() {
                @Override
                public void onClickSelect(ColorPhotoBean colorPhotoBean) {
                    tvColor.setText(colorPhotoBean.getColor());
                    photoAdapter.getItem(mPosition).setSelect(false);
                    List<ComparePhotoBean> dataNew = colorPhotoBean.getData();
                    dataNew.get(0).setSelect(true);
                    mPosition = 0;
                    pagerAdapter = new ComparePagerAdapter(getContext(), dataNew);
                    viewPager.setAdapter(pagerAdapter);
                    photoAdapter.setNewData(dataNew);
                }
            });
        }
    }

    private PhotoBaseBean getPhotoBean() {
        // These getters read the argument keys written by instantiation; position defaults to 0
        // when absent.
        return (PhotoBaseBean) getArguments().getSerializable("photoBean");
    }

    private String getVideoUrl() {
        return getArguments().getString("videoUrl");
    }

    private int getPosition() {
        return getArguments().getInt("position", 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_video:
                // In video-only mode there is no photo bean, and the video already plays here.
                if (null != photoBaseBean && !TextUtils.isEmpty(photoBaseBean.getMedia_video_360_url())) {
                    // The 360 URL is handed to whatever app handles ACTION_VIEW for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(photoBaseBean.getMedia_video_360_url());
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;
            case R.id.tv_color:
                if (colorPopupWindow != null) {
                    // Anchors the popup below the color label, shifted 80 left and 20 down.
                    colorPopupWindow.showAsDropDown(tvColor, -80, 20);
                }
                break;
            case R.id.iv_close:
                // In video-only mode closing ends the host activity; otherwise it stops playback
                // and hides the video panel, leaving the photos visible.
                if (null == photoBaseBean) {
                    getActivity().finish();
                } else {
                    video.stopPlayback();
                    llVideo.setVisibility(View.GONE);
                    break;

                }
                break;
            case R.id.rl_tips:
                rl_tips.setVisibility(View.GONE);
                // A tap also stores true for the image-tips setting through Constants.
                Constants.saveOVERVIEIMGTIPS(getActivity(), true);
                break;
        }
    }

    private void playVideoFromFile() {
        //设置路径
        if (null == photoBaseBean) {
            // Video-only mode plays the argument URL; otherwise the bean's 360 video URL is used.
            video.setVideoURI(Uri.parse(getVideoUrl()));
        } else {
            video.setVideoURI(Uri.parse(photoBaseBean.getMedia_video_360_url()));
        }
        //设置MediaController为VideoView的控制条
        video.setMediaController(media);
        media.setMediaPlayer(video);
        // Seeks to 1 ms before start.
        video.seekTo(1);
        //设置获取焦点
        video.requestFocus();
        video.start();
        // The loading spinner starts at once, so it turns until the first info event from the
        // player arrives.
        Animation loadAnimation = AnimationUtils.loadAnimation(PsrefApplication.getmContext(), R.anim.load_anim);
        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        if (loadAnimation != null) {
            imgloading.startAnimation(loadAnimation);
        }
        video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start restarts and shows the spinner. Any other info code, such as
                // buffering end, hides it and stops its animation. Returning true marks the event
                // as handled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(PsrefApplication.getmContext(), R.anim.load_anim);

                    LinearInterpolator lin = new LinearInterpolator();
                    loadAnimation.setInterpolator(lin);
                    if (loadAnimation != null) {
                        imgloading.startAnimation(loadAnimation);
                    }
                    imgloading.setVisibility(View.VISIBLE);
                } else {
                    imgloading.setVisibility(View.INVISIBLE);
                    imgloading.clearAnimation();
                    imgloading.postInvalidate();
                }
                return true;

            }
        });

    }

    @Override
    public void onDestroy() {
        // Releases the focus requested when playback started.
        video.clearFocus();
        super.onDestroy();

    }

}

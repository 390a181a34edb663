/*
 * Shows one product's overview page: an auto-advancing photo banner with dot indicators, a
 * highlight list, an overview list, optional notes and a tappable summary image. onCreateView
 * wires the views and their empty adapters, and onActivityCreated reads the product id from the
 * host activity. getData then fires three independent requests whose callbacks fill those
 * adapters. The photo callback builds the banner adapter, the indicator dots and their page
 * listener, then starts the timer. A single Handler drives the banner: bannerRunnable moves one
 * page and reposts itself, start() resets it, and onDestroyView cancels it.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.HitghLightAdapter;
import com.lenovo.psref.adapter.OverViewAdapter;
import com.lenovo.psref.adapter.OverViewImagAdapter;
import com.lenovo.psref.adapter.OverViewNoteAdapter;
import com.lenovo.psref.bean.HighLightBean;
import com.lenovo.psref.bean.OverViewBaseBean;
import com.lenovo.psref.bean.PhotoBaseBean;
import com.lenovo.psref.entity.PhotosEntity;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.listener.ResultBeanListener;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.view.ComparePhotoActivity;
import com.lenovo.psref.view.PhotosShowActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverViewFrament extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private HitghLightAdapter hitghLightAdapter;
    private OverViewAdapter overViewAdapter;
    private RecyclerView recyclerView3;
    private OverViewNoteAdapter overViewNoteAdapter;
    private String pId;

    private OverViewImagAdapter adapter;
    private ViewPager viewPager;
    private Handler mHandler;
    private LinearLayout indicatorContainer;
    private Map<Integer, ImageView> imageIndicatorMap;
    private ImageView iv;

    /**
     * Moves the banner forward one page and schedules itself again after 6000 ms, so it keeps
     * running until the handler's callbacks are removed. Once the indicator listener is installed,
     * the resulting page change calls start(), which clears this pending post and queues a fresh
     * one.
     */
    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            mHandler.postDelayed(bannerRunnable, 6000);
        }

    };

    /**
     * Address of the summary image, set by the overview callback. onClick uses it to open the
     * full-screen viewer and ignores taps while it is empty.
     */
    private String htmlUrl;
    private TextView tv_highlight_notes;
    private LinearLayout ll_note;
    private TextView tvLeftDot, tvRightDot;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout attributes are not resolved against
        // a container.
        View view = inflater.inflate(R.layout.overview_fragment, null);
        recyclerView1 = view.findViewById(R.id.recycle1);
        mHandler = new Handler();
        recyclerView2 = view.findViewById(R.id.recycle2);
        recyclerView3 = view.findViewById(R.id.recycle3);
        viewPager = view.findViewById(R.id.viewpager);

        indicatorContainer = view.findViewById(R.id.indicatorContainer);

        tv_highlight_notes = view.findViewById(R.id.tv_highlight_notes);

        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each list starts with no data; the request callbacks in getData replace it through
        // setNewData.
        hitghLightAdapter = new HitghLightAdapter(R.layout.item_highlight, null);
        recyclerView1.setAdapter(hitghLightAdapter);

        overViewAdapter = new OverViewAdapter(R.layout.item_overview, null);
        recyclerView2.setAdapter(overViewAdapter);

        overViewNoteAdapter = new OverViewNoteAdapter(R.layout.item_overview_note, null);
        recyclerView3.setAdapter(overViewNoteAdapter);

        ll_note = view.findViewById(R.id.ll_note);

        tvLeftDot = view.findViewById(R.id.tvLeftDot);
        tvRightDot = view.findViewById(R.id.tvRightDot);


        // The summary image and the enlarge icon both open the same single-image viewer; the two
        // arrow icons page the banner by hand.
        iv = view.findViewById(R.id.iv);
        iv.setOnClickListener(this);

        ImageView ivMax = view.findViewById(R.id.iv_max);
        ivMax.setOnClickListener(this);

        ImageView ivLeft = view.findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(this);

        ImageView ivRight = view.findViewById(R.id.ivRight);
        ivRight.setOnClickListener(this);

        iv_video = view.findViewById(R.id.iv_video);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a ProductesThreeLevelActivity, because any other host makes this cast
        // throw ClassCastException. The id has to be read before getData, which sends it with
        // every request.
        pId = ((ProductesThreeLevelActivity) getActivity()).getPid();
        getData();

    }

    public void getData() {
        // Each request's callback fills only its own views, so the three do not depend on one
        // another; a failed request leaves its views as first created.
        Presenter presenter = new Presenter();
        presenter.getOverView(getActivity(), pId, new ResultBeanListener() {
            @Override
            public void getResult(ResultBean bean) {

                OverViewBaseBean bean1 = GsonUtils.getBean(bean.getData(), OverViewBaseBean.class);
                // A payload that does not parse leaves the whole overview section untouched.
                if (bean1 == null) {
                    return;
                }

                // The note block is made visible only for a non-empty list; otherwise its
                // visibility stays as the layout sets it.
                if (bean1.getOverview_note() != null && !bean1.getOverview_note().isEmpty()) {
                    ll_note.setVisibility(View.VISIBLE);
                    overViewNoteAdapter.setNewData(bean1.getOverview_note());
                }


                overViewAdapter.setNewData(bean1.getOverview());
                htmlUrl = bean1.getHtml_img_src();
                // Glide shows a half-size thumbnail of the same image first, then the full image.
                Glide.with(getActivity()).load(bean1.getHtml_img_src()).thumbnail(0.5f).into(iv);
            }

            @Override
            public void getResultFail() {

            }
        });

        presenter.getPhoto(getActivity(), pId, new ResultBeanListener() {
            @Override
            public void getResult(ResultBean bean) {
                try {
                    // This response is parsed from getJson, while the other two callbacks read
                    // getData.
                    PhotoBaseBean photoBean = GsonUtils.getBean(bean.getJson(), PhotoBaseBean.class);
                    // Dots appear only for two or more photos. With one or none the container is
                    // hidden, and INVISIBLE keeps its space in the layout.
                    if (photoBean.getData().size() > 1) {
                        initImageIndicator(photoBean.getData().size());
                    } else {
                        indicatorContainer.setVisibility(View.INVISIBLE);
                    }
                    // The video button keeps its layout state unless a 360 video address is
                    // present; a tap hands that address to whichever app handles ACTION_VIEW.
                    if (!TextUtils.isEmpty(photoBean.getMedia_video_360_url())) {
                        iv_video.setVisibility(View.VISIBLE);
                        iv_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(photoBean.getMedia_video_360_url());
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                    }
                    adapter = new OverViewImagAdapter(getActivity(), photoBean.getData());
                    viewPager.setAdapter(adapter);


                    // The timer starts only once the adapter exists, so the first automatic move
                    // comes 6000 ms after the photos load.
                    start();
                    // Tapping a banner photo opens the comparison screen with the tapped position
                    // and the full parsed photo data.
                    adapter.setOnItemClickCallback(new OverViewImagAdapter.OnItemClickCallback() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getActivity(), ComparePhotoActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("photoBean", photoBean);
                            startActivity(intent);

                        }
                    });
                } catch (Exception e) {

                }


            }

            @Override
            public void getResultFail() {

            }
        });


        presenter.getHighlight(getActivity(), pId, new ResultBeanListener() {
            @Override
            public void getResult(ResultBean bean) {
                // The highlight list is read from the data field, and the optional note from the
                // response's own note field.
                List<HighLightBean> beanList = GsonUtils.getBeanList(bean.getData(), HighLightBean.class);

                hitghLightAdapter.setNewData(beanList);

                if (!TextUtils.isEmpty(bean.getNote())) {
                    tv_highlight_notes.setVisibility(View.VISIBLE);
                    tv_highlight_notes.setText(bean.getNote());
                }
            }

            @Override
            public void getResultFail() {

            }
        });
    }


    /**
     * Called only with more than one photo. It shows at most four dots, plus "+k" labels for the
     * photos the dots cannot stand for, and keeps each dot's view in imageIndicatorMap under its
     * index so onPageSelected can recolor it. For example, 7 photos give four dots with the first
     * selected and a right label of "+3".
     */
    private void initImageIndicator(final int numberOfImages) {

        // 声明HashMap对象，HashMap是支持key－value(键值对)的映射接口
        imageIndicatorMap = new HashMap<>();

        if (numberOfImages > 4) {
            // 图片超过4张时只显示4个小圆点，其余数量以文字显示
            tvRightDot.setVisibility(View.VISIBLE);

            tvRightDot.setText("+" + (numberOfImages - 4));

            for (int i = 0; i < 4; i++) {

                ImageView imageIndicator = makeIndicator(i == 0, indicatorContainer);

                // 将ImageView存入imageIndicatorMap中，map的key是圆点序号
                imageIndicatorMap.put(i, imageIndicator);

                indicatorContainer.addView(imageIndicator);
            }
        } else {
            // 每张图片生成一个小圆点
            for (int i = 0; i < numberOfImages; i++) {

                ImageView imageIndicator = makeIndicator(i == 0, indicatorContainer);

                // 将ImageView存入imageIndicatorMap中，map的key是圆点序号
                imageIndicatorMap.put(i, imageIndicator);

                indicatorContainer.addView(imageIndicator);
            }
        }


        // 设置ViewPager页面改变监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {


                // Reduces the pager position to a photo index below numberOfImages; for example,
                // position 9 with 7 photos gives 2.
                int currentPosition = position % numberOfImages;

                if (numberOfImages > 4) {
                    // First three photos: the matching dot among dots 0 to 2 is selected, and the
                    // right label counts the photos beyond the four dots. For example, 7 photos at
                    // index 1 show dot 1 and "+3".
                    if (currentPosition < 3) {
                        for (int i = 0; i < 4; i++) {
                            ImageView imageIndictor = imageIndicatorMap.get(i);
                            if (i == currentPosition) {
                                changeViewBackground(imageIndictor, R.mipmap.icon_circle_select);
                            } else {
                                changeViewBackground(imageIndictor, R.mipmap.icon_circle_unselect);
                            }
                        }
                        tvRightDot.setVisibility(View.VISIBLE);
                        tvLeftDot.setVisibility(View.GONE);
                        tvRightDot.setText("+" + (numberOfImages - 4));
                    } else if (currentPosition == numberOfImages - 1) {
                        ImageView imageIndictor = imageIndicatorMap.get(3);
                        changeViewBackground(imageIndictor, R.mipmap.icon_circle_select);
                        imageIndictor = imageIndicatorMap.get(2);
                        changeViewBackground(imageIndictor, R.mipmap.icon_circle_unselect);
                        imageIndictor = imageIndicatorMap.get(0);
                        changeViewBackground(imageIndictor, R.mipmap.icon_circle_unselect);
                        tvRightDot.setVisibility(View.GONE);
                        tvLeftDot.setVisibility(View.VISIBLE);
                        tvLeftDot.setText("+" + (numberOfImages - 4));
                    } else {

                        // For photos 3 to n-2, the dots are left as they are. The left label shows
                        // currentPosition-2 and the right label shows n-currentPosition-2, and the
                        // right label is hidden at n-2. Example: 7 photos at currentPosition=4 give
                        // "+2" on the left and "+1" on the right.
                        if(currentPosition == numberOfImages -2){
                            tvRightDot.setVisibility(View.GONE);
                        }else {
                            tvRightDot.setText("+" + (numberOfImages - currentPosition - 2));
                            tvRightDot.setVisibility(View.VISIBLE);
                        }
                        tvLeftDot.setVisibility(View.VISIBLE);

                        tvLeftDot.setText("+" + (currentPosition - 2));
                    }

                } else {
                    for (int i = 0; i < numberOfImages; i++) {
                        ImageView imageIndictor = imageIndicatorMap.get(i);
                        if (i == currentPosition) {
                            changeViewBackground(imageIndictor, R.mipmap.icon_circle_select);
                        } else {
                            changeViewBackground(imageIndictor, R.mipmap.icon_circle_unselect);
                        }
                    }
                }
                // Every page change, whether by hand or from the timer, restarts the 6000 ms
                // countdown.
                start();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void start() {
        // Clearing every pending callback on this handler first keeps at most one banner post
        // queued, so repeated calls do not speed up the rotation.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(bannerRunnable, 6000);
    }

    @Override
    public void onDestroyView() {
        // The banner reposts itself, so it is stopped together with the views it moves.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 根据参数生成一个小点的ImageView
     *
     * @param isCurrent 为true说明是第一个图标
     * @param container 小圆点所在的父布局indicatorContainer
     * @return ImageView
     */
    private ImageView makeIndicator(boolean isCurrent, LinearLayout container) {
        // Inflated against the container so it gets that container's layout params, but not
        // attached; the caller adds it.
        ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.image_indicator, container, false);
        // 第一个图标设置选中背景,其余图标设置未选中背景
        if (isCurrent) {
            changeViewBackground(imageView, R.mipmap.icon_circle_select);
        } else {
            changeViewBackground(imageView, R.mipmap.icon_circle_unselect);
        }
        return imageView;
    }

    /**
     * 圆点更换
     *
     * @param view   目标View
     * @param resRes 背景资源
     */
    private void changeViewBackground(ImageView view, int resRes) {
        view.setBackgroundResource(resRes);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_max:
            case R.id.iv:
                if (TextUtils.isEmpty(htmlUrl)) {
                    return;
                }

                List<PhotosEntity> imgList = new ArrayList<>();
                PhotosEntity photosEntity = new PhotosEntity();
                photosEntity.setPhotoUrl(htmlUrl);
                imgList.add(photosEntity);

                Intent intent = new Intent(getActivity(), PhotosShowActivity.class);
                // The viewer receives a one-element list and the start index as the string "0",
                // the same string form PhotosFragment sends.
                intent.putExtra("imgList", (Serializable) imgList);
                intent.putExtra("index", "0");
                getActivity().startActivity(intent);
                break;
            case R.id.ivLeft:
                int currentItem = viewPager.getCurrentItem();
                // The left arrow stops at the first page instead of wrapping around.
                if (currentItem == 0) {
                    return;
                }
                viewPager.setCurrentItem(--currentItem);
                break;
            case R.id.ivRight:
                // Before the photos arrive, or when their request failed, there is nothing to page.
                if (adapter == null) {
                    return;
                }
                int currentItem2 = viewPager.getCurrentItem();
                // At the last page the index is set to -1 so the increment wraps it to 0; for
                // example, with 5 pages a tap on page 4 goes to page 0.
                if (currentItem2 == (adapter.getCount() - 1)) {
                    currentItem2 = -1;
                }

                viewPager.setCurrentItem(++currentItem2);
                break;
        }
    }

    /**
     * Made visible and given a click handler only when the photo response has a 360 video address.
     */
    private ImageView iv_video;
}

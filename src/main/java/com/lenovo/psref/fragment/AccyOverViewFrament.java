/*
 * Shows an accessory's overview screen from three requests made through Presenter, each keyed by
 * the product id read from the host AccyProdutInfoActivity. Each response fills its own part of
 * the screen. The photo response builds a ViewPager carousel with at most four dot indicators,
 * "+n" overflow labels, arrow buttons and a 6-second auto-advance driven by mHandler. The info
 * response fills the highlight list and description and pushes the title and material code to the
 * host. The overview response shows one picture and a list of overview items. onCreateView binds
 * every view before onActivityCreated starts the requests, so the callbacks can touch the views
 * directly.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.AccyOverViewAdapter;
import com.lenovo.psref.adapter.HitghLightAdapter;
import com.lenovo.psref.adapter.OverViewImagAdapter;
import com.lenovo.psref.bean.AccyInfoBean;
import com.lenovo.psref.bean.AccyOverViewBaseBean;
import com.lenovo.psref.bean.AccyPhotoBean;
import com.lenovo.psref.bean.ComparePhotoBean;
import com.lenovo.psref.bean.HighLightBean;
import com.lenovo.psref.bean.PhotoBaseBean;
import com.lenovo.psref.entity.PhotosEntity;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.view.AccyProdutInfoActivity;
import com.lenovo.psref.view.ComparePhotoActivity;
import com.lenovo.psref.view.PhotosShowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 概览类型配件OverView页
 */
public class AccyOverViewFrament extends Fragment implements View.OnClickListener{

    /**
     * Lists one highlight row per line of the product's top features, filled by the info response.
     */
    private RecyclerView recyclerView1;
    /**
     * Lists the overview items, filled only when the overview response carries a non-empty list.
     */
    private RecyclerView recycle2;
    private HitghLightAdapter hitghLightAdapter;
    private ImageView iv;
    /**
     * Filled in onActivityCreated and sent with every request in getData.
     */
    private String pId;
    private TextView tv_des;
    private RelativeLayout rl_photos;

    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    /**
     * Maps dot slot 0 to 3 to its indicator view, so onPageSelected can recolour a slot by index;
     * rebuilt by each call to initImageIndicator.
     */
    private Map<Integer, ImageView> imageIndicatorMap;
    /**
     * Shows "+n" for images lying before the four dots when there are more than four images.
     */
    private TextView tvLeftDot;
    /**
     * Shows "+n" for images lying after the four dots when there are more than four images.
     */
    private TextView tvRightDot;
    /**
     * Stays null until a photo response with a non-null list arrives, which is why the right-arrow
     * click checks it.
     */
    private OverViewImagAdapter adapter;
    /**
     * Created here and cleared in onDestroyView, so the carousel never outlives its views.
     */
    private Handler mHandler;
    private ImageView ivLeft,ivRight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.accy_overview_fragment,null);
        recyclerView1 = view.findViewById(R.id.recycle1);
        recycle2 = view.findViewById(R.id.recycle2);
        iv = view.findViewById(R.id.iv);
        tv_des = view.findViewById(R.id.tv_des);
        mHandler=new Handler();
        viewPager = view.findViewById(R.id.viewpager);
        indicatorContainer = view.findViewById(R.id.indicatorContainer);
        rl_photos=view.findViewById(R.id.rl_photos);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle2.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Attached with no data so the list exists before the info response, which later supplies
        // rows through setNewData.
        hitghLightAdapter = new HitghLightAdapter(R.layout.item_highlight, null);
        recyclerView1.setAdapter(hitghLightAdapter);
        //图片轮播
        tvLeftDot = view.findViewById(R.id.tvLeftDot);
        tvRightDot = view.findViewById(R.id.tvRightDot);
        ivLeft=view.findViewById(R.id.ivLeft);
        ivRight=view.findViewById(R.id.ivRight);
        // Both arrows go to onClick, which tells them apart by view id.
        view.findViewById(R.id.ivLeft).setOnClickListener(this);
        view.findViewById(R.id.ivRight).setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be AccyProdutInfoActivity or this cast throws; the id has to be read
        // before getData, because every request carries it.
        pId = ((AccyProdutInfoActivity)getActivity()).getPid();
        getData();
    }
    public void getData(){
        Presenter presenter=new Presenter();
        presenter.getAccyPhoto(getActivity(), pId, new OnResponseListener<AccyPhotoBean>() {
            @Override
            public void onSuccess(AccyPhotoBean bean) {
                // A null photo list hides the whole photo area, but the brochure below is still
                // passed to the host.
                if(bean.getPhotos()!=null){
                    List<String> imgList = bean.getPhotos();
                    if(!imgList.isEmpty()){
                        // With a single image there is nothing to page, so the arrows and dots are
                        // hidden and the timer is not started further down.
                        if(imgList.size()==1){
                            ivLeft.setVisibility(View.INVISIBLE);
                            ivRight.setVisibility(View.INVISIBLE);
                            indicatorContainer.setVisibility(View.GONE);
                        }
                        ((AccyProdutInfoActivity)getActivity()).setImageurl(imgList.get(0));
                        initImageIndicator(imgList.size());
                    }else{
                        // With an empty list no dots are built; the loop below adds nothing and
                        // the pager gets an empty adapter.
                        indicatorContainer.setVisibility(View.GONE);
                    }
                    // The same bean backs the pager and is passed to ComparePhotoActivity along
                    // with the tapped position, so both screens index the same list.
                    PhotoBaseBean photoBaseBean=new PhotoBaseBean();
                    List<ComparePhotoBean> photoList=new ArrayList<>();
                    for(int i=0;i<imgList.size();i++){

                        ComparePhotoBean itemBean=new ComparePhotoBean();
                        itemBean.setSrc(imgList.get(i));
                        photoList.add(itemBean);
                    }
                    photoBaseBean.setData(photoList);
                    photoBaseBean.setMedia_video_360_url("");
                    adapter= new OverViewImagAdapter(getActivity(),photoBaseBean.getData());
                    viewPager.setAdapter(adapter);
                    // Auto-advance starts only when there are at least two images.
                    if(photoList.size()>1){
                        start();
                    }

                    adapter.setOnItemClickCallback(position -> {
                        Intent intent = new Intent(getActivity(), ComparePhotoActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("photoBean", photoBaseBean);
                        startActivity(intent);
                    });

                }else{
                    rl_photos.setVisibility(View.GONE);
                }
                //下载简介数据，没有请求到数据时，传空
                ((AccyProdutInfoActivity)getActivity()).setBrochureUrl(bean.getBrochure() == null ? "" : bean.getBrochure().getFileURL(), bean.getBrochure() == null ? "" : bean.getBrochure().getFileName());

            }

            @Override
            public void onFailed(String code,String errorMessage) {

            }
        });

        presenter.getAccyData(getActivity(),pId, new OnResponseListener<AccyInfoBean>() {
            @Override
            public void onSuccess(AccyInfoBean bean) {

                //处理highlight数据转化为列表
                String[]  stringArray = bean.getTopFeatures().split("\n");
                List<HighLightBean> list=new ArrayList<>();
                for(int i=0;i<stringArray.length;i++){
                    HighLightBean highLightBean=new HighLightBean();
                    highLightBean.setShortSpecHighlightContent(stringArray[i]);
                    list.add(highLightBean);

                }
                hitghLightAdapter.setNewData(list);
                tv_des.setText(bean.getProductDescription());
                ((AccyProdutInfoActivity)getActivity()).setTitle(bean.getTitle());
                ((AccyProdutInfoActivity)getActivity()).setCode(bean.getMaterial());
            }

            @Override
            public void onFailed(String code,String errorMessage) {

            }
        });
        presenter.getAccyOverView(getActivity(), pId, new OnResponseListener<AccyOverViewBaseBean>() {
            @Override
            public void onSuccess(AccyOverViewBaseBean bean) {
                if(bean!=null){
                    // The picture is shown only for a non-empty URL; tapping it opens
                    // PhotosShowActivity with a one-item list, and the index is passed as the
                    // string "0".
                    if(!TextUtils.isEmpty(bean.getOverViewPhoto())){
                        iv.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(bean.getOverViewPhoto()).into(iv);
                        iv.setOnClickListener(v -> {
                            List<PhotosEntity> imgList = new ArrayList<>();
                            PhotosEntity photosEntity = new PhotosEntity();
                            photosEntity.setPhotoUrl(bean.getOverViewPhoto());
                            imgList.add(photosEntity);
                            Intent intent = new Intent(getActivity(), PhotosShowActivity.class);
                            intent.putExtra("imgList", (Serializable) imgList);
                            intent.putExtra("index", "0");
                            getActivity().startActivity(intent);
                        });
                    }
                    // The list is shown only when it is non-null and non-empty; otherwise recycle2
                    // keeps the visibility set in the layout.
                    if(bean.getOverViewData()!=null&& !bean.getOverViewData().isEmpty()){
                        recycle2.setVisibility(View.VISIBLE);
                        AccyOverViewAdapter overViewAdapter=new AccyOverViewAdapter(R.layout.item_overview,bean.getOverViewData());
                        recycle2.setAdapter(overViewAdapter);
                    }


                }
            }

            @Override
            public void onFailed(String code,String errorMessage) {

            }
        });

    }
    /**
     * 初始化点指示器
     */
    private void initImageIndicator(int count){
        // Builds at most four dots, with the first selected. When count is over four, the right
        // label shows the remainder: with 7 images it shows four dots and "+3". It also registers
        // the page listener that keeps the dots and labels in step with the pager.
        imageIndicatorMap = new HashMap<>();
        if(count>4){
            tvRightDot.setVisibility(View.VISIBLE);
            tvRightDot.setText("+"+(count-4));
            for (int i = 0; i < 4; i++) {
                ImageView imageIndicator = makeIndicator(i == 0, indicatorContainer);
                imageIndicatorMap.put(i, imageIndicator);
                indicatorContainer.addView(imageIndicator);
            }
        }else{
            for (int i = 0; i < count; i++) {
                ImageView imageIndicator = makeIndicator(i == 0, indicatorContainer);
                imageIndicatorMap.put(i, imageIndicator);
                indicatorContainer.addView(imageIndicator);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the index between 0 and count-1 whatever position the pager
                // reports; with count 7, position 9 gives index 2.
                int currentPosition = position % (count);
                if(count>4){
                    // The first three images map straight onto dot slots 0 to 2, so the matching
                    // dot is lit and the rest are cleared.
                    if(currentPosition<3){
                        for (int i = 0; i <4; i++) {
                            ImageView imageIndicator = imageIndicatorMap.get(i);
                            if (i == currentPosition) {
                                changeViewBackground(imageIndicator, R.mipmap.icon_circle_select);
                            } else {
                                changeViewBackground(imageIndicator, R.mipmap.icon_circle_unselect);
                            }
                        }
                        tvRightDot.setVisibility(View.VISIBLE);
                        tvLeftDot.setVisibility(View.GONE);
                        tvRightDot.setText("+"+(count-4));
                    }else{
                        // The last image lights slot 3, and all the hidden images are counted on
                        // the left: with 7 images, index 6 shows left "+3".
                        if(currentPosition==count-1){
                            ImageView imageIndicator = imageIndicatorMap.get(3);
                            changeViewBackground(imageIndicator, R.mipmap.icon_circle_select);
                            imageIndicator = imageIndicatorMap.get(2);
                            changeViewBackground(imageIndicator, R.mipmap.icon_circle_unselect);
                            imageIndicator = imageIndicatorMap.get(0);
                            changeViewBackground(imageIndicator, R.mipmap.icon_circle_unselect);
                            tvRightDot.setVisibility(View.GONE);
                            tvLeftDot.setVisibility(View.VISIBLE);
                            tvLeftDot.setText("+"+(count-4));
                        }else if(currentPosition==count-2){
                            tvRightDot.setVisibility(View.GONE);
                            tvLeftDot.setVisibility(View.VISIBLE);
                            tvLeftDot.setText("+"+(currentPosition-2));
                        }else{
                            // A middle image gets labels on both sides: with 7 images, index 3
                            // shows left "+1" and right "+2", from 7-3-2.
                            tvRightDot.setVisibility(View.VISIBLE);
                            tvLeftDot.setVisibility(View.VISIBLE);
                            tvRightDot.setText("+"+(count-currentPosition -2));
                            tvLeftDot.setText("+"+(currentPosition-2));
                        }
                    }
                }else{
                    for (int i = 0; i < count; i++) {
                        ImageView imageIndicator = imageIndicatorMap.get(i);
                        if (i == currentPosition) {
                            changeViewBackground(imageIndicator, R.mipmap.icon_circle_select);
                        } else {
                            changeViewBackground(imageIndicator, R.mipmap.icon_circle_unselect);
                        }
                    }
                }
                //重置定时器
                if(1 < count){
                    start();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }



    // 重置轮播定时器
    private void start(){
        // Removing everything already queued first means repeated calls restart a single countdown
        // instead of stacking several.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(bannerRunnable,6000);
    }

    @Override
    public void onDestroyView() {
        // The carousel reposts itself, so it is stopped together with the views it moves.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    /**
     * Moves the pager forward one page and then schedules itself again after 6000 ms; start()
     * queues its first run.
     */
    private Runnable bannerRunnable=new Runnable() {
        @Override
        public void run() {

            int current=viewPager.getCurrentItem();

            viewPager.setCurrentItem(current+1);
            mHandler.postDelayed(bannerRunnable,6000);
        }
    };
    /**
     * 生成一个指示器
     * @param selected 指示器是否被选中
     * @param parent 指示器容器
     * @return 返回一个指示器
     */
    private ImageView makeIndicator(boolean selected, LinearLayout parent) {
        // Inflating with the parent but attachToRoot false gives the dot the layout params of the
        // LinearLayout; the caller then adds it to the container.
        ImageView imageIndicator = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.image_indicator,parent, false);
        if (selected) {
            changeViewBackground(imageIndicator, R.mipmap.icon_circle_select);
        } else {
            changeViewBackground(imageIndicator, R.mipmap.icon_circle_unselect);
        }
        return imageIndicator;
    }
    private void changeViewBackground(ImageView imageIndicator, int resource_id) {
        imageIndicator.setBackgroundResource(resource_id);
    }
    // 点击左右箭头切换上一张/下一张图片
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivRight:
                // Before the photos arrive, or when their request failed, there is nothing to page.
                if (adapter == null) {
                    break;
                }
                // The right arrow wraps around: with 5 pages and current item 4, now becomes -1,
                // so item 0 is shown.
                int size = adapter.getCount();
                int now = viewPager.getCurrentItem();
                if(now == size -1){
                    now = -1;
                }
                viewPager.setCurrentItem(now + 1);
                break;
            case R.id.ivLeft:
                // The left arrow stops at the first item and does not wrap.
                int now1 = viewPager.getCurrentItem();
                if(now1 != 0){
                    viewPager.setCurrentItem(now1 - 1);
                }
                break;
        }
    }
}

/*
 * Shows a first-run guide of five full-screen images in a ViewPager with dot indicators. Reaching
 * the fifth page (position 4) reveals the enter button, and tapping it saves a preference, opens
 * HomePageActivity and closes the guide. initView builds the views, fills viewList and the
 * adapter, then fires presenter requests whose results are ignored here. A Handler and Runnable
 * can step the pager forward on a timer while playing is true, and stopPlay clears that flag and
 * any pending callbacks. Every product-line listener callback ends in showEnter, which re-shows
 * the button when the user is already on the last page.
 */
package com.lenovo.psref.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.GuidanceViewPagerAdapter;
import com.lenovo.psref.bean.NewsAllBean;
import com.lenovo.psref.entity.ProductesEntity;
import com.lenovo.psref.listener.GetProducteLineListener;
import com.lenovo.psref.listener.GetProducteNewUpdateWithdrawnListener;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidanceActivity extends BaseActivity implements GetProducteLineListener, GetProducteNewUpdateWithdrawnListener {

    private ViewPager vp;
    /**
     * Page views for the adapter; its size fixes the last index that showEnter compares against
     * (five pages give 4).
     */
    private List<View> viewList;
    private LayoutInflater mInflater;
    private GuidanceViewPagerAdapter pagerAdapter;

    private ImageView imgOne, imgTwo, imgThree, imgFour, imgFive, imgSix;
    private TextView tvEnter;
    private Presenter presenter;
    /**
     * Mirrors the pager's selected position so that showEnter, which runs from listener callbacks
     * rather than page changes, can tell whether the last page is showing.
     */
    private int currentIndex = 0;
    /**
     * Gates the enter button in onPageSelected; it starts true, and showEnter sets it true again.
     */
    private boolean isResponse = true;

    /**
     * Message 0 moves the pager one page forward and, while playing is true, reposts runnable
     * after 2000 ms, so runnable and handler keep calling each other until playing turns false or
     * the callbacks are removed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int totalItem = viewList.size();
                    int currentItem = vp.getCurrentItem();
                    if (currentItem < totalItem) {
                        vp.setCurrentItem(currentItem + 1, true);
                    } else {
                        handler.removeCallbacks(runnable);
                    }

                    if (playing) {
                        handler.postDelayed(runnable, 2000);
                    }
                    break;
            }
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (vp != null) {
                handler.sendEmptyMessage(0);
            }
        }
    };

    @Override
    protected void loadData() {

    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.guidance_activity);
        //  设置navigationBar颜色透明, 不突兀
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // setDecorFitsSystemWindows exists only from API 30, so older devices skip it and keep the
        // default fitting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //   针对Android R以上的系统，禁止fitSystemWindow
            getWindow().setDecorFitsSystemWindows(false);
        }
        vp = findViewById(R.id.guidance_vp);
        imgOne = findViewById(R.id.guidance_img_one);
        imgTwo = findViewById(R.id.guidance_img_two);
        imgThree = findViewById(R.id.guidance_img_three);
        imgFour = find(R.id.guidance_img_four);
        imgFive = find(R.id.guidance_img_five);
        imgSix = find(R.id.guidance_img_six);

        tvEnter = find(R.id.tv_guild_enter);
        // Clicks go to this activity's onClick, which reacts only to this button's id.
        tvEnter.setOnClickListener(this);

        viewList = new ArrayList<>();
        presenter = new Presenter();
        currentIndex = 0;
        // viewList must exist, and vp and the dots must be found, before initImgsBg runs, because
        // it fills the list and wires up the pager.
        initImgsBg();
        initData();
    }

    private void initData() {
        // Both callbacks are empty, so the reserve API URL result is fetched without being used
        // here.
        presenter.getReserveapiurl(this, new OnResponseListener() {
            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onFailed(String eventId, String desc) {

            }
        });
        presenter.getTips(this, "searchbar", null);
        presenter.getTips(this, "withdrawproducts", null);
    }

    private void initImgsBg() {
        mInflater = LayoutInflater.from(this);
        int[] iImages = new int[]{R.mipmap.icon_glide_1, R.mipmap.icon_glide_2
                , R.mipmap.icon_glide_3, R.mipmap.icon_glide_4, R.mipmap.icon_glide_5};
        for (int i = 0; i < 5; i++) {
            // Inflating with a null parent makes the ImageView itself the page root; the cast
            // relies on guidance_vp's root being an ImageView.
            ImageView view = (ImageView) mInflater.inflate(R.layout.guidance_vp, null);
            view.setImageResource(iImages[i]);
            viewList.add(view);
        }

        pagerAdapter = new GuidanceViewPagerAdapter(this, viewList);
        vp.setOffscreenPageLimit(1);
        vp.setAdapter(pagerAdapter);
        // onPageSelected does not fire for the initial page 0, so its dot is marked here.
        imgOne.setSelected(true);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The button is hidden on every page change and shown again only by the position 4
                // case, so swiping back from the last page hides it.
                tvEnter.setVisibility(View.INVISIBLE);
                currentIndex = position;
                imgOne.setSelected(false);
                imgTwo.setSelected(false);
                imgThree.setSelected(false);
                imgFour.setSelected(false);
                imgFive.setSelected(false);
                imgSix.setSelected(false);
                switch (position) {
                    case 0:
                        imgOne.setSelected(true);
                        break;
                    case 1:
                        imgTwo.setSelected(true);
                        break;
                    case 2:
                        imgThree.setSelected(true);
                        break;
                    case 3:
                        imgFour.setSelected(true);
                        break;
                    case 4:
                        imgFive.setSelected(true);
                        currentIndex = 4;
                        if (isResponse)
                            tvEnter.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private boolean playing;

    private void startPlay() {
        if (handler != null) {
            playing = true;
            handler.postDelayed(runnable, 3000);
        }
    }

    /**
     * Clearing playing stops handleMessage from reposting, and removeCallbacks drops a step that
     * is already queued.
     */
    private void stopPlay() {
        if (handler != null) {
            playing = false;
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        stopPlay();
        super.onDestroy();
    }


    private void toMain() {
        PreferencesUtils.saveKeyValue("First_login", "First_login", this);
        Intent intent = new Intent(this, HomePageActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up; only the first down (repeat count 0) cancels a
        // queued page step and closes the guide.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                handler.removeCallbacks(runnable);
                finish();
            }

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guild_enter:
                toMain();

                break;
        }
    }

    @Override
    public void getProductLineSuccess(List<ProductesEntity> list) {
        initProductesNewUpdateWithdrawn();
    }

    @Override
    public void getProductLineFail() {
        showEnter();
    }

    /**
     * Success and failure of the new/update/withdrawn request both end in showEnter.
     */
    @Override
    public void getProductNew_Update_WithdrawnSuccess(List<NewsAllBean> list) {
        showEnter();
    }

    @Override
    public void getProductNew_Update_WithdrawnFail() {
        showEnter();
    }

    /**
     * Marks that a response arrived and shows the button only if the last page is already showing,
     * which with five pages means currentIndex == 4; on other pages, onPageSelected shows the
     * button once the user reaches position 4.
     */
    private void showEnter() {
        isResponse = true;
        // Returns early if a callback arrives before initView has built the list.
        if (viewList == null)
            return;
        if (currentIndex == viewList.size() - 1) {
            tvEnter.setVisibility(View.VISIBLE);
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

    private void initProductesNewUpdateWithdrawn() {
    }

}

/*
 * Runs the main screen: a bottom menu whose entries swap fragments inside homepage_fl, starting
 * with HomeFragment. A tab click or a new intent begins a fresh FragmentTransaction in the shared
 * transaction field and hides every fragment created so far. initSelected then adds the chosen
 * fragment on first use or shows it again, updates the menu selection and Constants.SELECT_TAP,
 * and commits; position 2 launches CompareActivity instead. Deep-link extras are opened from
 * loadData and onNewIntent, notifications are requested at most once per calendar day, EventBus
 * strings update the top bar or home fragment, and back needs two presses to exit.
 */
package com.lenovo.psref.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lenovo.psref.R;
import com.lenovo.psref.dbhelper.NotificationHelper;
import com.lenovo.psref.entity.NotificationBean;
import com.lenovo.psref.fragment.CompareFragment;
import com.lenovo.psref.fragment.HomeFragment;
import com.lenovo.psref.fragment.Morefragment;
import com.lenovo.psref.fragment.Newsfragment;
import com.lenovo.psref.fragment.ProductCompareFragment;
import com.lenovo.psref.listener.NotificationProductesListener;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.utils.TimeUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageActivity extends BaseSearchActivity {
    private LinearLayout tvHome, tvFavorites, tvNews, llMore, tvSearch;

    /**
     * Shared by onClick and onNewIntent, which begin the transaction and queue the hides, and by
     * initSelected, which adds or shows one fragment and commits. A committed transaction cannot
     * be committed again, so initSelected must only run after a fresh beginTransaction.
     */
    private FragmentTransaction transaction;
    /**
     * Fragments are created lazily on first selection; null means not yet added, and both
     * hideAllFragment and initSelected rely on that.
     */
    private HomeFragment homepageFg;
    private CompareFragment searchFg;
    /**
     * Holds the ProductCompareFragment that position 5, the tvSearch entry, shows.
     */
    private ProductCompareFragment favoritesFg;
    private Newsfragment newsFg;
    private Morefragment moreFg;

    private ImageView iv_home, iv_top;
    private TextView tv_home;
    private View viewLine;

    @Override
    public String activityFlag() {
        return "homepage_activity";
    }

    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.homepage_activity, null);
        View llHomeBar = view.findViewById(R.id.ll_bottom_menu);

        // Pads the bottom menu by the navigation bar's bottom inset so it sits above the system
        // bar, and consumes the insets so the menu's children do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(llHomeBar, (v, wic) -> {
            v.setPadding(0, 0, 0, wic.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);

            return WindowInsetsCompat.CONSUMED;
        });

        tvHome = view.findViewById(R.id.homepage_tv_homepage_fg);
        tvFavorites = view.findViewById(R.id.homepage_tv_favorites_fg);
        tvNews = view.findViewById(R.id.homepage_tv_news_fg);
        tvSearch = view.findViewById(R.id.homepage_tv_search_fg);
        llMore = view.findViewById(R.id.ll_main_more);
        viewLine = view.findViewById(R.id.viewLine);
        iv_home = view.findViewById(R.id.iv_home);
        tv_home = view.findViewById(R.id.tv_home);
        iv_top = view.findViewById(R.id.iv_top);
        topBar.setBackVisible(false);
        topBar.setNoticeVisible(true);
        tvHome.setSelected(true);
        tvHome.setOnClickListener(this);
        tvFavorites.setOnClickListener(this);
        llMore.setOnClickListener(this);
        tvNews.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        bottomBar.setVisibility(View.GONE);

        String tips = PreferencesUtils.getStringValue("HEADER_filterSetting", this);
        // The divider shows only while no HEADER_filterSetting string is stored; an empty or
        // missing value gives VISIBLE.
        viewLine.setVisibility(TextUtils.isEmpty(tips) ? View.VISIBLE : View.GONE);
        topBar.setOnClickFilterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDl(null, null, null);
            }
        });
        //获取Fragment管理器
        FragmentManager fragmentManager = getSupportFragmentManager();
        //获取事务
        transaction = fragmentManager.beginTransaction();
        //隐藏全部的fragment，清除，添加时不掉坑
        hideAllFragment(transaction);

        // On this first pass every fragment field is still null, so the hide step queues nothing
        // and HomeFragment becomes the only child in the container.
        homepageFg = new HomeFragment();
        transaction.add(R.id.homepage_fl, homepageFg);
        transaction.commit();

        getNotifications();

        // Computes a SHA digest of each signing certificate of this package and logs it
        // Base64-encoded; either exception only prints a stack trace, and the layout is still
        // returned.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("aaaaa", "KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return view;
    }

    //隐藏所有fragment，避免会出现重叠
    public void hideAllFragment(FragmentTransaction transaction) {
        // Null checks skip fragments that were never created; nothing is actually hidden until the
        // caller commits the transaction.
        if (null != homepageFg) {
            transaction.hide(homepageFg);
        }
        if (null != favoritesFg) {
            transaction.hide(favoritesFg);
        }
        if (null != moreFg) {
            transaction.hide(moreFg);
        }
        if (null != newsFg) {
            transaction.hide(newsFg);
        }
        if (null != searchFg) {
            transaction.hide(searchFg);
        }
    }

    @Override
    protected void loadData() {
        // Handles deep-link extras of the launching intent; onNewIntent repeats this for later
        // intents.
        openUrlIntent(getIntent());
        getSerachHighProducte();
    }

    @Override
    protected void viewManipulation() {

    }

    /**
     * Routes on the modelPage extra: "product" opens ProductesThreeLevelActivity with title and
     * pId, and "singleModel" opens ConfigurationActivity with those plus ModelCode; any other or
     * empty value does nothing. The incoming key is "pid", but it is forwarded as "pId".
     */
    public void openUrlIntent(Intent intent) {
        String modelPage = intent.getStringExtra("modelPage");
        if (!TextUtils.isEmpty(modelPage)) {
            if (TextUtils.equals("product", modelPage)) {
                Intent intent3 = new Intent(this, ProductesThreeLevelActivity.class);
                intent3.putExtra("title", intent.getStringExtra("title"));
                intent3.putExtra("pId", intent.getStringExtra("pid"));
                startActivity(intent3);
            } else if (TextUtils.equals("singleModel", modelPage)) {
                Intent intent2 = new Intent(this, ConfigurationActivity.class);
                intent2.putExtra("title", intent.getStringExtra("title"));
                intent2.putExtra("pId", intent.getStringExtra("pid"));
                intent2.putExtra("ModelCode", intent.getStringExtra("ModelCode"));
                startActivity(intent2);
            }
        }
    }

    /**
     * true shows only iv_top; false hides it and shows the home icon and label.
     */
    public void setHomeTab(boolean isTop) {
        if (isTop) {
            iv_top.setVisibility(View.VISIBLE);
            tv_home.setVisibility(View.GONE);
            iv_home.setVisibility(View.GONE);
        } else {
            iv_top.setVisibility(View.GONE);
            tv_home.setVisibility(View.VISIBLE);
            iv_home.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Positions are 1 home fragment, 2 CompareActivity, 3 Morefragment, 4 Newsfragment and 5
     * ProductCompareFragment. The caller must already have begun transaction and hidden all
     * fragments. A position outside 1 to 5 matches no case, so only those hides are committed and
     * the container is left empty.
     */
    private void initSelected(int pos) {
        switch (pos) {
            case 1:
                // The home entry shows iv_top when HomeFragment.isTop() returns false, and the
                // icon plus label when it returns true.
                setHomeTab(!homepageFg.isTop());
                tvNews.setSelected(false);
                tvFavorites.setSelected(false);
                llMore.setSelected(false);
                tvSearch.setSelected(false);
                tvHome.setSelected(true);
                Constants.SELECT_TAP = "home";
                if (null == homepageFg) {
                    homepageFg = new HomeFragment();
                    transaction.add(R.id.homepage_fl, homepageFg);
                } else {
                    transaction.show(homepageFg);
                }
                String tips = PreferencesUtils.getStringValue("HEADER_filterSetting", this);
                viewLine.setVisibility(TextUtils.isEmpty(tips) ? View.VISIBLE : View.GONE);
                // Applies a fullscreen layout with a light status bar (dark status icons) on API
                // 21 and above; every case repeats this block.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(option);
                }
                break;
            // Nothing here selects tvFavorites or changes any other entry's selection, so the
            // isSelected guard in onClick never stops this case, and the previously selected entry
            // stays highlighted.
            case 2:
                setHomeTab(false);
                viewLine.setVisibility(View.VISIBLE);
                Intent intent = new Intent(this, CompareActivity.class);
                startActivity(intent);
                Constants.SELECT_TAP = "model";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(option);
                }
                break;
            case 3:
                setHomeTab(false);
                viewLine.setVisibility(View.VISIBLE);
                llMore.setSelected(true);
                Constants.SELECT_TAP = "more";
                if (null == moreFg) {
                    moreFg = new Morefragment();
                    transaction.add(R.id.homepage_fl, moreFg);
                } else {
                    transaction.show(moreFg);
                }
                tvNews.setSelected(false);
                tvSearch.setSelected(false);
                tvHome.setSelected(false);
                tvFavorites.setSelected(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(option);
                }
                break;
            case 4:
                setHomeTab(false);
                viewLine.setVisibility(View.VISIBLE);
                tvNews.setSelected(true);
                if (null == newsFg) {
                    newsFg = new Newsfragment();
                    transaction.add(R.id.homepage_fl, newsFg);
                } else {
                    transaction.show(newsFg);
                }
                Constants.SELECT_TAP = "news";
                tvSearch.setSelected(false);
                llMore.setSelected(false);
                tvHome.setSelected(false);
                tvFavorites.setSelected(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(option);
                }
                break;
            case 5:
                Constants.SELECT_TAP = "product";
                setHomeTab(false);
                viewLine.setVisibility(View.VISIBLE);
                tvSearch.setSelected(true);
                if (null == favoritesFg) {
                    favoritesFg = new ProductCompareFragment();
                    transaction.add(R.id.homepage_fl, favoritesFg);
                } else {
                    transaction.show(favoritesFg);
                }
                tvNews.setSelected(false);
                llMore.setSelected(false);
                tvHome.setSelected(false);
                tvFavorites.setSelected(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(option);
                }
                break;
        }
        // Tab 2 only opens another activity, so nothing was added to the transaction
        if (pos != 2) {
            // commitAllowingStateLoss does not throw when called after the state is saved, as can
            // happen from onNewIntent, but such a change may be lost if the activity is recreated.
            // For position 2, the queued hides are dropped with the uncommitted transaction, so
            // the current fragment stays as it was.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        //每次选中之前先清楚掉上次的选中状态，再进行本次的选中
        transaction = getSupportFragmentManager().beginTransaction();
        // Hides are queued before the target is known; when the tapped entry is already selected,
        // the method returns without committing, so nothing changes on screen.
        hideAllFragment(transaction);
        switch (v.getId()) {
            case R.id.homepage_tv_news_fg:
                activityFlag = activityFlag();
                if (tvNews.isSelected()) return;
                initSelected(4);
                break;
            case R.id.homepage_tv_homepage_fg:
                // Tapping home while it is already selected scrolls HomeFragment to the top
                // instead of switching.
                if (tvHome.isSelected()) {
                    homepageFg.scrollToTop();
                    return;
                }
                initSelected(1);
                activityFlag = activityFlag();
                break;
            case R.id.homepage_tv_search_fg:
                activityFlag = activityFlag();
                if (tvSearch.isSelected()) return;
                initSelected(5);

                break;
            case R.id.homepage_tv_favorites_fg:
                activityFlag = activityFlag();
                if (tvFavorites.isSelected()) return;
                initSelected(2);
                break;
            case R.id.ll_main_more:
                activityFlag = activityFlag();
                if (llMore.isSelected()) return;
                initSelected(3);
                break;
        }

    }

    /**
     * Receives EventBus string events on the main thread: "topfilter" shows the filter dot,
     * "Country" asks HomeFragment to update its country choice, and any other value, including
     * null, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String flg) {
        if (!TextUtils.isEmpty(flg) && flg.equals("topfilter")) {
            topBar.setFilterDotVisible();
        } else if (TextUtils.equals("Country", flg)) {
            homepageFg.setChooseCountry();
        }
    }

    /**
     * Back presses counted within the current 1500 ms window; a Timer thread resets it to 0.
     */
    private int clickNum;
    private Toast mtoast;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // With the right drawer open, back only closes the drawer and does not count
                // toward exiting.
                if (drawerLayout.isDrawerOpen(rlDlRight)) {
                    drawerLayout.closeDrawer(rlDlRight);
                } else {
                    // The toast is created once and reused, and it is shown only on the first
                    // press of a window.
                    if (clickNum == 0) {
                        if (mtoast == null) {
                            mtoast = Toast.makeText(HomePageActivity.this, R.string.click_two_exit_app, Toast.LENGTH_LONG);
                        }
                        mtoast.show();
                    }
                    //使用定时器延迟，将clickNum清零
                    Timer timer = new Timer();
                    // Every press schedules its own reset, which also cancels its Timer thread.
                    // Example: a press at 0 ms sets clickNum to 1 and shows the toast, and a
                    // second press at 800 ms makes it 2 and exits. If the second press comes at
                    // 2000 ms instead, the first reset has already set clickNum to 0, so it counts
                    // as a first press again.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            clickNum = 0;
                            timer.cancel();
                        }
                    }, 1500);
                    clickNum++;
                    if (clickNum == 2) {
                        finish();
                        System.exit(0);//退出程序
                        clickNum = 0;
                    }
                }
            }

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * NOTIFICATION_DATA holds the yyyyMMdd day of the last successful fetch. When it is empty, the
     * request goes out with an empty date and today is stored on success. When it equals today,
     * nothing is requested. Otherwise the request carries today's date, which is stored on
     * success. A failed request stores nothing, so the next call retries.
     */
    public void getNotifications() {
        String targetData = "";
        String notifications = PreferencesUtils.getStringValue("NOTIFICATION_DATA", this);
        if (!TextUtils.isEmpty(notifications)) {
            String nowData = TimeUtils.getFormatTimeDefault(System.currentTimeMillis(), "yyyyMMdd");
            if (TextUtils.equals(nowData, notifications)) {
                return;
            }
            targetData = nowData;
        }
        String finalDate = targetData;
        presenter.getNotifications(this, targetData, new NotificationProductesListener() {
            @Override
            public void getNotifications(List<NotificationBean> notificationList) {
                if (TextUtils.isEmpty(finalDate)) {
                    String time = TimeUtils.getFormatTimeDefault(System.currentTimeMillis(), "yyyyMMdd");
                    PreferencesUtils.saveKeyValue("NOTIFICATION_DATA", time, HomePageActivity.this);
                } else {
                    PreferencesUtils.saveKeyValue("NOTIFICATION_DATA", finalDate, HomePageActivity.this);
                }

                // The dot flag is persisted and shown only for a non-empty list; an empty result
                // leaves any earlier dot as it is.
                if (notificationList != null && !notificationList.isEmpty()) {
                    PreferencesUtils.saveKeyValue("NOTIFICATION_DOT", true, HomePageActivity.this);
                    topBar.setNoticeDotVisible(true);
                }
                // The list is handed to NotificationHelper as received, even when it is empty or
                // null.
                NotificationHelper.getInstance(HomePageActivity.this).save(notificationList, null);
            }

            @Override
            public void getNotificationsFail() {

            }
        });

    }

    /**
     * Runs when an intent reaches this existing instance. It switches to the tab in the "page"
     * extra, which defaults to 1 (home), then opens any deep link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //每次选中之前先清楚掉上次的选中状态，再进行本次的选中
        transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        int pos = intent.getIntExtra("page", 1);
        initSelected(pos);
        openUrlIntent(intent);
    }

}

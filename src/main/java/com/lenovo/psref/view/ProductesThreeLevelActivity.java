/*
 * Shows one product's detail screen. It reads the product id, classification, search string and
 * input from the launching intent, asks the Presenter for the product, and then builds Overview,
 * Models and Spec pages, plus a Doc page when the product has documents, in a ViewPager bound to a
 * MaterialTabLayout. The Models fragment and the right-hand filter drawer call back through the
 * shared Handler, which opens the drawer, refreshes filter options, loads the next page or reloads
 * page one. The pagenumber and isSearch fields decide whether paging goes to the plain query in
 * initData or the filtered query in initModle. A "more" bottom sheet, the share dialogs and a
 * favourites toggle stored as JSON in preferences handle sharing, comparison, help mail and the
 * user guide.
 */
package com.lenovo.psref.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ProdutesThreeLevelFragmentAdapter;
import com.lenovo.psref.adapter.ScreenFilterAdapter;
import com.lenovo.psref.bean.BottomBean;
import com.lenovo.psref.bean.CompareAddbean;
import com.lenovo.psref.bean.VNewsBean;
import com.lenovo.psref.dbhelper.ProductCompareHelper;
import com.lenovo.psref.dialog.LoadingDialog;
import com.lenovo.psref.dialog.MyPopupWindow;
import com.lenovo.psref.dialog.PreviewDialog;
import com.lenovo.psref.dialog.ShareDialog;
import com.lenovo.psref.entity.DocuEntity;
import com.lenovo.psref.entity.FavoritesEntity;
import com.lenovo.psref.entity.FilterEntity;
import com.lenovo.psref.entity.FilterScreenEntity;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.entity.ProducteEntity;
import com.lenovo.psref.entity.SearchParams;
import com.lenovo.psref.fragment.DocuFragment;
import com.lenovo.psref.fragment.ModleFragment;
import com.lenovo.psref.fragment.OverViewFrament;
import com.lenovo.psref.fragment.SpecFragment;
import com.lenovo.psref.listener.GetModleListener;
import com.lenovo.psref.listener.IChangePartCallBack;
import com.lenovo.psref.listener.ModleFilterListener;
import com.lenovo.psref.listener.ScreenModleFilterListener;
import com.lenovo.psref.listener.ShareListener;
import com.lenovo.psref.myView.MaterialTabLayout;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.DialogUtils;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.mob.MobSDK;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.callback.SaveCallback;

import zhy.com.highlight.HighLight;

public class ProductesThreeLevelActivity extends BaseSearchActivity {

    /**
     * Last product loaded by initData. It stays null until the first successful response and is
     * replaced when page one is loaded again. The share, preview and help actions read its URLs,
     * so they do nothing, or fail inside a catch, before the first load.
     */
    private ProducteEntity producte;
    private ImageView ivMore;
    /**
     * Favourites read from the "Favorites" preference by getFavorite. favorite() edits this list
     * and writes the whole list back as JSON.
     */
    private List<FavoritesEntity> favoritesEntityList;
    /**
     * True when the stored favourites already hold this product, matched either by pid or by a
     * title equal to favritName with an empty message. getFavorite recomputes it each time it
     * runs.
     */
    private boolean haved;
    /**
     * Comes from the intent extra "input" and is forwarded unchanged to each of the three
     * presenter queries.
     */
    public String input;
    /**
     * Comes from the intent extra "pId". initModle and initFilter parse it with Integer.parseInt,
     * so a null or non-numeric id throws NumberFormatException there.
     */
    private String pid;
    private RelativeLayout tvScreenBack;
    private ListView lvScreenFilters;
    private TextView tvScreenReset;
    private TextView tvScreenGo;
    private DrawerLayout drawerLayout;
    private RelativeLayout rlRight;
    /**
     * Comes from the intent extra "producteKeyLine" and is passed as the classification argument
     * to every presenter query and to the Models fragment.
     */
    private String clsf;
    private String searchStr;
    /**
     * Adapter of the filter drawer's list. Its check map, which maps a column name to the chosen
     * values, becomes the filter list that initModle and initFilter send.
     */
    private ScreenFilterAdapter adapter;
    /**
     * Chooses which query message 3 pages through: 1 for the plain product query, 2 for the
     * filtered query. The Go button sets it to 2, and message 5 sets it back to 1.
     */
    private int isSearch = 1;
    private PreviewDialog previewDialog;
    private ShareDialog sharedialog;
    private ProgressBar progressBar;
    private String typeFlag;

    /**
     * Fills the metrics of the window's default display. The context is cast to Activity, so
     * passing a non-Activity context throws ClassCastException.
     */
    public static DisplayMetrics getDisplayMetrics(Context cx) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) cx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Converts density-independent pixels to pixels with the current display density. For example,
     * at density 3.0, a value of 16 gives 48 px.
     */
    public static float getPXfromDP(float value, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Root of the inflated layout that addLayoutView returns. The local variable of the same name
     * in getTabView hides it.
     */
    private View view;

    /**
     * Left empty because the first load starts from addLayoutView through initData.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    public String activityFlag() {
        return null;
    }

    private MaterialTabLayout tabLayout;
    private ViewPager viewPager;
    private MyPopupWindow myPopupWindow;
    private TextView tvMessage;
    private View toastRoot;
    private Presenter presenter;
    private DocuEntity docuEntity;
    private String favritName;
    private TextView tvTitle;
    private VNewsBean compareBean;
    private ProductCompareHelper compareHelper;
    private List<DocuEntity> docsList;

    @Override
    public View addLayoutView() {
        // The compare helper is fetched first because the "more" sheet later uses it to check
        // whether this product is already in the comparison list.
        compareHelper = ProductCompareHelper.getInstance(this);

        // Sets the resource locale to Chinese before inflating. Resource strings resolved
        // afterwards, such as the menu titles and toasts, come from the Chinese resources where
        // they exist.
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = Locale.CHINESE; // 指定为中文
        resources.updateConfiguration(config, dm);
        view = View.inflate(this, R.layout.productes_three_level, null);
        // The loading dialog must exist before initData runs, because initData shows it right
        // away.
        dialog = new LoadingDialog(this);
        // An optional compare entry passed in by the caller. When it is absent, the first
        // successful load builds one from the response.
        compareBean = (VNewsBean) getIntent().getSerializableExtra("compareBean");
        // The title is both the header text and the name that getFavorite and favorite() use for
        // matching and storing favourites.
        favritName = getIntent().getStringExtra("title");
        progressBar = view.findViewById(R.id.progress);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(favritName);
        // Stores the current product title under the "Product_name" preference key.
        PreferencesUtils.saveKeyValue("Product_name", favritName, this);
        tabLayout = view.findViewById(R.id.productes_three_level_tab);
        viewPager = view.findViewById(R.id.productes_three_level_vp);
        tvScreenBack = view.findViewById(R.id.rl_screen_back);
        lvScreenFilters = view.findViewById(R.id.lv_screen_filters);
        tvScreenReset = view.findViewById(R.id.tv_screen_reset);
        tvScreenGo = view.findViewById(R.id.tv_screen_go);
        // The Go button starts grey, unclickable and disabled. initFilter turns it on only when
        // filter options come back while an earlier selection list exists.
        tvScreenGo.setBackgroundColor(getResources().getColor(R.color.color_b9b9b9));
        tvScreenGo.setClickable(false);
        tvScreenGo.setEnabled(false);
        // The adapter receives the Handler. Message 2 of the Handler expects a Bundle holding a
        // serializable "filter" list and a "CurrentColumn" string.
        adapter = new ScreenFilterAdapter(this, handler);
        lvScreenFilters.setAdapter(adapter);
        // A custom toast view and its text field, inflated once and reused by every
        // MyUtils.showToast call in this class.
        toastRoot = LayoutInflater.from(ProductesThreeLevelActivity.this).inflate(R.layout.my_toast, null);
        tvMessage = toastRoot
                .findViewById(R.id.mytoast_message);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        rlRight = view.findViewById(R.id.rl_right);
        // Locking the drawer closed stops the user from swiping it open. The drawer still opens
        // from code when the Handler receives message 1.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // pid, clsf and input must be read before initData below, because the first query sends
        // all three.
        pid = getIntent().getStringExtra("pId");
        clsf = getIntent().getStringExtra("producteKeyLine");
        searchStr = getIntent().getStringExtra("searchStr");
        input = getIntent().getStringExtra("input");

        // First load with isFrist set to true. Its success callback builds the tabs, so
        // modleFragment stays null until the response arrives.
        initData(true, viewPager, tabLayout);

        tvScreenBack.setOnClickListener(this);
        tvScreenGo.setOnClickListener(this);
        tvScreenReset.setOnClickListener(this);
        // Fills haved and favoritesEntityList early, so the favourites state is known before the
        // first tap.
        getFavorite();
        ivMore = view.findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);
        sharedialog = new ShareDialog(this);
        // onClick handles tv_ignore and tv_preview. Together these either dismiss the preview and
        // open the share dialog, or open the product page in a web view.
        previewDialog = new PreviewDialog(this, this);
        getDialogClick();
        return view;
    }

    /**
     * Maps the clicked icon's drawable id to a sharing route. The WhatsApp, Facebook and Messenger
     * entries first check that their package is installed and show a custom toast when it is
     * missing. The email and WeChat entries go straight to showShare, and the copy-link entry puts
     * the product URL on the clipboard.
     */
    private void getDialogClick() {
        if (sharedialog != null) {
            sharedialog.setOnItemClickLitener(new ShareDialog.OnItemClickLitener() {
                @Override
                public void onItemClick(int imgRes) {
                    switch (imgRes) {
                        case R.drawable.icon_whatsapp:
                            if (MyUtils.checkApkExist(ProductesThreeLevelActivity.this, "com.whatsapp")) {
                                showShare(WhatsApp.NAME);
                            } else {
                                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_whatsapp), ProductesThreeLevelActivity.this);
                            }
                            break;
                        case R.drawable.icon_facebook:
                            if (MyUtils.checkApkExist(ProductesThreeLevelActivity.this, "com.facebook.katana")) {
                                showShare(Facebook.NAME);
                            } else {
                                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_facebook), ProductesThreeLevelActivity.this);
                            }
                            break;
                        case R.drawable.icon_facebook_message:
                            if (MyUtils.checkApkExist(ProductesThreeLevelActivity.this, "com.facebook.orca")) {
                                showShare(FacebookMessenger.NAME);
                            } else {
                                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_messenger), ProductesThreeLevelActivity.this);

                            }
                            break;
                        case R.drawable.icon_email:
                            showShare(Email.NAME);
                            break;
                        case R.drawable.icon_wechat_quan:
                            showShare(WechatMoments.NAME);
                            break;
                        case R.drawable.icon_wechat:
                            showShare(Wechat.NAME);
                            break;
                        case R.drawable.icon_copy_link:
                            // Like the other entries, nothing is shared before the product loads.
                            if (producte != null) {
                                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                cm.setText(producte.getProductURL());
                                Toast.makeText(ProductesThreeLevelActivity.this, "复制成功!", Toast.LENGTH_LONG).show();
                            }
                            break;

                    }
                }
            });
        }

    }

    /**
     * Share image URL, taken from the first product photo in initTab. Because the field is static,
     * every instance shares it and getShare_photo_url can read it without an instance. onDestroy
     * of any instance sets it to the empty string.
     */
    private static String share_photo_url;

    /**
     * Reads the private mView field of TabLayout.Tab by reflection to get the tab's view. It
     * returns null when the field is missing or cannot be read, and only prints those two
     * exceptions.
     */
    public View getTabView(int index) {
        MaterialTabLayout.Tab tab = tabLayout.getTabAt(index); //得到对应位置的tab
        Log.e("===========", "--------" + tabLayout.getTabCount());

        Field mView = null;
        View view = null;
        try {
            mView = TabLayout.Tab.class.getDeclaredField("mView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (mView != null) {
            mView.setAccessible(true);
            try {
                view = (View) mView.get(tab);   //得到与tab对应的view
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Reads the intent again on each call. It returns the same value that addLayoutView stored in
     * pid.
     */
    public String getPid() {
        return getIntent().getStringExtra("pId");
    }

    /**
     * Called once, from the first successful load, with the product just received. The adapter
     * pairs titleList and fragmentList by index, so Doc is added to both together. A null document
     * list gives three pages, and any non-null list, even an empty one, gives four.
     */
    private void initTab(ViewPager viewPager, MaterialTabLayout tabLayout, ProducteEntity producte) {

        // Only the first photo is used as the share image. A missing or empty photo list leaves
        // the previous static value in place.
        if (producte != null && producte.getPhotosEntityList() != null && producte.getPhotosEntityList().size() > 0) {
            share_photo_url = producte.getPhotosEntityList().get(0).getPhotoUrl();
        }
        docsList = producte.getDocuEntitiesList();
        Log.e("aaaaa", "=======0=======" + (producte.getModleEntityList() == null ? 0 : producte.getModleEntityList().size()) + "===" + producte.getPhotosEntityList());
        List<String> titleList = new LinkedList<>();

        titleList.add("Overview");
        titleList.add("Models");
        titleList.add("Spec");

        List<Fragment> fragmentList = new LinkedList<>();
        OverViewFrament overViewFrament = new OverViewFrament();
        fragmentList.add(overViewFrament);
        // The Models fragment keeps a reference in a field. The Handler and both load callbacks
        // later push pages, scroll and load-state changes into it.
        modleFragment = new ModleFragment();
        modleFragment.initProduct(producte.getModleEntityList(), getIntent().getStringExtra("pId"), favritName, share_photo_url);
        modleFragment.initHandler(handler);
        modleFragment.initClsf(clsf);
        modleFragment.setClassificationName(producte.getClassificationName());
        // A non-empty search string is passed on to the Models fragment, and further below it also
        // makes Models (index 1) the page shown at start.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("searchStr"))) {
            modleFragment.initSearchStr(getIntent().getStringExtra("searchStr"));
        }
        fragmentList.add(modleFragment);
        final SpecFragment specFragment = new SpecFragment();
        specFragment.initSpacUrl(producte.getSpecUrl(), producte.getSpecHtml(), producte.getProductId());
        fragmentList.add(specFragment);
        if (producte.getDocuEntitiesList() != null) {
            DocuFragment docuFragment = new DocuFragment();
            docuFragment.initNewFlag(producte.getDocuEntitiesList());
            fragmentList.add(docuFragment);
            titleList.add("Doc");
        }

        Log.e("aaaaa", "==============" + fragmentList.size() + "==" + titleList.size());

        ProdutesThreeLevelFragmentAdapter fragmentPageAdapters = new ProdutesThreeLevelFragmentAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(fragmentPageAdapters);
        //这一步其实就是讲Adapter跟TabLayout绑定起来.
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, so the tab titles come from the same adapter that
        // supplies the pages.
        tabLayout.setTabsFromPagerAdapter(fragmentPageAdapters);
        //viewpager缓存3个页面
        viewPager.setOffscreenPageLimit(3);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("searchStr"))) {
            viewPager.setCurrentItem(1);
        }
        // Tags each tab's view with its index and replaces its click listener. A null tab or view
        // causes a return from initTab itself, so the tab-selected listener below is then not
        // installed.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            MaterialTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            Class<?> c = tab.getClass();//返回Tab的字节码文件对象
            try {
                // Looks up mView on the runtime class of the tab. Any reflection failure is
                // printed and the loop moves on to the next tab.
                Field mView = c.getDeclaredField("mView");//获取Tab的属性mView
                mView.setAccessible(true);//取消Java语言的访问检查
                View view = (View) mView.get(tab);//从字节码文件中获取view对象
                if (view == null) {
                    return;
                }
                view.setTag(i);//设置tag
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = (int) v.getTag();//取出来tag对象
                        // Spec (index 2) shows through onTabSelected below, also on a second tap;
                        // index 1 is Models and opens nothing of its own.
                        switch (i) {
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // 点击对应的tab跳转到对应的页面
        tabLayout.setOnMaterialTabSelectedListener(new MaterialTabLayout.MaterialTabSelectedListener() {


            @Override
            public void onTabSelected(MaterialTabLayout.Tab tab, boolean isReselect) {
                viewPager.setCurrentItem(tab.getPosition());
                if (TextUtils.equals(tab.getText(), "Spec")) {
                    specFragment.showPdf();
                }
            }
        });

    }

    /**
     * Shown at the start of each initData call, including paging, and dismissed in both of its
     * callbacks.
     */
    private LoadingDialog dialog;
    private String favorite_falg;
    /**
     * Share parameters rebuilt by every showShare call. The Glide callback reads this field, not a
     * local copy.
     */
    private Platform.ShareParams sp;
    /**
     * Null until initTab runs. The load callbacks check it, but initModle, the reset button and
     * the Go button call it directly.
     */
    private ModleFragment modleFragment;

    /**
     * 从接口中获取数据
     */
    private void initData(final boolean isFrist, final ViewPager viewPager, final MaterialTabLayout tabLayout) {
        // Sends the plain query with type "1" and the current pagenumber. With isFrist set to
        // true, a success builds the tabs; otherwise the result goes into the Models fragment as a
        // refreshed first page or an appended later page. A page with fewer than 50 models ends
        // paging. For example, a page-one reload returning 37 models calls stopLoad(true) and
        // scrolls to the top.
        favorite_falg = getIntent().getStringExtra("favorite_flag");
        dialog.show();
        presenter = new Presenter();
        // The stored "Search_parameter_itme" value is sent with each query. Message 5 clears it to
        // the empty string before reloading.
        presenter.getModle(ProductesThreeLevelActivity.this, clsf, pid, PreferencesUtils.getStringValue("Search_parameter_itme", ProductesThreeLevelActivity.this), "1", pagenumber, input, new GetModleListener() {
            @Override
            public void getModleSuccess(ProducteEntity producteEntity) {
                // Builds the compare entry only when the intent gave none. Because the field is
                // then non-null, later responses never overwrite it.
                if (compareBean == null) {
                    VNewsBean vNewsBean = new VNewsBean();
                    vNewsBean.setProductID(producteEntity.getProductId());
                    vNewsBean.setClassificationName(producteEntity.getClassificationName());
                    vNewsBean.setProductName(producteEntity.getProductName());
                    vNewsBean.setProductLine(producteEntity.getProductLine());
                    if (producteEntity.getPhotosEntityList() != null && producteEntity.getPhotosEntityList().size() > 0) {
                        vNewsBean.setProductPhotoURL(producteEntity.getPhotosEntityList().get(0).getPhotoUrl());
                    }
                    compareBean = vNewsBean;
                }
                dialog.dismiss();
                if (isFrist) {
                    // A product with no models has no model list.
                    if (producteEntity.getModleEntityList() != null) {
                        // The first load fills the public modelList. Later plain loads keep their
                        // pages in producte's model list instead.
                        modelList.addAll(producteEntity.getModleEntityList());
                    }
                    producte = producteEntity;
                    // A status of "1" copies the intent's "position" extra into the
                    // "Favorites_Withdraw" preference.
                    if (producte.getP_WdStatus().equals("1")) {
                        // 正在退市
                        PreferencesUtils.saveKeyValue("Favorites_Withdraw", getIntent().getStringExtra("position"), ProductesThreeLevelActivity.this);
                    }
                    Log.e("aaaaa", "======ProductesThreeLevelActivity====getData====");
                    initTab(viewPager, tabLayout, producte);
                } else {
                    if (modleFragment != null) {
                        modleFragment.setClassificationName(producteEntity.getClassificationName());
                        // Page one replaces the whole product, so the fragment receives only the
                        // new first page and not the old list plus new rows.
                        if (pagenumber == 1) {
                            producte = producteEntity;
                            if (producteEntity.getModleEntityList() == null || producteEntity.getModleEntityList().size() < 50) {
                                modleFragment.stopLoad(true);
                            }
                            modleFragment.scrollToTop();
                        } else {
                            if (producteEntity.getModleEntityList() != null) {
                                // A later page is appended to the stored product's model list. The
                                // combined list is then handed to the fragment below.
                                producte.getModleEntityList().addAll(producteEntity.getModleEntityList());
                                if (producteEntity.getModleEntityList().size() < 50) {
                                    modleFragment.stopLoad(true);
                                } else {
                                    modleFragment.stopLoad(true);
                                }
                            } else {
                                // A later page with no list is shown as having no more data.
                                modleFragment.stopLoadNoMoreData();
                                modleFragment.noDataLoad();
                            }
                        }
                        modleFragment.initModle(producte.getModleEntityList());
                    }
                }
            }

            @Override
            public void getModleFail(String msg) {
                // After the page counter is taken back, stopLoad(false) ends the fragment's
                // loading state without marking the list as finished.
                dialog.dismiss();
                // A failed next page is asked for again on the next scroll, not skipped.
                if (pagenumber > 1) {
                    pagenumber--;
                }
                if (modleFragment != null) {
                    modleFragment.stopLoad(false);
                }
            }
        });
    }

    /**
     * One-based page counter shared by the plain list (initData) and the filtered list
     * (initModle). Message 3 increments it and a failed next page takes it back; message 5 and
     * the Go button reset it to 1.
     */
    private int pagenumber = 1;
    /**
     * Filled by the first plain load. A filtered page-one result replaces it with the list
     * instance the presenter returned, and later filtered pages are appended to that instance.
     */
    public List<ModelEntity> modelList = new ArrayList<>();


    /**
     * 产品页面从筛选赋值(queryDataType传值为1)
     *
     * @param queryDataType
     * @param oldscreenValue
     */
    public void initModle(int queryDataType, final List<FilterScreenEntity> oldscreenValue) {
        // Runs the filtered model query with type "2". SearchParams carries the parsed pid,
        // queryDataType, an empty current column and one FilterEntity per check-map entry,
        // serialized with GsonUtils. For example, a map {"ColumnA": ["x", "y"]} becomes one entry
        // with column name ColumnA and values [x, y]. modleFragment must already exist, so this
        // works only after initTab.
        modleFragment.clearEtSearch();
        progressBar.setVisibility(View.VISIBLE);
        SearchParams searchParams = new SearchParams();
        searchParams.setProductId(Integer.parseInt(pid));
        searchParams.setQueryDataType(queryDataType);
        searchParams.setCurrentColumn("");
        // With no check map, an empty filter list is sent instead of null, so the JSON still
        // carries a filter array.
        if (adapter.getCheckMap() == null) {
            searchParams.setFilter(new ArrayList<FilterEntity>());
        } else {
            ArrayList<FilterEntity> filterEntityArrayList = new ArrayList<>();
            for (Map.Entry<String, List<String>> map : adapter.getCheckMap().entrySet()) {
                String Key = map.getKey();
                FilterEntity filterEntity = new FilterEntity();
                filterEntity.setFilterValues(map.getValue());
                filterEntity.setColumnName(Key);
                filterEntityArrayList.add(filterEntity);
            }
            searchParams.setFilter(filterEntityArrayList);
        }
        String filter = GsonUtils.toJson(searchParams);
        presenter.getModleByFilter(this, pid, filter, clsf, PreferencesUtils.getStringValue("Search_parameter_itme", ProductesThreeLevelActivity.this), "2", pagenumber, input, new ModleFilterListener() {
            @Override
            public void modleFilterSuccess(List<ModelEntity> modelEntities) {
                progressBar.setVisibility(View.GONE);
                if (modelEntities != null) {
                    if (modleFragment != null) {
                        if (pagenumber == 1) {
                            modelList = modelEntities;
                            if (modelEntities.size() < 50) {
                                modleFragment.stopLoad(true);
                            }
                            modleFragment.stopRefsh();
                            modleFragment.scrollToTop();
                        } else {
                            if (modelEntities != null) {
                                modelList.addAll(modelEntities);
                                modleFragment.stopLoad(true);
                            } else {
                                modleFragment.stopLoad(true);
                                modleFragment.noDataLoad();
                            }
                        }
                        modleFragment.initModle(modelList);
                        drawerLayout.closeDrawer(rlRight);
                    }
                }
            }

            @Override
            public void modleFilterFall() {
                progressBar.setVisibility(View.GONE);
                if (pagenumber > 1) {
                    pagenumber--;
                }
                if (modleFragment != null) {
                    modleFragment.stopLoad(false);
                }
            }
        });
    }


    /**
     * Sends the EMEA PDF link of the given product. The "email" type uses MyUtils.sendEmail with
     * an empty second argument. The WhatsApp type checks that the package is installed, then sends
     * plain text. The Facebook type targets the com.facebook.orca package and shows a toast on
     * ActivityNotFoundException. Any other type string does nothing.
     */
    private void shareEmea(String type, ProducteEntity producte) {
        switch (type) {
            case "popwin_share_tv_email":

                MyUtils.sendEmail(this, producte.getEmeaPdf(), "");
                break;
            case "popwin_share_tv_whats_app":
                if (MyUtils.checkApkExist(this, "com.whatsapp")) {
                    Intent intent = new Intent();
                    intent.setPackage("com.whatsapp");
                    intent.setAction(Intent.ACTION_SEND);
                    if (producte != null) {
                        intent.putExtra(Intent.EXTRA_TEXT, producte.getEmeaPdf());
                        intent.setType("text/plain");
                        startActivity(intent);
                    }
                } else {
                    MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_whatsapp), ProductesThreeLevelActivity.this);
                }
                break;
            case "popwin_share_tv_facebook":
                Intent mIntent = new Intent();
                mIntent.setAction(Intent.ACTION_SEND);
                mIntent.putExtra(Intent.EXTRA_TEXT, producte.getEmeaPdf());
                mIntent.setType("text/plain");
                mIntent.setPackage("com.facebook.orca");
                try {
                    startActivity(mIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static share URL, which also clears it for any other live instance.
        share_photo_url = "";
    }

    /**
     * Toggles this product in the favourites. It first reloads the stored list so the toggle acts
     * on what is saved. When absent, an entry with pid, empty message, show false and the title is
     * added unless that pid is already listed. When present, the first entry with this pid is
     * removed. The whole list is then saved as JSON. For example, stored [{pId:"12"}] with pid
     * "12" is saved as [].
     */
    public void favorite() {
        try {
            getFavorite();
            if (!haved) {
                FavoritesEntity favoritesEntity = new FavoritesEntity();
                favoritesEntity.setpId(getIntent().getStringExtra("pId"));
                favoritesEntity.setMessage("");
                favoritesEntity.setShow(false);
                favoritesEntity.setName(favritName);
                boolean flag = false;
                for (int i = 0; i < favoritesEntityList.size(); i++) {
                    if (favoritesEntityList.get(i).getpId().equals(favoritesEntity.getpId())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    favoritesEntityList.add(favoritesEntity);
                }
                haved = true;
                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.faverites_successfully), ProductesThreeLevelActivity.this);
            } else {
                //已存在收藏夹中,那点击即移除该收藏
                for (int i = 0; i < favoritesEntityList.size(); i++) {
                    if (favoritesEntityList.get(i).getpId().equals(pid)) {
                        favoritesEntityList.remove(i);
                        break;
                    }
                }
                haved = false;
                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.remove_faverites_successfully), ProductesThreeLevelActivity.this);
            }
            // Each entry is written with the same four keys that getFavorite reads back: pId,
            // name, message and show.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < favoritesEntityList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pId", favoritesEntityList.get(i).getpId());
                jsonObject.put("name", favoritesEntityList.get(i).getName());
                jsonObject.put("message", favoritesEntityList.get(i).getMessage());
                jsonObject.put("show", favoritesEntityList.get(i).isShow());
                jsonArray.put(jsonObject);
            }
            PreferencesUtils.saveKeyValue("Favorites", jsonArray.toString(), this);
            myPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the "Favorites" JSON array into favoritesEntityList and sets haved. An empty
     * preference gives an empty list with haved set to false. A missing key makes getString throw,
     * so the list keeps only the entries read before that entry.
     */
    private void getFavorite() {
        try {
            haved = false;
            favoritesEntityList = new ArrayList<>();
            if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("Favorites", ProductesThreeLevelActivity.this))) {
                JSONArray jsonArray = new JSONArray(PreferencesUtils.getStringValue("Favorites", ProductesThreeLevelActivity.this));
                for (int i = 0; i < jsonArray.length(); i++) {
                    FavoritesEntity favoritesEntity = new FavoritesEntity();
                    favoritesEntity.setName((jsonArray.getJSONObject(i)).getString("name"));
                    // A match by title counts as saved only when that entry's message is empty.
                    if ((jsonArray.getJSONObject(i)).getString("name").equals(favritName)) {
                        if (TextUtils.isEmpty((jsonArray.getJSONObject(i)).getString("message"))) {
                            //在收藏夹中已存在该文件,则不能再收藏
                            haved = true;
                        }
                    }
                    if (!TextUtils.isEmpty((jsonArray.getJSONObject(i)).getString("message"))) {
                        favoritesEntity.setMessage((jsonArray.getJSONObject(i)).getString("message"));
                    } else {
                        favoritesEntity.setMessage("");
                    }
                    favoritesEntity.setpId((jsonArray.getJSONObject(i)).getString("pId"));
                    if (favoritesEntity.getpId().equals(pid)) {
                        //在收藏夹中已存在该文件,则不能再收藏
                        haved = true;
                    }
                    // Stored as a JSON boolean by favorite(). getString returns it as "true" or
                    // "false" text, which getBoolean then parses.
                    if (!TextUtils.isEmpty((jsonArray.getJSONObject(i)).getString("show"))) {
                        favoritesEntity.setShow((jsonArray.getJSONObject(i)).getBoolean("show"));
                    } else {
                        favoritesEntity.setShow(false);
                    }
                    favoritesEntityList.add(favoritesEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first back-key press, with a repeat count of zero, finishes the activity at once and
        // consumes the event. Every other key goes to the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10000 is the one used when tv_preview starts the web view. The share dialog
        // opens only when the result code is also 10000.
        if (requestCode == 10000 && resultCode == 10000) {
            if (sharedialog != null) {
                sharedialog.show();
            }
        }
    }

    /**
     * Requests the filter options for the drawer. For each returned entry, screenValue is copied
     * into twoscreenValue. With no earlier selection list, the adapter gets mode 0 and Go stays as
     * it was. Otherwise Go is enabled and the adapter gets mode 1. Nothing in this class turns Go
     * off again after that. A failure only hides the progress bar.
     */
    public void initFilter(final int queryDataType, final List<FilterScreenEntity> oldscreenValue, final String currentColumn) {
        progressBar.setVisibility(View.VISIBLE);
        SearchParams searchParams = new SearchParams();
        searchParams.setProductId(Integer.parseInt(pid));
        searchParams.setQueryDataType(queryDataType);
        searchParams.setCurrentColumn(currentColumn);
        if (adapter.getCheckMap() == null) {
            searchParams.setFilter(new ArrayList<FilterEntity>());
        } else {
            ArrayList<FilterEntity> filterEntityArrayList = new ArrayList<>();
            for (Map.Entry<String, List<String>> map : adapter.getCheckMap().entrySet()) {
                String Key = map.getKey();
                FilterEntity filterEntity = new FilterEntity();
                filterEntity.setFilterValues(map.getValue());
                filterEntity.setColumnName(Key);
                filterEntityArrayList.add(filterEntity);
            }
            searchParams.setFilter(filterEntityArrayList);
        }
        String filter = GsonUtils.toJson(searchParams);
        presenter.getProducteByModle(this, pid, filter, clsf, PreferencesUtils.getStringValue("Search_parameter_itme", ProductesThreeLevelActivity.this), "2", input, new ScreenModleFilterListener() {
            @Override
            public void screenFilterSuccess(List<FilterScreenEntity> value) {
                progressBar.setVisibility(View.GONE);
                if (value != null) {
                    for (int i = 0; i < value.size(); i++) {
                        value.get(i).setTwoscreenValue(value.get(i).getScreenValue());
                    }
                    if (oldscreenValue == null) {
                        adapter.setData(value, 0);
                    } else {
                        tvScreenGo.setBackgroundColor(getResources().getColor(R.color.c_6258b6));
                        tvScreenGo.setClickable(true);
                        tvScreenGo.setEnabled(true);
                        adapter.setData(value, 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void screenFilterFall() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The last "filter" list received with message 2. It stays null until that message arrives, so
     * the first drawer opening passes null to initFilter.
     */
    List<FilterScreenEntity> filterScreenEntities;
    private HighLight mHightLight;

    /**
     * Created during construction with the no-argument Handler, so it is bound to the main looper
     * and each message runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Opens the drawer and loads its options only when the drawer is closed.
                    // Repeated messages while it is open are ignored.
                    if (!drawerLayout.isDrawerOpen(rlRight)) {
                        drawerLayout.openDrawer(rlRight);
                        initFilter(2, filterScreenEntities, "");
                    }
                    break;
                case 2:
                    Bundle bundle = msg.getData();
                    filterScreenEntities = (List<FilterScreenEntity>) bundle.getSerializable("filter");
                    String currentColumn = bundle.getString("CurrentColumn");
                    initFilter(2, filterScreenEntities, currentColumn);
                    break;
                case 3:
                    // Increments the page first, then pages the query chosen by isSearch. For
                    // example, on page 2 of a filtered list this requests page 3 through
                    // initModle. A failure brings the counter back to 2.
                    pagenumber++;
                    if (isSearch == 1) {
                        initData(false, viewPager, tabLayout);
                    } else {
                        initModle(1, filterScreenEntities);
                    }
                    break;
                case 5:
                    // Resets to the plain list from page one. Clearing the saved search parameter
                    // makes the next query send the empty string.
                    pagenumber = 1;
                    isSearch = 1;
                    PreferencesUtils.saveKeyValue("Search_parameter_itme", "", ProductesThreeLevelActivity.this);
                    initData(false, viewPager, tabLayout);
                    break;
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Single click handler for the views that registered this activity, including the header
     * buttons, the drawer controls and the preview dialog's buttons.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivMore:
                // Entries in order: share, then add or cancel compare (only when compareBean
                // exists), help, and user guide. The guide is added only when a document is titled
                // exactly "User Guide", and the loop keeps the last such document.
                List<BottomBean> tabgs = new ArrayList<>();
                tabgs.add(new BottomBean(getString(R.string.txt_share_item), true));
                if (compareBean != null) {
                    if (compareHelper.find(compareBean.getProductID()) != null) {
                        tabgs.add(new BottomBean(getString(R.string.txt_cancel_compare), true));
                    } else {
                        tabgs.add(new BottomBean(getString(R.string.txt_add_compare), true));
                    }
                }
                tabgs.add(new BottomBean(getString(R.string.txt_help_contact), true));
                if (docsList != null && docsList.size() > 0) {
                    boolean isComtain = false;
                    for (int i = 0; i < docsList.size(); i++) {
                        if (TextUtils.equals(docsList.get(i).getDocTitle(), "User Guide")) {
                            docuEntity = docsList.get(i);
                            isComtain = true;
                        }
                    }
                    if (isComtain) {
                        tabgs.add(new BottomBean(getString(R.string.txt_user_guide), true));
                    }
                }

                // The callback tells entries apart by comparing their titles with the same
                // getString results used to build them.
                DialogUtils.showRecycleBottomAllDialog(ProductesThreeLevelActivity.this, tabgs, new IChangePartCallBack<BottomBean>() {
                    @Override
                    public void onCallBack(BottomBean tabg) {

                        if (TextUtils.equals(tabg.getTitle(), getString(R.string.txt_share_item))) {
                            if (previewDialog != null) {
                                if (sharedialog != null) {
                                    sharedialog.show();
                                }
                            }
                        } else if (TextUtils.equals(tabg.getTitle(), getString(R.string.txt_add_compare))) {
                            if (compareBean != null) {
                                VNewsBean vNewsBean = new VNewsBean();
                                vNewsBean.setProductID(compareBean.getProductID());
                                vNewsBean.setClassificationName(compareBean.getClassificationName());
                                vNewsBean.setProductName(compareBean.getProductName());
                                vNewsBean.setProductLine(compareBean.getProductLine());
                                vNewsBean.setProductPhotoURL(compareBean.getProductPhotoURL());
                                // The save is asynchronous. The compare event and toast follow
                                // only when the callback reports success, while cancelling deletes
                                // and posts at once.
                                compareHelper.save(vNewsBean, new SaveCallback() {
                                    @Override
                                    public void onFinish(boolean success) {
                                        if (success) {
                                            EventBus.getDefault().post(CompareAddbean.getInstance(compareBean, true));
                                            MyUtils.showToast(getString(R.string.txt_add_hint), ProductesThreeLevelActivity.this);

                                        }
                                    }
                                });
                            }
                        } else if (TextUtils.equals(tabg.getTitle(), getString(R.string.txt_cancel_compare))) {
                            if (compareBean != null) {
                                compareHelper.deleteOneByName(compareBean.getProductID());
                                EventBus.getDefault().post(CompareAddbean.getInstance(compareBean, false));
                                MyUtils.showToast(getString(R.string.txt_removed_hint), ProductesThreeLevelActivity.this);

                            }

                        } else if (TextUtils.equals(tabg.getTitle(), getString(R.string.txt_user_guide))) {
                            if (docuEntity != null
                                    && !TextUtils.isEmpty(docuEntity.getDocLink())) {

                                Uri uri = Uri.parse(docuEntity.getDocLink());
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }

                        } else if (TextUtils.equals(tabg.getTitle(), getString(R.string.txt_help_contact))) {
                            try {
                                // Sends the US PDF link to a fixed support address. The empty
                                // catch also absorbs a null product before the first load.
                                MyUtils.sendEmail(ProductesThreeLevelActivity.this, producte.getUsPdf(), "support@mail.example");

                            } catch (Exception e) {

                            }

                        }
                    }
                });
                break;
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.iv_favorites:
                favorite();
                break;
            case R.id.iv_share:
                if (previewDialog != null) {
                    previewDialog.show();
                    // The preview loads the share photo only when a non-empty URL was recorded by
                    // initTab.
                    if (share_photo_url != null && !TextUtils.isEmpty(share_photo_url)) {
                        previewDialog.loadSharePhoto(this, share_photo_url);
                    }
                }
                break;
            case R.id.tv_ignore:
                if (previewDialog != null) {
                    previewDialog.dismiss();

                }
                if (sharedialog != null) {
                    sharedialog.show();
                }
                break;
            case R.id.tv_preview:
                if (previewDialog != null) {
                    previewDialog.dismiss();

                }
                if (producte != null) {
                    intent = new Intent(this, AllWebViewActivity.class);
                    intent.putExtra("url", producte.getProductURL());
                    intent.putExtra("title", producte.getProductName());
                    // Request code 10000 lets onActivityResult reopen the share dialog when this
                    // web view returns.
                    startActivityForResult(intent, 10000);
                }
                break;
            case R.id.rl_screen_back:
                drawerLayout.closeDrawer(rlRight);
                break;
            case R.id.tv_screen_reset:
                if (adapter != null) {
                    // Clears the chosen values, reloads the options with a null selection list
                    // (adapter mode 0) and turns off the filter icon.
                    adapter.clearCheckMap();
                }
                initFilter(2, null, "");
                modleFragment.setFilterImage(false);
                break;
            case R.id.tv_screen_go:
                // Later message-3 paging now uses the filtered query, starting again from page
                // one. The icon shows whether any column still has a selection.
                isSearch = 2;
                pagenumber = 1;
                initModle(1, filterScreenEntities);
                if (adapter != null && adapter.getCheckMap() != null && adapter.getCheckMap().size() > 0) {
                    modleFragment.setFilterImage(true);
                } else {
                    modleFragment.setFilterImage(false);
                }
                break;
        }
    }

    public static String getShare_photo_url() {
        return share_photo_url;
    }

    /**
     * Handles the regional PDF buttons (EMEA, US and WW) for the channel held in typeFlag. EMEA
     * goes to shareEmea, while US and WW repeat the same three channels with their own links. For
     * WhatsApp, US relies on catching ActivityNotFoundException, while WW checks the package
     * first.
     */
    private View.OnClickListener plistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pupwindow_productes_three_level_tv_emea:
                    shareEmea(typeFlag, producte);
                    break;
                case R.id.pupwindow_productes_three_level_tv_us:
                    switch (typeFlag) {
                        case "popwin_share_tv_email":
                            MyUtils.sendEmail(ProductesThreeLevelActivity.this, producte.getUsPdf(), "");
                            break;
                        case "popwin_share_tv_whats_app":
                            Intent intent = new Intent();
                            intent.setPackage("com.whatsapp");
                            intent.setAction(Intent.ACTION_SEND);
                            if (producte != null) {
                                intent.putExtra(Intent.EXTRA_TEXT, producte.getUsPdf());
                                intent.setType("text/plain");
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException x) {
                                    MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_whatsapp), ProductesThreeLevelActivity.this);
                                }
                            }

                            break;
                        case "popwin_share_tv_facebook":
                            Intent mIntent = new Intent();
                            mIntent.setAction(Intent.ACTION_SEND);
                            mIntent.putExtra(Intent.EXTRA_TEXT, producte.getUsPdf());
                            mIntent.setType("text/plain");
                            mIntent.setPackage("com.facebook.orca");
                            try {
                                startActivity(mIntent);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(ProductesThreeLevelActivity.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();

                            }

                            break;
                    }
                    break;
                case R.id.pupwindow_productes_three_level_tv_ww:
                    switch (typeFlag) {
                        case "popwin_share_tv_email":
                            MyUtils.sendEmail(ProductesThreeLevelActivity.this, producte.getWwPdf(), "");
                            break;
                        case "popwin_share_tv_whats_app":
                            if (MyUtils.checkApkExist(ProductesThreeLevelActivity.this, "com.whatsapp")) {
                                Intent intent1 = new Intent();
                                intent1.setPackage("com.whatsapp");
                                intent1.setAction(Intent.ACTION_SEND);
                                if (producte != null) {
                                    intent1.putExtra(Intent.EXTRA_TEXT, producte.getWwPdf());
                                    intent1.setType("text/plain");
                                    startActivity(intent1);
                                }

                            } else {
                                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_whatsapp), ProductesThreeLevelActivity.this);
                            }
                            break;
                        case "popwin_share_tv_facebook":
                            Intent mIntent1 = new Intent();
                            mIntent1.setAction(Intent.ACTION_SEND);
                            mIntent1.putExtra(Intent.EXTRA_TEXT, producte.getWwPdf());
                            mIntent1.setType("text/plain");
                            mIntent1.setPackage("com.facebook.orca");
                            try {
                                startActivity(mIntent1);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(ProductesThreeLevelActivity.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }

                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Records policy consent with MobSDK before fetching the ShareSDK platform. Nothing happens
     * while the product is null. Email and WhatsApp use platform intents, and Messenger shares
     * plain text through ShareSDK. Every other platform shares a web page whose image is loaded
     * first.
     */
    private void showShare(String platform) {
        MobSDK.submitPolicyGrantResult(true);
        final Platform plat = ShareSDK.getPlatform(platform);
        sp = new Platform.ShareParams();
        if (producte != null) {
            final String content = producte.getProductURL();
            final String imgpatch = producte.getImageForShare();
            /************************邮箱分享**************************/
            if (platform.equals(Email.NAME)) {
                try {
                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with a "mailto:" URI limits the chooser to mail apps. Any
                    // failure to start one shows the "un_found_email" toast.
                    email.setData(Uri.parse("mailto:"));
                    email.putExtra(Intent.EXTRA_SUBJECT, producte.getProductName());
                    email.putExtra(Intent.EXTRA_TEXT, content);
                    startActivity(email);
                } catch (Exception e) {
                    Toast.makeText(this, getResources().getString(R.string.un_found_email), Toast.LENGTH_SHORT).show();
                }

            } else if (WhatsApp.NAME.equals(platform)) {
                try {
                    Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                    whatsAppIntent.setPackage("com.whatsapp");
                    whatsAppIntent.setType("text/plain");
                    whatsAppIntent.putExtra(Intent.EXTRA_TEXT, content);
                    startActivity(whatsAppIntent);
                } catch (Exception e) {
                    MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_whatsapp), this);
                }

            } else if (FacebookMessenger.NAME.equals(platform)) {
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(content);
                plat.setPlatformActionListener(new ShareListener());//回调信息，可以在这里获取详细的分享信息
                plat.share(sp);
            } else {
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(producte.getProductName());
                // URLDecoder.decode also turns "+" into a space, and spaces are then encoded as
                // %20. For example, "img+1.png" becomes "img 1.png" and then "img%201.png".
                String s = URLDecoder.decode(imgpatch);

                String originalStr = s.replace(" ", "%20");
                // The share call is made only inside onResourceReady. If Glide cannot load the
                // image, no share is sent.
                Glide.with(this).asBitmap().load(originalStr).apply(new RequestOptions().dontAnimate()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        Log.e("------", width + "");
                        Log.e("------", height + "");
                        sp.setImageData(resource);
                        sp.setUrl(content);
                        plat.setPlatformActionListener(new ShareListener());//回调信息，可以在这里获取详细的分享信息
                        plat.share(sp);

                    }
                });
            }
        }
    }

}

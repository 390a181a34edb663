/*
 * Hosts a right-side filter drawer above a content view that each subclass supplies, and runs
 * either as a home page or as a search results screen depending on activityFlag. Drawer state
 * lives in three stored JSON strings read and written through Constants: P holds the product line
 * list, Sc the chosen search source and M the second-level condition groups. openDl restores
 * choices from them and asks Presenter for product line values, then wires the grid, Reset and Go
 * listeners. Picking a line saves Sc and P and fetches conditions into M, while Go either reloads
 * results in place or opens SearchActivity. A Handler driven by message numbers and an EventBus
 * "topfilter" string let adapters and other screens rebuild the list, toggle the loading dialog
 * and refresh the filter dot.
 */
package com.lenovo.psref.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.EmptyAdapter;
import com.lenovo.psref.adapter.SearchDlProducteGlvAdapter;
import com.lenovo.psref.adapter.SearchProducteslvAdapter;
import com.lenovo.psref.adapter.SerachDlMlvAdapter;
import com.lenovo.psref.bean.SettingEventbean;
import com.lenovo.psref.dialog.LoadingDialog;
import com.lenovo.psref.entity.SearchDlMlvEntity;
import com.lenovo.psref.entity.SearchHighItemEntity;
import com.lenovo.psref.entity.SearchHighValuesEntity;
import com.lenovo.psref.entity.SearchHighValuesItemEntity;
import com.lenovo.psref.entity.SearchIMenuItemEmtity;
import com.lenovo.psref.entity.SearchProductesEntity;
import com.lenovo.psref.entity.ValueIdsEntity;
import com.lenovo.psref.listener.GetDataBySearchBestListener;
import com.lenovo.psref.listener.GetProducteBySearchBestListener;
import com.lenovo.psref.listener.GetSerachHighProducteListener;
import com.lenovo.psref.myView.MyGridView;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.ActivityUtils;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.PreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the screen kind through activityFlag and the content through addLayoutView;
 * initView reads both, so they must be ready when initView runs.
 */
public abstract class BaseSearchActivity extends BaseActivity {

    /**
     * Public so subclasses can reach the bottom bar directly.
     */
    public BaseBootomBarView bottomBar;

    /**
     * Drawer that holds the filter panel; initView locks it closed, so the panel opens only
     * through openDrawer calls.
     */
    public DrawerLayout drawerLayout;
    public RelativeLayout rlDlRight;
    private RelativeLayout rlDlBack;
    /**
     * tvMessage lives inside toastRoot, a custom toast layout inflated once and handed to
     * MyUtils.showToast for the "erro" error code.
     */
    private TextView tvMessage;
    private View toastRoot;

    private TextView tvReset;
    /**
     * Go stays grey, unclickable and disabled until a product line is known or picked; openDl and
     * reset both return it to that state.
     */
    private TextView tvGo;
    private RelativeLayout rlDlProducteValues;
    /**
     * Selected means the product grid is expanded and unselected means it is collapsed; the
     * Handler also reaches these two fields on a HomePageActivity instance.
     */
    public ImageView imgDlProducteValues;
    public MyGridView mlvDlProducteValues;

    public BaseBarView topBar;
    public Presenter presenter;
    private TextView tvProducteName;
    private ListView mlv;
    private TextView serach_dl_sl_tv_producte;
    /**
     * Header view holding the product grid; it is added to mlv at most once, the first time values
     * arrive.
     */
    private View searchDlLvHeadview;

    //表示用户第几次打开侧向滑动框
    private int openDlFlagNum;
    /**
     * Read from the "ProductLineKey" preference the first time searchActivityGo finds it empty,
     * and forwarded to SearchActivity by homePageSearch.
     */
    private String producteKeyLine;
    /**
     * Either "search_activity" or "homepage_activity"; it decides which content views get bound
     * and what Go does. Any other value binds nothing and makes Go only post the refresh event.
     */
    public String activityFlag;
    private LoadingDialog dialog;
    /**
     * Stays null until the first successful product line fetch; reset checks for null before using
     * it.
     */
    private SearchDlProducteGlvAdapter glvAdapter;
    /**
     * Sent to SearchActivity as a Serializable extra; the cast succeeds only when the runtime list
     * type is Serializable or the field is null.
     */
    public List<SearchIMenuItemEmtity> initProduteLineList;
    /**
     * Second-level condition adapter, replaced each time conditions are loaded; homePageSearch
     * reads its entries to pass them on.
     */
    private SerachDlMlvAdapter adapter;

    private View activityView;

    /**
     * rlNoValues, tvNotice, lv and imgLoad are bound only in "search_activity" mode and stay null
     * otherwise, so searchActivityGo relies on that mode.
     */
    private FrameLayout llP;
    private RelativeLayout rlNoValues;
    private TextView tvNotice;
    private ListView lv;
    private ImageView imgLoad;
    private SearchProducteslvAdapter searchProducteslvAdapter;
    private String searchCondition;
    public List<SearchHighValuesEntity> mysearchHighValuesEntityList;
    /**
     * Rebuilt by Handler message 1 from the item and value lists that message carries.
     */
    private List<SearchDlMlvEntity> searchDlMlvEntityList;

    @Override
    protected void initView() {
        // The layout must be set before any findViewById below. Registering here is paired with
        // the unregister in onDestroy.
        setContentView(R.layout.base_search_activity);
        EventBus.getDefault().register(this);
        dialog = new LoadingDialog(this);

        // An empty flag from the subclass falls back to home page behaviour.
        activityFlag = activityFlag();
        if (TextUtils.isEmpty(activityFlag)) {
            activityFlag = "homepage_activity";
        }

        topBar = findViewById(R.id.topBar);
        bottomBar = findViewById(R.id.bottomBar);
        presenter = new Presenter();
        // The filter button passes no lists, so the drawer restores only what is stored in P, Sc
        // and M.
        topBar.setOnClickFilterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDl(null, null, null);
            }
        });

        drawerLayout = this.findViewById(R.id.serach_drawerlayout);
        // LOCK_MODE_LOCKED_CLOSED stops swipe gestures from opening the drawer; openDrawer in
        // openDl still opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Opening and closing apply the same flags, keeping the status bar in light mode
                // with the layout running under it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        rlDlRight = (RelativeLayout) this.findViewById(R.id.serach_drawerly_rl);
        rlDlBack = (RelativeLayout) this.findViewById(R.id.serach_dl_rl_back);

        tvReset = (TextView) this.findViewById(R.id.serach_dl_tv_reset);
        tvGo = (TextView) this.findViewById(R.id.serach_dl_tv_go);
        // Go starts disabled until openDl's fetch or a grid tap enables it.
        tvGo.setBackgroundColor(getResources().getColor(R.color.color_b9b9b9));
        tvGo.setClickable(false);
        tvGo.setEnabled(false);

        rlDlProducteValues = (RelativeLayout) this.findViewById(R.id.serach_dl_rl_show_producte_values);
        serach_dl_sl_tv_producte = (TextView) this.findViewById(R.id.serach_dl_sl_tv_producte);
        imgDlProducteValues = (ImageView) this.findViewById(R.id.serach_dl_img_producte_show);
        // Starts selected, so the grid shows as expanded until a chosen line collapses it.
        imgDlProducteValues.setSelected(true);
        // Inflated with no parent because it is later attached to mlv through addHeaderView.
        searchDlLvHeadview = LayoutInflater.from(this).inflate(R.layout.search_dl_lv_headview, null);
        mlvDlProducteValues = (MyGridView) searchDlLvHeadview.findViewById(R.id.serach_dl_sl_mlv_producte);
        tvProducteName = (TextView) this.findViewById(R.id.search_tv_producte_name);

        mlv = (ListView) this.findViewById(R.id.serach_dl_elv);

        toastRoot = LayoutInflater.from(this).inflate(R.layout.my_toast, null);
        tvMessage = (TextView) toastRoot.findViewById(R.id.mytoast_message);

        // The drawer's back control only closes the drawer and leaves the stored filter state
        // alone.
        rlDlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(rlDlRight)) {
                    drawerLayout.closeDrawer(rlDlRight);
                }
            }
        });

        llP = (FrameLayout) findViewById(R.id.base_search_ll);
        // The subclass's content view; for the search screen its result widgets are looked up
        // here, and a null view is never added.
        activityView = addLayoutView();
        switch (activityFlag) {
            case "search_activity":
                rlNoValues = (RelativeLayout) activityView
                        .findViewById(R.id.serach_rl_no_values);
                //提示信息
                tvNotice = (TextView) activityView
                        .findViewById(R.id.search_tv_notice);
                lv = (ListView) activityView
                        .findViewById(R.id.serach_lv_values);
                //加载图标
                imgLoad = (ImageView) activityView
                        .findViewById(R.id.search_img_load);
                break;
            case "homepage_activity":
                break;

            default:
                break;
        }
        if (activityView != null) {
            // Clears earlier children so the frame holds only this one content view.
            if (llP.getChildCount() > 0) {
                llP.removeAllViews();
            }
            llP.addView(activityView);
        }
    }

    /**
     * Rebinds the search-mode widgets when a subclass swaps its content. It does not add the view
     * to llP, so attaching it is left to the caller.
     */
    public void setActivityView(View view) {
        activityView = view;
        switch (activityFlag) {
            case "search_activity":
                rlNoValues = (RelativeLayout) activityView
                        .findViewById(R.id.serach_rl_no_values);
                //提示信息
                tvNotice = (TextView) activityView
                        .findViewById(R.id.search_tv_notice);
                lv = (ListView) activityView
                        .findViewById(R.id.serach_lv_values);
                //加载图标
                imgLoad = (ImageView) activityView
                        .findViewById(R.id.search_img_load);
                break;
            case "homepage_activity":
                break;

            default:
                break;
        }
    }

    /**
     * Returns the screen kind; an empty value is treated as "homepage_activity".
     */
    public abstract String activityFlag();

    /**
     * Returns the content view placed under the drawer, or null to add none.
     */
    public abstract View addLayoutView();

    @Override
    protected void loadData() {

    }

    @Override
    protected void viewManipulation() {

    }

    /**
     * Puts Go back to its disabled grey state, unmarks the stored chosen product line, expands the
     * grid and clears the stored P, Sc and M values. glvAdapter is created in openDl's success
     * callback; a keyword search also calls this before any drawer opened, and then only the
     * stored values are cleared.
     */
    public void reset() {
        tvGo.setBackgroundColor(getResources().getColor(R.color.color_b9b9b9));
        tvGo.setClickable(false);
        tvGo.setEnabled(false);
        String searchP = Constants.getSearchP(this);
        String searchSc = Constants.getSearchSc(this);
        if (!TextUtils.isEmpty(searchP) && glvAdapter != null) {
            List<SearchIMenuItemEmtity> searchDlProducteEntityList = GsonUtils.getBeanList(searchP, SearchIMenuItemEmtity.class);

            if (!TextUtils.isEmpty(searchSc)) {
                // Finds the first product line value whose searchSrc occurs as a substring of the
                // stored Sc. If it is the third value, the loop stops at i = 2 and only that entry
                // gets unmarked.
                for (int i = 0; i < searchDlProducteEntityList.get(0).getValue_array().size(); i++) {
                    if (searchSc.contains(searchDlProducteEntityList.get(0).getValue_array().get(i).getSearchSrc())) {
                        imgDlProducteValues.setSelected(true);
                        mlvDlProducteValues.setVisibility(View.VISIBLE);
                        searchDlProducteEntityList.get(0).getValue_array().get(i).setChose(false);
                        break;
                    }
                }
            }
            // The list comes freshly parsed from JSON, so the grid stops showing any marks set on
            // the list it had before.
            glvAdapter.changeData(searchDlProducteEntityList.get(0).getValue_array());
        }
        // With all three strings emptied, the next openDl finds nothing to restore and shows the
        // drawer unfiltered.
        Constants.saveSearchSc(this, "");
        Constants.saveSearchP(this, "");
        Constants.saveSearchM(this, "");
    }

    /**
     * Passes a null listener, so the fetch runs but nothing in this class handles its result.
     */
    public void getSerachHighProducte() {
        presenter.getSerachHighProducte(BaseSearchActivity.this, null);
    }

    //当前选中的产品系列和从搜索页面带过来的产品系列比较
    public void openDl(List<SearchIMenuItemEmtity> productLineList, List<SearchIMenuItemEmtity> secondConditionList, String searchText) {
        // Each open starts from a grey Go button and a blank product name; both are set again
        // below if a choice is restored.
        tvGo.setBackgroundColor(getResources().getColor(R.color.color_b9b9b9));
        tvGo.setClickable(false);
        tvGo.setEnabled(false);
        tvProducteName.setText("");
        // On this path the caller's list is changed in place, its contents swapped for the current
        // adapter's condition entries.
        if (openDlFlagNum == 1 && secondConditionList != null && secondConditionList.size() > 0) {
            secondConditionList.clear();
            secondConditionList.addAll(adapter.getSerachDlMlvEntityList());
        }

        final List<SearchIMenuItemEmtity> finalP_lineList;
        final List<SearchIMenuItemEmtity> finalSecond_condiion_List;


        // A stored P overrides the productLineList argument, so the saved product line takes
        // priority over what the caller passed.
        String searchP = Constants.getSearchP(this);
        String searchSc = Constants.getSearchSc(this);

        //判断当前选中的产品系列和从搜索页面带过来的产品系列比较
        if (!TextUtils.isEmpty(searchP)) {
            productLineList = GsonUtils.getBeanList(searchP, SearchIMenuItemEmtity.class);
            if (!TextUtils.isEmpty(searchSc)) {
                // The first value whose searchSrc occurs in the stored Sc is marked chosen, its
                // name goes into the label, and the grid collapses so the chosen line shows.
                for (int i = 0; i < productLineList.get(0).getValue_array().size(); i++) {
                    if (searchSc.contains(productLineList.get(0).getValue_array().get(i).getSearchSrc())) {
                        imgDlProducteValues.setSelected(false);
                        mlvDlProducteValues.setVisibility(View.GONE);
                        productLineList.get(0).getValue_array().get(i).setChose(true);
                        tvProducteName.setText(productLineList.get(0).getValue_array().get(i).getSearch_value());
                        break;
                    }
                }
            }
        }
        // Final copies are needed because the fetch callback below is an anonymous class that
        // captures them.
        finalP_lineList = productLineList;

        String searchM = Constants.getSearchM(this);

        //判断高级筛选是否有选中的值
        if (!TextUtils.isEmpty(searchM)) {

            // Each group's check flag is cleared, and each value is marked chosen only if its
            // searchSrc occurs in the stored Sc. Two groups of three values means six tests and
            // six flags set.
            List<SearchIMenuItemEmtity> searchIMenuItemEmtityList = GsonUtils.getBeanList(searchM, SearchIMenuItemEmtity.class);
            for (int j = 0; j < searchIMenuItemEmtityList.size(); j++) {
                searchIMenuItemEmtityList.get(j).setCheck(false);
                for (int k = 0; k < searchIMenuItemEmtityList.get(j).getValue_array().size(); k++) {
                    if (searchSc.contains(searchIMenuItemEmtityList.get(j).getValue_array().get(k).getSearchSrc())) {
                        searchIMenuItemEmtityList.get(j).getValue_array().get(k).setChose(true);
                    } else {
                        searchIMenuItemEmtityList.get(j).getValue_array().get(k).setChose(false);
                    }
                }
            }
            finalSecond_condiion_List = searchIMenuItemEmtityList;

        } else {
            // With no stored M, the caller's condition list (possibly null) feeds the adapter
            // instead.
            finalSecond_condiion_List = secondConditionList;
        }

        // The fetch and all listener wiring happen only if the drawer is closed on entry. A call
        // while it is open only resets Go and the label and recomputes the restored lists.
        if (!drawerLayout.isDrawerOpen(rlDlRight)) {
            drawerLayout.openDrawer(rlDlRight);
            MyUtils.showDialogPosition(dialog);
            dialog.show();
            presenter.getSerachHighProducte(BaseSearchActivity.this, new GetSerachHighProducteListener() {
                @Override
                public void getSerachHighProducteSuccess(final List<SearchIMenuItemEmtity> serachHighProducteEntityList) {
                    // Go becomes usable right away only when a product line list was restored or
                    // passed in.
                    if (finalP_lineList != null && !finalP_lineList.isEmpty()) {
                        tvGo.setBackgroundColor(getResources().getColor(R.color.c_6258b6));
                        tvGo.setClickable(true);
                        tvGo.setEnabled(true);
                    }
                    dialog.dismiss();
                    // A null or empty result just dismisses the dialog and wires no adapter or
                    // listener.
                    if (serachHighProducteEntityList != null && !serachHighProducteEntityList.isEmpty()) {
                        // Only the first returned entry's value_array feeds the grid; later
                        // entries are ignored here.
                        glvAdapter = new SearchDlProducteGlvAdapter(BaseSearchActivity.this, serachHighProducteEntityList.get(0).getValue_array());
                        mlvDlProducteValues.setAdapter(glvAdapter);
                        // Prevents the grid header from being added again on later opens.
                        if (mlv.getHeaderViewsCount() <= 0) {
                            mlv.addHeaderView(searchDlLvHeadview);
                        }

                        // With a product line known, the conditions come from the restored M or
                        // the caller's list. Otherwise a single placeholder row and zero divider
                        // height fill the list through EmptyAdapter.
                        if (finalP_lineList != null && !finalP_lineList.isEmpty()) {
                            adapter = new SerachDlMlvAdapter(BaseSearchActivity.this, finalSecond_condiion_List, "", handler);
                            if (mlv.getAdapter() != null) {
                                mlv.setAdapter(null);
                            }
                            mlv.setAdapter(adapter);
                        } else {
                            List<String> emptyList = new ArrayList<>();
                            emptyList.add("a");
                            EmptyAdapter emptyAdapter = new EmptyAdapter(BaseSearchActivity.this, emptyList);
                            mlv.setDividerHeight(0);
                            mlv.setAdapter(emptyAdapter);
                        }

                        mlvDlProducteValues.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                                // Tapping a line enables Go and shows the loading dialog until its
                                // conditions arrive.
                                tvGo.setBackgroundColor(getResources().getColor(R.color.c_6258b6));
                                tvGo.setClickable(true);
                                tvGo.setEnabled(true);
                                MyUtils.showDialogPosition(dialog);
                                dialog.show();

                                // The tapped value's searchSrc becomes the stored Sc, which later
                                // openDl and reset calls test with contains.
                                String searchStr = serachHighProducteEntityList.get(0).getValue_array().get(position).getSearchSrc();
                                Constants.saveSearchSc(BaseSearchActivity.this, searchStr);

                                tvProducteName.setText(serachHighProducteEntityList.get(0).getValue_array().get(position).getSearch_value());
                                // Marks the tapped value and clears every other one, so exactly
                                // one value in the first entry is chosen.
                                serachHighProducteEntityList.get(0).getValue_array().get(position).setChose(true);
                                for (int i = 0; i < serachHighProducteEntityList.get(0).getValue_array().size(); i++) {
                                    if (i != position) {
                                        serachHighProducteEntityList.get(0).getValue_array().get(i).setChose(false);
                                    }
                                }
                                if (imgDlProducteValues.isSelected()) {
                                    imgDlProducteValues.setSelected(false);
                                    mlvDlProducteValues.setVisibility(View.GONE);
                                }

                                glvAdapter.notifyDataSetChanged();

                                // P is saved after the chosen flags are set, so the JSON carries
                                // the choice that openDl and reset read back.
                                Constants.saveSearchP(BaseSearchActivity.this, GsonUtils.toJson(serachHighProducteEntityList));
                                // Conditions for the picked line are fetched with the two other
                                // arguments empty. On success they are stored as M and replace the
                                // list adapter, which gets the Handler so it can post messages
                                // back here.
                                presenter.getProducteBySearchBest(BaseSearchActivity.this, searchStr, "", "", new GetProducteBySearchBestListener() {
                                    @Override
                                    public void getProducteBySearchBestSuccess(List<SearchIMenuItemEmtity> results) {
                                        dialog.dismiss();

                                        Constants.saveSearchM(BaseSearchActivity.this, GsonUtils.toJson(results));
                                        adapter = new SerachDlMlvAdapter(BaseSearchActivity.this, results, "", handler);
                                        mlv.setAdapter(adapter);
                                    }


                                    @Override
                                    public void getProducteBySearchBestFail(String errorCode) {
                                        // The "erro" code shows the custom toast; any other code,
                                        // empty included, shows the generic error. Both paths
                                        // close the dialog.
                                        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("erro")) {
                                            MyUtils.showToast(toastRoot, tvMessage, getString(R.string.more_gaojiseacher_error), BaseSearchActivity.this);
                                            dialog.dismiss();
                                        } else {
                                            Toast.makeText(BaseSearchActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });

                        rlDlProducteValues.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Expanding while the list is scrolled down first scrolls to the
                                // top and waits 300 ms, so the grid in the header opens where it
                                // can be seen. Collapsing happens at once.
                                if (imgDlProducteValues.isSelected() == false) {
                                    if (mlv.getFirstVisiblePosition() > 0) {
                                        scrollToListviewTop(mlv);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                imgDlProducteValues.setSelected(true);
                                                mlvDlProducteValues.setVisibility(View.VISIBLE);
                                                glvAdapter.notifyDataSetChanged();
                                            }
                                        }, 300);

                                    } else {
                                        imgDlProducteValues.setSelected(true);
                                        mlvDlProducteValues.setVisibility(View.VISIBLE);
                                        glvAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    imgDlProducteValues.setSelected(false);
                                    mlvDlProducteValues.setVisibility(View.GONE);
                                    glvAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        tvGo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Search mode reloads results here, and home mode opens
                                // SearchActivity; after either, "topfilter" is posted and refresh
                                // updates the filter dot.
                                switch (activityFlag) {

                                    case "search_activity":
                                        searchActivityGo();
                                        break;
                                    case "homepage_activity":
                                        homePageSearch();
                                        break;
                                    default:
                                        break;
                                }

                                EventBus.getDefault().post("topfilter");
                            }
                        });

                        tvReset.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // reset clears the stored strings and the grid marks, and message
                                // 2 then clears the condition list and the label.
                                reset();
                                imgDlProducteValues.setSelected(true);

                                // Clears the chose flag on each top-level entry returned by the
                                // fetch, on top of the value-level clearing done in reset.
                                for (int i = 0; i < serachHighProducteEntityList.size(); i++) {
                                    serachHighProducteEntityList.get(i).setChose(false);
                                }
                                glvAdapter.notifyDataSetChanged();

                                Message msg = handler.obtainMessage();
                                msg.what = 2;
                                handler.sendMessage(msg);

                                EventBus.getDefault().post("topfilter");

                            }
                        });
                    }


                }

                @Override
                public void getSerachHighProducteFail(String errorCode) {
                    // Empty code gives the generic toast, "erro" gives the custom one, and any
                    // other code shows no toast; the dialog closes in every case.
                    if (TextUtils.isEmpty(errorCode)) {
                        Toast.makeText(BaseSearchActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();

                    } else if (errorCode.equals("erro")) {
                        MyUtils.showToast(toastRoot, tvMessage, getString(R.string.more_gaojiseacher_error), BaseSearchActivity.this);


                    }

                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * Created when the activity is constructed, so it handles messages on that thread's looper.
     * Adapters receive it and post numbered messages to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Message 1 carries two Serializable lists in its Bundle, under "SearchItem"
                    // for the items and "Values" for the value groups.
                    Bundle data = msg.getData();
                    List<SearchHighItemEntity> searchHighItemEntityList = (List<SearchHighItemEntity>) data.getSerializable("SearchItem");
                    List<SearchHighValuesEntity> searchHighValuesEntityList = (List<SearchHighValuesEntity>) data.getSerializable("Values");
                    searchDlMlvEntityList = new LinkedList<>();

                    // For each item it finds the value group with the same item id. For each of
                    // the item's valueIds in order, it scans that group from the end, clearing
                    // click on every value it passes and taking the first match. Ids [v2, v5] give
                    // allList [v2's value, v5's value].
                    for (int i = 0; i < searchHighItemEntityList.size(); i++) {
                        SearchDlMlvEntity searchDlMlvEntity = new SearchDlMlvEntity();
                        searchDlMlvEntity.setTitle(searchHighItemEntityList.get(i).getItemText());
                        searchDlMlvEntity.setItemId(searchHighItemEntityList.get(i).getItemId());
                        searchDlMlvEntity.setItemCode(searchHighItemEntityList.get(i).getItemCode());
                        List<ValueIdsEntity> valueIdsEntityList = searchHighItemEntityList.get(i).getValueIdsEntityList();
                        for (int k = 0; k < searchHighValuesEntityList.size(); k++) {
                            SearchHighValuesEntity searchHighValuesEntity = searchHighValuesEntityList.get(k);
                            if (searchHighItemEntityList.get(i).getItemId().equals(searchHighValuesEntity.getItemID())) {
                                List<SearchHighValuesItemEntity> chooseValuesItemEntities = new ArrayList<>();
                                for (int j = 0; j < valueIdsEntityList.size(); j++) {
                                    for (int l = searchHighValuesEntity.getSearchValues().size() - 1; l >= 0; l--) {
                                        searchHighValuesEntity.getSearchValues().get(l).setClick(false);

                                        if (searchHighValuesEntity.getSearchValues().get(l).getValueId().equals(valueIdsEntityList.get(j).getValueId())) {
                                            chooseValuesItemEntities.add(searchHighValuesEntity.getSearchValues().get(l));
                                            break;
                                        }
                                    }
                                }
                                searchDlMlvEntity.setAllList(chooseValuesItemEntities);

                                List<SearchHighValuesItemEntity> twoLineList = new LinkedList<>();
                                // Keeps only the first six values as the collapsed preview: nine
                                // values give six, and four give all four.
                                if (chooseValuesItemEntities.size() > 6) {
                                    for (int i1 = 0; i1 < 6; i1++) {
                                        twoLineList.add(chooseValuesItemEntities.get(i1));
                                    }
                                } else {
                                    for (int i1 = 0; i1 < chooseValuesItemEntities.size(); i1++) {
                                        twoLineList.add(chooseValuesItemEntities.get(i1));
                                    }
                                }
                                searchDlMlvEntity.setTwoLineList(twoLineList);
                            }

                        }

                        searchDlMlvEntityList.add(searchDlMlvEntity);
                    }

                    if (searchDlMlvEntityList != null && searchDlMlvEntityList.size() > 0) {
                        // Walks backwards so remove(i) does not shift entries still to be visited.
                        // Items with no matched values are dropped, and the rest have chose
                        // cleared on both lists.
                        for (int i = searchDlMlvEntityList.size() - 1; i >= 0; i--) {
                            List<SearchHighValuesItemEntity> list = searchDlMlvEntityList.get(i).getAllList();
                            if (list == null || list.isEmpty()) {
                                searchDlMlvEntityList.remove(i);

                            } else {
                                List<SearchHighValuesItemEntity> twoLineList = searchDlMlvEntityList.get(i).getTwoLineList();
                                if (list != null && list.size() > 0) {
                                    for (int j = 0; j < list.size(); j++) {
                                        list.get(j).setChose(false);
                                    }
                                }

                                if (twoLineList != null && twoLineList.size() > 0) {
                                    for (int j = 0; j < twoLineList.size(); j++) {
                                        twoLineList.get(j).setChose(false);
                                    }
                                }
                                searchDlMlvEntityList.get(i).setAllList(list);
                                searchDlMlvEntityList.get(i).setTwoLineList(twoLineList);

                            }
                        }

                    }

                    // Detaching and reattaching the current adapter makes the list rebuild its
                    // rows.
                    if (mlv.getAdapter() != null) {
                        mlv.setAdapter(null);
                    }
                    mlv.setAdapter(adapter);
                    break;
                case 2:
                    // Message 2 empties the condition list with one placeholder row, blanks the
                    // label and refreshes the filter dot.
                    List<String> emptyList = new ArrayList<>();
                    emptyList.add("a");
                    EmptyAdapter emptyAdapter = new EmptyAdapter(BaseSearchActivity.this, emptyList);
                    mlv.setDividerHeight(0);
                    if (mlv.getAdapter() != null) {
                        mlv.setAdapter(null);
                    }
                    mlv.setAdapter(emptyAdapter);

                    tvProducteName.setText("");
                    topBar.setFilterDotVisible();
                    // Re-expands the home page's grid if that activity can be found; any exception
                    // from the lookup, the cast or a null result is caught and ignored.
                    try {
                        HomePageActivity homePageActivity = (HomePageActivity) ActivityUtils.getActivityByClass(HomePageActivity.class);
                        homePageActivity.imgDlProducteValues.setSelected(true);
                        homePageActivity.mlvDlProducteValues.setVisibility(View.VISIBLE);

                    } catch (Exception e) {

                    }

                    break;
                // Messages 3 and 4 show and dismiss the loading dialog; any other number is
                // ignored.
                case 3:
                    MyUtils.showDialogPosition(dialog);
                    dialog.show();
                    break;

                case 4:
                    dialog.dismiss();
            }
        }
    };

    /**
     * Reloads the search results with the product key line plus the stored "Search_parameter_itme"
     * and "InputMessage" values, showing a centered dialog while it waits.
     */
    protected void searchActivityGo() {
        if (drawerLayout.isDrawerOpen(rlDlRight)) {
            drawerLayout.closeDrawer(rlDlRight);
        }
        MyUtils.showDialogCenter(dialog);
        dialog.show();
        if (TextUtils.isEmpty(producteKeyLine)) {
            producteKeyLine = PreferencesUtils.getStringValue("ProductLineKey", BaseSearchActivity.this);
        }


        presenter.getDataBySearchBest(BaseSearchActivity.this
                , producteKeyLine
                , PreferencesUtils.getStringValue("Search_parameter_itme", BaseSearchActivity.this)
                , PreferencesUtils.getStringValue("InputMessage", BaseSearchActivity.this)
                , new GetDataBySearchBestListener() {
                    @Override
                    public void getProducteBySearchBestSuccess(List<SearchProductesEntity> searchProductesEntityList) {
                        // Results may arrive off the main thread, so all view work is posted to
                        // it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // A non-empty result fills lv and hides the no-values panel; an
                                // empty or null result shows the panel and hides the list.
                                if (searchProductesEntityList != null && searchProductesEntityList.size() > 0) {

                                    rlNoValues.setVisibility(View.GONE);
                                    tvNotice.setVisibility(View.GONE);
                                    lv.setVisibility(View.VISIBLE);
                                    searchProducteslvAdapter = new SearchProducteslvAdapter(BaseSearchActivity.this, searchProductesEntityList);
                                    if (lv.getAdapter() != null) {
                                        lv.setAdapter(null);
                                    }
                                    lv.setAdapter(searchProducteslvAdapter);

                                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            // An entry with a model code opens
                                            // ConfigurationActivity; one without opens
                                            // ProductesThreeLevelActivity with its model count and
                                            // the joined search conditions.
                                            if (!TextUtils.isEmpty(searchProductesEntityList.get(position).getModelCode())) {
                                                Intent intent = new Intent(BaseSearchActivity.this, ConfigurationActivity.class);
                                                intent.putExtra("pId", searchProductesEntityList.get(position).getProductId());
                                                intent.putExtra("title", searchProductesEntityList.get(position).getProductName());
                                                intent.putExtra("ModelCode", searchProductesEntityList.get(position).getModelCode());
                                                intent.putExtra("ClassificationName", searchProductesEntityList.get(position).getClassificationName());
                                                startActivity(intent);

                                            } else {
                                                Intent intent = new Intent(BaseSearchActivity.this, ProductesThreeLevelActivity.class);
                                                intent.putExtra("title", searchProductesEntityList.get(position).getProductName());
                                                intent.putExtra("pId", searchProductesEntityList.get(position).getProductId());
                                                intent.putExtra("models", searchProductesEntityList.get(position).getNum());
                                                // Full-width commas are swapped for "#" and saved
                                                // back, so the split below sees a single separator.
                                                if (PreferencesUtils.getStringValue("Search_parameter_show_back",
                                                        BaseSearchActivity.this).contains("，")) {
                                                    PreferencesUtils.saveKeyValue("Search_parameter_show_back", PreferencesUtils.getStringValue("Search_parameter_show_back",
                                                            BaseSearchActivity.this).replace("，","#"), BaseSearchActivity.this);
                                                }
                                                if (PreferencesUtils.getStringValue("Search_parameter_show_back",
                                                        BaseSearchActivity.this).contains("#")) {

                                                    String[] str =   PreferencesUtils.getStringValue("Search_parameter_show_back", BaseSearchActivity.this).split("#");
                                                    // de-duplicate the conditions before joining them with "+"
                                                    Set<String> set = new HashSet<String>();
                                                    for (int i = 0; i < str.length; i++) {
                                                        set.add(str[i]);
                                                    }

                                                    // HashSet keeps no order, so "A#B#A" becomes "A+B"
                                                    // or "B+A"; the first element starts the string and
                                                    // each later one adds "+".
                                                    String srr = "";
                                                    Iterator it = set.iterator();
                                                    while (it.hasNext()) {
                                                        if (!TextUtils.isEmpty(srr)) {
                                                            srr += "+" + it.next().toString();
                                                        } else {
                                                            srr = it.next().toString();
                                                        }
                                                    }

                                                    searchCondition = srr;
                                                } else {
                                                    // Without "#" the stored value is passed on
                                                    // unchanged, even when it is empty.
                                                    searchCondition = PreferencesUtils.getStringValue("Search_parameter_show_back", BaseSearchActivity.this);
                                                }

                                                if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("Search_parameter_show_back", BaseSearchActivity.this))) {
                                                    intent.putExtra("searchStr", searchCondition);
                                                } else {
                                                    intent.putExtra("searchStr", searchCondition);

                                                }
                                                startActivity(intent);
                                            }

                                        }

                                    });


                                } else {

                                    rlNoValues.setVisibility(View.VISIBLE);
                                    tvNotice.setVisibility(View.GONE);
                                    lv.setVisibility(View.GONE);
                                }


                            }
                        });

                    }

                    @Override
                    public void getProducteBySearchBestFail(String errorCode) {
                        // The dialog closes before the toast choice; an error code that is neither
                        // empty nor "erro" shows nothing.
                        dialog.dismiss();

                        if (TextUtils.isEmpty(errorCode)) {
                            Toast.makeText(BaseSearchActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();

                        } else if (errorCode.equals("erro")) {
                            MyUtils.showToast(toastRoot, tvMessage, getString(R.string.more_gaojiseacher_error), BaseSearchActivity.this);

                        }

                    }
                });
    }

    //滚动到顶部
    public static void scrollToListviewTop(final AbsListView view) {
        // A single smooth scroll can stop short, so the list is checked every 100 ms and scrolled
        // again until its first visible row is 0.
        view.smoothScrollToPosition(0);
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                if (view.getFirstVisiblePosition() > 0) {
                    view.smoothScrollToPosition(0);
                    handler.postDelayed(this, 100);
                }
            }
        };
        handler.postDelayed(update, 100);
    }

    @Override
    public void onClick(View v) {

    }

    private void homePageSearch() {
        // Refreshes the filter dot, closes the drawer and opens SearchActivity carrying the key
        // line, label, product lines and conditions.
        topBar.setFilterDotVisible();
        if (drawerLayout.isDrawerOpen(rlDlRight)) {
            drawerLayout.closeDrawer(rlDlRight);
        }
        Intent intent = new Intent(BaseSearchActivity.this, SearchActivity.class);
        intent.putExtra("producteKeyLine", producteKeyLine);
        // The product name goes along only when a line has been picked and the label is not empty.
        if (!TextUtils.isEmpty(tvProducteName.getText())) {
            intent.putExtra("producteName", tvProducteName.getText().toString());
        }
        intent.putExtra("HftoSearchActivity", 1);
        intent.putExtra("initProduteLineList", (Serializable) initProduteLineList);
        // Conditions go along only when the adapter exists and has entries; otherwise the extra is
        // left out.
        if (adapter != null && adapter.getSerachDlMlvEntityList() != null
                && adapter.getSerachDlMlvEntityList().size() > 0) {
            intent.putExtra("initSecondCondition", (Serializable) adapter.getSerachDlMlvEntityList());
        }
        startActivity(intent);
    }


    /**
     * 首页刷新标识，如果有筛选标签颜色变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String s) {
        // Only the "topfilter" string triggers the dot refresh; other String events are ignored.
        if (!TextUtils.isEmpty(s) && s.equals("topfilter")) {
            topBar.setFilterDotVisible();
        }
    }

    /*
        监听设置保存设置按钮，重置首页使用过得筛选条件
         */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(SettingEventbean eb) {

        // A refresh flag clears the "SEARCH_URL_NEW" preference.
        if (eb != null && eb.isRefresh == true) {
            PreferencesUtils.saveKeyValue("SEARCH_URL_NEW", "", BaseSearchActivity.this);

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event is consumed, and the screen finishes only on the first key-down, so
        // repeats and the key-up do not reach the default back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Lets the user browse accessories for one chosen country. A saved country choice gates every
 * product and suggestion request. Typed text drives both a delayed suggestion lookup and the
 * product query, and a right-hand drawer holds filter groups kept in accyFilterBeans. The
 * Presenter runs the requests and answers through OnResponseListener callbacks, after which the
 * grid, the suggestion list or the filter drawer is refreshed. getProducts is the hub: the search
 * field, a picked suggestion, the filters and the country all lead into it, and its two flags
 * decide whether the filter groups are rebuilt from the response.
 */
package com.lenovo.psref.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.AccyFilterAdapter;
import com.lenovo.psref.adapter.AccyProducttemAdapter;
import com.lenovo.psref.adapter.AccySearchItemAdapter;
import com.lenovo.psref.bean.AccyCountryBean;
import com.lenovo.psref.bean.AccyFilterBean;
import com.lenovo.psref.bean.AccyProductsBean;
import com.lenovo.psref.bean.AccySearchItemBean;
import com.lenovo.psref.dialog.AccyCountryDialog;
import com.lenovo.psref.dialog.LoadingDialog;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccessoriesActivity extends BaseActivity {
    private ImageView iv_close;
    private ImageView iv_filter;
    private EditText edit;
    private RecyclerView recycle;
    private AccyProducttemAdapter accyProducttemAdapter;
    private LoadingDialog dialog;
    private AccyCountryDialog accyCountryDialog;
    private AccyCountryBean.CountriesBean countryBean;
    private ImageView iv_country;
    private TextView tv_country;
    public DrawerLayout drawerLayout;
    public RelativeLayout rlDlRight;
    public RelativeLayout rlDlBack;
    private RecyclerView dl_recy;
    private AccyFilterAdapter accyFilterAdapter;
    private RecyclerView rc_region;
    private List<AccyFilterBean> filterBeans;
    private TextView tvReset;
    private TextView tvGo;
    public RelativeLayout ll_search;
    /**
     * Set on the first non-empty keystroke and compared against the clock in onTextChanged.
     */
    private long currentTime = 0;
    private LinearLayout rl_search_item;
    private TextView tv_serach;
    /**
     * The suggestion the user picked; its value is sent with product requests until the chip is
     * tapped away.
     */
    private AccySearchItemBean searchItemBean;
    private AccySearchItemAdapter accySearchItemAdapter;
    private Presenter presenter;
    /**
     * Bound to the main looper, so getSearchItem runs on the UI thread. It ignores the message
     * text and reads the field again, so the lookup always uses the latest input.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getSearchItem();
        }
    };

    @Override
    protected void viewManipulation() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_accy_view);
        RelativeLayout rlTitle = findViewById(R.id.topBar);
        // From API 28 on, the title bar is pushed down by the value Constants.getActionBar
        // returns, with 10 px of bottom padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rlTitle.setPadding(0, Constants.getActionBar(this), 0, 10);
        }
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iv_menu).setOnClickListener(v -> startActivity(new Intent(AccessoriesActivity.this, MenuActivity.class)));
        dialog = new LoadingDialog(this);
        findViewById(R.id.ll_country).setOnClickListener(this);
        iv_close = findViewById(R.id.iv_close);
        iv_filter = findViewById(R.id.iv_filter);
        edit = findViewById(R.id.edit);
        recycle = findViewById(R.id.recycle);
        rlDlRight = findViewById(R.id.drawerly_rl);
        tv_country = findViewById(R.id.tv_country);
        iv_country = findViewById(R.id.iv_country);
        drawerLayout = findViewById(R.id.drawerlayout);
        rl_search_item = findViewById(R.id.rl_search_item);
        tv_serach = findViewById(R.id.tv_serach);
        ll_search = findViewById(R.id.ll_search);
        rc_region = findViewById(R.id.rc_region);
        dl_recy = findViewById(R.id.dl_recy);
        tvReset = findViewById(R.id.tv_reset);
        tvGo = findViewById(R.id.tv_go);
        // Go starts disabled and the filter icon plain until a response shows an active Category
        // or Solution selection.
        setTvGoStatus(false);
        tvReset.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        // Locked closed so the drawer cannot be swiped open; it opens only through openDl and
        // closes through the back area or Go.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rlDlBack = findViewById(R.id.serach_dl_rl_back);
        rlDlBack.setOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(rlDlRight)) {
                drawerLayout.closeDrawer(rlDlRight);
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Opening and closing set the same flags, so the status bar keeps light icons
                    // over a full-screen layout after either change.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Enter runs the product query at once, hides the suggestions and cancels any pending
        // lookup, so a late suggestion list does not pop up over the results.
        edit.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    getProducts(false, false);
                    rc_region.setVisibility(View.GONE);
                    removeTimer();
                    return true;
                }
            }
            return false;
        });
        drawerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the drawer content after the suggestion
                // list is hidden.
                rc_region.setVisibility(View.GONE);
                return false;
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field resets the suggestion list and reloads products without text.
                // Only ACTION_UP of Enter triggers the same reload in the key listener.
                if (TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.GONE);
                    if (accySearchItemAdapter != null)
                        accySearchItemAdapter.setNewData(null);
                    rc_region.setVisibility(View.GONE);
                    getProducts(false, false);
                } else {
                    if (currentTime == 0) {
                        currentTime = System.currentTimeMillis();
                    }
                    iv_close.setVisibility(View.VISIBLE);
                    // Each keystroke cancels the pending lookup and posts a new one, so the lookup
                    // runs about one second after the last change. For example, typing three
                    // characters 300 ms apart leads to one lookup, one second after the third.
                    removeTimer();
                    if (currentTime - System.currentTimeMillis() > 1000) {
                        currentTime = System.currentTimeMillis();
                    }
                    sendMessage(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_close.setOnClickListener(this);
        iv_filter.setOnClickListener(this);
        findViewById(R.id.rl_search_item).setOnClickListener(this);
        presenter = new Presenter();
        recycle.setLayoutManager(new GridLayoutManager(this, 2));
        accyProducttemAdapter = new AccyProducttemAdapter(R.layout.item_accy_product, null);
        recycle.setAdapter(accyProducttemAdapter);
        View footview = LayoutInflater.from(this).inflate(R.layout.item_list_foot, null);
        // The footer is added once, so it stays below the grid across every setNewData call.
        accyProducttemAdapter.addFooterView(footview);

        accyProducttemAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, AccyProdutInfoActivity.class);
            // The detail screen receives the product's material value under the key productId.
            intent.putExtra("productId", accyProducttemAdapter.getItem(position).getMaterial());
            startActivity(intent);
            rc_region.setVisibility(View.GONE);
        });

        dl_recy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the accyFilterBeans list, which is mutated in place below; every
        // change is followed by notifyDataSetChanged.
        accyFilterAdapter = new AccyFilterAdapter(R.layout.accy_filter, accyFilterBeans);
        dl_recy.setAdapter(accyFilterAdapter);

        accyFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Single selection across groups: every other item is cleared and the tapped one
            // toggles. With item 1 selected, tapping item 2 leaves only item 2 selected, and
            // tapping item 2 again leaves none selected.
            for (int i = 0; i < accyFilterAdapter.getData().size(); i++) {
                if (i != position) {
                    accyFilterAdapter.getItem(i).setSelect(false);
                } else {
                    AccyFilterBean item = accyFilterAdapter.getItem(position);
                    item.setSelect(!item.isSelect());
                }
            }
            accyFilterAdapter.notifyDataSetChanged();
        });

        accyFilterAdapter.setChooseCallBack(requestType -> {
            // A new Category choice makes the Type and question-group filters obsolete, so they
            // are removed and then rebuilt by getProducts(false, true). The loop runs backwards so
            // removals do not shift entries that are still to be checked.
            if (TextUtils.equals(requestType, "category1")) {
                for (int i = accyFilterBeans.size() - 1; i >= 0; i--) {
                    if (accyFilterBeans.get(i).getRequestType().equals("category2") || accyFilterBeans.get(i).getRequestType().equals("question_group")) {
                        accyFilterBeans.remove(i);
                    }
                }
            }
            accyFilterAdapter.notifyDataSetChanged();
            getProducts(false, true);
        });
        Intent intent = getIntent();
        // Filters passed in by the caller are kept in filterBeans. setChooseCountry later uses
        // them to decide between a fresh filter set and a rebuild that keeps them.
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        if (bundle != null) {
            filterBeans = (List<AccyFilterBean>) bundle.getSerializable("filterBeans");
            if (filterBeans != null)
                accyFilterBeans.addAll(filterBeans);
        }
        // Runs before loadData's country list returns, so a country saved earlier starts the first
        // product load at once.
        setChooseCountry();
    }

    public void setTvGoStatus(boolean isClick) {
        // The Go button and the filter icon are switched together, so the highlighted icon shows
        // that a filter is active.
        tvGo.setBackgroundColor(getResources().getColor(isClick ? R.color.c_6258b6 : R.color.color_b9b9b9));
        tvGo.setClickable(isClick);
        tvGo.setEnabled(isClick);
        iv_filter.setImageResource(isClick ? R.mipmap.icon_model_filter_red : R.mipmap.icon_model_filter);
    }

    @Override
    protected void loadData() {
        // Country list request. The first entry is marked selected, and the picker opens at once
        // only when no country has been saved yet.
        presenter.getAccyCountry(this, new OnResponseListener<List<AccyCountryBean>>() {
            @Override
            public void onSuccess(List<AccyCountryBean> data) {
                if (data != null && !data.isEmpty()) {
                    data.get(0).setSelect(true);
                }
                accyCountryDialog = new AccyCountryDialog(AccessoriesActivity.this, data);
                if (countryBean == null) {
                    if (!accyCountryDialog.isShowing()) {
                        accyCountryDialog.show();
                    }
                }
                accyCountryDialog.setDismissListener(new AccyCountryDialog.OnDismissBack() {
                    @Override
                    public void onDismiss() {
                        // After the picker closes, other screens are told through the event bus.
                        // The saved choice is then read again, which reloads products for it.
                        EventBus.getDefault().post("Country");
                        setChooseCountry();
                    }
                });
            }

            @Override
            public void onFailed(String errCode, String errMsg) {

            }
        });
    }

    public void setChooseCountry() {
        // The chosen country is stored as JSON through Constants and parsed here. If it is missing
        // or cannot be parsed, nothing is shown or loaded.
        countryBean = GsonUtils.getBean(Constants.getAccyCountryChoose(this), AccyCountryBean.CountriesBean.class);
        if (countryBean != null) {
            tv_country.setText(countryBean.getName());
            Glide.with(this).load("https://assets.example" + countryBean.getImg()).into(iv_country);
            // With no filters handed in, the filter list is cleared and rebuilt from scratch,
            // including a fresh Solution group. Otherwise the handed-in filters are kept and the
            // dependent groups are rebuilt around them.
            if (filterBeans == null || filterBeans.isEmpty()) {
                accyFilterBeans.clear();
                getProducts(true, false);
            } else {
                getProducts(false, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any click handled here first hides the suggestion list.
        rc_region.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.iv_close:
                edit.setText("");
                iv_close.setVisibility(View.GONE);
                rc_region.setVisibility(View.GONE);
                getProducts(false, false);
                break;
            case R.id.iv_filter:
                openDl();
                break;
            case R.id.ll_country:
                if (accyCountryDialog != null)
                    accyCountryDialog.show();
                break;

            case R.id.tv_reset:
                resetFilter();
                break;
            case R.id.tv_go:
                // Go only closes the drawer; it makes no request of its own.
                if (drawerLayout.isDrawerOpen(rlDlRight)) {
                    drawerLayout.closeDrawer(rlDlRight);
                }
                break;
            case R.id.rl_search_item:
                // Removing the chip drops the picked suggestion, so the next query is sent without
                // its value.
                rl_search_item.setVisibility(View.GONE);
                tv_serach.setText("");
                searchItemBean = null;
                getProducts(false, false);
                break;
        }
    }


    public void resetFilter() {
        setTvGoStatus(false);
        // Clears the selections in every group but keeps Category and Solution, dropping only the
        // groups that depend on a Category choice. The reload passes false, false, so the groups
        // are not rebuilt from the response.
        for (int i = accyFilterBeans.size() - 1; i >= 0; i--) {
            accyFilterBeans.get(i).getSelectList().clear();
            if (accyFilterBeans.get(i).getRequestType().equals("category2") ||
                    accyFilterBeans.get(i).getRequestType().equals("question_group")) {
                accyFilterBeans.remove(i);
            }
        }
        accyFilterAdapter.notifyDataSetChanged();
        getProducts(false, false);
    }

    public void openDl() {
        if (!drawerLayout.isDrawerOpen(rlDlRight)) {
            drawerLayout.openDrawer(rlDlRight);
        }
    }

    public void removeTimer() {
        // Removes only pending messages with what = 0, the code sendMessage uses.
        if (handler != null)
            handler.removeMessages(0);
    }

    public void sendMessage(String content) {
        Message message = new Message();
        message.what = 0;
        message.obj = content;
        // Delayed by 1000 ms; removeTimer can cancel it before it runs.
        handler.sendMessageDelayed(message, 1000);
    }


    public void getSearchItem() {
        // Like getProducts, no lookup is made until a country is chosen.
        if (countryBean == null) {
            return;
        }
        // The request sends the country, the current filters and the live field text; a failure is
        // ignored and the current suggestions stay.
        presenter.getAccySearchItem(this, countryBean.getCode(), accyFilterBeans, edit.getText().toString(), new OnResponseListener<List<AccySearchItemBean>>() {
            @Override
            public void onSuccess(List<AccySearchItemBean> data) {
                initSearchAdapter(data);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {

            }
        });
    }


    /**
     * The filter groups shown in the drawer. When built by getProducts, index 0 is Category if
     * present, then Type and question groups, then Solution. Solution is appended last,
     * asynchronously, when getSolution runs.
     */
    private List<AccyFilterBean> accyFilterBeans = new ArrayList<>();

    /**
     * 获取配件列表，并按需重建筛选条件
     *
     * @param getSolution ：true时清空原有筛选并重新获取Solution，false时保留原有筛选
     * @param localFilter ：true时根据返回数据重建Category、Type等筛选条件
     */
    public void getProducts(boolean getSolution, boolean localFilter) {
        if (countryBean == null) {
            //countryBean为空时，不走接口
            return;
        }
        String country = countryBean == null ? "" : countryBean.getCode();
        String char_search = edit.getText().toString();
        String value_id = searchItemBean != null ? searchItemBean.getValue() : "";
        // The loading dialog is dismissed in both callbacks, so it always closes once the request
        // ends.
        dialog.show();
        presenter.getAccyProducts(this, country, accyFilterBeans, char_search, value_id, new OnResponseListener<AccyProductsBean>() {
            @Override
            public void onSuccess(AccyProductsBean data) {
                dialog.dismiss();
                if (data == null) {
                    return;
                }

                // An empty result clears the grid and installs the empty-state view with the
                // accessory hint text.
                if (!data.getProducts().isEmpty()) {
                    accyProducttemAdapter.setNewData(data.getProducts());
                } else {
                    accyProducttemAdapter.setNewData(null);
                    showEmpty();
                }


                // A plain query (false, false) changes only the product grid and leaves the drawer
                // filters as they were.
                if (!getSolution && !localFilter) {
                    return;
                }
                // The earlier groups are saved in listType so their selections can be copied onto
                // the rebuilt groups by facet key. When getSolution is true, listType stays empty,
                // so nothing carries over.
                List<AccyFilterBean> listType = new ArrayList<>();
                if (!getSolution) {
                    //控制是否保留Solution
                    listType.addAll(accyFilterBeans);
                }
                accyFilterBeans.clear();
                if (data.getCategoryL1() != null && !data.getCategoryL1().isEmpty()) {
                    AccyFilterBean category1 = new AccyFilterBean();
                    category1.setRelatedFacetKey("Category");
                    category1.setRelatedFacetKeyText("Category");
                    category1.setRequestType("category1");
                    category1.setChoicesArray(data.getCategoryL1());
                    category1.setIs_multi_select(false);
                    for (int i = 0; i < listType.size(); i++) {
                        // Only the first earlier group with the Category key is used. The Go state
                        // follows whether that group had any selection.
                        if (listType.get(i).getRelatedFacetKey().equals("Category")) {
                            category1.setSelectList(listType.get(i).getSelectList());
                            category1.setSelect(listType.get(i).isSelect());
                            if (listType.get(i).getSelectList() != null && !listType.get(i).getSelectList().isEmpty()) {
                                setTvGoStatus(true);
                            } else {
                                setTvGoStatus(false);
                            }
                            break;
                        }
                    }
                    accyFilterBeans.add(category1);
                }

                //选了或者传了参数才进行进一步筛选
                if (localFilter && !accyFilterBeans.isEmpty() && (accyFilterBeans.get(0).getSelectList() != null && !accyFilterBeans.get(0).getSelectList().isEmpty())) {
                    if (data.getCategoryL2() != null && !data.getCategoryL2().isEmpty()) {
                        AccyFilterBean category2 = new AccyFilterBean();
                        category2.setRelatedFacetKey("Type");
                        category2.setRelatedFacetKeyText("Type");
                        category2.setRequestType("category2");
                        category2.setChoicesArray(data.getCategoryL2());
                        category2.setIs_multi_select(true);
                        for (int i = 0; i < listType.size(); i++) {
                            if (listType.get(i).getRelatedFacetKey().equals("Type")) {
                                category2.setSelectList(listType.get(i).getSelectList());
                                category2.setSelect(listType.get(i).isSelect());
                                break;
                            }
                        }
                        accyFilterBeans.add(category2);
                    }
                    if (data.getGrouping() != null && data.getGrouping().getQuestionGroup() != null && !data.getGrouping().getQuestionGroup().isEmpty()) {
                        List<AccyFilterBean> grouping = data.getGrouping().getQuestionGroup();
                        for (int i = 0; i < grouping.size(); i++) {
                            // Marked as question_group so that reset and a Category change can
                            // find and remove them later.
                            grouping.get(i).setRequestType("question_group");
                        }
                        for (int i = 0; i < listType.size(); i++) {
                            for (int j = 0; j < grouping.size(); j++) {
                                // A selection carries over to each new question group whose facet
                                // key matches an earlier group. Unmatched groups start with the
                                // selection state the response gave them.
                                if (listType.get(i).getRelatedFacetKey().equals(grouping.get(j).getRelatedFacetKey())) {
                                    grouping.get(j).setSelectList(listType.get(i).getSelectList());
                                    grouping.get(j).setSelect(listType.get(i).isSelect());
                                }
                            }
                        }
                        accyFilterBeans.addAll(grouping);
                    }
                }

                // The earlier Solution group is re-appended as it was, and an active Solution
                // selection enables Go. When getSolution is true it is fetched again instead and
                // arrives after this notify.
                if (!getSolution) {
                    for (int i = 0; i < listType.size(); i++) {
                        if (listType.get(i).getRelatedFacetKey().equals("Solution")) {
                            accyFilterBeans.add(listType.get(i));
                            if (listType.get(i).getSelectList() != null && !listType.get(i).getSelectList().isEmpty()) {
                                setTvGoStatus(true);
                            }
                            break;
                        }
                    }
                } else {
                    getSolution();
                }
                accyFilterAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                dialog.dismiss();
            }
        });
    }

    public void initSearchAdapter(List<AccySearchItemBean> data) {
        // The adapter and its click handler are created on the first response only; later
        // responses just swap the data.
        if (accySearchItemAdapter == null) {
            accySearchItemAdapter = new AccySearchItemAdapter(R.layout.item_accy_search_dialog, data);
            rc_region.setLayoutManager(new LinearLayoutManager(this));
            rc_region.setAdapter(accySearchItemAdapter);
            accySearchItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                searchItemBean = accySearchItemAdapter.getItem(position);
                rl_search_item.setVisibility(View.VISIBLE);
                // The chip shows "text/value", or the value alone when the text is empty.
                if (TextUtils.isEmpty(searchItemBean.getText())) {
                    tv_serach.setText(searchItemBean.getValue());
                } else {
                    tv_serach.setText(searchItemBean.getText() + "/" + searchItemBean.getValue());
                }
                edit.setText("");
                rc_region.setVisibility(View.GONE);
                getProducts(false, false);
            });
        } else {
            accySearchItemAdapter.setNewData(data);
        }

        // The list is shown only when there are suggestions. An empty response leaves its
        // visibility unchanged.
        if (data != null && !data.isEmpty()) {
            rc_region.setVisibility(View.VISIBLE);
        }
    }


    public void getSolution() {
        presenter.getAccySolution(this, countryBean.getCode(), new OnResponseListener<AccyFilterBean>() {
            @Override
            public void onSuccess(AccyFilterBean data) {
                // The Solution group is appended after any category groups already rebuilt, and
                // the drawer is refreshed again.
                accyFilterBeans.add(data);
                accyFilterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {

            }
        });
    }


    private void showEmpty() {
        View view = LayoutInflater.from(this).inflate(R.layout.compare_empty_item, null);
        TextView tvName = view.findViewById(R.id.tv_empty);
        tvName.setText(getString(R.string.txt_accy_empty_hint));
        // The view is installed as the grid's empty state and is seen only while the adapter has
        // no items.
        accyProducttemAdapter.setEmptyView(view);
    }
}

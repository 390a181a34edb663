/*
 * Runs the home screen. A left list shows product classifications. The right side shows either an
 * expandable tree of product lines, series and products for the chosen classification, or, for
 * "Accessories", a country picker and a list of accessory filters. initView wires the views and
 * listeners, then calls initData, which loads the hierarchy through Presenter and renders position
 * 0. The accessory path runs setChooseCountry, then getProducts, then getSolution, and rebuilds
 * the shared accyFilterBeans list that the filter adapter shows and that is handed to
 * AccessoriesActivity. The EventBus registration made in initView is removed in onDestroy.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.AccyFilterHomeAdapter;
import com.lenovo.psref.adapter.HomeBaseAdapter;
import com.lenovo.psref.adapter.HomeRightMutliAdapter;
import com.lenovo.psref.bean.AccyCountryBean;
import com.lenovo.psref.bean.AccyFilterBean;
import com.lenovo.psref.bean.AccyProductsBean;
import com.lenovo.psref.bean.SettingEventbean;
import com.lenovo.psref.bean.VNewsBean;
import com.lenovo.psref.dialog.AccyCountryDialog;
import com.lenovo.psref.entity.MenuBean;
import com.lenovo.psref.listener.MenuProductesListener;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.AccessoriesActivity;
import com.lenovo.psref.view.FilterSettingActivity;
import com.lenovo.psref.view.HomePageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    private RecyclerView recycler1, recycler2, recycle3;
    private Presenter presenter;
    private HomeBaseAdapter homeBaseAdapter;
    private HomeRightMutliAdapter homeRightMutliAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the classification currently rendered on the right; setStatus rebuilds that same
     * index when the new-arrival toggle changes.
     */
    private int rightPosition = 0;
    private RelativeLayout rlChoseNew;
    private TextView tvChoseNew;
    /**
     * Classification currently rendered on the right, assigned only in setHomeRightMutliAdapter;
     * setStatus writes to it, so it needs the hierarchy to have loaded first.
     */
    private MenuBean item;
    private RelativeLayout rl_tips;
    private TextView tv_tips;
    private LinearLayout ll_accy;
    private RelativeLayout ll_country;
    private TextView tv_country;
    private ImageView iv_country;
    private AccyFilterHomeAdapter accyFilterAdapter;
    /**
     * The same list instance is given to accyFilterAdapter, so clearing or appending here followed
     * by notifyDataSetChanged is what updates the filter display.
     */
    private List<AccyFilterBean> accyFilterBeans = new ArrayList<>();
    AccyCountryDialog accyCountryDialog;
    /**
     * Country read back from preferences; null means none has been chosen, which makes an
     * "Accessories" click fetch the country list.
     */
    private AccyCountryBean.CountriesBean countryBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    public void scrollToTop() {
        recycler1.scrollToPosition(0);
    }


    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        recycler1 = mView.findViewById(R.id.recycle1);
        recycler2 = mView.findViewById(R.id.recycle2);
        recycle3 = mView.findViewById(R.id.recycle3);
        rl_tips = mView.findViewById(R.id.rl_tips);
        tv_tips = mView.findViewById(R.id.tv_tips);
        ll_country = mView.findViewById(R.id.ll_country);
        ll_accy = mView.findViewById(R.id.ll_accy);
        tv_country = mView.findViewById(R.id.tv_country);
        iv_country = mView.findViewById(R.id.iv_country);
        rlChoseNew = mView.findViewById(R.id.rl_newarrival);
        tvChoseNew = mView.findViewById(R.id.tv_newarrival);

        // setCompoundDrawables draws with the bounds already set on the drawable, so the icon is
        // first sized to a 15dp square here.
        Drawable drawableTop = getResources().getDrawable(R.drawable.choose_select);
        drawableTop.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_15), getResources().getDimensionPixelOffset(R.dimen.dp_15));
        tvChoseNew.setCompoundDrawables(drawableTop, null, null, null);

        mView.findViewById(R.id.iv_close_tips).setOnClickListener(view -> {
            rl_tips.setVisibility(View.GONE);
        });
        rl_tips.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), FilterSettingActivity.class));
        });
        // Kept in a field so isTop can ask for the first visible position.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler1.setLayoutManager(linearLayoutManager);
        recycler2.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle3.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both adapters start with no data; the hierarchy callback in initData fills the left one,
        // and setHomeRightMutliAdapter fills the right one.
        homeBaseAdapter = new HomeBaseAdapter(R.layout.item_home_left, null);
        homeRightMutliAdapter = new HomeRightMutliAdapter(null);
        accyFilterAdapter = new AccyFilterHomeAdapter(R.layout.accy_home_filter, accyFilterBeans);

        recycler1.setAdapter(homeBaseAdapter);
        recycler2.setAdapter(homeRightMutliAdapter);
        recycle3.setAdapter(accyFilterAdapter);

        // Only one filter is open at a time: clicking an item flips its own state and closes every
        // other item. For example, with item 0 open, clicking item 2 closes 0 and opens 2;
        // clicking 2 again leaves all closed.
        accyFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < accyFilterAdapter.getData().size(); i++) {
                if (i != position)
                    accyFilterAdapter.getItem(i).setSelect(false);
                else {
                    AccyFilterBean bean = accyFilterAdapter.getItem(position);
                    bean.setSelect(!bean.isSelect());
                }
            }
            accyFilterAdapter.notifyDataSetChanged();
        });
        // After a choice, every filter is collapsed and the selections of other request types are
        // cleared, so only the chosen type keeps its selections. The whole list then goes to
        // AccessoriesActivity under "filterBeans", inside the "BUNDLE" extra; the cast works
        // because the field is an ArrayList.
        accyFilterAdapter.setChooseCallBack((type, content) -> {
            for (int i = 0; i < accyFilterBeans.size(); i++) {
                accyFilterBeans.get(i).setSelect(false);
                if (!accyFilterBeans.get(i).getRequestType().equals(type))
                    accyFilterBeans.get(i).getSelectList().clear();
            }
            accyFilterAdapter.notifyDataSetChanged();
            Intent intent = new Intent(getActivity(), AccessoriesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("filterBeans", (Serializable) accyFilterBeans);
            intent.putExtra("BUNDLE", bundle);
            startActivity(intent);
        });


        // Created before the click listener and before initData, both of which call into it.
        presenter = new Presenter();
        homeBaseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // An exact name match on "Accessories" swaps the right tree for the accessory panel
            // and hides the new-arrival toggle. Countries are fetched only when none has been
            // saved; otherwise the filters built from the saved country are reused.
            if (TextUtils.equals(homeBaseAdapter.getItem(position).getClassificationName(), "Accessories")) {
                rlChoseNew.setVisibility(View.GONE);
                homeBaseAdapter.setSelectName(homeBaseAdapter.getData().get(position).getClassificationName());
                ll_accy.setVisibility(View.VISIBLE);
                recycler2.setVisibility(View.GONE);
                if (countryBean == null)
                    getCountry();

            } else {
                ll_accy.setVisibility(View.GONE);
                recycler2.setVisibility(View.VISIBLE);
                setHomeRightMutliAdapter(position);
            }
        });


        initData();

        rlChoseNew.setOnClickListener(view -> {
            setStatus(!rlChoseNew.isSelected());
        });

        // This cast means the hosting activity must be a HomePageActivity.
        recycler1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tell the activity whether the list has been scrolled away from the top
                boolean isTop = !recyclerView.canScrollVertically(-1);
                ((HomePageActivity) getActivity()).setHomeTab(!isTop);
            }
        });

        // Restores a previously saved country at startup, which also starts loading its accessory
        // filters.
        setChooseCountry();
        // An existing dialog is shown again only if it exists and is not already showing; in every
        // other case the country list is fetched again and a new dialog is built.
        ll_country.setOnClickListener(view -> {
            if (accyCountryDialog == null || accyCountryDialog.isShowing())
                getCountry();
            else
                accyCountryDialog.show();
        });

    }

    /**
     * Unlike the scroll listener's canScrollVertically check, this counts a first row that is
     * partly scrolled off as still at the top.
     */
    public boolean isTop() {
        return linearLayoutManager.findFirstVisibleItemPosition() == 0;
    }


    /**
     * On success, the first country is preselected and a new dialog is built from the response and
     * shown. Closing it re-reads the saved choice through setChooseCountry, which refreshes the
     * label, flag and filters. A failure is ignored, so nothing appears.
     */
    public void getCountry() {
        presenter.getAccyCountry(getActivity(), new OnResponseListener<List<AccyCountryBean>>() {
            @Override
            public void onSuccess(List<AccyCountryBean> response) {
                if (response != null && !response.isEmpty()) {
                    response.get(0).setSelect(true);
                }
                accyCountryDialog = new AccyCountryDialog(getActivity(), response);
                if (!accyCountryDialog.isShowing())
                    accyCountryDialog.show();
                accyCountryDialog.setDismissListener(new AccyCountryDialog.OnDismissBack() {
                    @Override
                    public void onDismiss() {
                        setChooseCountry();
                    }
                });
            }

            @Override
            public void onFailed(String code, String cause) {
            }
        });

    }

    /**
     * Parses the saved JSON choice. When nothing is saved the result is null, and the label, flag
     * and filter list keep their current state.
     */
    public void setChooseCountry() {
        countryBean = GsonUtils.getBean(Constants.getAccyCountryChoose(getActivity()), AccyCountryBean.CountriesBean.class);
        if (countryBean != null) {
            tv_country.setText(countryBean.getName());
            Glide.with(getActivity()).load("https://images.example" + countryBean.getImg()).into(iv_country);
            getProducts();
        }
    }


    /**
     * Clears the filter list and adds a single-select "Category" filter (request type "category1")
     * only when the response has level-one categories. getSolution is called after that, so the
     * solution filter always comes after Category. The display is not refreshed here; both
     * getSolution callbacks do it.
     */
    public void getProducts() {
        if (countryBean == null)
            return;
        String code = countryBean == null ? "" : countryBean.getCode();
        presenter.getAccyProducts(getActivity(), code, null, "", "", new OnResponseListener<AccyProductsBean>() {
            @Override
            public void onSuccess(AccyProductsBean response) {
                if (response == null)
                    return;
                accyFilterBeans.clear();
                if (response.getCategoryL1() != null && !response.getCategoryL1().isEmpty()) {
                    AccyFilterBean l1Bean = new AccyFilterBean();
                    l1Bean.setRelatedFacetKey("Category");
                    l1Bean.setRelatedFacetKeyText("Category");
                    l1Bean.setRequestType("category1");
                    l1Bean.setChoicesArray(response.getCategoryL1());
                    l1Bean.setIs_multi_select(false);
                    accyFilterBeans.add(l1Bean);
                }


                getSolution();

            }

            // On failure the previous filter list stays as it was.
            @Override
            public void onFailed(String code, String cause) {

            }
        });
    }

    /**
     * Appends the returned solution filter as the last entry of the list that getProducts rebuilt.
     */
    public void getSolution() {
        presenter.getAccySolution(getActivity(), countryBean.getCode(), new OnResponseListener<AccyFilterBean>() {
            @Override
            public void onSuccess(AccyFilterBean response) {
                accyFilterBeans.add(response);
                accyFilterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String code, String cause) {
                // getProducts has already rebuilt the filters, so they are redrawn without it.
                accyFilterAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Mirrors the toggle onto both views and onto the current item, then rebuilds the same
     * classification so the filter takes effect.
     */
    public void setStatus(boolean isSelect) {
        tvChoseNew.setSelected(isSelect);
        rlChoseNew.setSelected(isSelect);
        item.setCheckNew(isSelect);
        setHomeRightMutliAdapter(rightPosition);
    }


    /**
     * Rebuilds the three-level tree (line, series, product) for one classification. Existing
     * sub-items are cleared first so repeated calls do not duplicate children, and every node
     * starts collapsed.
     */
    public void setHomeRightMutliAdapter(int position) {
        ll_accy.setVisibility(View.GONE);
        recycler2.setVisibility(View.VISIBLE);
        rightPosition = position;
        try {
            homeBaseAdapter.setSelectName(homeBaseAdapter.getData().get(position).getClassificationName());
            item = homeBaseAdapter.getData().get(position);
            List<MultiItemEntity> list = new ArrayList<>();
            for (int i = 0; i < item.getProductLineList().size(); i++) {
                MenuBean.ProductLineListBean lineBean = item.getProductLineList().get(i);
                lineBean.setExpanded(false);
                // The icon key joins classification and line, drops "&" and spaces, and
                // lowercases: "Desk Top" with line "A & B" gives "Desk Top_A & B", which becomes
                // "desktop_ab".
                lineBean.setLocalIconName((item.getClassificationName() + "_" + lineBean.getProductLine()).replace("&", "").replace(" ", "").toLowerCase().trim());
                Log.e("homeBaseAdapter---", lineBean.getLocalIconName());
                if (lineBean.getSubItems() != null && !lineBean.getSubItems().isEmpty()) {
                    lineBean.getSubItems().clear();
                }

                for (int j = 0; j < lineBean.getProductSeriesList().size(); j++) {
                    MenuBean.ProductLineListBean.ProductSeriesListBean seriesBean = lineBean.getProductSeriesList().get(j);
                    seriesBean.setExpanded(false);
                    if (seriesBean.getSubItems() != null && !seriesBean.getSubItems().isEmpty()) {
                        seriesBean.getSubItems().clear();
                    }
                    // The exist-new flags are only ever set to true here and never reset, so once
                    // a line or classification is marked it stays marked on later rebuilds.
                    if (seriesBean.getIsExistNewProduct() == 1) {
                        lineBean.setExitNew(true);
                        item.setExitNew(true);
                    }
                    seriesBean.setCheckNew(item.isCheckNew());

                    for (int k = 0; k < seriesBean.getProductList().size(); k++) {
                        VNewsBean productBean = seriesBean.getProductList().get(k);
                        productBean.setClassificationName(item.getClassificationName());
                        productBean.setProductPhotoURL(productBean.getProductImage());
                        productBean.setProductLine(lineBean.getProductLine());
                        productBean.setCheckNew(item.isCheckNew());
                        // With new-only on, a product is kept only if isNewProduct is 1; otherwise
                        // every product is added.
                        if (item.isCheckNew()) {
                            if (productBean.getIsNewProduct() == 1) {
                                seriesBean.addSubItem(productBean);
                            }
                        } else {
                            seriesBean.addSubItem(productBean);
                        }
                    }

                    if (item.isCheckNew()) {
                        if (seriesBean.getIsExistNewProduct() == 1) {
                            lineBean.addSubItem(seriesBean);
                        }
                    } else {
                        lineBean.addSubItem(seriesBean);
                    }
                }

                if (item.isCheckNew()) {
                    if (lineBean.isExitNew()) {
                        list.add(lineBean);
                    }
                } else {
                    list.add(lineBean);
                }
            }

            // The new-arrival toggle appears only for classifications that contain at least one
            // series with new products.
            if (item.isExitNew()) {
                rlChoseNew.setVisibility(View.VISIBLE);
            } else {
                rlChoseNew.setVisibility(View.GONE);
            }
            rlChoseNew.setSelected(item.isCheckNew());
            homeRightMutliAdapter.resetPotion();
            homeRightMutliAdapter.setNewData(list);
        } catch (Exception e) {

        }
    }

    /**
     * The tip bar shows only when the "HEADER_filterSetting" preference is non-empty. The marquee
     * scrolls only while the TextView is single-line and selected, and a repeat limit of -1 keeps
     * it repeating.
     */
    public void initData() {
        String showInfo = PreferencesUtils.getStringValue("HEADER_filterSetting", getActivity());
        rl_tips.setVisibility(TextUtils.isEmpty(showInfo) ? View.GONE : View.VISIBLE);
        tv_tips.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_tips.setMarqueeRepeatLimit(-1);
        tv_tips.setSelected(true);
        tv_tips.setHorizontallyScrolling(true);
        tv_tips.setSingleLine(true);
        tv_tips.setText("Filter settings are enabled, tap here to modify.");
        // On success the left list is replaced and position 0 is rendered, which also hides the
        // accessory panel. On failure both lists keep their current contents.
        presenter.getHierarchy(getActivity(), new MenuProductesListener() {
            @Override
            public void getMenuBean(List<MenuBean> data) {
                homeBaseAdapter.setNewData(data);
                setHomeRightMutliAdapter(0);
            }

            @Override
            public void getMenuBeanFail() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread. A refresh event reloads the hierarchy, which resets the right
     * side to the first classification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(SettingEventbean settingEventbean) {
        if (settingEventbean != null && settingEventbean.isRefresh) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        // Guarded so that unregistering does not depend on initView having run.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

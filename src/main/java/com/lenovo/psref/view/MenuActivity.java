/*
 * Builds a menu screen that lists product classifications and, when one is named "Accessories",
 * adds a footer with a country picker and a list of accessory filters. The classification list
 * comes from a cached JSON preference string or, if that is empty, from the presenter. The stored
 * country drives two chained requests: products first, which rebuild the filter list with a
 * Category entry, then a solution filter appended after it. Dismissing the country dialog posts a
 * "Country" event on EventBus, which this activity receives on the main thread to reload the
 * stored country and its filters. Choosing a filter opens AccessoriesActivity with the whole
 * filter list.
 */
package com.lenovo.psref.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.AccyFilterHomeAdapter;
import com.lenovo.psref.adapter.MenuBaseAdapter;
import com.lenovo.psref.bean.AccyCountryBean;
import com.lenovo.psref.bean.AccyFilterBean;
import com.lenovo.psref.bean.AccyProductsBean;
import com.lenovo.psref.dialog.AccyCountryDialog;
import com.lenovo.psref.entity.MenuBean;
import com.lenovo.psref.listener.MenuProductesListener;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.PreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuActivity extends BaseActivity {
    private MenuBaseAdapter menuBaseAdapter;
    /**
     * Footer inflated once in initView and attached to the menu adapter by getHierarchy; it holds
     * the country row and the filter list.
     */
    private View inflate;
    private Presenter presenter;
    private ImageView iv_country;
    private TextView tv_country;
    private AccyFilterHomeAdapter accyFilterAdapter;
    /**
     * Backs accyFilterAdapter by reference: getProducts clears and refills it and getSolution
     * appends to it, so the adapter only sees changes through notifyDataSetChanged.
     */
    private List<AccyFilterBean> accyFilterBeans=new ArrayList<>();
    /**
     * Country parsed from stored preferences; null means none is chosen, and getProducts then
     * returns without a request.
     */
    private AccyCountryBean.CountriesBean countryBean;
    /**
     * Created by getCountry after each successful country request and reused by the footer click.
     */
    AccyCountryDialog accyCountryDialog;
    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        setContentView(R.layout.meun_activity);
        // Needed so refreshData receives the "Country" post; onDestroy unregisters.
        EventBus.getDefault().register(this);
        View rootView = findViewById(R.id.root_view);
        // On Android P and later the root gets top padding equal to the value from
        // Constants.getActionBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rootView.setPadding(0, Constants.getActionBar(this),0,0);
        }
        presenter = new Presenter();
        RecyclerView recycle = (RecyclerView) find(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; getHierarchy supplies the list.
        menuBaseAdapter= new MenuBaseAdapter(R.layout.item_menu_base, null);
        recycle.setAdapter(menuBaseAdapter);
        // Inflated without a parent so it can be added as the adapter's footer.
        inflate = LayoutInflater.from(this).inflate(R.layout.footerview_menu_accy, null);
        RecyclerView recycle3=inflate.findViewById(R.id.recycle3);
        recycle3.setLayoutManager(new LinearLayoutManager(this));
        accyFilterAdapter=new AccyFilterHomeAdapter(R.layout.accy_menu_filter, accyFilterBeans);
        accyFilterAdapter.setType("menu");
        recycle3.setAdapter(accyFilterAdapter);
        tv_country = inflate.findViewById(R.id.tv_country);
        iv_country = inflate.findViewById(R.id.iv_country);
        inflate.findViewById(R.id.ll_country).setOnClickListener(v -> {
            // A new request is made when no dialog exists yet or one is currently showing;
            // otherwise the existing dialog is shown again with its earlier list.
            if(accyCountryDialog==null||accyCountryDialog.isShowing()){
                getCountry();
            } else {
                accyCountryDialog.show();
            }
        });
        accyFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Single-selection toggle: every other item is cleared and the tapped one flips, so
            // tapping an already selected item leaves none selected.
            for (int i = 0; i <accyFilterAdapter.getData().size(); i++) {
                if(i!=position){
                    accyFilterAdapter.getItem(i).setSelect(false);
                }else {
                    AccyFilterBean item = accyFilterAdapter.getItem(position);
                    item.setSelect(!item.isSelect());
                }
            }
            accyFilterAdapter.notifyDataSetChanged();
        });
        accyFilterAdapter.setChooseCallBack((type, filter)->{
            // Collapses every filter and clears the choices of each filter whose request type
            // differs from the chosen one, so only the chosen filter's selections are passed on.
            for (int i = 0; i < accyFilterBeans.size(); i++) {
                accyFilterBeans.get(i).setSelect(false);
                if(!accyFilterBeans.get(i).getRequestType().equals(type)){
                    accyFilterBeans.get(i).getSelectList().clear();
                }
            }
            accyFilterAdapter.notifyDataSetChanged();
            Intent intent = new Intent(this, AccessoriesActivity.class);
            Bundle bundle = new Bundle();
            // The cast works because accyFilterBeans is always the ArrayList created at its
            // declaration.
            bundle.putSerializable("filterBeans", (Serializable) accyFilterBeans);
            intent.putExtra("BUNDLE",bundle);
            startActivity(intent);
        });
        // setChooseCountry uses tv_country and iv_country, which are assigned from the footer
        // above.
        getHierarchy();
        setChooseCountry();
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
    }
    public void getHierarchy(){
        String basemennu = PreferencesUtils.getStringValue("basemennu", this);
        if (!TextUtils.isEmpty(basemennu)){
            List<MenuBean> beanList = GsonUtils.getBeanList(basemennu, MenuBean.class);
            menuBaseAdapter.setNewData(beanList);
            // The footer is added once for each classification named exactly "Accessories"; the
            // match is case-sensitive.
            for (int i = 0; i <beanList.size() ; i++) {
                if(beanList.get(i).getClassificationName().equals("Accessories")){
                    menuBaseAdapter.addFooterView(inflate);
                }
            }
        } else {
            // Only reached when no cached menu string exists; a failed request leaves the list
            // empty.
            presenter.getHierarchy(this, new MenuProductesListener() {
                @Override
                public void getMenuBean(List<MenuBean> list) {
                    for (int i = 0; i <list.size() ; i++) {
                        if(list.get(i).getClassificationName().equals("Accessories")){
                            menuBaseAdapter.addFooterView(inflate);
                        }
                    }
                    menuBaseAdapter.setNewData(list);
                }

                @Override
                public void getMenuBeanFail() {

                }
            });
        }
    }
    public void getCountry(){
        presenter.getAccyCountry(this, new OnResponseListener<List<AccyCountryBean>>() {
            @Override
            public void onSuccess(List<AccyCountryBean> data) {
                if(data!=null&&!data.isEmpty()){
                    // The first country is marked selected; a null or empty list is still handed
                    // to the dialog.
                    AccyCountryBean accyCountryBean = data.get(0);
                    accyCountryBean.setSelect(true);
                }
                accyCountryDialog=new AccyCountryDialog(MenuActivity.this,data);
                if(!accyCountryDialog.isShowing()){
                    accyCountryDialog.show();
                }
                accyCountryDialog.setDismissListener(new AccyCountryDialog.OnDismissBack() {
                    @Override
                    public void onDismiss() {
                        // refreshData below reacts to this string by reloading the stored country.
                        EventBus.getDefault().post("Country");
                    }
                });
            }

            @Override
            public void onFailed(String message, String status) {

            }
        });
    }
    public void setChooseCountry(){
        String content = Constants.getAccyCountryChoose(this);
        // If parsing yields null, the label reads "Select Country" and no filter requests are
        // made.
        countryBean= GsonUtils.getBean(content, AccyCountryBean.CountriesBean.class);
        if(countryBean!=null){
            tv_country.setText(countryBean.getName());
            // The image URL is the fixed host followed by the country's image path.
            Glide.with(this).load("https://stuff.example"+countryBean.getImg()).into(iv_country);
            getProducts();
        }else {
            tv_country.setText("Select Country");
        }
    }
    public void getProducts(){
        if(countryBean==null){
            return;
        }
        String selectCountry=countryBean==null?"":countryBean.getCode();
        // Only the country code is passed; the remaining arguments are null or empty strings.
        presenter.getAccyProducts(this, selectCountry, null, "", "", new OnResponseListener<AccyProductsBean>() {
            @Override
            public void onSuccess(AccyProductsBean data) {
                if(data==null){
                    return;
                }
                // Cleared before rebuilding, so changing country repeatedly does not pile up
                // entries; the Category entry is added only when level-1 categories exist, and it
                // is single-select.
                accyFilterBeans.clear();
                if(data.getCategoryL1()!=null&&!data.getCategoryL1().isEmpty()){
                    //一级分类筛选项
                    AccyFilterBean accyFilterBean=new AccyFilterBean();
                    accyFilterBean.setRelatedFacetKey("Category");
                    accyFilterBean.setRelatedFacetKeyText("Category");
                    accyFilterBean.setRequestType("category1");
                    accyFilterBean.setChoicesArray(data.getCategoryL1());
                    accyFilterBean.setIs_multi_select(false);
                    accyFilterBeans.add(accyFilterBean);
                }
                accyFilterAdapter.notifyDataSetChanged();
                // Chained here so the solution filter is requested only after a non-null products
                // response and lands after the Category entry.
                getSolution();
            }

            @Override
            public void onFailed(String message, String status) {

            }
        });
    }

    public void getSolution(){
        presenter.getAccySolution(this, countryBean.getCode(), new OnResponseListener<AccyFilterBean>() {
            @Override
            public void onSuccess(AccyFilterBean data) {
                // The response is appended as received, after whatever getProducts placed in the
                // list.
                accyFilterBeans.add(data);
                accyFilterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message, String status) {

            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String data){
        // Only the exact string "Country" triggers a reload; other String events are ignored.
        if(TextUtils.equals("Country",data)){
            setChooseCountry();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering when registration did not happen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    protected void viewManipulation() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows the "withdrawn" product listing as group header rows each followed by their product rows.
 * The rows are read first from a JSON copy cached in preferences and then from the same presenter
 * request the update listing uses, keeping the group keyed "withdrawn". initView must create the
 * adapter, with its footer and titled header view, before either source runs, because both call
 * setNewData on it. listData holds the latest rows and decides when the no-data text is hidden,
 * while setData and loadData decide visibility from a separate TabDataItemBean list. A refresh
 * event reloads the cache alone, and tapping a product row opens ProductesThreeLevelActivity.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.HomeTabAdapter;
import com.lenovo.psref.adapter.NewsAllAdapter;
import com.lenovo.psref.bean.NewsAllBean;
import com.lenovo.psref.bean.NewsBean;
import com.lenovo.psref.bean.SettingEventbean;
import com.lenovo.psref.bean.VNewsBean;
import com.lenovo.psref.entity.TabDataItemBean;
import com.lenovo.psref.listener.GetProducteNewUpdateWithdrawnListener;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.ObservableScrollView;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProducteWithdrawnFragment extends BaseFragment implements ObservableScrollView.OverScrollController {


    /**
     * Puts the "type" argument in place for getType. Only "withdrawn" makes getNewsData read the
     * cache.
     */
    public static ProducteWithdrawnFragment instantiation(String type) {
        ProducteWithdrawnFragment fragment = new ProducteWithdrawnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View bottomView;
    private RecyclerView recyclerView;
    private NewsAllAdapter mAdapter;
    private TextView tvNoData;
    private Presenter presenter;
    /**
     * Written by setData and read by getData and loadData; it begins as an empty list rather than
     * null.
     */
    private List<TabDataItemBean> producteNewEntities = new ArrayList<>();
    private HomeTabAdapter recyclerNewAdapter;
    private AppBarLayout appBarLayout;
    private String flag;
    private List<NewsBean> listData;

    /**
     * Stores the new entities. Only when recyclerNewAdapter is set does it pass their titles on,
     * and only when the no-data view exists does it switch visibility: a non-empty title list
     * shows the recycler, an empty one shows the text.
     */
    public void setData(List<TabDataItemBean> producteNewEntities) {
        this.producteNewEntities = producteNewEntities;
        if (recyclerNewAdapter != null) {
            recyclerNewAdapter.setstrList(getData());
            if (tvNoData != null) {
                if (getData().size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The value canScrollUp returns. It becomes true when this class's inVisibleLoad runs after
     * the base class's, and is never reset here.
     */
    private boolean mCanScrollUp = false;

    protected void inVisibleLoad() {
        super.inVisibleLoad();
        mCanScrollUp = true;
    }

    public void initAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires the fragment to come from instantiation: with no arguments getArguments() is null
     * and the call throws.
     */
    private String getType() {
        return getArguments().getString("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_new;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        presenter = new Presenter();
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycle);
        tvNoData = (TextView) mView.findViewById(R.id.modle_fg_tv_no_data);
        // Created before getNewsData and the request callback, since both set their merged rows on
        // it.
        mAdapter = new NewsAllAdapter(listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_foot, null);
        mAdapter.addFooterView(view);
        // A header view is inflated and added each time initView runs. Its title is the
        // new_withdrawn string resource.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_new_header, null);
        TextView tvTitle = header.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.new_withdrawn));
        mAdapter.addHeaderView(header);
        // Cached rows go in first. The request then replaces them only when its success callback
        // returns a group keyed "withdrawn".
        getNewsData();
        initProductesNewUpdateWithdrawn();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                // getMergeData gives header rows type 0, so only rows reporting another item type
                // start the detail screen, passing the product name, the id turned into a string
                // and the bean itself.
                if (newsBean.getItemType() != 0) {
                    Intent intent = new Intent(getActivity(), ProductesThreeLevelActivity.class);
                    intent.putExtra("title", newsBean.getNewsBean().getProductName());
                    intent.putExtra("pId", "" + newsBean.getNewsBean().getProductID());
                    intent.putExtra("compareBean", newsBean.getNewsBean());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Decides visibility from producteNewEntities alone. While that list is still the initial
        // empty one, the recycler is hidden and the no-data text shown, even if the adapter holds
        // rows.
        if (producteNewEntities != null && producteNewEntities.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects each entity's title in list order.
     */
    private ArrayList<String> getData() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < producteNewEntities.size(); i++) {
            list.add(producteNewEntities.get(i).getTitle());
        }
        return list;
    }

    @Override
    public boolean canScrollUp() {
        return mCanScrollUp;
    }

    /**
     * Reads only the "HomePageProductes_Withdrawn" preferences entry, and only for type
     * "withdrawn". When the result is empty the visibility stays as it was.
     */
    private void getNewsData() {
        if (TextUtils.equals(getType(), "withdrawn")) {
            listData = getMergeData(GsonUtils.getBeanList(PreferencesUtils.getStringValue("HomePageProductes_Withdrawn", getActivity()), NewsAllBean.VBeanX.class));
            mAdapter.setNewData(listData);
        }
        if (listData != null && listData.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    // Flattens each group into a header row (type 0) followed by its entries.
    private List<NewsBean> getMergeData(List<NewsAllBean.VBeanX> list) {
        // Header names are the plain key with no count, and every product row gets type 2.
        // Example: group A with one entry and group B with three yield six rows: A, one row, B,
        // three rows. Null groups add nothing.
        List<NewsBean> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NewsAllBean.VBeanX vBeanX = list.get(i);
            if (vBeanX != null) {
                NewsBean newsBean = new NewsBean();
                newsBean.setType(0);
                newsBean.setName(vBeanX.getK());
                data.add(newsBean);
                List<VNewsBean> vNewsBeans = vBeanX.getV();
                if (vNewsBeans != null && vNewsBeans.size() > 0) {
                    for (int j = 0; j < vNewsBeans.size(); j++) {
                        NewsBean bean = new NewsBean();
                        bean.setType(2);
                        bean.setNewsBean(vNewsBeans.get(j));
                        data.add(bean);
                    }
                }
            }
        }
        return data;
    }

    private void initProductesNewUpdateWithdrawn() {
        // Same presenter call as the update listing; this callback keeps only the group keyed
        // "withdrawn". With several matches the last overwrites the rest. A null list or a failure
        // keeps the cached rows.
        presenter.getProuctesUpdateWithdrawn(getActivity(), new GetProducteNewUpdateWithdrawnListener() {
            @Override
            public void getProductNew_Update_WithdrawnSuccess(List<NewsAllBean> list) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        NewsAllBean newsBean = list.get(i);
                        if (TextUtils.equals(list.get(i).getK(), "withdrawn")) {
                            listData = getMergeData(newsBean.getV());
                            mAdapter.setNewData(listData);
                        }
                    }
                }
                if (listData != null && listData.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getProductNew_Update_WithdrawnFail() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(SettingEventbean eventbean) {
        // Nothing happens for a null event or one with isRefresh false.
        if (eventbean != null) {
            if (eventbean.isRefresh) {
                getNewsData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The isRegistered check covers a fragment destroyed before initView registered it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}

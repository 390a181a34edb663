/*
 * Lists products under group headings for one tab, chosen by the type argument given to
 * instantiation. For type new, cached JSON from preferences fills the list at start and on refresh
 * events. The presenter's result then replaces it with its new entry. getMergeData flattens groups
 * into heading rows and product rows, and tapping a product row opens ProductesThreeLevelActivity
 * for it. A separate list of tab items set through setData drives only titles and the no-data
 * view.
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

public class ProducteNewFragment extends BaseFragment implements ObservableScrollView.OverScrollController {
    private View bottomView;
    private AppBarLayout appBarLayout;
    private NewsAllAdapter mAdapter;
    private List<NewsBean> listData;
    private RecyclerView recyclerView;
    private Presenter presenter;
    private String flag;
    private TextView tvNoData;
    private HomeTabAdapter recyclerNewAdapter;
    /**
     * Tab items from setData; loadData uses their count to choose between the list and the no-data
     * text.
     */
    private List<TabDataItemBean> producteNewEntities=new ArrayList<>();
    /**
     * Returned by canScrollUp; false until inVisibleLoad runs.
     */
    private boolean mCanScrollUp = false;
    /**
     * Factory that stores the tab type in the arguments. getType depends on this, since
     * getArguments returns null for a fragment built without arguments.
     */
    public static ProducteNewFragment instantiation(String type) {
        ProducteNewFragment fragment = new ProducteNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);


        return fragment;
    }
    /**
     * Stores the tab items and, once the title adapter exists, passes their titles on and shows
     * either the list or the no-data text by whether any titles exist.
     */
    public void setData(List<TabDataItemBean> list){
        this.producteNewEntities = list;
        if (recyclerNewAdapter!=null){
            recyclerNewAdapter.setstrList(getData());
            if (tvNoData!=null){
                if (getData().size()>0){
                    tvNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else {
                    tvNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

        }

    }


    @Override
    protected void inVisibleLoad() {
        super.inVisibleLoad();

        mCanScrollUp = true;
    }

    public void initAppBarLayout(AppBarLayout mAppBarLayout){

        this.appBarLayout=mAppBarLayout;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private String getType() {
        return getArguments().getString("type");
    }


    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        presenter = new Presenter();
        recyclerView = (RecyclerView)mView.findViewById(R.id.recycle);
        tvNoData = (TextView) mView.findViewById(R.id.modle_fg_tv_no_data);
        // listData may still be null here; getNewsData fills it and pushes it to the adapter.
        mAdapter = new NewsAllAdapter(listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // Footer row appended after all items.
        bottomView=LayoutInflater.from(getContext()).inflate(R.layout.item_list_foot,null);
        mAdapter.addFooterView(bottomView);
        getNewsData();
        initProductesNewUpdateWithdrawn();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean newsBean = (NewsBean) adapter.getItem(position);
               // Type 0 marks a heading row, so only product rows open the detail screen, passing
               // the name, the ID as text and the product bean.
               if (newsBean.getItemType() != 0) {
                    Intent intent = new Intent(getActivity(), ProductesThreeLevelActivity.class);
                    intent.putExtra("title", newsBean.getNewsBean().getProductName());
                    intent.putExtra("pId", newsBean.getNewsBean().getProductID() + "");
                    intent.putExtra("compareBean",newsBean.getNewsBean());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loadData() {

        if (producteNewEntities!=null&&producteNewEntities.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects tab titles in order, so items titled A and B give [A, B].
     */
    private ArrayList<String> getData() {
        ArrayList<String> countList = new ArrayList<>();
        for (int i = 0; i < producteNewEntities.size(); i++) {
            countList.add(producteNewEntities.get(i).getTitle());

        }

        return countList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_new;
    }




    @Override
    public boolean canScrollUp() {
        return mCanScrollUp;
    }

    /**
     * Reads cached groups only for type new; other types keep their current list. The no-data text
     * is hidden when rows exist but never shown here.
     */
    private void getNewsData() {
       if(TextUtils.equals(getType(),"new")){
            listData = getMergeData(GsonUtils.getBeanList((PreferencesUtils.getStringValue("HomePageProductes_New", getActivity())), NewsAllBean.VBeanX.class));
            mAdapter.setNewData(listData);
        }

        if (listData!=null&&listData.size()>0){
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将分组数据展开为标题行和产品行
     * @param oldData
     * @return
     */
    private List<NewsBean> getMergeData(List<NewsAllBean.VBeanX> oldData){
        // Example: groups K1 with products P1 and P2, and K2 with none, give rows K1, P1, P2, K2.
        // Null groups are skipped, and product rows get type 1 for the new tab, else 2.
        List<NewsBean>list=new ArrayList<>();
        for(int i=0;i<oldData.size();i++){
            NewsAllBean.VBeanX vBeanX=oldData.get(i);

            if (vBeanX!=null){
                NewsBean newsBean = new NewsBean();
                newsBean.setType(0);
                newsBean.setName(vBeanX.getK());
                list.add(newsBean);
                List<VNewsBean> vNewsBean = vBeanX.getV();
                if (vNewsBean != null && vNewsBean.size() > 0) {
                    for (int j = 0; j < vNewsBean.size(); j++) {
                        NewsBean newsBeans = new NewsBean();
                        newsBeans.setType(TextUtils.equals(getType(),"new")?1:2);
                        newsBeans.setNewsBean(vNewsBean.get(j));
                        list.add(newsBeans);
                    }
                }
            }

        }
        return list;
    }


    private void initProductesNewUpdateWithdrawn() {
        // Fetches fresh grouped lists, and only entries keyed new are used; a later such entry
        // overwrites an earlier one. Until the result arrives, the cached rows stay on screen.
        presenter.getProuctesUpdateWithdrawn(getActivity(), new GetProducteNewUpdateWithdrawnListener() {
            @Override
            public void getProductNew_Update_WithdrawnSuccess(List<NewsAllBean> newsAllBean) {
                if (newsAllBean != null) {
                    for (int i = 0; i < newsAllBean.size(); i++) {
                        NewsAllBean allBean = newsAllBean.get(i);
                        if (TextUtils.equals(newsAllBean.get(i).getK(), "new")) {
                            listData = getMergeData(allBean.getV());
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

    /**
     * Reloads from the cache when a settings event asks for a refresh; null events and events
     * without the flag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(SettingEventbean event) {
        if (null == event) {
            return;
        }
        if (event.isRefresh) {
            getNewsData();

        }

    }
    @Override
    public void onDestroy() {
        // Guarded unregister, matching the register in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

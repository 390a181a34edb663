/*
 * Hosts a tabbed pager of news lists. initView gets the pager and tab strip from the layout,
 * builds one page for new products titled "New", and links the tabs to the pager through a shared
 * adapter. titleList and viewList are kept in step by index, so the adapter pairs each title with
 * the fragment at the same position. loadData does nothing, and all setup happens in initView.
 */
package com.lenovo.psref.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ProdutesThreeLevelFragmentAdapter;
import com.lenovo.psref.bean.NewsAllBean;
import com.lenovo.psref.myView.MaterialTabLayout;
import com.lenovo.psref.presenter.Presenter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Newsfragment extends BaseFragment {

    private List<NewsAllBean.VBeanX> producteNewEntities;

    private Presenter presenter;
    private MaterialTabLayout tabLayout;


    private List<String> titleList;
    private List<Fragment> viewList;

    private ProducteNewsFragment producteNewFragment;
    private ProducteWithdrawnFragment producteWithdrawnFragment;
    private ProducteUpdateFragment producteUpdateFragment;
    private ViewPager viewPager;
    private List<NewsAllBean.VBeanX> productWithdrawnEntities;
    private List<NewsAllBean.VBeanX> productUpdateEntities;


    @Override
    public void initView() {
        presenter = new Presenter();
        tabLayout = mView.findViewById(R.id.homepage_tab);
        viewPager = mView.findViewById(R.id.homepage_viewpager);
        // Keeps up to two pages on each side of the visible one alive, so they are not recreated
        // on every swipe.
        viewPager.setOffscreenPageLimit(2);

        viewList = new LinkedList<>();
        titleList = new LinkedList<>();

        producteNewEntities = new ArrayList<>();
        productUpdateEntities = new ArrayList<>();
        productWithdrawnEntities = new ArrayList<>();

        producteNewFragment = producteNewFragment.instantiation("new");

        viewList.add(producteNewFragment);

        titleList.add("New");

        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        ProdutesThreeLevelFragmentAdapter adapter = new ProdutesThreeLevelFragmentAdapter(getChildFragmentManager(), titleList, viewList);
        // The adapter is attached only the first time, so a repeated initView on the same pager
        // keeps its earlier adapter and tabs.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(adapter);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void loadData() {

    }
}

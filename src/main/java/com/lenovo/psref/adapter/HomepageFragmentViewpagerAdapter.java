/*
 * Serves a fixed list of fragments and their titles to a ViewPager by index. Titles and fragments
 * share positions, so titleList needs an entry for every fragment.
 */
package com.lenovo.psref.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HomepageFragmentViewpagerAdapter extends PagerAdapter {

    private List<Fragment> viewList;//数据集合

    public HomepageFragmentViewpagerAdapter(List<Fragment> viewList, List<String> titleList) {
        this.viewList = viewList;
        this.titleList = titleList;
    }
    private List<String> titleList;



    @Override
    public int getCount() {//获取当前窗体界面数
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {//判断是否由对象生成的界面
        return view==object;
    }

    /**
     * Returns the fragment itself as the page key without adding anything to the container.
     * destroyItem below does nothing, so pages are never removed here.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

}

/*
 * Supplies a ViewPager with the given fragments in order, each with the tab title at the same
 * index in titleList. The page count follows fgList alone, so titleList needs at least as many
 * entries as fgList.
 */
package com.lenovo.psref.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ProdutesThreeLevelFragmentAdapter extends FragmentPagerAdapter {

    private List<String> titleList;
    private List<Fragment> fgList;

    public ProdutesThreeLevelFragmentAdapter(FragmentManager fragmentManager, List<String> titleList, List<Fragment> fgList) {
        super(fragmentManager);
        this.titleList = titleList;
        this.fgList = fgList;
    }

    @Override
    public Fragment getItem(int position) {
        return fgList.get(position);
    }

    @Override
    public int getCount() {
        return fgList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}

/*
 * Exposes the guide list's size and names through the PagerAdapter interface. The list is held by
 * reference, so later changes to it show up at the next getCount or getPageTitle. No page objects
 * are ever created.
 */
package com.lenovo.psref.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lenovo.psref.bean.ConfigurationGuideBean;

import java.util.List;

/**
 * Page titles for the spec section tabs: one per guide entry, titled with its name. It only feeds
 * MaterialTabLayout.setTabsFromPagerAdapter and backs no ViewPager, so it makes no pages.
 */
public class ConfigurationGuideAdapter extends PagerAdapter {
    private final List<ConfigurationGuideBean> guideList;

    public ConfigurationGuideAdapter(List<ConfigurationGuideBean> guideList) {
        this.guideList = guideList;
    }

    @Override
    public int getCount() {
        // Throws if guideList is null; an empty list gives no tabs.
        return guideList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must lie between 0 and getCount()-1.
        return guideList.get(position).getName();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Required by PagerAdapter; it compares identity only.
        return view == object;
    }
}

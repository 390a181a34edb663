/*
 * Reuses PhotosShowVpAdapter's paging over ready-made views for the guidance pages.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The onboarding pages: a pager over the given views.
 */
public class GuidanceViewPagerAdapter extends PhotosShowVpAdapter {

    public GuidanceViewPagerAdapter(Context context, List<View> views) {
        super(views);
    }
}

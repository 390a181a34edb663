package com.lenovo.psref.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.utils.DataCleanManager;
import com.lenovo.psref.utils.GlideCacheUtil;
import com.lenovo.psref.utils.TimeUtils;
import com.lenovo.psref.utils.VersionUtils;
import com.lenovo.psref.view.AllWebViewActivity;
import com.lenovo.psref.view.FeedBackActivity;
import com.lenovo.psref.view.FilterSettingActivity;
import com.lenovo.psref.view.NewsLetterActivity;
import com.lenovo.psref.view.OfflinePsrefBookActivity;
import com.lenovo.psref.view.ResourcesActivity;
import com.lenovo.psref.view.WithdrawnActivity;

public class Morefragment extends BaseFragment implements View.OnClickListener {


    private LinearLayout llOffline;
    private LinearLayout llAbout;
    private LinearLayout llFeedback;
    private TextView tvVersion;
    private LinearLayout llWithdrawn;
    private LinearLayout llresources;
    private LinearLayout llFilterSetting;
    private LinearLayout llClearcache;
    private LinearLayout llNewsletter;
    private TextView tvYear;
    private TextView tv_version;
    private TextView tv_cache_count;

    @Override
    public void initView() throws Exception {
        llOffline = (LinearLayout) find(R.id.more_fg_ll_title_offline);
        llAbout = (LinearLayout) find(R.id.more_fg_ll_title_about);
        llFeedback = (LinearLayout) find(R.id.more_fg_ll_title_feed_feedback);
        tvVersion = (TextView) find(R.id.tv_more_version);
        llWithdrawn = (LinearLayout) find(R.id.more_fg_ll_title_withdrawn);
        llresources = (LinearLayout) find(R.id.more_fg_ll_title_title_resources);
        llFilterSetting = (LinearLayout) find(R.id.more_ll_filter_setting);
        llNewsletter = (LinearLayout) find(R.id.more_ll_newsletter);
        llClearcache = (LinearLayout) find(R.id.more_fg_ll_clearcache);
        tv_cache_count = (TextView) find(R.id.tv_size);
        tvYear = (TextView) find(R.id.tv_year);
        // The year comes from the device clock when the view is created, formatted with the
        // pattern "yyyy", so the label stays as it is until the view is rebuilt.
        tvYear.setText("©" + TimeUtils.getFormatTimeDefault(System.currentTimeMillis(), "yyyy")+" Example Corp. All rights reserved.");

        // Every row shares this fragment as its listener and onClick tells them apart by view id,
        // so a row added here also needs a case there, or its taps do nothing.
        llOffline.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llWithdrawn.setOnClickListener(this);
        llresources.setOnClickListener(this);
        llFilterSetting.setOnClickListener(this);
        llNewsletter.setOnClickListener(this);
        llClearcache.setOnClickListener(this);


        // The size is wrapped in parentheses; showClearCacheDialog writes the label in the same
        // format after clearing.
        tv_cache_count.setText("(" + DataCleanManager.getTotalCacheSize(getContext()) + ")");

        // The label joins the localized prefix string, a space and the installed package's version
        // name.
        tvVersion.setText(getResources().getString(R.string.more_version_name)+ " " + VersionUtils.getPackageVersionName(getContext()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.more_fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A view id with no matching case falls through the switch without any effect.
        switch (v.getId()) {
            case R.id.more_fg_ll_title_offline:
                getActivity().startActivity(new Intent(getActivity(), OfflinePsrefBookActivity.class));
                break;
            case R.id.more_fg_ll_title_title_resources:
                getActivity().startActivity(new Intent(getActivity(), ResourcesActivity.class));
                break;
            case R.id.more_fg_ll_title_withdrawn:
                getActivity().startActivity(new Intent(getActivity(), WithdrawnActivity.class));
                break;
            case R.id.more_fg_ll_title_about:
                // The FAQ row reuses the generic web-view screen, passing the page address and the
                // title to show as the extras "url" and "title".
                intent = new Intent(getActivity(), AllWebViewActivity.class);
                intent.putExtra("url", "https://faq.example/FAQ_M");
                intent.putExtra("title","FAQ");
                getActivity().startActivity(intent);
                break;
            case R.id.more_fg_ll_title_feed_feedback:
                getActivity().startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.more_ll_filter_setting:
                startActivity(new Intent(getActivity(), FilterSettingActivity.class));
                break;
            case R.id.more_ll_newsletter:
                startActivity(new Intent(getActivity(), NewsLetterActivity.class));
                break;
            case R.id.more_fg_ll_clearcache:
                showClearCacheDialog();
                break;
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Despite its name, this clears everything at once with no confirmation step: the app cache
     * through DataCleanManager, the image cache kept by Glide, all web cookies and all web
     * storage. It then refreshes the size label.
     */
    public void showClearCacheDialog() {
        for(int i=0;i<3;i++){
            DataCleanManager.clearAllCache(getContext());
        }
        GlideCacheUtil.getInstance().clearImageAllCache(getContext());
        // With a null callback no result is reported back; flush then writes the cookie removal to
        // persistent storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        WebStorage.getInstance().deleteAllData();
        try {
            // Any failure while measuring the new size is rethrown as an unchecked exception on
            // the UI thread, rather than leaving the old label in place.
            tv_cache_count.setText("(" + DataCleanManager.getTotalCacheSize(getContext()) + ")");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

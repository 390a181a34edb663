/*
 * Bottom tab bar that inflates a shared layout, pads its bar above the system navigation bar, and
 * turns each tab tap into an activity start with the transition animation turned off. Home, More,
 * News and Search all reopen HomePageActivity with a "page" extra of 1, 3, 4 or 5, while Favorites
 * opens CompareActivity. The highlighted tab comes from Constants.SELECT_TAP at creation and can
 * be changed later with setSelect or setModelCompareSelect.
 */
package com.lenovo.psref.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lenovo.psref.PsrefApplication;
import com.lenovo.psref.R;
import com.lenovo.psref.network.Constants;

/**
 * The context passed in must be an Activity, because every tab handler casts it to turn off the
 * transition.
 */
public class BaseBootomBarView extends FrameLayout {

    private View bottomBar;
    private Context mContext;

    private LinearLayout tvHome;
    private LinearLayout tvFavorites;
    private LinearLayout tvNews;
    private LinearLayout tvSearch;
    private LinearLayout llMore;

    public BaseBootomBarView(Context context) {
        super(context);
        mContext = context;
        initSubViews(context);
    }

    public BaseBootomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initSubViews(context);
    }

    private void initSubViews(Context context) {
        bottomBar = LayoutInflater.from(mContext).inflate(R.layout.base_bottom_bar, this);
        // The bottom padding tracks the navigation bar height each time insets are applied; for
        // example, a 48-pixel bar gives 48 pixels of bottom padding. The other sides are reset to
        // zero.
        ViewCompat.setOnApplyWindowInsetsListener(bottomBar.findViewById(R.id.batom_bar), (view, insets) -> {

            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            view.setPadding(0, 0, 0, navigationBars.bottom);
            // return CONSUMED so the window insets don't keep passing
            // down to descendant views.
            return WindowInsetsCompat.CONSUMED;
        });
        tvHome = bottomBar.findViewById(R.id.homepage_tv_homepage_fg);
        tvFavorites = bottomBar .findViewById(R.id.homepage_tv_favorites_fg);
        tvNews = bottomBar.findViewById(R.id.homepage_tv_news_fg);
        tvSearch = bottomBar.findViewById(R.id.homepage_tv_search_fg);
        llMore = bottomBar.findViewById(R.id.ll_main_more);

        tvHome.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, HomePageActivity.class);
            // The page extra tells HomePageActivity which section to show; 1 is the home section.
            intent.putExtra("page", 1);
            // NEW_TASK is set on every tab intent; the Favorites, More, News and Search tabs start
            // from the application context, which Android only allows with that flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            ((Activity)mContext).overridePendingTransition(0, 0);
        });
        tvFavorites.setOnClickListener(v -> {
            Intent intent = new Intent(PsrefApplication.getmContext(), CompareActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PsrefApplication.getmContext().startActivity(intent);
            ((Activity)mContext).overridePendingTransition(0, 0);
        });
        llMore.setOnClickListener(v -> {
            Intent intent = new Intent(PsrefApplication.getmContext(), HomePageActivity.class);
            intent.putExtra("page",3);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PsrefApplication.getmContext().startActivity(intent);
            ((Activity)mContext).overridePendingTransition(0,0);
        });
        tvNews.setOnClickListener(v -> {
            Intent intent = new Intent(PsrefApplication.getmContext(),  HomePageActivity.class);
            intent.putExtra("page",4);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PsrefApplication.getmContext().startActivity(intent);
            ((Activity)mContext).overridePendingTransition(0,0);
        });
        tvSearch.setOnClickListener(v -> {
            Intent intent = new Intent(PsrefApplication.getmContext(), HomePageActivity.class);
            intent.putExtra("page",5);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PsrefApplication.getmContext().startActivity(intent);
            ((Activity)mContext).overridePendingTransition(0,0);
        });

        // Runs last so all five tabs are looked up before any selected state is set.
        setSelect(Constants.SELECT_TAP);
    }

    /**
     * Gives the same result as setSelect("model"): only the Favorites tab stays selected.
     */
    public void setModelCompareSelect() {
        tvFavorites.setSelected(true);
        tvNews.setSelected(false);
        tvSearch.setSelected(false);
        tvHome.setSelected(false);
        llMore.setSelected(false);
    }

    /**
     * Each tab is selected only when the tag equals its key, so an unknown or null tag leaves
     * every tab unselected; TextUtils.equals compares null without throwing.
     */
    public void setSelect(String tag) {

        tvHome.setSelected(TextUtils.equals("home", tag));
        // The "product" key selects the Search tab and "model" selects Favorites, so the keys do
        // not match the field names.
        tvSearch.setSelected(TextUtils.equals("product", tag));
        tvNews.setSelected(TextUtils.equals("news", tag));
        tvFavorites.setSelected(TextUtils.equals("model", tag));
        llMore.setSelected(TextUtils.equals("more", tag));

    }
}

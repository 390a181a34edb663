/*
 * Top bar widget that inflates a shared layout, pads it below the status bar on newer Android
 * versions, and wires default actions. The menu and search controls open their screens, the notice
 * icon opens notifications only when some exist, and back is forwarded to the hosting activity.
 * Screens can replace the menu, search, filter and notice actions through the setter methods. The
 * notice and filter icons swap between plain and red variants to flag state.
 */
package com.lenovo.psref.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lenovo.psref.R;
import com.lenovo.psref.dbhelper.NotificationHelper;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.utils.MyUtils;

/**
 * The context given to either constructor must be an Activity, since the back handler casts it.
 */
public class BaseBarView extends FrameLayout {

    private View topBar;
    private Context mContext;

    private ImageView ivMenu;
    private ImageView ivNotice;
    private ImageView ivFilter;
    private ImageView ivBack;
    private View view_dot;
    private RelativeLayout barView;
    private ImageView ivDelete;
    private LinearLayout llSearch;

    public BaseBarView(Context context) {
        super(context);
        mContext = context;
        initSubViews(context);
    }

    public BaseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initSubViews(context);
    }

    private void initSubViews(Context context) {
        // Inflating with this view as root attaches the layout's views directly under this
        // FrameLayout, so every lookup below searches that tree.
        topBar = LayoutInflater.from(mContext).inflate(R.layout.base_top_bar, this);
        barView = topBar.findViewById(R.id.bar_view);

        ivMenu = topBar.findViewById(R.id.iv_menu);
        llSearch = topBar.findViewById(R.id.ll_search);
        ivNotice = topBar.findViewById(R.id.iv_notice);
        ivFilter = topBar.findViewById(R.id.iv_filter);
        ivBack = topBar.findViewById(R.id.ivBack);
        view_dot = topBar.findViewById(R.id.view_dot);
        ivDelete = topBar.findViewById(R.id.iv_delete);

        // From API 28 the bar's top padding is set to the status bar height from
        // Constants.getActionBar so the controls sit below it; the bottom gets a fixed 10 pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int statusBarHeight = Constants.getActionBar(mContext);
            barView.setPadding(0,statusBarHeight, 0, 10);
        }

        // Picks the filter icon once at creation; call setFilterDotVisible again after the filter
        // setting changes.
        setFilterDotVisible();


        ivMenu.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MenuActivity.class);
            mContext.startActivity(intent);
        });
        llSearch.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SearchActivity.class);
            mContext.startActivity(intent);
        });
        ivNotice.setOnClickListener(v -> {

            // A count above zero from NotificationHelper counts as news; at zero only a toast
            // shows and no screen opens.
            boolean isNews = NotificationHelper.getInstance(mContext).getAllNum() > 0;
            if (isNews) {
                // Switches back to the plain icon before the notification list opens.
                setNoticeDotVisible(false);
                Intent intent = new Intent(mContext, NotificationActivity.class);
                mContext.startActivity(intent);
            } else {
                MyUtils.showToast("No New Message!", mContext);
            }
        });

        ivBack.setOnClickListener(v -> {
            ((Activity)context).onBackPressed();
        });
    }

    public void setBackVisible(boolean isVisible) {
        ivBack.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setNoticeVisible(boolean isVisible) {
        ivNotice.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Shows the marker by swapping the icon image rather than toggling a separate view.
     */
    public void setNoticeDotVisible(boolean isVisible) {
       ivNotice.setImageResource(isVisible? R.mipmap.icon_home_notice_red : R.mipmap.icon_home_notice);
    }

    public void setFilterDotVisible() {
        ivFilter.setImageResource(Constants.isSetFillter(mContext) ? R.mipmap.icon_home_new_filter_red :R.mipmap.icon_home_new_filter);
    }

    /**
     * A null listener is ignored, leaving the default menu action in place; the search, filter and
     * notice setters behave the same way.
     */
    public void setOnClickMenuListener(OnClickListener onClickMenuListener) {
        if (onClickMenuListener != null)  ivMenu.setOnClickListener(onClickMenuListener);
    }

    public void setOnClickSearchListener(OnClickListener onClickSearchListener) {
        if (onClickSearchListener != null)  llSearch.setOnClickListener(onClickSearchListener);
    }

    /**
     * Unlike the other setters, this one applies the listener even when it is null, which clears
     * any earlier one.
     */
    public void setIvDeleteVisible(boolean visible , OnClickListener onClickDeleteListener) {
        ivDelete.setVisibility(visible ? VISIBLE : GONE);
        ivDelete.setOnClickListener(onClickDeleteListener);
    }

    public void setOnClickFilterListener(OnClickListener onClickFilterListener) {
        if (onClickFilterListener != null)  ivFilter.setOnClickListener(onClickFilterListener);
    }

    public void setOnClickNoticeListener(OnClickListener onClickNoticeListener) {
        if (onClickNoticeListener != null)  ivNotice.setOnClickListener(onClickNoticeListener);
    }
}

/*
 * Serves three popups from one lazily created shared instance. guideShare and guideTag dim the
 * given views, show a guide image anchored below threePoint, and restore those views when the
 * popup is dismissed. showShareChoose slides up a bottom panel of region options. Which options it
 * shows depends on fromPage, and it passes the tapped option view to the caller's listener.
 */
package com.lenovo.psref.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.psref.R;

public class PopupWindowManager {


    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PopupWindowManager manager;

    public static PopupWindowManager getInstance() {
        if (manager == null)
            manager = new PopupWindowManager();
        return manager;
    }


    /**
     * Dims parent with color_99000000 while the guide is up. Dismissing sets parent to
     * color_ffffff, not to whatever color it had before.
     */
    public void guideShare(final Context context, final View parent, View threePoint){
        if (parent != null) {
            parent.setBackgroundColor(context.getResources().getColor(R.color.color_99000000));
        }

        View poptipView = View.inflate(context, R.layout.view_guide_share, null);
        final ImageView ivGuide = poptipView.findViewById(R.id.iv_guide_share);
        final PopupWindow poptipPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        poptipPopupWindow.setContentView(poptipView);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup dismiss it.
        poptipPopupWindow.setOutsideTouchable(true);
        poptipPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        poptipPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        poptipPopupWindow.setFocusable(true);
        poptipPopupWindow.update();
        poptipPopupWindow.showAsDropDown(threePoint,0,0);
        poptipPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                poptipPopupWindow.dismiss();
                if (parent != null) {
                    parent.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
                }
            }
        });
        // Tapping the guide image also dismisses it, which runs the restore in onDismiss.
        ivGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poptipPopupWindow.dismiss();
            }
        });
    }

    /**
     * Also dims menuLayout and gives threePoint a white background with the black filter icon so
     * it stands out. threePoint must be an ImageView because of the casts. Dismissing sets both
     * backgrounds to transparent and puts back the plain filter icon.
     */
    public void guideTag(final Context context, final View parent, View threePoint, final View menuLayout){
        if (parent != null) {
            parent.setBackgroundColor(context.getResources().getColor(R.color.color_99000000));
        }
        if (menuLayout != null) {
            menuLayout.setBackgroundColor(context.getResources().getColor(R.color.color_99000000));
        }

        if (threePoint != null) {
            threePoint.setBackground(context.getResources().getDrawable(R.drawable.view_guide_share_bg_white));
            ((ImageView) threePoint).setImageResource(R.mipmap.filter_black);
        }

        View poptipView = View.inflate(context, R.layout.view_guide_share, null);
        final ImageView ivGuide = poptipView.findViewById(R.id.iv_guide_share);
        ivGuide.setImageResource(R.drawable.icon_guide_offline);

        // The popup height is the screen height minus the natural heights of parent and menuLayout
        // minus the status bar: 1920 - 150 - 120 - 72 gives 1578. Both views are measured
        // unconditionally here, so they must be non-null.
        int height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        int w= View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h= View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        menuLayout.measure(w, h);
        parent.measure(w, h);

        int hh =parent.getMeasuredHeight();
        int mh =menuLayout.getMeasuredHeight();
        // Stays -1 if the status bar dimension resource is missing, which makes the popup 1 px
        // taller.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        final PopupWindow poptipPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, height- hh - mh - statusBarHeight);
        poptipPopupWindow.setContentView(poptipView);
        poptipPopupWindow.setOutsideTouchable(true);
        poptipPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        poptipPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        poptipPopupWindow.setFocusable(true);
        poptipPopupWindow.update();
        poptipPopupWindow.showAsDropDown(threePoint,0,0);
        poptipPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                poptipPopupWindow.dismiss();
                if (parent != null) {
                    parent.setBackgroundColor(Color.TRANSPARENT);
                }
                if (menuLayout != null) {
                    menuLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                if (threePoint != null) {
                    threePoint.setBackground(null);
                    ((ImageView) threePoint).setImageResource(R.mipmap.filter);
                }
            }
        });
        ivGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poptipPopupWindow.dismiss();
            }
        });
    }

    /**
     * Shows a full-width, focusable panel at the bottom of the window. A touch on the panel's own
     * background dismisses it, because the content view's touch listener consumes the touch.
     */
    public void showShareChoose(Activity activity, int fromPage, View view, View.OnClickListener listener){
        View contentView = activity.getLayoutInflater().inflate(R.layout.pupwindow_productes_three_level, null);
        PopupWindow pWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pWindow.setAnimationStyle(R.style.AnimationBottomFade);
        pWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                pWindow.dismiss();
                return true;
            }
        });
        View vLine = contentView.findViewById(R.id.pupwindow_productes_three_level_v_line);
        vLine.setVisibility(View.GONE);
        TextView tvEmea = contentView.findViewById(R.id.pupwindow_productes_three_level_tv_emea);
        TextView tvUs = contentView.findViewById(R.id.pupwindow_productes_three_level_tv_us);
        TextView tvWw = contentView.findViewById(R.id.pupwindow_productes_three_level_tv_ww);
        TextView tvCancel = contentView.findViewById(R.id.pupwindow_productes_three_level_tv_cancel);
        // fromPage 1 leaves only EMEA, 2 only US, 3 only WW, and 4 leaves EMEA and US with the
        // separator line. Any other value keeps all three options, with the line hidden.
        switch (fromPage){
            case 1:
                tvUs.setVisibility(View.GONE);
                tvWw.setVisibility(View.GONE);
                break;
            case 2:
                tvEmea.setVisibility(View.GONE);
                tvWw.setVisibility(View.GONE);
                break;
            case 3:
                tvEmea.setVisibility(View.GONE);
                tvUs.setVisibility(View.GONE);
                break;
            case 4:
                tvWw.setVisibility(View.GONE);
                vLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Each region option dismisses the panel, then passes the clicked view to listener so the
        // caller can tell the options apart by id.
        tvEmea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWindow.dismiss();
                listener.onClick(v);
            }
        });
        tvUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWindow.dismiss();
                listener.onClick(v);
            }
        });
        tvWw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWindow.dismiss();
                listener.onClick(v);
            }
        });
        // Cancel only dismisses and does not call listener.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWindow.dismiss();
            }
        });
    }
}

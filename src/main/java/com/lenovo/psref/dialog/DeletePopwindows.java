/*
 * Shows a small delete button near an anchor view and reports the list position it was created for
 * when that button is tapped. The constructor builds an inner PopupWindow sized to the measured
 * content, then configures this outer window with the same content view; show and dismiss act on
 * the inner window.
 */
package com.lenovo.psref.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lenovo.psref.R;

public class DeletePopwindows extends PopupWindow {
    private Context mContext;
    private View mView;
    private View view;
    private int position;
    private DeleteListener deleteListener;

    public DeletePopwindows(Context context, View view, int position) {
        super(context);
        mContext = context;
        this.view = view;
        this.position = position;
        initView();
        initConfiguration();
    }

    private PopupWindow popupWindow;

    //初始化View
    void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_delete, null);
        mView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing and the popup stays open.
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                    dismiss();
                }
            }
        });
        // Zero specs are unspecified, so the content takes its natural size, which the inner
        // window needs as explicit pixel width and height.
        mView.measure(0, 0);

        popupWindow = new PopupWindow(mView, mView.getMeasuredWidth(), mView.getMeasuredHeight(), false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // Returning false lets each touch go on to normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    public void show() {
        // Shifts the popup 40 pixels left and two anchor heights up: with a 50-pixel anchor it
        // sits 100 pixels above the anchor's bottom, 50 above its top.
        popupWindow.showAsDropDown(view, -40, -view.getHeight() * 2);
    }

    //初始化配置
    void initConfiguration() {
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.color_transparent)));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }


    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Closes the inner window that show opened.
     */
    @Override
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface DeleteListener {
        void onDelete(int position);
    }
}

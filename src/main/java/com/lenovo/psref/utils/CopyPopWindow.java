/*
 * Builds its content in the constructor and measures it without limits, so the popup's height is
 * fixed to the layout's natural height while its width wraps. The click handler captures the
 * context and text given to the constructor. The listener is read at click time, so one set after
 * construction is still called.
 */
package com.lenovo.psref.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lenovo.psref.R;

/**
 * A small "Copy" popup: a tap puts the text on the clipboard, closes the popup and tells the
 * listener.
 */
public class CopyPopWindow extends PopupWindow {
    private OnclickCopyLisenter onclickCopyLisenter;

    public CopyPopWindow(final Context context, final String text) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_copy, null);
        setContentView(view);
        // Measuring here gives a height before the popup is ever shown; UNSPECIFIED lets the
        // layout take as much as it asks for.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(view.getMeasuredHeight());
        // Focusable, so the popup takes key events and a back press closes it; the transparent
        // ColorDrawable gives it a background with no visible colour.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "text" is the clip's label; the copied content is the constructor's text.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            dismiss();
            // The listener is optional and runs only after the popup has been dismissed.
            if (onclickCopyLisenter != null) {
                onclickCopyLisenter.onclick();
            }
        });
    }

    public void setOnclickCopyLisenter(OnclickCopyLisenter onclickCopyLisenter) {
        this.onclickCopyLisenter = onclickCopyLisenter;
    }

    public interface OnclickCopyLisenter {
        void onclick();
    }
}

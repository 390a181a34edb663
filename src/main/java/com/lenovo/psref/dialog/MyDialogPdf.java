/*
 * An AlertDialog on the dialog_bg layout with close, older-version and update-now controls. The
 * three click listeners are passed at construction and attached in onCreate; nothing here
 * dismisses the dialog, so the listeners must.
 */
package com.lenovo.psref.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.psref.R;

public class MyDialogPdf extends AlertDialog {
    private RelativeLayout rlClose;
    private TextView tvOlderVersion;
    private TextView tvUpdateNow;
    private Context context;
    private View.OnClickListener updateListener;
    private View.OnClickListener olderListener;
    private View.OnClickListener closeListener;

    /**
     * The listeners are held in fields because the views they go on exist only after onCreate
     * inflates the layout.
     */
    public MyDialogPdf(Context context,
                       View.OnClickListener closeListener,
                       View.OnClickListener olderListener,
                       View.OnClickListener updateListener
    ) {
        super(context, R.style.dialog);
        this.context = context;
        this.closeListener = closeListener;
        this.olderListener = olderListener;
        this.updateListener = updateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog的布局
        setContentView(R.layout.dialog_bg);

        rlClose = (RelativeLayout) findViewById(R.id.dialog_rl_close);
        tvOlderVersion = (TextView) findViewById(R.id.dialog_tv_older_version);
        tvUpdateNow = (TextView) findViewById(R.id.dialog_tv_update_now);

        // Each listener goes straight onto its view, so a null one leaves that control doing
        // nothing when tapped.
        rlClose.setOnClickListener(closeListener);
        tvOlderVersion.setOnClickListener(olderListener);
        tvUpdateNow.setOnClickListener(updateListener);
    }

}

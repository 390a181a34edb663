/*
 * Shows a two-button prompt in the dialog_yes_no layout. The negative button only closes the
 * dialog, and the caller supplies the notice text and the positive action. The views are looked up
 * in onCreate, so setContent and yesClick work only after the dialog has been created, for example
 * after show().
 */
package com.lenovo.psref.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.psref.R;

public class OperateDialog extends Dialog {


    private TextView tvNo;
    private TextView tvYes;
    private TextView dialog_tv_notice;

    public OperateDialog(Context context) {
        super(context, R.style.DarkDialog);

    }

    protected void initView() {
        dialog_tv_notice = findViewById(R.id.dialog_tv_notice);
        tvNo = ((TextView) findViewById(R.id.dialog_tv_older_version));
        tvYes = ((TextView) findViewById(R.id.dialog_tv_update_now));
        // The negative button closes the dialog by itself, and no caller listener is attached to
        // it.
        tvNo.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yes_no);
        initView();
    }

    public void setContent(String content) {
        dialog_tv_notice.setText(content);
    }

    /**
     * Nothing else is attached to the positive button, so the dialog stays open after a tap unless
     * the given listener calls dismiss.
     */
    public void yesClick(View.OnClickListener onClickListener) {
        tvYes.setOnClickListener(onClickListener);
    }
}

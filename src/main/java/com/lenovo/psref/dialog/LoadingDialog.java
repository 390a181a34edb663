/*
 * Shows the loading_dialog layout in the shared dialog style; it cannot be cancelled by the user,
 * so the code that shows it must also dismiss it.
 */
package com.lenovo.psref.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.lenovo.psref.R;

public class LoadingDialog extends AlertDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog的布局
        setContentView(R.layout.loading_dialog);
        setCancelable(false);
    }

}

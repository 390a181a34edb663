/*
 * Wraps an AlertDialog that appears the moment it is constructed, with the dialog_bg_pdf layout
 * and no cancelling. Callers attach handlers to its two buttons with noClick and yesClick and
 * close it with dimiss.
 */
package com.lenovo.psref.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lenovo.psref.R;

public class MyDialog {

    private Context context;
    private AlertDialog ad;
    private TextView tvNo;
    private TextView tvYes;


    public MyDialog(Context context) {

        this.context = context;

        ad = new AlertDialog.Builder(this.context).create();
        ad.setCancelable(false);
        ad.show();

        Window window = ad.getWindow();

        // The content is set on the window after show(), because the AlertDialog lays out its own
        // content while it is being shown.
        window.setContentView(R.layout.dialog_bg_pdf);

        tvNo = (TextView) window.findViewById(R.id.dialog_tv_older_version);
        tvYes = (TextView) window.findViewById(R.id.dialog_tv_update_now);

    }


    public void dimiss() {
        ad.dismiss();
    }

    /**
     * Until a handler given here or to yesClick calls dimiss, the dialog cannot be closed, since
     * it is not cancelable.
     */
    public void noClick(View.OnClickListener listener) {
        tvNo.setOnClickListener(listener);
    }


    public void yesClick(View.OnClickListener listener) {
        tvYes.setOnClickListener(listener);
    }

}

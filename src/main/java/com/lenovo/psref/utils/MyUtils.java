/*
 * Static helpers for checking installed apps, sending mail, showing toasts and placing dialogs.
 * The ones that start another app catch the case where no app handles the intent and show a toast.
 */
package com.lenovo.psref.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.psref.R;

public class MyUtils {

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // and that becomes false; from Android 11, a package not declared in the manifest's
            // queries is also reported as missing.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the mail app on a new message to toAddress, with body as its text when given.
     */
    public static void sendEmail(Context context, String body, String toAddress) {
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps; a null address gives a
        // bare "mailto:", leaving the recipient for the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (toAddress == null ? "" : toAddress)));
        if (!TextUtils.isEmpty(body)) {
            // EXTRA_TEXT fills the message body.
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.un_found_email), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast in the app's own look: toastRoot is the inflated toast layout, tvMessage its text.
     */
    public static void showToast(View toastRoot, TextView tvMessage, String msg, Context context) {
        // tvMessage has to be inside toastRoot, and toastRoot must not already be attached to
        // another parent.
        tvMessage.setText(msg);
        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Places the dialog over the right-hand drawer.
     */
    public static void showDialogPosition(Dialog dialog) {
        // END follows the layout direction, so in right-to-left locales the dialog sits on the
        // left.
        dialog.getWindow().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    public static void showDialogCenter(Dialog dialog) {
        // Centred both ways, with no offset.
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}

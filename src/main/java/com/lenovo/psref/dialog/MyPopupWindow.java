/*
 * A share popup, inflated from popwin_share, with favorites, email, Facebook and WhatsApp rows.
 * One listener serves all four rows, and the rows are public so the listener can tell which row
 * was tapped.
 */
package com.lenovo.psref.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.psref.R;

public class MyPopupWindow extends PopupWindow {
	private View mainView;

	public TextView tvFavorites;
	public TextView tvEmail;
	public TextView tvFacebook;
	public TextView tvWhatsApp;

	public MyPopupWindow(Activity context, View.OnClickListener itemsOnClick,
						 int width, int height) {
		super(context);
		mainView = LayoutInflater.from(context).inflate(R.layout.popwin_share,
				null);
		tvFavorites = (TextView) mainView.findViewById(R.id.popwin_share_tv_favorites);
		tvEmail = (TextView) mainView.findViewById(R.id.popwin_share_tv_email);
		tvFacebook = (TextView) mainView.findViewById(R.id.popwin_share_tv_facebook);
		tvWhatsApp = (TextView) mainView.findViewById(R.id.popwin_share_tv_whats_app);

		// With a null listener the rows are shown but do nothing when tapped.
		if (itemsOnClick != null) {
			tvFavorites.setOnClickListener(itemsOnClick);
			tvEmail.setOnClickListener(itemsOnClick);
			tvFacebook.setOnClickListener(itemsOnClick);
			tvWhatsApp.setOnClickListener(itemsOnClick);
		}

		this.setContentView(mainView);
		// A fully transparent background drawable, so only the layout's own background is visible.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));

	}

}

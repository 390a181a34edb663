/*
 * Feedback screen that replaces the shared top bar with its own title row and shows a tappable
 * email line with a small icon and a colored address. It opens an email through MyUtils.sendEmail
 * when either the email line or the send control is tapped, passing the "type_pdf" extra from the
 * launch intent along with the fixed recipient.
 */
package com.lenovo.psref.view;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.utils.MyUtils;

public class FeedBackActivity extends BaseSearchActivity {

    private TextView tvTitle;
    private RelativeLayout rlBack;
    private TextView tvEmail;
    private EditText etEmailMessage;
    private TextView tvSendEmail;
    private String pdfUrl;

    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.feed_back_activity, null);
        // From API 28 the title row is padded by the status bar height so it clears the status
        // bar, with 10 pixels below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int statusBarHeight = Constants.getActionBar(this);
            View titleView = view.findViewById(R.id.in_title);
            titleView.setPadding(0,statusBarHeight, 0, 10);
        }
        rlBack = view.findViewById(R.id.title_rl_back);
        tvTitle = view.findViewById(R.id.title_tv);
        rlBack.setOnClickListener(this);
        tvTitle.setText("Feedback");
        // The inherited top bar is hidden because this layout supplies its own title and back
        // control.
        topBar.setVisibility(View.GONE);

        tvEmail = view.findViewById(R.id.feed_back_tv_email);
        Drawable drawable = getResources().getDrawable(R.mipmap.email_small_icon);
        // setCompoundDrawables draws with the bounds it is given, so the bounds must be set first;
        // here the icon is scaled to a dp_15 square.
        drawable.setBounds(0, 0,  getResources().getDimensionPixelOffset(R.dimen.dp_15),  getResources().getDimensionPixelOffset(R.dimen.dp_15));
        tvEmail.setCompoundDrawables(drawable, null, null, null);
        tvSendEmail = view.findViewById(R.id.feed_back_tv_send);
        etEmailMessage = view.findViewById(R.id.feed_back_et);

        SpannableStringBuilder ssb = new SpannableStringBuilder("Email us at: mail@app.example");
        // The 13-character prefix occupies indices 0 to 12, so the span from 13 to 29 colors
        // exactly the 16-character address that runs to the end of the text.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_6258b6)), 13, 29,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvEmail.setText(ssb);

        pdfUrl = getIntent().getStringExtra("type_pdf");
        initListener();
        return view;
    }

    private void initListener() {
        tvSendEmail.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public String activityFlag() {
        return null;
    }

    @Override
    protected void viewManipulation() {
    }

    @Override
    public void onClick(View v) {
        // The email line and the send control both lead to the same call with the same arguments.
        switch (v.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.feed_back_tv_email:
                MyUtils.sendEmail(this, pdfUrl, "mail@app.example");
                break;
            case R.id.feed_back_tv_send:
                MyUtils.sendEmail(this, pdfUrl, "mail@app.example");
                break;

        }
    }

    @Override protected void onResume(){
        super.onResume();
    }

    @Override protected void onPause(){
        super.onPause();
    }
}

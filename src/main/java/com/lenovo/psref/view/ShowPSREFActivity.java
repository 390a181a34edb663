/*
 * Hosts a WebView in the shared web layout and loads the page named by the about_psref_url string
 * resource. JavaScript and DOM storage are switched on before the load. A progress bar follows
 * each load's progress. The base top bar and title_view are hidden, the title text is set here,
 * and back closes the screen.
 */
package com.lenovo.psref.view;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.network.Constants;

/**
 * The PSREF web site whose address the About screen's link shows, in the app's web view layout.
 * Links stay inside the view.
 */
public class ShowPSREFActivity extends BaseSearchActivity {
    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.activity_all_web_view, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.findViewById(R.id.in_title).setPadding(0, Constants.getActionBar(this), 0, 10);
        }
        topBar.setVisibility(View.GONE);
        view.findViewById(R.id.title_view).setVisibility(View.GONE);
        view.findViewById(R.id.title_rl_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.title_tv)).setText("PSREF");
        ProgressBar progressBar = view.findViewById(R.id.progressBar1);
        WebView webView = view.findViewById(R.id.wb_WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient is what keeps navigation in this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100, so every new page load below that shows it
                // again.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
        webView.loadUrl(getString(R.string.about_psref_url));
        return view;
    }

    @Override
    public String activityFlag() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_rl_back) {
            finish();
        }
    }
}

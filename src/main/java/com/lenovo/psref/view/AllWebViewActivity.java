/*
 * Shows the page named by the url extra in a WebView under its own title bar, with a progress bar
 * that tracks loading. The screen stays portrait unless the changeScreen extra is true. The
 * activity registers itself with the page as the JavaScript object android, so scripts can fetch
 * the modelCompare extra through getModelParams. Back, from the title bar or the key, steps
 * through web history only when the title is "Resources"; any other title finishes at once with
 * result code 10000.
 */
package com.lenovo.psref.view;

import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.network.Constants;

public class AllWebViewActivity extends BaseSearchActivity {

	private String url;
	private String title;
	private String modelCompare;
	private WebView wbWebView;

	private RelativeLayout rlBack;
	private TextView tvTitle;
	private ProgressBar progressBar;

	@Override
	public View addLayoutView() {
		boolean isNavigation=getIntent().getBooleanExtra("changeScreen",false);
		if(!isNavigation){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		View view = View.inflate(this, R.layout.activity_all_web_view, null);
		wbWebView = view.findViewById(R.id.wb_WebView);
		// On Android P and later the title bar gets a top padding equal to the height from
		// Constants.getActionBar, plus 10 pixels at the bottom.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			int height = Constants.getActionBar(this);
			View toolBar=view.findViewById(R.id.in_title);
			toolBar.setPadding(0,height,0,10);
		}
		// topBar comes from the base activity and is hidden so only this layout's title bar shows.
		topBar.setVisibility(View.GONE);
		rlBack = view.findViewById(R.id.title_rl_back);
		tvTitle = view.findViewById(R.id.title_tv);
		progressBar= view.findViewById(R.id.progressBar1);
		View titleView=view.findViewById(R.id.title_view);
		titleView.setVisibility(View.GONE);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		modelCompare = getIntent().getStringExtra("modelCompare");


		tvTitle.setText(title);
		rlBack.setOnClickListener(this);
		WebSettings settings = wbWebView.getSettings();
		wbWebView.getSettings().setSupportZoom(true);
		wbWebView.getSettings().setBuiltInZoomControls(true);// 支持缩放
		wbWebView.getSettings().setUseWideViewPort(true);
		WebView.setWebContentsDebuggingEnabled(true);
		wbWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应屏幕
		wbWebView.getSettings().setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认缓存策略
		settings.setJavaScriptEnabled(true);
		// Only methods marked @JavascriptInterface are reachable from the page, here
		// getModelParams; the call needs JavaScript, which the line above enables.
		wbWebView.addJavascriptInterface(AllWebViewActivity.this, "android");
		settings.setDomStorageEnabled(true);
		wbWebView.setWebViewClient(new WebViewClient() {
			/*证书出错时按系统默认处理，停止加载*/
			@Override
			public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
				super.onReceivedSslError(view, handler, error);
			}
			/*设置网页跳转不跳出整个应用*/
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);//使用当前webview 加载 点击后的url
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		wbWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Log.e("newProgress","---------"+newProgress);
				// The bar stays visible with the current value until a report of 100 hides it; a
				// later page load shows it again.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);//加载完网页进度条消失
				} else {
					progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
					progressBar.setProgress(newProgress);//设置进度值
				}
			}
		});

		wbWebView.loadUrl(url);
		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@JavascriptInterface
	public String getModelParams(String modelId) {
		Log.e("modelCompare========", modelCompare);
		return modelCompare;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_rl_back:
				// Same branching as the back-key handling in dispatchKeyEvent; the two must be
				// kept in step.
				if(TextUtils.equals(title,"Resources")){
					if(wbWebView.canGoBack()){
						wbWebView.goBack();
					}else {
						finish();
					}
				}else {
					setResult(10000);
					finish();
				}
				break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {


		// Only the first down event of a back press is handled, so holding the key does not step
		// back through several pages; returning true stops the default back handling from also
		// finishing the activity.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){

			if(TextUtils.equals(title,"Resources")){
				if(wbWebView.canGoBack()){
					wbWebView.goBack();
				}else {
					finish();
				}
			}else {
				setResult(10000);
				finish();
			}

			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public String activityFlag() {
		return null;
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void viewManipulation() {

	}
}

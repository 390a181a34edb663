/*
 * Shows a product specification either as a web page or as a PDF. initSpacUrl must store the URLs
 * and product id, and onCreateView must have built the views, before showPdf runs. When the HTML
 * URL is empty, showPdf downloads the PDF through Presenter.downPdf while a spinning overlay
 * shows; the download callbacks post to handler, which stops the spinner and opens the file.
 * Otherwise the HTML URL is loaded into a zoomable WebView whose link taps go to outside apps.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.lenovo.psref.R;
import com.lenovo.psref.listener.DownPdfListener;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.FileUtils;
import com.lenovo.psref.utils.PreferencesUtils;

import java.io.File;

public class SpecFragment extends Fragment implements View.OnClickListener {

    private WebView wbWebView;
    private String specUrl;
    private String specHtml;
    private String pId;
    private RelativeLayout rlLaod;
    private ImageView imgLoadimg;
    private String filePath;
    private String file_name;
    /**
     * Receives download callbacks so the overlay and file opening run on this handler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success: stop the spinner, hide the overlay, open the saved file.
                case 1://下载PDF结束
                    clearLoadingAnimation(imgLoadimg);
                    rlLaod.setVisibility(View.GONE);
                    FileUtils.openPDF(getActivity(), filePath + file_name);
                    break;
                case 2:

                    break;
                // Failure hides the overlay and opens nothing.
                case 3://下载出现错误

                    clearLoadingAnimation(imgLoadimg);
                    rlLaod.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Stores the PDF URL, the HTML URL and the product id used by showPdf.
     */
    public void initSpacUrl(String url, String specHtml, String pId) {
        this.specUrl = url;
        this.specHtml = specHtml;
        this.pId = pId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the loading overlay, its spinner image and the WebView for showPdf.
        View view = inflater.inflate(R.layout.spec_fragment, null);
        rlLaod = view.findViewById(R.id.spec_fg_load_pdf_rl);
        imgLoadimg = rlLaod.findViewById(R.id.spec_fg_load_pdf_img);
        wbWebView = view.findViewById(R.id.webview);
        return view;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * 显示规格：html或pdf
     */
    public void showPdf() {
        // An empty HTML URL selects the PDF path; otherwise the page is shown.
        if (TextUtils.isEmpty(specHtml)) {
            // Path and name are set only after a download in this instance, so a later call
            // reopens that file.
            if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(file_name)) {
                File file = new File(filePath, file_name);
                // If the file has since been removed, nothing happens.
                if (file.exists()) {
                    FileUtils.openPDF(getActivity(), filePath + file_name);
                }
            } else {
                rlLaod.setVisibility(View.VISIBLE);
                pdfDownLoading(imgLoadimg);
                Presenter presenter = new Presenter();
                //获取文件名
                if (specUrl.length() > 1) {
                    // The file name is the text after the last slash, e.g. ".../docs/spec.pdf"
                    // gives "spec.pdf".
                    String filePdfName = specUrl.substring(specUrl.lastIndexOf("/") + 1, specUrl.length());
                    presenter.downPdf(getActivity(), specUrl, filePdfName, new DownPdfListener() {
                        @Override
                        public void downSuccess(String path, String name) {
                            filePath = path;
                            file_name = name;
                            // An empty name posts nothing, so the overlay stays.
                            if (!TextUtils.isEmpty(name)) {
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Opening uses filePath + file_name, so the path must end with a
                                // separator; the path and name are then saved under specUrl,
                                // joined by "#".
                                Message msgSuccess = handler.obtainMessage();
                                msgSuccess.what = 1;
                                handler.sendMessage(msgSuccess);
                                //保存pdf文件路径
                                PreferencesUtils.saveKeyValue(specUrl, path + "#" + name, getActivity());
                            }
                        }

                        @Override
                        public void downProgress(int progress) {
                            //更新进度
                            if (progress <= 100) {
                                // Only values up to 100 are forwarded, carried in arg1.
                                Message msg = handler.obtainMessage();
                                msg.arg1 = progress;
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void downFail(String message) {
                            // Any failure posts what=3 to hide the overlay.
                            Message msgFail = handler.obtainMessage();
                            msgFail.what = 3;
                            handler.sendMessage(msgFail);
                        }
                    });
                }
            }
        } else {
            // Enables zoom with controls, lays the page out at its own width zoomed out to fit,
            // skips the cache and allows scripts and DOM storage.
            WebSettings settings = wbWebView.getSettings();
            // 设置可以支持缩放
            wbWebView.getSettings().setSupportZoom(true);
            // 设置出现缩放工具
            wbWebView.getSettings().setBuiltInZoomControls(true);
            // 扩大比例的缩放
            wbWebView.getSettings().setUseWideViewPort(true);
            // 自适应屏幕
            //WebSettings.LayoutAlgorithm.SINGLE_COLUMN:支持单列适应屏幕
            wbWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            wbWebView.getSettings().setLoadWithOverviewMode(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);   //加载不缓存模式
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);

            // Every link tap opens an ACTION_VIEW intent, and returning true keeps the WebView
            // from loading it.
            wbWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            });

            wbWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });
            // specHtml is loaded as a URL, not as markup.
            wbWebView.loadUrl(specHtml);
        }
    }

    //下载动画
    private void pdfDownLoading(ImageView icon) {
        //启动动画
        Animation go = AnimationUtils.loadAnimation(getActivity(), R.anim.load_anim);
        //设置下动画播放类型
        go.setInterpolator(new LinearInterpolator());
        // The linear interpolator makes the spinner turn at a constant speed.
        if (go != null) {
            //将动画效果添加到当前view对象上,并启动动画
            icon.startAnimation(go);
        }
    }

    //停止动画
    private void clearLoadingAnimation(ImageView icon) {
        // Clears only when an animation is attached, so calling this when idle is harmless.
        if (icon.getAnimation() != null) {
            icon.clearAnimation();
        }
    }

}

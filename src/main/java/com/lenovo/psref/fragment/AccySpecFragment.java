/*
 * Loads the page address passed in the fragment arguments into a WebView, with JavaScript, zoom,
 * wide viewport, DOM storage and no cache. The fragment itself is exposed to the page script as
 * "android", and its two callable methods both hand back the product id. Any link the page
 * navigates to is opened in an outside app rather than in the WebView.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.lenovo.psref.R;

/**
 * Description: 配件类型产品Spec信息页
 */
public class AccySpecFragment extends Fragment implements View.OnClickListener{

    /**
     * Holds the address given to loadUrl.
     */
    private String specHtml;
    private String pId;
    private WebView wbWebView;

    /**
     * Used by the system when it recreates the fragment; the arguments it restores hold the URL
     * and the id.
     */
    public AccySpecFragment(){
    }

    /**
     * Arguments are kept in a Bundle, so they survive recreation.
     */
    public AccySpecFragment(String specHtml,String pId){
        Bundle args=new Bundle();
        args.putString("specHtml",specHtml);
        args.putString("pId",pId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values come from the arguments, so the fragment must be built with the two-argument
        // constructor; if no arguments were set, getArguments() returns null and this line throws.
        specHtml=getArguments().getString("specHtml");
        pId=getArguments().getString("pId");
        View view=inflater.inflate(R.layout.spec_fragment,null);
        wbWebView=view.findViewById(R.id.webview);
        // Loading starts here, before the view is returned and attached.
        showPdf();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    public void showPdf() {

        //支持javascript
        WebSettings settings = wbWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        wbWebView.getSettings().setSupportZoom(true); //支持缩放
        wbWebView.getSettings().setBuiltInZoomControls(true);
        wbWebView.getSettings().setUseWideViewPort(true);
        wbWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        //设置不用缓存 ，有时候加载的静态资源是上一次请求的缓存，没法改变

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);



        //设置 本地调用对象及其接口
        wbWebView.addJavascriptInterface(this, "android");
        settings.setDomStorageEnabled(true); // 打开本地DOM存储

        wbWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation the page starts is handed to whichever app handles ACTION_VIEW
                // for that URL; returning true stops the WebView from loading it itself. The first
                // loadUrl call is not routed through here.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
        });

        //加载需要显示的网页
        wbWebView.loadUrl(specHtml);

    }

    //供js调用，返回产品id
    @JavascriptInterface
    public String getMaterial(String uuid){
        // The uuid argument is ignored and the product id is always returned; as a
        // JavascriptInterface method it is called on a WebView thread, not the main thread.
        Log.e("getMaterial======",pId);
        return pId;
    }

    //供js调用，返回产品id
    @JavascriptInterface
    public String getModelParams(String material) {
        // The material argument is ignored, and the same product id as getMaterial is returned.
        Log.e("modelCompare========",pId);

        return pId;
    }
}

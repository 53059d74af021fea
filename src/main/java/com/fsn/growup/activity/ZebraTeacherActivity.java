/*
 * Shows a fixed web page inside a WebView, under a toolbar. initializeViews finds the WebView, and
 * requestRelativeDatas then passes a hard-coded page address to initWebView. initWebView sets
 * JavaScript, zoom and caching, loads the page, and attaches a client that keeps every followed
 * link inside the same view.
 */
package com.fsn.growup.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;

public class ZebraTeacherActivity extends BaseActivity{
	
	private WebView mWebview;
	
	@Override
	protected int getCurrentLayoutId() {
		return R.layout.zebra_teacher_layout;
	}

	@Override
	protected void initializeViews() {
		setToolbar("斑马老师");
		mWebview=findViewById(R.id.webview);
	}

	@Override
	protected void requestRelativeDatas() {
		// Relies on mWebview already having been found in initializeViews.
		String url="http://m.banmalaoshi.com/tiyan/ThirdClassic/ThirdClassic.aspx";
		initWebView(url);
	}
	

	@SuppressWarnings("deprecation")
	private void initWebView(String detail){
		
		WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
        // A cached copy is used whenever one exists, even a stale one; the network is used only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This second call replaces the single-column setting, so narrow columns is the layout in
        // effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        
        // An empty address falls back to a fixed default page.
        if(!TextUtils.isEmpty(detail)){
	        mWebview.loadUrl(detail);
        } else {
        	mWebview.loadUrl("http://www.baidu.com");
        }
        
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this WebView, and returning true stops the system from
                // handing it to another app.
                mWebview.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load when the certificate check fails.
                super.onReceivedSslError(view, handler, error);
            }
        };
        mWebview.setWebViewClient(webViewClient);
	}

}

/*
 * Frame layout holding a WebView with JavaScript and DOM storage on, and a horizontal progress bar
 * over its top edge that tracks loading and hides once progress reaches 100. The host must forward
 * its resume, pause and destroy calls to the matching methods here.
 */
package com.syvotor.liangqing.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * H5 page holder: a WebView that keeps links inside itself, with a thin loading bar on top.
 */
public class WebViewWrapper extends FrameLayout {

    private final WebView mWebView;
    private final ProgressBar mProgressBar;

    public WebViewWrapper(Context context) {
        this(context, null);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes link navigation load inside this view instead of being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the WebView so it draws over it, 2dp tall.
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (2 * getResources().getDisplayMetrics().density)));
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onDestroy() {
        // Detached from the layout before destroy is called on it.
        removeView(mWebView);
        mWebView.destroy();
    }
}

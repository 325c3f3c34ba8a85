/*
 * Shows a web page in a WebViewWrapper under a title bar. start passes the URL, and optionally a
 * title, as extras; initTitle shows that title or a default string, and initOthers loads the URL
 * through getData. The lifecycle methods forward resume, pause and destroy to the web view, and
 * tapping the back area finishes the screen.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.customview.WebViewWrapper;

public class WebviewActivity extends BaseActivity {


    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.webViewWrapper)
    WebViewWrapper mWebView;
    @BindView(R.id.back_name)
    TextView mBackName;
    @BindView(R.id.llt_back)
    LinearLayout mLltBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.view_line)
    View mViewLine;

    @Override
    public Boolean onStartTip() {
        return false;
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra("app_number_01", url);
        // If a WebviewActivity already exists in the task, the activities above it are cleared and
        // that instance is kept rather than recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, WebviewActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.putExtra("app_number_01", url);
        intent.putExtra("app_number_02", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, WebviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initTitle() {
        // A missing title extra, as sent by the one-argument start, falls back to
        // R.string.app_details; an empty title is shown as it is.
        if (getIntent().getStringExtra("app_number_02") == null) {
            mTvTitle.setText(getString(R.string.app_details));
        } else {
            mTvTitle.setText(getIntent().getStringExtra("app_number_02"));
        }
    }

    @Override
    public void initOthers() {
        getData();
    }

    @Override
    public void getData() {
        String url = getIntent().getStringExtra("app_number_01");
        getData(url);
    }

    /**
     * Loads any URL into the same web view; getData() uses it for the URL taken from the intent.
     */
    public void getData(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        // The web view is torn down before the base class's onDestroy runs.
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are searched for in the decor view, so super.onCreate must have set the layout
        // before this binding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.llt_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Generated ButterKnife binder for WebviewActivity that looks up its seven views in the decor
 * view, hooks the back area's click to onViewClicked, and on unbind clears the fields and that
 * listener. The back view is also kept in its own field, because unbind still needs it after it
 * has nulled the target's fields.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.customview.WebViewWrapper;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  private View lltBackView;

  public WebviewActivity_ViewBinding(WebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebviewActivity_ViewBinding(final WebviewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webViewWrapper, "field 'mWebView'", WebViewWrapper.class);
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
    // One lookup serves both the field and the click hook; castView throws if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
    target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
    lltBackView = view;
    // The debouncing listener ignores a click that arrives before it has reset, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mViewStatusBar = null;
    target.mBackName = null;
    target.mLltBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mViewLine = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    lltBackView.setOnClickListener(null);
    lltBackView = null;
  }
}

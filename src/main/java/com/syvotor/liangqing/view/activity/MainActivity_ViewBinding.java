/*
 * Binds MainActivity's frame layout and, for each of four tabs, an icon, a label and a clickable
 * layout, and sends clicks on the four layouts to onViewClicked. Only the layouts get listeners,
 * so only they are also held privately for unbind. unbind clears every target field, detaches
 * those four listeners, and throws if it is called a second time.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View mLlt0View;

  private View mLlt1View;

  private View mLlt2View;

  private View mLlt3View;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view covers the whole window, so ids are found anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Icons, labels and the frame layout are found and type-checked in one step because they need
    // no listener.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mIv0 = Utils.findRequiredViewAsType(source, R.id.iv_0, "field 'mIv0'", ImageView.class);
    target.mTv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'mTv0'", TextView.class);
    // Lookup and cast are done in separate steps so the same View can be kept for unbind and given
    // a listener; a view of the wrong type fails in castView.
    view = Utils.findRequiredView(source, R.id.llt_0, "field 'mLlt0' and method 'onViewClicked'");
    target.mLlt0 = Utils.castView(view, R.id.llt_0, "field 'mLlt0'", LinearLayout.class);
    mLlt0View = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked, which
    // receives the tapped layout so it can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_1, "field 'mLlt1' and method 'onViewClicked'");
    target.mLlt1 = Utils.castView(view, R.id.llt_1, "field 'mLlt1'", LinearLayout.class);
    mLlt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mIv2'", ImageView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_2, "field 'mLlt2' and method 'onViewClicked'");
    target.mLlt2 = Utils.castView(view, R.id.llt_2, "field 'mLlt2'", LinearLayout.class);
    mLlt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'mIv3'", ImageView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_3, "field 'mLlt3' and method 'onViewClicked'");
    target.mLlt3 = Utils.castView(view, R.id.llt_3, "field 'mLlt3'", LinearLayout.class);
    mLlt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the field resets makes any later unbind throw.
    this.target = null;

    target.mFrameLayout = null;
    target.mIv0 = null;
    target.mTv0 = null;
    target.mLlt0 = null;
    target.mIv1 = null;
    target.mTv1 = null;
    target.mLlt1 = null;
    target.mIv2 = null;
    target.mTv2 = null;
    target.mLlt2 = null;
    target.mIv3 = null;
    target.mTv3 = null;
    target.mLlt3 = null;

    // The private references are needed here because target.mLlt0 to mLlt3 were set to null just
    // above.
    mLlt0View.setOnClickListener(null);
    mLlt0View = null;
    mLlt1View.setOnClickListener(null);
    mLlt1View = null;
    mLlt2View.setOnClickListener(null);
    mLlt2View = null;
    mLlt3View.setOnClickListener(null);
    mLlt3View = null;
  }
}

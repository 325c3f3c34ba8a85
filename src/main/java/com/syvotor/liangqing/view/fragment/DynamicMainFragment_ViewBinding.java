/*
 * Binds DynamicMainFragment's views in the ButterKnife manner: the constructor looks each id up in
 * source, assigns the fragment's fields and attaches a debouncing click listener that calls
 * onViewClicked. unbind reverses this by nulling the fields and removing the listener, and may run
 * once.
 */
package com.syvotor.liangqing.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DynamicMainFragment_ViewBinding implements Unbinder {
  private DynamicMainFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View sendDynamicView;

  public DynamicMainFragment_ViewBinding(DynamicMainFragment target, View source) {
    this.target = target;

    // The findRequired calls throw when the id is missing from source, naming the field in the
    // message.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_dynamic, "field 'mTvSendDynamic' and method 'onViewClicked'");
    target.mTvSendDynamic = Utils.castView(view, R.id.tv_send_dynamic, "field 'mTvSendDynamic'", TextView.class);
    sendDynamicView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after the previous one, so one
    // tap does not open the video dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
  }

  @Override
  public void unbind() {
    DynamicMainFragment target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mTvSendDynamic = null;
    target.mViewPager = null;
    target.mViewStatusBar = null;

    // Removing the listener drops the anonymous listener that holds this binding and, through it,
    // the fragment.
    sendDynamicView.setOnClickListener(null);
    sendDynamicView = null;
  }
}

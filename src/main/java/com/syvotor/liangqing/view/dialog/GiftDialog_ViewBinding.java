/*
 * Connects GiftDialog's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id in the given source view and stores the view in the dialog's field.
 * It also routes taps on the close and recharge views to onViewClicked. unbind reverses this by
 * clearing the fields and listeners, and may be called only once.
 */
package com.syvotor.liangqing.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GiftDialog_ViewBinding implements Unbinder {
  private GiftDialog target;

  private View ivCloseView;
  private View tvRegisterView;

  public GiftDialog_ViewBinding(GiftDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the text
    // names the field in that message.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // Kept so that unbind can detach this listener later.
    ivCloseView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRose = Utils.findRequiredViewAsType(source, R.id.tv_rose, "field 'mTvRose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GiftDialog target = this.target;
    // Clearing target first makes a second call throw here instead of running on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mIvClose = null;
    target.mTvRose = null;
    target.mTvRegister = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}

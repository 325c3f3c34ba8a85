/*
 * Binds RechargeDialog's annotated view fields and click handlers to a given view tree, and later
 * undoes that. The constructor looks up each required id in source, casts it to the field's type
 * and assigns it on the target. It also gives the four clickable views debouncing listeners, all
 * of which call onViewClicked. unbind clears those fields and listeners, and may run only once.
 */
package com.syvotor.liangqing.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.view.widget.MyGridview;

public class RechargeDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private RechargeDialog target;

    /**
     * Clickable views kept only so unbind can detach their listeners.
     */
    private View closeView;
    private View sureRechargeView;
    private View wechatPayView;
    private View alipayPayView;

    /**
     * Every lookup is required, so a layout missing any of these ids stops binding with an error
     * that names the affected field.
     */
    public RechargeDialog_ViewBinding(RechargeDialog target, View source) {
        this.target = target;

        target.mTvRose = Utils.findRequiredViewAsType(source, R.id.tv_rose, "field 'mTvRose'", TextView.class);
        // A view that also takes a click is found first and cast second, so the same reference can
        // be kept for unbind; its description names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        // The debouncing listener ignores rapid repeat taps and forwards the rest to
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", MyGridview.class);
        target.mTvWechatPay = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay, "field 'mTvWechatPay'", TextView.class);
        target.mTvAlipayPay = Utils.findRequiredViewAsType(source, R.id.tv_alipay_pay, "field 'mTvAlipayPay'", TextView.class);
        target.mLltPay = Utils.findRequiredViewAsType(source, R.id.llt_pay, "field 'mLltPay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sure_recharge, "field 'mTvSureRecharge' and method 'onViewClicked'");
        target.mTvSureRecharge = Utils.castView(view, R.id.tv_sure_recharge, "field 'mTvSureRecharge'", TextView.class);
        sureRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flt_wechat_pay, "field 'mFltWechatPay' and method 'onViewClicked'");
        target.mFltWechatPay = Utils.castView(view, R.id.flt_wechat_pay, "field 'mFltWechatPay'", FrameLayout.class);
        wechatPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flt_alipay_pay, "field 'mFltAlipayPay' and method 'onViewClicked'");
        target.mFltAlipayPay = Utils.castView(view, R.id.flt_alipay_pay, "field 'mFltAlipayPay'", FrameLayout.class);
        alipayPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the target's view fields, then detaches the listeners, so the views stop calling into
     * the released dialog.
     */
    @Override
    public void unbind() {
        RechargeDialog target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRose = null;
        target.mIvClose = null;
        target.mGridView = null;
        target.mTvWechatPay = null;
        target.mTvAlipayPay = null;
        target.mLltPay = null;
        target.mTvSureRecharge = null;
        target.mFltWechatPay = null;
        target.mFltAlipayPay = null;

        // Each listener is removed before its view reference is dropped; after that the reference
        // is no longer available to reach the view.
        closeView.setOnClickListener(null);
        closeView = null;
        sureRechargeView.setOnClickListener(null);
        sureRechargeView = null;
        wechatPayView.setOnClickListener(null);
        wechatPayView = null;
        alipayPayView.setOnClickListener(null);
        alipayPayView = null;
    }
}

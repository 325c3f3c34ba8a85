/*
 * Binds OperationPictureDialog's three buttons. Each id is found in the source view and cast into
 * the dialog's matching field. Each button also gets a debouncing listener that forwards to
 * onViewClicked. The views are kept so that unbind can detach those listeners and clear the
 * fields, and a second unbind throws.
 */
package com.syvotor.liangqing.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

public class OperationPictureDialog_ViewBinding implements Unbinder {

    private OperationPictureDialog target;

    private View tvLookView;

    private View tvDeleteView;

    private View tvCancelView;

    public OperationPictureDialog_ViewBinding(OperationPictureDialog target) {
        // With no source given, the dialog's window decor view is searched, so the dialog's
        // content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public OperationPictureDialog_ViewBinding(final OperationPictureDialog target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is absent; the text names the field and method in
        // that message.
        view = Utils.findRequiredView(source, R.id.tv_look, "field 'mTvLook' and method 'onViewClicked'");
        target.mTvLook = Utils.castView(view, R.id.tv_look, "field 'mTvLook'", TextView.class);
        tvLookView = view;
        // Taps that arrive before the previous one has been handled are dropped, so a double tap
        // does not run look or delete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OperationPictureDialog target = this.target;
        // target is nulled before the fields are cleared, so a repeat call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLook = null;
        target.mTvDelete = null;
        target.mTvCancel = null;

        // Listeners are removed so the buttons no longer refer back to the dialog.
        tvLookView.setOnClickListener(null);
        tvLookView = null;

        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}

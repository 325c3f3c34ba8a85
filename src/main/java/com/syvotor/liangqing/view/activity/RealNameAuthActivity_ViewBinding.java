/*
 * Fills RealNameAuthActivity's view fields from its layout and sends clicks on the back area and
 * the next button to onViewClicked; unbind reverses this once. Each lookup throws if the id is
 * missing or if the view has the wrong class, and the error names the field. Only the two
 * clickable views are kept in private fields, because unbind needs them to remove their listeners.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.view.widget.ClearEditText;

public class RealNameAuthActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private RealNameAuthActivity target;

    /**
     * The back area and the next button, held so their listeners can be removed later.
     */
    private View view7f09028b;
    private View view7f0904fb;

    public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
        // Searches the whole window, so it must run after the activity's layout is inflated.
        this(target, target.getWindow().getDecorView());
    }

    public RealNameAuthActivity_ViewBinding(final RealNameAuthActivity target, View source) {
        this.target = target;

        View view;
        target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
        target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
        // The back area serves both a field and the click handler, so one lookup feeds both.
        view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
        target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
        view7f09028b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call onViewClicked, which tells back from next by view id.
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // tv_right is bound as a field only; unlike the other screen's binding, no listener is
        // attached to it here.
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLltRootTitle = Utils.findRequiredViewAsType(source, R.id.llt_root_title, "field 'mLltRootTitle'", LinearLayout.class);
        // The cast needs the layout to declare these inputs as ClearEditText, or binding throws.
        target.mEtRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'mEtRealname'", ClearEditText.class);
        target.mEtIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'mEtIdcard'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        view7f0904fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two panels that userIndexSuccess switches between are bound like any other required
        // view.
        target.mLlt1 = Utils.findRequiredViewAsType(source, R.id.llt_1, "field 'mLlt1'", LinearLayout.class);
        target.mIvIdcardImage = Utils.findRequiredViewAsType(source, R.id.iv_idcard_image, "field 'mIvIdcardImage'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mLlt2 = Utils.findRequiredViewAsType(source, R.id.llt_2, "field 'mLlt2'", LinearLayout.class);
        target.mTvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'mTvIdcard'", TextView.class);
    }

    @Override
    public void unbind() {
        RealNameAuthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any repeat call fail the check above.
        this.target = null;

        target.mViewStatusBar = null;
        target.mBackName = null;
        target.mLltBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mViewLine = null;
        target.mLltRootTitle = null;
        target.mEtRealname = null;
        target.mEtIdcard = null;
        target.mTvNext = null;
        target.mLlt1 = null;
        target.mIvIdcardImage = null;
        target.mTvName = null;
        target.mLlt2 = null;
        target.mTvIdcard = null;

        // Detaching the listeners drops their reference to the activity; the held views are then
        // released too.
        view7f09028b.setOnClickListener(null);
        view7f09028b = null;
        view7f0904fb.setOnClickListener(null);
        view7f0904fb = null;
    }
}

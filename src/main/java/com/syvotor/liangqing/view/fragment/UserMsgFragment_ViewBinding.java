/*
 * Binds nine TextView fields of a UserMsgFragment to views found under a given root view, and
 * routes clicks on the guard view to the fragment's onViewClicked. The constructor does every
 * lookup at once and fails if any required id is missing. unbind undoes this by nulling each field
 * and detaching the click listener, and it may run only once.
 */
package com.syvotor.liangqing.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

public class UserMsgFragment_ViewBinding implements Unbinder {
    private UserMsgFragment target;

    /**
     * Holds the guard view so unbind can remove its click listener after the fragment's own field
     * has been nulled.
     */
    private View view7f0904ca;

    public UserMsgFragment_ViewBinding(final UserMsgFragment target, View source) {
        this.target = target;

        View view;
        // The found view is assigned to the local inside the call so that the same instance is
        // cast into the field and also gets the listener.
        target.mTvGuard = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_guard, "field 'mTvGuard' and method 'onViewClicked'"), R.id.tv_guard, "field 'mTvGuard'", TextView.class);
        view7f0904ca = view;
        // The debouncing listener drops a click that comes too soon after another, so a double tap
        // runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvThink = Utils.findRequiredViewAsType(source, R.id.tv_think, "field 'mTvThink'", TextView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
        target.mTvRequirement = Utils.findRequiredViewAsType(source, R.id.tv_requirement, "field 'mTvRequirement'", TextView.class);
        target.mTvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'mTvOccupation'", TextView.class);
        target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
        target.mTvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'mTvMarriage'", TextView.class);
        target.mTvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'mTvHouse'", TextView.class);
    }

    @Override
    public void unbind() {
        UserMsgFragment target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvGuard = null;
        target.mTvThink = null;
        target.mTvHeight = null;
        target.mTvIncome = null;
        target.mTvRequirement = null;
        target.mTvOccupation = null;
        target.mTvEducation = null;
        target.mTvMarriage = null;
        target.mTvHouse = null;

        // The listener is detached through the saved view, because the fragment's mTvGuard was
        // already set to null above.
        view7f0904ca.setOnClickListener(null);
        view7f0904ca = null;

    }
}

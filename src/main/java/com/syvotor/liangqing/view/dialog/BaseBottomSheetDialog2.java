/*
 * Abstract bottom sheet dialog fragment that opens at full display height and builds its content
 * from a subclass layout. onCreate sets the style. onCreateView inflates getLayoutId(), stores the
 * host activity in mContext, binds ButterKnife fields on this fragment and then calls initData.
 * onStart sizes the sheet, expands it and lets a tap outside close the dialog, so subclasses
 * supply only the layout id and the initData setup.
 */
package com.syvotor.liangqing.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syvotor.liangqing.R;

public abstract class BaseBottomSheetDialog2 extends BottomSheetDialogFragment {
    /**
     * Null until onStart locates the sheet container.
     */
    public BottomSheetBehavior<FrameLayout> behavior;

    private FrameLayout bottomSheet;

    protected View rootView;

    @Override
    public void onStart() {
        super.onStart();
        FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        this.bottomSheet = bottomSheet;
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Height and peek height both use the full display height, so even the collapsed
            // position shows the whole sheet.
            layoutParams.height = getHeight();
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(this.bottomSheet);
            behavior.setPeekHeight(getHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // Sits outside the null check, so outside taps dismiss the dialog even when the sheet
        // container is not found.
        getDialog().setCanceledOnTouchOutside(true);
    }

    protected int getHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * plus 0.5 is 28.0, giving 28.
     */
    protected int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Assigned in onCreateView from getActivity(), so it is null until the view has been created.
     */
    public Activity mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置样式
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params have no parent to be resolved
        // against.
        rootView = inflater.inflate(getLayoutId(), null);
        mContext = getActivity();
        ButterKnife.bind(this, rootView);
        // Runs after ButterKnife.bind and the mContext assignment, so bound views and mContext are
        // ready inside initData.
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initData();
}

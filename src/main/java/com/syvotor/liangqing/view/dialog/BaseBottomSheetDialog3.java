/*
 * Abstract dialog on the platform DialogFragment that shows a subclass layout and, at start,
 * treats its dialog as a bottom sheet stretched to the display height. onCreate sets the style.
 * onCreateView inflates getLayoutId(), saves the activity in mContext, binds ButterKnife and calls
 * initData. onStart finds the sheet container, sizes and expands it, and enables dismissal on
 * outside taps.
 */
package com.syvotor.liangqing.view.dialog;

import android.app.Activity;
import android.app.DialogFragment;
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
import com.syvotor.liangqing.R;

public abstract class BaseBottomSheetDialog3 extends DialogFragment {

    /**
     * Assigned only when onStart finds the sheet container.
     */
    public BottomSheetBehavior<FrameLayout> behavior;

    private FrameLayout bottomSheet;

    protected View rootView;

    @Override
    public void onStart() {
        // getDialog() must return a BottomSheetDialog here, or the cast below throws
        // ClassCastException.
        super.onStart();
        /**
         使用Dialog来显示BottomSheet
         */
        FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        this.bottomSheet = bottomSheet;
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The same display height feeds the layout height here and the peek height below, so
            // the collapsed position already shows the full sheet.
            layoutParams.height = getHeight();
            bottomSheet.setLayoutParams(layoutParams);
            /**
             获取一个BottomSheetBehavior
             */
            behavior = BottomSheetBehavior.from(this.bottomSheet);
            /**
             设置BottomSheetDialog初始高度
             */
            behavior.setPeekHeight(getHeight());
            /**
             展开BottomSheet
             */
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // Outside the null check, so outside-tap dismissal is enabled whether or not the sheet
        // container was found.
        getDialog().setCanceledOnTouchOutside(true);
    }

    protected int getHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds half up: 2 dp at density 1.75 is 3.5, plus 0.5 is 4.0, so 4.
     */
    protected int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public Activity mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置样式
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must follow inflation because ButterKnife looks up the ids inside rootView.
        // initData comes last, so it sees both the bound views and mContext.
        rootView = inflater.inflate(getLayoutId(), null);
        mContext = getActivity();
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

}

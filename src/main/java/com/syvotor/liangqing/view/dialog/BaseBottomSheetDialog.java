/*
 * Bottom sheet dialog fragment that opens already expanded to the full display height. onCreate
 * applies the MyDialog style and keeps the dialog cancelable. onStart runs once the dialog exists:
 * it finds the sheet container inside the BottomSheetDialog, stretches the container and its
 * behavior to the screen height, and publishes the behavior for subclasses.
 */
package com.syvotor.liangqing.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syvotor.liangqing.R;

/*
 *  说明：底部弹出框基类，弹出时展开至屏幕高度，可以被关闭；
 */
public class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Null until onStart finds the sheet container, and reassigned on every onStart, so read it
     * only after the dialog has started.
     */
    public BottomSheetBehavior<FrameLayout> behavior;

    private FrameLayout bottomSheet;

    @Override
    public void onStart() {
        super.onStart();
        FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        this.bottomSheet = bottomSheet;
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Layout height and peek height both come from getHeight, so even the collapsed state
            // shows the whole sheet.
            layoutParams.height = getHeight();
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(this.bottomSheet);
            behavior.setPeekHeight(getHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    protected int getHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: 3 dp at density 1.5 gives 4.5
     * + 0.5 = 5.0, so 5.
     */
    protected int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置样式
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.MyDialog);
        //dialog可以被关闭
        setCancelable(true);
    }

}

/*
 * Base bottom-sheet dialog fragment that opens fully expanded at a height subclasses can choose.
 * onCreate applies the dialog style before the dialog is built. onStart, which runs once the
 * dialog's views exist, resizes the sheet container and configures its behavior. Height defaults
 * to the full screen height unless getHeight is overridden.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syvotor.liangqing.R;

/**
 * 通用BottomSheet
 */

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Assigned in onStart only when the sheet container is found, so it stays null until then or
     * if the lookup fails.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout bottomSheet;

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // design_bottom_sheet is the material library's sheet container id; if it is absent,
        // sizing is skipped.
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams=(CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams() ;
            // Container height and peek height both come from getHeight, so the sheet opens at
            // that height and still shows in full when collapsed.
            layoutParams.height=getHeight();
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
        setCancelable(true);
    }

    protected int getHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    protected int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

}

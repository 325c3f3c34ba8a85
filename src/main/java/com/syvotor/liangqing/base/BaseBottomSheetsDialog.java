/*
 * A bottom sheet dialog whose window is resized, once it is created, to full width and the default
 * display's height. The height comes from a static helper that any caller can also use.
 */
package com.syvotor.liangqing.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseBottomSheetsDialog extends BottomSheetDialog {
    public BaseBottomSheetsDialog(@NonNull Context context) {
        super(context);
    }

    public BaseBottomSheetsDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected BaseBottomSheetsDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenHeight = getScreenHeight(getContext());//获取屏幕的高度
        // A reported height of 0 falls back to MATCH_PARENT, so the window never gets zero height.
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight == 0 ? RelativeLayout.LayoutParams.MATCH_PARENT : screenHeight);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Pixel height of the default display as reported by the window manager.
        return display.getHeight();
    }


}

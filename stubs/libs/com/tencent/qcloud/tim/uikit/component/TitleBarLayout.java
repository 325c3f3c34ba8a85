/* Stand-in for TUIKit's TitleBarLayout: back button, title and right button, built in code. */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final TextView mLeft, mTitle, mRight;

    /**
     * Only a Context constructor exists, so it cannot be inflated from XML like TUIKit's.
     */
    public TitleBarLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeft = new TextView(context);
        mLeft.setText("返回");
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mRight = new TextView(context);
        addView(mLeft);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRight);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }
}

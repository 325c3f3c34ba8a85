package com.syvotor.liangqing.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syvotor.liangqing.R;

/**
 * Full-screen player of a single video, with sound, in the layout without title and clarity.
 */
public class MyJzvdStdNoTitleNoClarityBig extends MyJzvdStd {

    public MyJzvdStdNoTitleNoClarityBig(Context context) {
        super(context);
    }

    public MyJzvdStdNoTitleNoClarityBig(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_jzstd_notitle;
    }
}

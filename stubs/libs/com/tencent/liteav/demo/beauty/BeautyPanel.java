/* Stand-in for the LiteAV beauty module's BeautyPanel: a plain view that keeps the beauty kit it drives. */
package com.tencent.liteav.demo.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BeautyPanel extends FrameLayout {
    private IBeautyKit proxy;

    public BeautyPanel(Context context) {
        super(context);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProxy(IBeautyKit proxy) {
        this.proxy = proxy;
    }
}

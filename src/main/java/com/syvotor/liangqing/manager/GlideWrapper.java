/*
 * Builds Glide RequestOptions: circular-cropped avatars whose placeholder and error image depend
 * on sex, and a small rounded-corner transform for icons.
 */
package com.syvotor.liangqing.manager;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvotor.liangqing.R;

public class GlideWrapper {

    public static RequestOptions header(String sex) {
        return header(sex, R.drawable.ic_man, R.drawable.ic_femen);
    }

    public static RequestOptions header(String sex, int manIcon, int womenIcon) {
        // Only the string "1" selects manIcon; null, empty or any other value falls back to
        // womenIcon.
        int icon = womenIcon;
        if ("1".equals(sex)) {
            icon = manIcon;
        }
        return RequestOptions.circleCropTransform()
                .placeholder(icon)
                .error(icon);
    }

    public static RequestOptions Icon() {
        return RequestOptions.bitmapTransform(new RoundedCorners(4));
    }
}

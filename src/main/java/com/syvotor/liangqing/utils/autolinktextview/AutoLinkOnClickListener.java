/*
 * Receives which kind of link was tapped and its exact matched text.
 */
package com.syvotor.liangqing.utils.autolinktextview;

public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}

/*
 * Link kinds that AutoLinkTextView marks, each with its pattern: a #topic with an optional closing
 * #, an @mention up to whitespace, and web URLs.
 */
package com.syvotor.liangqing.utils.autolinktextview;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * AutoLinkTextView 识别的链接种类。
 */
public enum AutoLinkMode {
    MODE_HASHTAG(Pattern.compile("#[^\\s#]+#?")),
    MODE_MENTION(Pattern.compile("@[^\\s@]+")),
    MODE_URL(Patterns.WEB_URL);

    final Pattern pattern;

    AutoLinkMode(Pattern pattern) {
        this.pattern = pattern;
    }
}

/*
 * Turns #topics, @mentions and URLs into clickable spans whenever text is set, and passes the mode
 * and matched text to the click listener. Spans are built only inside setText, so modes added
 * later do not reprocess the current text. Text that already holds ClickableSpans is set
 * unchanged, so setting the view's own spanned text again adds no second layer.
 */
package com.syvotor.liangqing.utils.autolinktextview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 高亮 #话题、@提及、网址 并回调点击的 TextView。识别种类需在 setText 之前通过 addAutoLinkMode 设置。
 */
public class AutoLinkTextView extends AppCompatTextView {

    private List<AutoLinkMode> modes;
    private AutoLinkOnClickListener listener;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        if (modes == null) {
            modes = new ArrayList<>();
        }
        modes.addAll(Arrays.asList(autoLinkModes));
        // LinkMovementMethod routes taps to the ClickableSpans; without it, taps on links do
        // nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass constructor can call setText before any mode exists, and the null check
        // on modes lets that call pass straight through.
        if (modes == null || modes.isEmpty() || text == null || isLinked(text)) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Each mode scans the original text in turn, so an overlap such as an @mention inside a
        // URL gets a span from both modes.
        for (final AutoLinkMode mode : modes) {
            Matcher matcher = mode.pattern.matcher(text);
            while (matcher.find()) {
                final String matched = matcher.group();
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onAutoLinkTextClick(mode, matched);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Links take the paint's link color and drop the default underline.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }

    private static boolean isLinked(CharSequence text) {
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0;
    }
}

/*
 * Fills an AutoLinkTextView with text that links hashtags, mentions and URLs, then reacts to taps:
 * a hashtag posts a TalkEvent on the default RxBus, a mention is only logged.
 */
package com.syvotor.liangqing.utils;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.event.TalkEvent;
import com.syvotor.liangqing.utils.autolinktextview.AutoLinkMode;
import com.syvotor.liangqing.utils.autolinktextview.AutoLinkTextView;

public class AutoLinkHerfManager {

    public static void setContent(String content , AutoLinkTextView text){
        // Null or empty content returns before anything changes, so the view keeps its earlier
        // visibility and text.
        if(TextUtils.isEmpty(content)){
            return;
        }
        text.setVisibility(View.VISIBLE);
        text.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG,AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_URL);
        text.setText(content);
        text.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {
            switch (autoLinkMode) {
                case MODE_MENTION:
                    Log.i("minfo","at " + matchedText);
                    break;

                case MODE_HASHTAG:
                    Log.i("minfo","话题 " + matchedText);
                    // The event is new and carries nothing from matchedText.
                    TalkEvent event = new TalkEvent();
                    RxBus.getDefault().post(event);


                    break;

                // URL taps land here and do nothing.
                default:
            }
        });
    }


}

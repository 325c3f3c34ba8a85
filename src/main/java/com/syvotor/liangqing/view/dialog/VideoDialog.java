/*
 * Maps DynamicVedioDialog's camera callback to onTakeVideo and its album callback to
 * onSelectVideo; the listener is captured as given and must be non-null when either fires.
 */
package com.syvotor.liangqing.view.dialog;

import android.content.Context;

/**
 * The record / choose chooser of DynamicVedioDialog for a video upload.
 */
public class VideoDialog extends DynamicVedioDialog {

    public interface OnVideoListener {
        void onTakeVideo();

        void onSelectVideo();
    }

    public VideoDialog(Context context, final OnVideoListener listener) {
        super(context, new DynamicCallBack() {
            @Override
            public void onCamera() {
                listener.onTakeVideo();
            }

            @Override
            public void onPhotoAlbum() {
                listener.onSelectVideo();
            }
        });
    }
}

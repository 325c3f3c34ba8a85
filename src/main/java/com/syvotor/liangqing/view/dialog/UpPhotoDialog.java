/*
 * Maps HeaderDialog's camera and album callbacks onto OnImagetSelectListener (onCamera to
 * onTakePicture, onPhotoAlbum to onSelectPicture) and closes after either; the listener must be
 * non-null when one fires.
 */
package com.syvotor.liangqing.view.dialog;

import android.content.Context;
import android.view.View;

import com.syvotor.liangqing.R;

/**
 * The camera / album chooser of HeaderDialog for a photo upload; it closes once a source is chosen.
 */
public class UpPhotoDialog extends HeaderDialog {

    public interface OnImagetSelectListener {
        void onTakePicture();

        void onSelectPicture();
    }

    public UpPhotoDialog(Context context, final OnImagetSelectListener listener) {
        super(context, new HeaderCallBack() {
            @Override
            public void onCamera() {
                listener.onTakePicture();
            }

            @Override
            public void onPhotoAlbum() {
                listener.onSelectPicture();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the callback fires before dismiss; clicks on other ids leave
        // the dialog open.
        super.onClick(v);
        if (v.getId() == R.id.camera || v.getId() == R.id.photo_album) {
            dismiss();
        }
    }
}

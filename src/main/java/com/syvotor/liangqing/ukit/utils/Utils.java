/*
 * Asks for the storage, camera and microphone permissions the chat needs, but only those not yet
 * granted, in a single system request whose result comes back to the Activity's
 * onRequestPermissionsResult.
 */
package com.syvotor.liangqing.ukit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    /** Request code answered in LoginActivity.onRequestPermissionsResult. */
    private static final int REQ_PERMISSION_CODE = 0x100;

    /**
     * 申请聊天需要的权限 (storage, camera, microphone) that are not yet granted.
     */
    public static void checkPermission(Activity activity) {
        // For example, if only CAMERA is granted, missing holds the storage and microphone
        // permissions and the request asks for those two.
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, no request is made, so no result callback will
        // arrive either.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQ_PERMISSION_CODE);
        }
    }
}

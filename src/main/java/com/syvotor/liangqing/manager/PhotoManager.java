/*
 * Lets a host Activity pick a photo from the camera or album through ImageSelector, or a video
 * through the system picker, once EasyPermissions grants camera and storage access. The host must
 * forward onActivityResult and onRequestPermissionsResult here. Photo results arrive under
 * SETTING_REQUEST_CODE and are converted to files; the first file is compressed with Luban and
 * handed to PhotoCallBack. Permission results re-run the matching goto method, and video results
 * are only resolved to a path and logged.
 */
package com.syvotor.liangqing.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.UriUtils;
import com.syvotor.liangqing.utils.QimageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lvb.common.utils.FileUtils;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片 视频管理
 */

public class PhotoManager {

    /**
     * PHOTO_CAMERA and PHOTO_ALBUM are the permission request codes that tell
     * onRequestPermissionsResult which picker to reopen.
     */
    public static final int PHOTO_CAMERA = 1;
    public static final int PHOTO_ALBUM = 2;
    public static final int PHOTO_CROP = 3;
    // 视频 Code
    public static final int PHOTO_VIDEO = 4;

    private Activity mContext;
    private boolean isCrop = false;
    private PhotoCallBack mPhotoCallBack;
    /**
     * ImageSelector request code shared by camera and album, so both come back through the same
     * branch of onActivityResult.
     */
    public static final int SETTING_REQUEST_CODE = 99;
    /**
     * All three must be granted before either picker opens.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    File cameraSavePath;


    public interface PhotoCallBack {
        void onImageResult(File file);
    }


    /**
     * The camera save path is fixed once per instance: it is named by the creation time in
     * milliseconds and sits under the image folder of the app's external files directory.
     */
    public PhotoManager(Activity activity, boolean isCrop, PhotoCallBack photoCallBack) {
        this.mContext = activity;
        this.isCrop = isCrop;
        this.mPhotoCallBack = photoCallBack;
        //创建用来保存照片的文件
        cameraSavePath = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + "/image/", System.currentTimeMillis() + ".jpg");
    }

    public PhotoManager(Activity activity, PhotoCallBack photoCallBack) {
        this(activity, false, photoCallBack);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SETTING_REQUEST_CODE) {
            if (data != null) {
                List<String> paths = data.getStringArrayListExtra("select_result");
                //图片路径
                List<File> files = new ArrayList<>();
                // Each selected path goes to a content Uri, then to a Bitmap, then to a gallery
                // file through QimageUtil before compression.
                for (String path : paths) {
                    files.add(QimageUtil.getImageGalleryFile(mContext, QimageUtil.getBitmapFromUri(mContext, UriUtils.getImageContentUri(mContext, path))));
                }
                if (files.size() == 0) {
                    return;
                }
                // Only the first file is compressed, and the album picker allows just one image.
                // ignoreBy(100) tells Luban to leave images of 100 KB or less uncompressed.
                Luban.with(mContext)
                        .load(files.get(0))
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                if (mPhotoCallBack != null) {
                                    mPhotoCallBack.onImageResult(file);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure shows a retry toast and does not call the
                                // callback.
                                Toast.makeText(mContext, "失败，请重新上传照片", Toast.LENGTH_SHORT).show();
                            }
                        }).launch();
            }
        } else if (requestCode == PHOTO_VIDEO) {
            if (data != null) {
                Uri uri = data.getData();
                // Videos are only logged by their resolved path; PhotoCallBack is not called for
                // them.
                Log.e("photo_debug", FileUtils.getByUri(mContext, uri));

            }
        }
    }


    /**
     * Call this from the host Activity. Once all permissions are granted, it re-runs the matching
     * goto method; if they are still missing, nothing more is done.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the full permission set held by this instance, not the arrays passed in, so a
        // partial grant does nothing.
        if (!EasyPermissions.hasPermissions(mContext, this.permissions)) {
            return;
        }
        if (requestCode == PHOTO_CAMERA) {
            gotoCameraPermissions();
        } else if (requestCode == PHOTO_ALBUM) {
            gotoPhotoAlbumPermissions();
        }
    }

    /**
     * 拍摄照片
     */
    public void gotoCameraPermissions() {
        // onlyTakePhoto opens the camera through ImageSelector, so the shot returns as a
        // select_result list, just like an album pick.
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            ImageSelector.builder()
                    .onlyTakePhoto(true)
                    .start(mContext, SETTING_REQUEST_CODE);
        } else {
            EasyPermissions.requestPermissions(mContext, "需要获取您的相册、照相使用权限", PHOTO_CAMERA, permissions);
        }
    }


    /**
     * 从 相册取图片
     */
    public void gotoPhotoAlbumPermissions() {

        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            ImageSelector.builder()
                    .useCamera(false) // 设置是否使用拍照
                    .setSingle(false)  //设置是否单选
                    .setCrop(false)
                    .canPreview(true) //是否可以预览图片
                    .setMaxSelectCount(1) // 图片的最大选择数量
                    .start(mContext, SETTING_REQUEST_CODE); // 打开相册, 选择图片路径
        } else {
            // Denied permissions come back through onRequestPermissionsResult with PHOTO_ALBUM,
            // which calls this method again.
            EasyPermissions.requestPermissions(mContext, "需要获取您的相册、照相使用权限", PHOTO_ALBUM, permissions);
        }
    }


    public void gotoVideo() {
        EasyPermissions.hasPermissions(mContext, permissions);
        // 选择视频
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen video returns to onActivityResult under PHOTO_VIDEO; no permission request is
        // made here.
        mContext.startActivityForResult(intent, PHOTO_VIDEO);

    }


}

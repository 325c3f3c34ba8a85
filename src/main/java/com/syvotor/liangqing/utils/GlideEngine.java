/*
 * Implements PictureSelector's ImageEngine with Glide. A single engine is created on first request
 * and reused. Thumbnail and folder images are decoded at fixed small sizes, and the preview loader
 * reports its progress through OnImageCompleteCallback.
 */
package com.syvotor.liangqing.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的 Glide 图片加载。
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created on the first createGlideEngine() call and returned by every later call.
     */
    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    private GlideEngine() {
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Loads at the ImageView's own size, without any fixed override.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图：加载期间通知 callback 显示 / 隐藏进度。
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // A custom ImageViewTarget is used so the loading start, failure and success can each be
        // reported to the callback.
        Glide.with(context).load(url).into(new ImageViewTarget<Drawable>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // super shows the placeholder before the callback is told to show loading.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Loading is hidden on failure too, so the progress indicator does not stay up
                // after an error.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Drawable resource) {
                // Hidden before the drawable is set, so the progress indicator and the image are
                // never shown together.
                if (callback != null) {
                    callback.onHideLoading();
                }
                // view is the ImageView passed to the target, so the drawable ends up in
                // imageView.
                view.setImageDrawable(resource);
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Decoded to 180×180 pixels and center-cropped, so folder covers never load at full size.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells are decoded to 200×200 pixels and center-cropped.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}

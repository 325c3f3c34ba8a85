/*
 * Loads images into ImageViews through Glide, each method pairing a model (resource id, URL string
 * or video URL) with a fixed set of request options such as caching of all versions, a cross-fade,
 * a size override, crop transforms and placeholder images. Instance methods go through a lazily
 * created singleton, while the video-frame method is static and needs no instance. Every call
 * starts a request bound to the given Context and ends by targeting the given view.
 */
package com.syvotor.liangqing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.syvotor.liangqing.R;

import java.security.MessageDigest;

/**
 * Glide工具類
 */
public class GlideUtils {
    private static GlideUtils mInstance;

    public static GlideUtils getInstance() {

        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both passed the outer test from each creating one.
        if (mInstance == null) {
            synchronized (GlideUtils.class) {
                if (mInstance == null) {
                    mInstance = new GlideUtils();
                }
            }
        }
        return mInstance;
    }

    private GlideUtils() {
        super();
    }



    /**
     * 显示图片
     *
     * @param context
     *            上下文
     * @param resource
     *            资源文件
     * @param imageView
     *            图片控件
     */
    public void displayImage(Context context, int resource, ImageView imageView) {
        // No options are applied, so Glide's default disk caching holds, and the cross-fade uses
        // its default duration.
        Glide.with(context).load(resource).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);

    }
    public void displayImage(Context context, String resource, ImageView imageView) {
        // DiskCacheStrategy.ALL stores both the source data and the transformed result, so later
        // loads of the same URL at other sizes can reuse the source.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL); //缓存所有版本的图片

        Glide.with(context)
                .load(resource)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);

    }
    public void displayImageCenterCrop(Context context, String resource, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL); //缓存所有版本的图片

        Glide.with(context)
                .load(resource)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);

    }
    public void displayImageDefault(Context context, String resource, ImageView imageView) {
        // Same effect as the String overload of displayImage, but the cache strategy is set on the
        // builder instead of through a RequestOptions object.
        Glide.with( context)
                .load(resource)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);

    }
    public void displayImageDefault(Context context, String resource, ImageView imageView, int i) {
        // One image id covers all three cases: placeholder while loading, error on failure, and
        // fallback when resource is null; override(100, 100) decodes at 100 by 100 pixels whatever
        // the view's size.
        RequestOptions options = new RequestOptions()
                .placeholder(i)
                .error(i)                           //异常时候显示的图片
                .fallback(i)
                .override(100, 100)
                .diskCacheStrategy(DiskCacheStrategy.ALL); //缓存所有版本的图片

        Glide.with( context)
                .load(resource)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);

    }
    /**
     * 显示图片
     *
     * @param context
     *            上下文
     * @param resource
     *            资源文件URL
     * @param imageView
     *            图片控件
     */
    public void displayImage(Context context, String resource, int errorImageResId, ImageView imageView) {
        // The image id comes before the view here; it serves as placeholder and error image, and
        // the result is center-cropped at 100 by 100 pixels.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(errorImageResId) //图片加载出来前，显示的图片
                .error(errorImageResId)                           //异常时候显示的图片
                .override(100, 100)
                .diskCacheStrategy(DiskCacheStrategy.ALL); //缓存所有版本的图片

        Glide.with( context)
                .load(resource)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);

    }

    /**
     * 显示图片
     *
     * @param context
     *            上下文
     * @param resource
     *            资源文件URL
     * @param imageView
     *            图片控件
     * @param height
     *            高度
     * @param width
     *            宽度
     */
    public void displayImage(Context context, String resource, int height, int width, ImageView imageView) {
        // Parameters arrive as height then width while override takes width first, so a call with
        // (..., 200, 300, view) requests an image 300 wide and 200 high.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL); //缓存所有版本的图片
        Glide.with( context)
                .load(resource)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public void displaycircleCrop(Context context, String resource, ImageView imageView) {
        // Rounds the corners with an 8 pixel radius at a 100 by 100 pixel decode size, showing a
        // gray color on error.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8)).override(100, 100);
        options.error(R.color.gray_cccccc)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // thumbnail(0.1f) first shows the same image loaded at a tenth of the target size, then
        // the full load replaces it.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(resource).apply(options).thumbnail(0.1f);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade(1000)).into(imageView);
    }


    /**
     * 展示圆形头像
     * @param context
     * @param resource
     * @param imageView
     */
    public void displaycircle(Context context, String resource, ImageView imageView) {

        // Starts from Glide's circle-crop options and adds a gray placeholder and error color, a
        // 100 by 100 pixel size and full caching.
        RequestOptions options = RequestOptions.circleCropTransform();
        options = options.placeholder(R.color.gray_cccccc)
                .error(R.color.gray_cccccc)
                .override(100, 100)
                .diskCacheStrategy(DiskCacheStrategy.ALL); //缓存所有版本的图片
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(resource).apply(options);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade(1000)).into(imageView);
    }

    public void displaycirclePhoto(Context context, String resource, ImageView imageView, String sex) {

        int i;
        // sex "1" picks the man image; any other value, null included, picks the woman image,
        // which then serves as placeholder, error and fallback.
        if ("1".equals(sex)) {
            i = R.mipmap.love_man_normal;
        } else {
            i = R.mipmap.love_woman_normal;
        }
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(i)
                .error(i)                           //异常时候显示的图片
                .fallback(i)
                .override(100, 100)
                .diskCacheStrategy(DiskCacheStrategy.ALL); //缓存所有版本的图片
        Glide.with(context)
                .load(resource)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }
    /**
     * 显示gif图
     *
     * @param context
     *            上下文
     * @param resource
     *            资源文件
     * @param imageView
     *            图片控件
     */
    public void displayGif(Context context, int resource, ImageView imageView) {

        // asGif() makes the request decode an animated GIF, so the resource id has to point to GIF
        // data or the load fails.
        Glide.with( context)
                .asGif()
                .load(resource)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

    /**
     * 展示视频截图
     * @param context
     * @param url
     * @param imageView
     * @param secondsFrame 帧时间（微秒）
     */
    public static void loadVideoScreenshot(final Context context, String url,
                                           ImageView imageView, long secondsFrame) {
        // frameOf reads secondsFrame as microseconds, so 1000000 asks for the frame at one second.
        RequestOptions requestOptions = RequestOptions.frameOf(secondsFrame);
        // OPTION_CLOSEST takes the frame nearest that time even when it is not a key frame,
        // instead of moving to a sync frame.
        requestOptions.set(VideoDecoder.FRAME_OPTION,
                MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                // Returns the bitmap unchanged; the transformation only adds a fixed entry to the
                // disk cache key.
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                //注意：这里的key要求是唯一的，所以用包名拼接了一下
                try {
                    // The key text is the package name plus a constant, so it is the same for
                    // every load made through this method.
                    messageDigest.update((context.getPackageName()
                            + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

}

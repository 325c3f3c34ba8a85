/*
 * Wraps the Logger library so callers log through one place. init registers an Android adapter
 * with a compact pretty format and a fixed tag. The d, i, w, e and json methods forward to Logger,
 * which prints through the adapters that are registered.
 */
package com.syvotor.liangqing.network.log;

import com.syvotor.liangqing.base.BaseContent;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogUtil {
    /**
     * 初始化Logger
     */
    public static void init() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // 是否显示线程信息
                .methodCount(0)         // 显示多少个方法信息
                .methodOffset(7)        // 隐藏内部方法调用到偏移量
                .tag("俩情")   // 每个日志的全局标记
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Priority and tag are ignored, so BaseContent.DEBUG turns every level on or off
                // together.
                return BaseContent.DEBUG;
            }
        });
    }

    public static void d(String message) {
        Logger.d(message);
    }

    public static void i(String message) {
        Logger.i(message);
    }

    public static void w(String msg, Throwable tr) {
        // The throwable is folded into the text through toString, so no stack trace is printed; a
        // missing throwable is written as the word null.
        Logger.w(msg + "：" + (tr != null ? tr.toString() : "null"));
    }

    public static void e(final String msg, final Throwable thr) {
        Logger.e(thr, msg);
    }

    public static void json(String json) {
        Logger.json(json);
    }
}

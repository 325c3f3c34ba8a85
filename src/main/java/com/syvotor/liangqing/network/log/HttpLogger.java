package com.syvotor.liangqing.network.log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求Logger
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    /**
     * Collects every line of one request/response exchange on the calling thread so it is printed as
     * a single log entry.
     */
    private final ThreadLocal<StringBuilder> mMessage = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    public HttpLogger() {
        // Adds a Logger adapter on every construction.
        LogUtil.init();
    }

    @Override
    public void log(String message) {
        // The buffer is emptied when a POST request line starts and after each exchange is printed.
        if (message.startsWith("--> POST")) {
            mMessage.get().setLength(0);
        }
        //以{}或[]形式的说明是响应结果的json数据，需要进行格式化
        if ((message.startsWith("{") && message.endsWith("}")) || (message.startsWith("[") && message.endsWith("]"))) {
            message = JsonUtil.formatJson(JsonUtil.decodeUnicode(message));
        }
        // Append after formatting so the stored text is the indented JSON.
        mMessage.get().append(message.concat("\n"));
        // 请求或者响应结束，打印整条日志
        if (message.startsWith("<-- END HTTP")) {
            // Printing waits for the end marker, so a block appears only once the exchange is
            // complete.
            LogUtil.d(mMessage.get().toString());
            mMessage.get().setLength(0);
        }
    }
}

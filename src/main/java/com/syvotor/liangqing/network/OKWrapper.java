/*
 * Builds the Retrofit ApiService on demand and runs its calls off the main thread. api() reads the
 * server address on every call and caches one service per address in the static pair
 * sApi/sBaseUrl; http() subscribes on the IO scheduler and delivers the whole reply or a bare
 * error to an HttpCallBack on the Android main thread.
 */
package com.syvotor.liangqing.network;

import com.syvotor.liangqing.base.BaseContent;
import com.syvotor.liangqing.network.log.HttpLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：api() 取接口，http() 执行请求并在主线程回调
 */
public final class OKWrapper {

    /**
     * sApi is only valid together with sBaseUrl; both are written inside the synchronized api() so
     * they always describe the same address.
     */
    private static ApiService sApi;
    private static String sBaseUrl;

    private OKWrapper() {
    }

    /**
     * The server address comes from the system property liangqing.server (default BaseContent.BaseUrl);
     * the service is rebuilt whenever that address changes.
     */
    public static synchronized ApiService api() {
        // Retrofit requires a base URL that ends in "/", so one is appended; a property value of X
        // gives the base X + "/".
        String baseUrl = System.getProperty("liangqing.server", BaseContent.BaseUrl) + "/";
        // A changed property value leads to a new client and service on the next api() call, while
        // an unchanged value reuses the cached service.
        if (sApi == null || !baseUrl.equals(sBaseUrl)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
            // BODY level passes full request and response bodies, form fields included, to
            // HttpLogger.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();
            sApi = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Recorded only after the build succeeds, so a build that throws leaves the previous
            // address and service in place.
            sBaseUrl = baseUrl;
        }
        return sApi;
    }

    /**
     * The callback's type may be a supertype of the reply's data type (UserPhotoDelete is read both
     * as MineModal and as Object).
     */
    @SuppressWarnings("unchecked")
    public static <T> void http(Observable<? extends ResponseResult<? extends T>> call, final HttpCallBack<T> callBack) {
        ((Observable<ResponseResult<T>>) (Observable<?>) call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseResult<T>>() {
                    @Override
                    public void accept(ResponseResult<T> result) {
                        // Called on the main thread because of observeOn, so the callback may
                        // touch views; the whole ResponseResult is handed over unchecked.
                        callBack.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure, whether network, HTTP status or Gson parsing, lands here,
                        // and the Throwable is not passed on to the callback.
                        callBack.onError();
                    }
                });
    }
}

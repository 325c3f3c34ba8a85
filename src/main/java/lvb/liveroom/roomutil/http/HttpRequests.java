/*
 * Sends form-encoded POST requests for the live-room service and parses each JSON reply with Gson
 * into a HttpResponse subtype. Every public command goes through request: params builds the
 * parameter map, post sends it, and deliver hands the result to the callback on the main thread.
 * In-flight calls are tracked in one shared synchronized set so cancelAllRequests can cancel them,
 * and each completion callback removes its own call. A separate daemon Timer repeats a heartbeat
 * POST whose raw reply goes straight to the heartbeat callback on the OkHttp thread.
 */
package lvb.liveroom.roomutil.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 直播间服务的 HTTP 接口（房间、推流者、观众、心跳）。服务地址取系统属性 liangqing.server，
 * 没有时取构造参数里的域名，路径为 /liveroom/&lt;命令&gt;。应答在主线程回调（心跳应答在网络线程）。
 */
public class HttpRequests {

    public interface HeartBeatCallback {
        /** 每次心跳的应答 JSON。 */
        void onHeartBeatResponse(String data);
    }

    public interface OnResponseCallback<T> {
        void onResponse(int retcode, String retmsg, T data);
    }

    private static final long HEARTBEAT_INTERVAL_MS = 5000;
    /**
     * One client is shared by all instances, with 10-second connect and read timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private final String defaultServer;
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Holds the calls in flight. post adds each call, each completion callback removes it, and
     * cancelAllRequests iterates the set under its lock.
     */
    private final Set<Call> calls = Collections.synchronizedSet(new HashSet<Call>());
    private HeartBeatCallback heartBeatCallback;
    private Timer heartBeatTimer;

    public HttpRequests(String serverDomain) {
        URI uri = URI.create(serverDomain);
        // Expects an absolute URI and keeps only scheme and authority, so any path or query in the
        // given domain is dropped.
        defaultServer = uri.getScheme() + "://" + uri.getAuthority();
    }

    public void setHeartBeatCallback(HeartBeatCallback callback) {
        heartBeatCallback = callback;
    }

    public void cancelAllRequests() {
        // Stops the heartbeat first so no further heartbeat calls are scheduled while pending
        // calls are being cancelled.
        stopHeartBeat();
        // Iterating a synchronized set requires holding its lock, or a concurrent remove from a
        // callback could throw ConcurrentModificationException.
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            // Cancelled calls produce no result for request callers, because onFailure checks
            // isCanceled before delivering.
            calls.clear();
        }
    }

    public void createRoom(String roomID, String roomInfo, String userID, String userName, String userAvatar,
                           OnResponseCallback<HttpResponse.CreateRoom> callback) {
        request("create_room", params("roomID", roomID, "roomInfo", roomInfo, "userID", userID,
                "userName", userName, "userAvatar", userAvatar), HttpResponse.CreateRoom.class, callback);
    }

    public void destroyRoom(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        request("destroy_room", params("roomID", roomID, "userID", userID), HttpResponse.class, callback);
    }

    public void getPushUrl(String roomID, String userID, OnResponseCallback<HttpResponse.PushUrl> callback) {
        request("get_push_url", params("roomID", roomID, "userID", userID), HttpResponse.PushUrl.class, callback);
    }

    public void getPushers(String roomID, OnResponseCallback<HttpResponse.PusherList> callback) {
        request("get_pushers", params("roomID", roomID), HttpResponse.PusherList.class, callback);
    }

    public void addPusher(String roomID, String userID, String userName, String userAvatar,
                          OnResponseCallback<HttpResponse> callback) {
        request("add_pusher", params("roomID", roomID, "userID", userID, "userName", userName,
                "userAvatar", userAvatar), HttpResponse.class, callback);
    }

    public void delPusher(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        request("delete_pusher", params("roomID", roomID, "userID", userID), HttpResponse.class, callback);
    }

    public void addAudience(String roomID, String userID, String userInfo, OnResponseCallback<HttpResponse> callback) {
        request("add_audience", params("roomID", roomID, "userID", userID, "userInfo", userInfo),
                HttpResponse.class, callback);
    }

    public void delAudience(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        request("delete_audience", params("roomID", roomID, "userID", userID), HttpResponse.class, callback);
    }

    public void getAudienceList(String roomID, OnResponseCallback<HttpResponse.AudienceList> callback) {
        request("get_audiences", params("roomID", roomID), HttpResponse.AudienceList.class, callback);
    }

    /** 推流者每隔 5 秒发一次心跳；停止心跳的推流者（房主则是整个房间）会被服务端移除。 */
    public synchronized void startHeartBeat(final String roomID, final String userID) {
        // Replacing any existing timer keeps at most one heartbeat running. This method and
        // stopHeartBeat synchronize on the same instance.
        stopHeartBeat();
        // The daemon thread means the timer never keeps the process alive on its own.
        heartBeatTimer = new Timer("liveroom-heartbeat", true);
        // The first beat fires 5 seconds after this call and then repeats every 5 seconds, at 5,
        // 10, 15 seconds and so on.
        heartBeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                post("pusher_heartbeat", params("roomID", roomID, "userID", userID), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed heartbeat is dropped silently, and the next tick simply tries
                        // again.
                        calls.remove(call);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        calls.remove(call);
                        String body;
                        // Try-with-resources closes the body, and a missing body is reported as an
                        // empty string.
                        try (ResponseBody b = response.body()) {
                            body = b == null ? "" : b.string();
                        }
                        // Reading the field once into a local means a concurrent
                        // setHeartBeatCallback(null) cannot slip in between the check and the
                        // call. This runs on an OkHttp thread, not the main thread.
                        HeartBeatCallback callback = heartBeatCallback;
                        if (callback != null) {
                            callback.onHeartBeatResponse(body);
                        }
                    }
                });
            }
        }, HEARTBEAT_INTERVAL_MS, HEARTBEAT_INTERVAL_MS);
    }

    public synchronized void stopHeartBeat() {
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // Walks the arguments in key/value pairs. A null value skips its key, and a trailing key
        // with no value is ignored, so params("a","1","b",null) yields {a=1}. LinkedHashMap keeps
        // the form fields in argument order.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    private <T extends HttpResponse> void request(String cmd, Map<String, String> params, final Class<T> type,
                                                  final OnResponseCallback<T> callback) {
        post(cmd, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                calls.remove(call);
                // A cancelled call reports nothing, so a caller that cancelled gets no callback at
                // all.
                if (!call.isCanceled() && callback != null) {
                    deliver(callback, -1, "网络错误", null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                calls.remove(call);
                T data = null;
                try (ResponseBody body = response.body()) {
                    // A null body throws here and is caught, as is malformed JSON, leaving data
                    // null. An empty body makes Gson return null directly.
                    data = gson.fromJson(body.string(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback == null || call.isCanceled()) {
                    return;
                }
                // An unparseable reply becomes code -1 with the HTTP status in the message. For
                // example, a 502 with an HTML body gives a message ending in [502].
                if (data == null) {
                    deliver(callback, -1, "服务器应答错误[" + response.code() + "]", null);
                } else {
                    // Failures reported by the service also arrive here with their own code and
                    // message, so callers must compare retcode with CODE_OK.
                    deliver(callback, data.code, data.message, data);
                }
            }
        });
    }

    private <T> void deliver(final OnResponseCallback<T> callback, final int code, final String message, final T data) {
        // Posting to the main Looper lets callers update views directly inside onResponse.
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(code, message, data);
            }
        });
    }

    private void post(String cmd, Map<String, String> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        // The system property is read on every request, so changing it redirects later calls
        // without a new instance.
        String server = System.getProperty("liangqing.server", defaultServer);
        Call call = CLIENT.newCall(new Request.Builder().url(server + "/liveroom/" + cmd).post(form.build()).build());
        // The call is registered before enqueue so that even a very fast completion finds it in
        // the set to remove.
        calls.add(call);
        call.enqueue(callback);
    }
}

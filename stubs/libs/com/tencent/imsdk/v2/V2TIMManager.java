/*
 * Stand-in for Tencent IM SDK's V2TIMManager: login, the simple message and group API and the
 * managers, working against the IM service of the stand-in server (System property
 * "liangqing.server" + "/im/..."). Requests run off the main thread; callbacks and listeners run on
 * the main thread. While logged in, a background thread polls /im/poll for new messages.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final Gson GSON = new Gson();
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "im-io");
        t.setDaemon(true);
        return t;
    });

    /**
     * Never reports the SDK's logging-in state; it switches straight from logged out to logged in
     * once the server answers.
     */
    private volatile int status = V2TIM_STATUS_LOGOUT;
    private volatile String loginUser;
    private volatile String session;
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSimpleMsgListener> simpleListeners = new CopyOnWriteArrayList<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public int getLoginStatus() {
        return status;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.add(listener);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleListeners.remove(listener);
    }

    /** A failed login leaves the current one in place. */
    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        // Unlike the IM SDK, no initSDK call is needed first, and SDK listeners only ever get
        // onConnectSuccess and onKickedOffline, never the connecting or sig-expired events.
        IO.execute(() -> {
            try {
                JsonObject data = request("login", params("userID", userID, "userSig", userSig)).getAsJsonObject();
                String s = data.get("session").getAsString();
                loginUser = userID;
                session = s;
                status = V2TIM_STATUS_LOGINED;
                IO.execute(() -> poll(s, data.get("since").getAsLong()));
                MAIN.post(() -> {
                    for (V2TIMSDKListener l : sdkListeners) l.onConnectSuccess();
                    if (callback != null) callback.onSuccess();
                });
            } catch (ImException e) {
                if (callback != null) MAIN.post(() -> callback.onError(e.code, e.getMessage()));
            }
        });
    }

    public void logout(V2TIMCallback callback) {
        String s = session;
        session = null;
        loginUser = null;
        status = V2TIM_STATUS_LOGOUT;
        IO.execute(() -> {
            try {
                if (s != null) request("logout", params("session", s));
            } catch (ImException ignored) {
            }
            // Always reports success, even when the server logout fails, whereas the SDK reports
            // such failures through onError.
            if (callback != null) MAIN.post(callback::onSuccess);
        });
    }

    public void sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        call("send", params("to", userID, "text", text), V2TIMMessage.class, callback);
    }

    public void sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        // Custom bytes travel as a UTF-8 string, so bytes that are not valid UTF-8 are replaced
        // and the receiver does not get them back unchanged, as the SDK would deliver them.
        call("send", params("to", userID, "data", new String(customData, StandardCharsets.UTF_8)), V2TIMMessage.class, callback);
    }

    /**
     * The priority argument is ignored here; the SDK uses it for group message delivery.
     */
    public void sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        call("send", params("group", groupID, "text", text), V2TIMMessage.class, callback);
    }

    public void sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        call("send", params("group", groupID, "data", new String(customData, StandardCharsets.UTF_8)), V2TIMMessage.class, callback);
    }

    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        call("group/create", params("group", groupID, "type", groupType, "name", groupName), String.class, callback);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        // The message argument is not sent here; the SDK passes it along with the join request.
        call("group/join", params("group", groupID), callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        call("group/quit", params("group", groupID), callback);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        call("users", params("ids", String.join(",", userIDList)), new TypeToken<List<V2TIMUserFullInfo>>() {
        }.getType(), callback);
    }

    // ---- transport shared by the managers ----

    static final class ImException extends Exception {
        final int code;

        ImException(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    static Map<String, String> params(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static void call(String path, Map<String, String> p, V2TIMCallback callback) {
        call(path, p, Object.class, new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    static <T> void call(String path, Map<String, String> p, Type type, V2TIMValueCallback<T> callback) {
        String s = INSTANCE.session;
        IO.execute(() -> {
            try {
                if (s == null) throw new ImException(6014, "未登录");
                p.put("session", s);
                T value = GSON.fromJson(request(path, p), type);
                if (callback != null) MAIN.post(() -> callback.onSuccess(value));
            } catch (ImException e) {
                if (callback != null) MAIN.post(() -> callback.onError(e.code, e.getMessage()));
            }
        });
    }

    static JsonElement request(String path, Map<String, String> p) throws ImException {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("liangqing.server", "http://www.host.example") + "/im/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            }
            JsonObject reply = GSON.fromJson(buf.toString("UTF-8"), JsonObject.class);
            int code = reply.get("code").getAsInt();
            if (code != 0) throw new ImException(code, reply.get("desc").getAsString());
            return reply.get("data");
        } catch (java.io.IOException e) {
            throw new ImException(6012, "网络错误: " + e.getMessage());
        }
    }

    private static final class PollResult {
        long since;
        List<V2TIMMessage> msgs;
        List<V2TIMConversation> convs;
        List<V2TIMFriendInfo> friends;
    }

    /**
     * Messages arrive by polling every 300 ms rather than over the SDK's persistent connection;
     * errors other than 6208 and 6014 are simply retried after the pause.
     */
    private void poll(String s, long since) {
        while (s.equals(session)) {
            try {
                PollResult r = GSON.fromJson(request("poll", params("session", s, "since", String.valueOf(since))), PollResult.class);
                since = r.since;
                if (!r.msgs.isEmpty() || !r.convs.isEmpty() || !r.friends.isEmpty()) MAIN.post(() -> deliver(r));
            } catch (ImException e) {
                if ((e.code == 6208 || e.code == 6014) && s.equals(session)) {
                    session = null;
                    loginUser = null;
                    status = V2TIM_STATUS_LOGOUT;
                    if (e.code == 6208) MAIN.post(() -> {
                        for (V2TIMSDKListener l : sdkListeners) l.onKickedOffline();
                    });
                    return;
                }
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Advanced listeners get each message before simple ones, and new conversations are reported
     * only through onConversationChanged, never onNewConversation.
     */
    private void deliver(PollResult r) {
        for (V2TIMMessage m : r.msgs) {
            for (V2TIMAdvancedMsgListener l : V2TIMMessageManager.INSTANCE.listeners) l.onRecvNewMessage(m);
            for (V2TIMSimpleMsgListener l : simpleListeners) {
                boolean text = m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
                if (m.getGroupID() == null && text) l.onRecvC2CTextMessage(m.getMsgID(), m.senderInfo(new V2TIMUserInfo()), m.text);
                else if (m.getGroupID() == null) l.onRecvC2CCustomMessage(m.getMsgID(), m.senderInfo(new V2TIMUserInfo()), m.getCustomElem().getData());
                else if (text) l.onRecvGroupTextMessage(m.getMsgID(), m.getGroupID(), m.senderInfo(new V2TIMGroupMemberInfo()), m.text);
                else l.onRecvGroupCustomMessage(m.getMsgID(), m.getGroupID(), m.senderInfo(new V2TIMGroupMemberInfo()), m.getCustomElem().getData());
            }
        }
        V2TIMConversationListener cl = V2TIMConversationManager.INSTANCE.listener;
        if (cl != null && !r.convs.isEmpty()) cl.onConversationChanged(new ArrayList<>(r.convs));
        V2TIMFriendshipListener fl = V2TIMFriendshipManager.INSTANCE.listener;
        if (fl != null && !r.friends.isEmpty()) fl.onFriendListAdded(r.friends);
    }
}

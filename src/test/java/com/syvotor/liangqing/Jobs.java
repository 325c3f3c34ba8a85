package com.syvotor.liangqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.utils.AppManager;
import com.syvotor.liangqing.view.activity.LoginActivity;
import com.syvotor.liangqing.view.activity.MainActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.device.Device;

/** The helpers that the job tests share (used through a static import): the device, other phones' calls to the server, the login screens, view lookups. */
public final class Jobs {
    /** The device under test, and the user under test (the one last registered or logged in). */
    public static Device device;
    public static String me, myToken;

    private Jobs() {
    }

    /** Ends the app as its process would: every screen closed, IM logged out, the saved user cleared. */
    public static void close(Device d) {
        AppManager.getAppManager().finishAllActivity();
        d.idle(100);
        TUIKit.logout(null);
        UserManager.getInstance().clearUserInfo();
    }

    /** Calls the server's API as another client would; returns the reply. */
    public static Map<String, Object> api(StandInServer s, String method, String... kv) throws Exception {
        return post(s.url + "/api/" + method, form((Object[]) kv));
    }

    /** Calls the API as the user under test, unless the call names a token; returns the reply. */
    public static Map<String, Object> api(String method, Object... kv) throws Exception {
        boolean named = false;
        for (int i = 0; i < kv.length; i += 2) named |= "token".equals(kv[i]);
        if (!named && myToken != null) {
            kv = Arrays.copyOf(kv, kv.length + 2);
            kv[kv.length - 2] = "token";
            kv[kv.length - 1] = myToken;
        }
        return post(device.server.url + "/api/" + method, form(kv));
    }

    /** Calls the API as the given user; checks that it succeeded and answers the reply's data (null if none). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> api(Map<String, Object> user, String method, String... kv) throws Exception {
        String[] all = Arrays.copyOf(new String[]{"token", (String) user.get("token"), "uid", id(user)}, kv.length + 4);
        System.arraycopy(kv, 0, all, 4, kv.length);
        Map<String, Object> reply = api(device.server, method, all);
        assertEquals(method + ": " + reply.get("msg"), Boolean.TRUE, reply.get("status"));
        return reply.get("data") instanceof Map ? (Map<String, Object>) reply.get("data") : null;
    }

    /** The form body of key-value pairs. */
    public static String form(Object... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
        }
        return body.toString();
    }

    public static Map<String, Object> post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return StandInServer.GSON.fromJson(sc.useDelimiter("\\A").next(), new TypeToken<Map<String, Object>>() { }.getType());
        }
    }

    /** Registers a phone user on the server (another person's phone); returns the session's UserInfo. */
    public static UserInfo seedUser(StandInServer s, String tel, String name, String openid) throws Exception {
        api(s, "TelMsg", "tel", tel);
        if (openid != null) api(s, "BindTel", "tel", tel, "code", s.api.lastCode(tel), "openid", openid);
        Map<String, Object> r = api(s, "telRegister", "tel", tel, "code", s.api.lastCode(tel), "name", name,
                "sex", "2", "birthday", "1990-01-01");
        return StandInServer.GSON.fromJson(StandInServer.GSON.toJson(r.get("data")), UserInfo.class);
    }

    /** Registers a user as their own phone would (the server, and their IM profile); answers the user's data. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> register(StandInServer s, String tel, String name, String sex) throws Exception {
        api(s, "TelMsg", "tel", tel);
        Map<String, Object> r = api(s, "telRegister", "tel", tel, "code", s.api.lastCode(tel), "name", name,
                "sex", sex, "birthday", "1995-03-07");
        assertEquals(200.0, r.get("code"));
        Map<String, Object> u = (Map<String, Object>) r.get("data");
        s.im.setProfile(id(u), name, null);
        me = id(u);
        myToken = (String) u.get("token");
        return u;
    }

    public static Map<String, Object> register(String tel, String name, String sex) throws Exception {
        return register(device.server, tel, name, sex);
    }

    public static String id(Map<?, ?> user) {
        return String.valueOf(user.get("id"));
    }

    /** Logs a registered phone in through the app's login screens; waits until the main screen shows and IM is logged in. */
    public static void login(String tel) {
        until(() -> device.current() instanceof LoginActivity);
        String old = device.server.api.lastCode(tel);
        device.click("tv_phone_login").type("phone", tel).click("send_msg");
        until(() -> !Objects.equals(old, device.server.api.lastCode(tel)));
        device.type("code", device.server.api.lastCode(tel)).click("next");
        until(() -> device.current() instanceof MainActivity && UserManager.getInstance().getUserInfo() != null
                && UserManager.getInstance().getUserInfo().id.equals(V2TIMManager.getInstance().getLoginUser()));
        me = UserManager.getInstance().getUserInfo().id;
        myToken = UserManager.getInstance().getUserInfo().token;
    }

    public static void login(Map<?, ?> user) {
        login(String.valueOf(user.get("tel")));
    }

    public static void until(BooleanSupplier condition) {
        device.idleUntil(condition, 10000);
    }

    public static String text(String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    /** Taps the clickable view that holds a visible text, once it shows. */
    public static void tapText(String s) {
        until(() -> find(device.current().getWindow().getDecorView(), s) != null);
        View v = find(device.current().getWindow().getDecorView(), s);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertTrue("no " + s + " on " + device.screen(), v != null);
        v.performClick();
        device.idle(500);
    }

    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** The first visible TextView that shows the text. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The first fragment of the type among these and their children. */
    public static <T extends Fragment> T find(List<Fragment> list, Class<T> type) {
        for (Fragment f : list) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }
}

package com.syvotor.liangqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.utils.AppManager;
import com.syvotor.liangqing.view.activity.LoginActivity;
import com.syvotor.liangqing.view.activity.MainActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.StandInServer;
import standin.device.Device;

/** Jobs 54-71: profile and settings (tab 3). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private static final String TEL = "13700000001";
    private Device device;

    @After
    public void stop() {
        AppManager.getAppManager().finishAllActivity();
        device.idle(100);
        TUIKit.logout(null);
        UserManager.getInstance().clearUserInfo();
        device.server.stop();
    }

    @Test
    public void explore() throws Exception {
        mine();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device.click("iv_add_image");
        System.out.println(device.screen());
        device.click("photo_album");
        device.idle(1000);
        System.out.println(device.screen());
        System.out.println(device.current());
    }

    // ---- helpers

    /** Logs TEL in through the phone-login screens and opens tab 3; returns the user's token. */
    private String mine() throws Exception {
        StandInServer s = StandInServer.start();
        api(s, "TelMsg", "tel", TEL);
        Map<String, Object> r = api(s, "telRegister", "tel", TEL, "code", s.api.lastCode(TEL), "name", "小林",
                "sex", "2", "birthday", "1995-03-07");
        device = Device.start(s);
        device.idleUntil(() -> device.current() instanceof LoginActivity, 5000);
        device.click("tv_phone_login").type("phone", TEL).click("send_msg");
        device.idleUntil(() -> text("send_msg").endsWith("s"), 5000);
        device.type("code", s.api.lastCode(TEL)).click("next");
        device.idleUntil(() -> device.current() instanceof MainActivity, 5000);
        device.click("llt_3");
        device.idleUntil(() -> text("tv_id").contains("ID："), 5000);
        return (String) ((Map<?, ?>) r.get("data")).get("token");
    }

    private String text(String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    private static Map<String, Object> api(StandInServer s, String method, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(s.url + "/api/" + method).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return StandInServer.GSON.fromJson(new String(b.toByteArray(), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
        }
    }
}

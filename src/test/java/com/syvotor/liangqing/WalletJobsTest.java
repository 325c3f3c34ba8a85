package com.syvotor.liangqing;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvotor.liangqing.view.activity.HeaderActivity;
import com.syvotor.liangqing.view.activity.LoginActivity;
import com.syvotor.liangqing.view.activity.MainActivity;
import com.syvotor.liangqing.view.activity.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.device.Device;

/** Jobs 46-53: roses and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static final String TEL = "13800138000", HOST_TEL = "19900000001";
    private Device device;

    @After
    public void stop() {
        device.server.stop();
    }

    /** Registers TEL through the phone-login screens and opens the Mine tab. */
    private void login() throws Exception {
        device = Device.start();
        device.idleUntil(() -> device.current() instanceof LoginActivity, 5000);
        device.click("tv_phone_login");
        device.type("phone", TEL).click("send_msg");
        device.idleUntil(() -> device.server.api.lastCode(TEL) != null, 5000);
        device.type("code", device.server.api.lastCode(TEL)).click("next");
        device.idleUntil(() -> device.current() instanceof RegisterActivity, 5000);
        device.click("male").type("nike_name", "钱包测试").click("birthday");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.idle(100);
        device.click("ok");
        device.idleUntil(() -> device.current() instanceof HeaderActivity, 5000);
        device.click("skip");
        device.idleUntil(() -> device.current() instanceof MainActivity, 5000);
        device.click("llt_3");
    }

    /** Calls the app API as another user would. */
    private JsonObject api(String method, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection c = (HttpURLConnection) new URL(device.server.url + "/api/" + method).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Taps the nearest clickable view holding a visible text (a tab title, a list row). */
    private void tap(String text) {
        View v = find(device.current().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        device.idle(500);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        login();
        device.click("llt_2");
        tap("推荐好友");
        device.idle(1000);
        System.out.println(device.screen());
        tap("红娘阿敏");
        System.out.println(device.screen());
        device.click("tv_add_friends");
        System.out.println(device.screen());
        device.click("tv_register");
        System.out.println(device.screen());
    }
}

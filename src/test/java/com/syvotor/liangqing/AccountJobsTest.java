/*
 * End-to-end Robolectric tests of registration, phone and WeChat login, logout, forced offline and
 * account deletion. They drive the app's screens through a Device tied to a local test server,
 * then check the saved user, the IM login user and the server's records. Some tests start the
 * server themselves so they can seed users before the app starts; others let Device.start create
 * it. SMS codes are read back from the server with api.lastCode, not fixed. Screen changes are
 * awaited by polling, because server replies arrive asynchronously.
 */
package com.syvotor.liangqing;

import static com.syvotor.liangqing.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.view.activity.HeaderActivity;
import com.syvotor.liangqing.view.activity.LoginActivity;
import com.syvotor.liangqing.view.activity.MainActivity;
import com.syvotor.liangqing.view.activity.MyAccountDissMissActivity;
import com.syvotor.liangqing.view.activity.MySureDissMissActivity;
import com.syvotor.liangqing.view.activity.PhoneLoginRegisterActivity;
import com.syvotor.liangqing.view.activity.RegisterActivity;
import com.syvotor.liangqing.view.activity.SettingActivity;
import com.syvotor.liangqing.view.activity.WXLoginRegisterActivity;
import com.syvotor.liangqing.view.activity.WebviewActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandInServer;
import standin.device.Device;

/** Jobs 2-10: account and login. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Closes the device, then stops the server it was started with, after every test.
     */
    @After
    public void stop() {
        close(device);
        device.server.stop();
    }

    /**
     * Polls for up to 8000 ms until the foreground activity is an instance of the given screen.
     */
    private void await(Class<? extends Activity> screen) {
        device.idleUntil(() -> screen.isInstance(device.current()), 8000);
    }

    /** Sends the SMS code from the current screen and waits for the countdown that shows it was sent. */
    private void sendCode(String phoneId, String tel, String sendId) {
        device.type(phoneId, tel).click(sendId);
        // The button's text turning into digits plus "s", such as "59s", is taken as the sign that
        // the server accepted the request.
        device.idleUntil(() -> text(sendId).matches("\\d+s"), 5000);
    }

    /** From the login screen: phone, SMS code, next. */
    private void phoneLogin(String tel) {
        await(LoginActivity.class);
        device.click("tv_phone_login");
        sendCode("phone", tel, "send_msg");
        // The code comes from the server for this phone, so no code is hard-coded.
        device.type("code", device.server.api.lastCode(tel)).click("next");
    }

    private void startLoggedIn(String tel) throws Exception {
        StandInServer s = StandInServer.start();
        // Seeding the user first makes this a known phone. The login therefore ends on
        // MainActivity, not on RegisterActivity as it does for a new phone.
        seedUser(s, tel, "小林", null);
        device = Device.start(s);
        phoneLogin(tel);
        await(MainActivity.class);
    }

    private int background(String id) {
        // Returns the drawable resource the view's background was created from. This lets tests
        // tell the grey OK shape from the red one.
        return shadowOf(device.view(id).getBackground()).getCreatedFromResId();
    }

    private AlertDialog dialog() {
        // The most recent dialog shown; used for the date picker and the merge prompt.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // ---- jobs

    /** Job 2: a registered phone logs in with its SMS code; the user is saved and logged into IM. */
    @Test
    public void phoneLoginSavesUserAndOpensMain() throws Exception {
        startLoggedIn("13800000001");
        UserInfo saved = UserManager.getInstance().getUserInfo();
        assertEquals("13800000001", saved.tel);
        // IM login completes asynchronously, so this polls until the IM login user equals the
        // saved user's id.
        device.idleUntil(() -> saved.id.equals(V2TIMManager.getInstance().getLoginUser()), 5000);
    }

    /** Job 2 mistakes: no phone when sending the code; a number that the server refuses, then the right one; a wrong code. */
    @Test
    public void phoneLoginRejectsEmptyPhoneAndWrongCode() throws Exception {
        device = Device.start();
        await(LoginActivity.class);
        device.click("tv_phone_login").click("send_msg");
        assertEquals("手机号码不能为空", device.lastToast());
        // A ten-digit number, one short of the eleven used elsewhere. The idle gives the server's
        // refusal time to arrive before a valid number is sent.
        device.type("phone", "1380000000").click("send_msg");
        device.idle(1000);
        sendCode("phone", "13800000002", "send_msg");
        // A code the test expects the server to reject, so next must fail and the phone login
        // screen must stay.
        device.type("code", "12345").click("next");
        device.idleUntil(() -> "验证码不正确或者超时".equals(device.lastToast()), 5000);
        assertTrue(device.current() instanceof PhoneLoginRegisterActivity);
    }

    /** Jobs 3 and 4: a new phone registers (sex, nickname, birthday), picks and uploads an avatar. */
    @Test
    public void newPhoneRegistersAndUploadsAvatar() throws Exception {
        device = Device.start();
        phoneLogin("13800000003");
        await(RegisterActivity.class);
        device.click("female").type("nike_name", "小雨").click("ok");
        assertTrue("ok before a birthday does nothing", device.current() instanceof RegisterActivity);
        device.click("birthday");
        // updateDate takes a zero-based month, so (1995, 2, 7) is shown as 7 March, matching the
        // text checked below.
        find(dialog().getWindow().getDecorView(), DatePicker.class).updateDate(1995, 2, 7);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.idle(100);
        assertEquals("1995年3月7日", text("birthday"));
        // A two-character nickname leaves OK grey; the three-character one typed next turns it
        // red.
        assertEquals("a nickname of 2 keeps OK grey", R.drawable.shape_gray_radius, background("ok"));
        device.type("nike_name", "小雨点");
        assertEquals(R.drawable.red_button_color, background("ok"));
        device.click("ok");
        await(HeaderActivity.class);
        assertEquals("注册成功", device.lastToast());
        assertEquals("小雨点", UserManager.getInstance().getUserInfo().name);

        device.click("ok");
        assertTrue("ok before an upload does nothing", device.current() instanceof HeaderActivity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device.click("header_layout").click("photo_album");
        // Writes a 200x200 JPEG to the app's external files dir and hands it back as the picker's
        // "select_result", as if it had been picked from the album.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        device.result(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The upload gets a longer wait of 10000 ms for its success toast.
        device.idleUntil(() -> "头像设置成功".equals(device.lastToast()), 10000);
        device.click("ok");
        await(MainActivity.class);
        String id = UserManager.getInstance().getUserInfo().id;
        // Reads the user back from the server's UserIndex with the saved token. It checks the id
        // and an avatar path made of hex digits and dashes that ends in .jpg.
        Map<?, ?> me = (Map<?, ?>) ((Map<?, ?>) api(device.server, "UserIndex", "token",
                UserManager.getInstance().getUserInfo().token).get("data")).get("user");
        assertEquals(id, me.get("id"));
        assertTrue(String.valueOf(me.get("avatar")).matches(".*/qiniu/header/[0-9a-f-]+\\.jpg"));
    }

    /** Job 5 after job 8: log out, then WeChat login of an account already registered with that WeChat
     *  logs IM in as it, so a chat message goes through. */
    @Test
    public void weChatLoginOfRegisteredAccountOpensMain() throws Exception {
        startLoggedIn("13800000015");
        UserInfo first = UserManager.getInstance().getUserInfo();
        // Waits for the first user's IM login so that this id exists as an IM peer for the message
        // sent later.
        device.idleUntil(() -> first.id.equals(V2TIMManager.getInstance().getLoginUser()), 5000);
        // This second account is seeded while the app runs, already bound to openid "wx-wxcode5".
        // The other WeChat tests show code wxcodeN turning into openid wx-wxcodeN, so the login
        // below finds this account.
        UserInfo wx = seedUser(device.server, "13800000005", "微信用户", "wx-wxcode5");
        // llt_3 opens the Mine tab and tv_set its settings screen.
        device.click("llt_3").click("tv_set");
        await(SettingActivity.class);
        device.click("tv_login_out");
        await(LoginActivity.class);
        device.click("ll_wx_login").wechatReply("login", "wxcode5");
        await(MainActivity.class);
        assertEquals("13800000005", UserManager.getInstance().getUserInfo().tel);
        device.idleUntil(() -> wx.id.equals(V2TIMManager.getInstance().getLoginUser()), 5000);
        AtomicBoolean sent = new AtomicBoolean();
        // onError does nothing, so only a successful send to the first user ends the wait below.
        V2TIMManager.getInstance().sendC2CTextMessage("你好", first.id, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage m) {
                sent.set(true);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        device.idleUntil(sent::get, 5000);
    }

    /** Jobs 5 and 6: a new WeChat user binds a new phone and goes on to registration. */
    @Test
    public void newWeChatUserBindsPhoneThenRegisters() throws Exception {
        device = Device.start();
        await(LoginActivity.class);
        device.click("ll_wx_login").wechatReply("login", "wxcode6");
        await(WXLoginRegisterActivity.class);
        // next is pressed first with no phone, then with a code sent but the code field empty;
        // each case has its own toast.
        device.click("next");
        assertEquals("手机号不能为空", device.lastToast());
        sendCode("phone", "13800000006", "send_msg");
        device.click("next");
        assertEquals("验证码不能为空", device.lastToast());
        device.type("code", device.server.api.lastCode("13800000006")).click("next");
        await(RegisterActivity.class);
        device.click("male").type("nike_name", "阿强哥").click("birthday");
        // The date dialog is confirmed with its preset date.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.idle(100);
        device.click("ok");
        await(HeaderActivity.class);
        // The new account keeps the openid from the WeChat login.
        assertEquals("wx-wxcode6", UserManager.getInstance().getUserInfo().openid);
    }

    /** Job 6: the phone belongs to an account already; the user confirms the merge. */
    @Test
    public void weChatUserMergesIntoPhoneAccount() throws Exception {
        StandInServer s = StandInServer.start();
        // The phone is seeded as an existing account, so binding it after the WeChat login leads
        // to a merge prompt.
        UserInfo owner = seedUser(s, "13800000007", "老用户", null);
        device = Device.start(s);
        await(LoginActivity.class);
        device.click("ll_wx_login").wechatReply("login", "wxcode7");
        await(WXLoginRegisterActivity.class);
        sendCode("phone", "13800000007", "send_msg");
        device.type("code", s.api.lastCode("13800000007")).click("next");
        // Polls the screen text, because the merge prompt appears only after the server replies.
        device.idleUntil(() -> device.screen().contains("是否确定合并账号"), 5000);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(MainActivity.class);
        // After the merge, the current user is the seeded owner with the WeChat openid added.
        assertEquals(owner.id, UserManager.getInstance().getUserInfo().id);
        assertEquals("wx-wxcode7", UserManager.getInstance().getUserInfo().openid);
    }

    /** Job 7: the user agreement opens in the web page screen. */
    @Test
    public void agreementOpensInWebview() throws Exception {
        device = Device.start();
        await(LoginActivity.class);
        device.click("tv_person_func");
        await(WebviewActivity.class);
        assertEquals("用户协议", text("tv_title"));
        WebView web = find(device.current().getWindow().getDecorView(), WebView.class);
        // Only the path part of the loaded URL is checked, so the host may vary.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/h5/pages/welcome/protocol"));
    }

    /** Job 8: Mine tab, settings, log out. */
    @Test
    public void logOutReturnsToLogin() throws Exception {
        startLoggedIn("13800000008");
        device.click("llt_3").click("tv_set");
        await(SettingActivity.class);
        device.click("tv_login_out");
        await(LoginActivity.class);
        assertNull(UserManager.getInstance().getUserInfo());
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }

    /** Job 9: logged in, then the same IM user logs in on another device. */
    private UserInfo kickedOffline(String tel) throws Exception {
        startLoggedIn(tel);
        UserInfo me = UserManager.getInstance().getUserInfo();
        device.idleUntil(() -> me.id.equals(V2TIMManager.getInstance().getLoginUser()), 5000);
        // Logging the same user in through the server's /im/login with the saved userSig brings up
        // the forced-offline prompt.
        post(device.server.url + "/im/login", "userID=" + me.id + "&userSig=" + me.UserSig);
        device.idleUntil(() -> device.screen().contains("您的帐号已在其它终端登录"), 5000);
        assertNull(V2TIMManager.getInstance().getLoginUser());
        return me;
    }

    @Test
    public void forcedOfflineCancelOpensLogin() throws Exception {
        kickedOffline("13800000009");
        // Cancelling the prompt drops the saved user and returns to login. The next test shows
        // that tv_sure logs the same id back into IM instead.
        device.click("tv_cancel");
        await(LoginActivity.class);
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void forcedOfflineSureLogsInAgain() throws Exception {
        UserInfo me = kickedOffline("13800000019");
        device.click("tv_sure");
        device.idleUntil(() -> me.id.equals(V2TIMManager.getInstance().getLoginUser()), 5000);
        assertTrue(device.current() instanceof MainActivity);
    }

    /** Job 10: reason, text, SMS code, confirm: the account is deleted. */
    @Test
    public void deleteAccountNeedsReasonAndCode() throws Exception {
        startLoggedIn("13800000010");
        // The deletion screen is opened directly by intent, not through the menus.
        device.open(new Intent(device.current(), MyAccountDissMissActivity.class));
        device.idle(200);
        device.click("tv_next");
        assertEquals("请填写注销原因", device.lastToast());
        ((RecyclerView) device.view("fg_recyclerview")).getChildAt(1).performClick();
        device.type("et_reason", "已经找到另一半").click("tv_next");
        await(MySureDissMissActivity.class);
        sendCode("et_phone", "13800000010", "tv_verify");
        // tv_comfirm opens the final confirmation. Confirming there with no code typed yet gives
        // the toast below.
        device.click("tv_comfirm").click("tv_sure_confirm");
        assertEquals("手机号码或者验证码不能为空", device.lastToast());
        device.type("et_code", "12345").click("tv_sure_confirm");
        device.idleUntil(() -> "验证码不正确或者超时".equals(device.lastToast()), 5000);
        device.type("et_code", device.server.api.lastCode("13800000010")).click("tv_sure_confirm");
        await(LoginActivity.class);
        // Requests a new SMS code for the deleted phone, so a fresh lastCode exists for the login
        // attempt.
        api(device.server, "TelMsg", "tel", "13800000010");
        // A login with the deleted phone answers code 301. Numbers come back from the JSON as
        // doubles, hence 301.0.
        assertEquals(301.0, api(device.server, "telLogin", "tel", "13800000010", "code",
                device.server.api.lastCode("13800000010")).get("code"));
    }
}

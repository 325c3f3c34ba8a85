/*
 * Robolectric tests that drive the app's profile tab and settings screens against a local test
 * server. Each test first calls login or mine, which starts the server, registers the account,
 * starts the device and logs in. The device field comes from the static import of Jobs and is
 * shared with the helpers until stop closes it after the test. Assertions check the UI, meaning
 * views by id, toasts and the current activity, and then read the server's state back through api
 * calls such as UserIndex, UserDetail and Blacklist. The helpers at the end grant or deny
 * permissions, feed files to the picture picker and find list rows.
 */
package com.syvotor.liangqing;

import static com.syvotor.liangqing.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.syvotor.liangqing.base.BaseContent;
import com.syvotor.liangqing.manager.QNManager;
import com.syvotor.liangqing.manager.UserManager;
import com.qiniu.android.storage.UploadManager;
import com.syvotor.liangqing.utils.QiniuUploadManager;
import com.syvotor.liangqing.utils.SPUtil;
import com.syvotor.liangqing.view.activity.BindPhoneActivity;
import com.syvotor.liangqing.view.activity.BlacklistActivity;
import com.syvotor.liangqing.view.activity.ChangeBindActivity;
import com.syvotor.liangqing.view.activity.ImageActivity;
import com.syvotor.liangqing.view.activity.MainActivity;
import com.syvotor.liangqing.view.activity.MyAccountActivity;
import com.syvotor.liangqing.view.activity.MyFllowActivity;
import com.syvotor.liangqing.view.activity.MyNotifyActivity;
import com.syvotor.liangqing.view.activity.MyRequestActivity;
import com.syvotor.liangqing.view.activity.ProfileEditActivity;
import com.syvotor.liangqing.view.activity.RealNameAuthActivity;
import com.syvotor.liangqing.view.activity.SettingActivity;
import com.syvotor.liangqing.view.activity.UserHomeActivity;
import com.syvotor.liangqing.view.activity.WebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.device.Device;

/** Jobs 54-71: profile and settings (tab 3). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * The phone number every test registers and logs in with; changeTheBoundPhone expects the
     * account screen to show it masked as 137****0001.
     */
    private static final String TEL = "13700000001";
    /**
     * The ID number that real-name verification accepts. realNameVerification first types a
     * different 18-character number, which the screen rejects as malformed.
     */
    private static final String ID_CARD = "11010519491231002X";
    /**
     * Set by login from the logged-in user, then appended to the join-us URL that the page check
     * expects.
     */
    private String token;

    /**
     * Runs after every test: it closes the device first, then stops the server the device was
     * started with.
     */
    @After
    public void stop() {
        close(device);
        device.server.stop();
    }

    /** Job 54. */
    @Test
    public void mineShowsTheProfileSummary() throws Exception {
        // mine returns only once tv_id shows "ID：", so every text read below is of the loaded
        // profile.
        mine();
        assertEquals("小林", text("tv_name"));
        // The pattern is digits then 岁· with nothing after it, so no city follows for this
        // account.
        assertTrue(text("tv_age_city").matches("\\d+岁·"));
        // The expected label is the app name, then "ID：", then the lid the server returns from
        // UserIndex.
        assertEquals(device.current().getString(R.string.app_name) + "ID：" + user().get("lid"), text("tv_id"));
        assertEquals("100颗", text("tv_rose"));
        assertEquals("0.00元", text("tv_wallet"));
        assertEquals("0关注", text("tv_focus"));
        // The verification prompt shows for an account not yet verified; realNameVerification
        // checks that it hides afterwards.
        assertEquals(View.VISIBLE, device.view("llt_realNameAuth").getVisibility());
    }

    /** Job 55, and its mistake: a copy before the profile has loaded. */
    @Test
    public void copyIdPutsTheIdOnTheClipboard() throws Exception {
        login();
        synchronized (device.server.api) { // the server holds its reply until the first copy
            device.view("llt_3").performClick();
            // Runs the main looper's pending work so the tab is showing before copy is tapped,
            // while the profile request stays blocked.
            shadowOf(Looper.getMainLooper()).idle();
            device.view("tv_copy").performClick();
            assertEquals("暂无id需要复制", device.lastToast());
        }
        // Leaving the synchronized block lets the server answer; waiting for "ID：" makes sure the
        // id is set before the second copy.
        device.idleUntil(() -> text("tv_id").contains("ID："), 5000);
        device.click("tv_copy");
        assertEquals("复制成功", device.lastToast());
        ClipboardManager cm = (ClipboardManager) device.current().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the bare lid, not the whole label shown in tv_id.
        assertEquals(user().get("lid"), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Job 56. */
    @Test
    public void addPhotoUploadsItAndShowsIt() throws Exception {
        mine();
        addPhoto();
        // pics() reads UserIndex from the server, so this checks that the upload reached it. The
        // stored filename must end in /qiniu/header/, a name of hex digits and dashes, then .jpg.
        String url = (String) pics().get(0).get("filename");
        assertTrue(url, url.matches(".*/qiniu/header/[0-9a-f-]+\\.jpg"));
    }

    /** Job 56's mistake: a permission denied. */
    @Test
    public void addPhotoWithPermissionDeniedSaysSo() throws Exception {
        mine();
        // No grant() came first, so the album tap raises a permission request; the next line
        // answers it with every permission denied.
        device.click("iv_add_image").click("photo_album");
        denyLastPermissionRequest();
        assertEquals(device.current().getString(R.string.app_permission_disable), device.lastToast());
        // After the denial the user stays on MainActivity and no picker opens.
        assertTrue(device.current() instanceof MainActivity);
    }

    /** Job 57. */
    @Test
    public void viewThenDeleteAPhoto() throws Exception {
        mine();
        addPhoto();
        // Tapping the photo opens its options, which hold tv_look and tv_delete.
        photo().performClick();
        device.click("tv_look");
        device.idleUntil(() -> device.current() instanceof ImageActivity, 5000);
        // Back returns to MainActivity before the same row is tapped a second time.
        device.back();
        device.idleUntil(() -> device.current() instanceof MainActivity, 5000);
        photo().performClick();
        device.click("tv_delete");
        // Deletion is asynchronous: wait up to 8 s for the adapter to empty, then confirm the
        // server's list is empty too.
        device.idleUntil(() -> recycler().getAdapter().getItemCount() == 0, 8000);
        assertTrue(pics().isEmpty());
    }

    /** Job 58. */
    @Test
    public void videoVerificationHidesThePrompt() throws Exception {
        mine();
        // Granting first means the album tap opens the picker without a permission request.
        grant();
        device.click("tv_qushangchuan").click("photo_album");
        // pick hands the file straight to the picker's result handler instead of tapping it in the
        // album.
        pick(file("me.mp4", false), "video/mp4");
        device.idleUntil(() -> device.view("llt_videoAuth").getVisibility() == View.GONE, 10000);
        // The map value must equal the boxed Double 1.0, so the server's videoAuth arrives as a
        // number, not a string.
        assertEquals(1.0, user().get("videoAuth"));
    }

    /** Job 59, with its mistakes: empty fields, a malformed ID number; once verified the card shows. */
    @Test
    public void realNameVerification() throws Exception {
        mine();
        device.click("tv_qurezheng");
        device.idleUntil(() -> device.current() instanceof RealNameAuthActivity, 5000);
        // Each invalid tap of tv_next only toasts and stays on this screen. The name is checked
        // first, then an empty ID, then the ID's format.
        device.click("tv_next");
        assertEquals("姓名不能为空", device.lastToast());
        device.type("et_realname", "林小雨").click("tv_next");
        assertEquals("身份证号不能为空", device.lastToast());
        device.type("et_idcard", "110105194912310021").click("tv_next");
        assertEquals("身份证号码格式不正确", device.lastToast());
        device.type("et_idcard", ID_CARD).click("tv_next");
        // A valid name and ID close the screen, returning to MainActivity with the success toast.
        device.idleUntil(() -> device.current() instanceof MainActivity, 5000);
        assertEquals("认证成功", device.lastToast());
        device.idleUntil(() -> device.view("llt_realNameAuth").getVisibility() == View.GONE, 5000);
        // The settings row opens a screen where llt_2 shows and llt_1 is gone once the account is
        // verified.
        device.click("tv_set").click("tv_real_name_authentication");
        device.idleUntil(() -> device.view("llt_2").getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, device.view("llt_1").getVisibility());
    }

    /** Job 60: change the avatar (the photo permissions denied first); edit rows, each wheel line showing its choice,
     * an age range without a maximum; save, and the rows not edited keep their values. */
    @Test
    public void editProfileAndAvatar() throws Exception {
        mine();
        // Education and requirement_income are set on the server before the editor opens. The
        // final asserts then show that saving kept these rows, which are never edited.
        api("SetUserInfo", "education", "4", "requirement_income", "3");
        device.click("llt_user_msg");
        // Waiting for the name in tv_name means the editor has loaded the user before any row is
        // tapped.
        device.idleUntil(() -> device.current() instanceof ProfileEditActivity && "小林".equals(text("tv_name")), 5000);
        device.click("image_01").click("photo_album");
        ShadowActivity.PermissionsRequest asked = denyLastPermissionRequest();
        // The last request is still the one just denied, so the denial did not trigger a fresh
        // request.
        assertSame("a denial is not asked again at once", asked, shadowOf(device.current()).getLastRequestedPermission());
        grant();
        device.click("image_01").click("photo_album");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file("avatar.jpg", true).getPath());
        // device.result delivers the activity result the picker would, with the chosen path list
        // under "select_result".
        device.result(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        device.idleUntil(() -> "头像设置成功".equals(device.lastToast()), 10000);
        device.idle(500); // the avatar's refresh reloads every row, so the row is edited after it
        device.click("rl_hight");
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // find returns the first NumberPicker in the dialog's view tree; the height dialog has
        // that one wheel.
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(5);
        // The label is read from the wheel itself, so the assertion holds whatever heights the
        // list offers.
        String height = wheel.getDisplayedValues()[5];
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.idle(200);
        assertEquals(height, text("tv_hight"));
        device.click("rl_marry");
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // The marriage wheel offers exactly these three labels in this order. Value 1 is 离异, which
        // the server stores as "2" according to the assert further down.
        assertEquals(java.util.Arrays.asList("未婚", "离异", "丧偶"), java.util.Arrays.asList(wheel.getDisplayedValues()));
        wheel.setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.idle(200);
        assertEquals("离异", text("tv_marry"));
        device.click("rl_re_year");
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The age dialog's wheels share a parent: child 1 of the first wheel's parent is the
        // maximum wheel, and its last value reads 不选.
        wheel = (NumberPicker) ((android.view.ViewGroup) find(picker.getWindow().getDecorView(), NumberPicker.class).getParent()).getChildAt(1);
        wheel.setValue(wheel.getMaxValue());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.idle(200);
        // The minimum stays at 18 and the maximum shows 不选, joined with a dash.
        assertEquals("18-不选", text("tv_require_year"));
        device.click("tv_ensure");
        device.idleUntil(() -> device.current() instanceof MainActivity, 5000);
        // Waits until the locally stored user has the new height, so the server reads below see
        // the saved profile.
        device.idleUntil(() -> height.equals(UserManager.getInstance().getUserInfo().height), 5000); // the refresh after finish() saves the user
        device.idle(300);
        // showedToast searches every toast shown, not just the last, so this also proves no
        // network-error toast appeared along the way.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("保存成功"));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("网络错误"));
        Map<?, ?> user = user();
        assertEquals(height, user.get("height"));
        assertEquals("2", user.get("marriage"));
        assertEquals("4", user.get("education"));
        assertTrue(String.valueOf(user.get("avatar")).matches(".*/qiniu/header/[0-9a-f-]+\\.jpg"));
        // Requirement fields live under data.requirement of UserDetail, not in UserIndex's user
        // map.
        Map<?, ?> requirement = (Map<?, ?>) ((Map<?, ?>) api("UserDetail").get("data")).get("requirement");
        assertEquals("3", requirement.get("requirement_income"));
        assertEquals("18", requirement.get("min_age"));
        // Picking 不选 leaves max_age out of the stored requirement entirely.
        assertFalse(requirement.containsKey("max_age"));
    }

    /** Job 60: a photo deleted in the profile editor leaves its slot, so it is not deleted twice. */
    @Test
    public void deleteAPhotoInTheProfileEditor() throws Exception {
        mine();
        addPhoto();
        device.click("llt_user_msg");
        // The photo added through the Mine tab fills the editor's image_2 slot; wait for it before
        // tapping it.
        device.idleUntil(() -> device.current() instanceof ProfileEditActivity && device.view("image_2").getVisibility() == View.VISIBLE, 5000);
        device.click("image_2").click("tv_delete");
        device.idleUntil(() -> "删除成功".equals(device.lastToast()), 5000);
        // The slot hides after deletion, so the same photo cannot be tapped and deleted again.
        device.idleUntil(() -> device.view("image_2").getVisibility() == View.GONE, 5000);
    }

    /** Job 61: the share board; the stand-in share has no client installed, so it fails. */
    @Test
    public void inviteFriendsOpensTheShareBoard() throws Exception {
        mine();
        device.click("tv_lbh");
        // board() may be null until a popup has been shown, so both null and showing are checked.
        device.idleUntil(() -> board() != null && board().isShowing(), 5000);
        // Taps the first Button in the board's content view, which leads to the failure toast
        // checked below.
        View button = find(board().getContentView(), android.widget.Button.class);
        button.performClick();
        device.idle(300);
        assertEquals("分享失败", device.lastToast());
    }

    /** Job 62, with its mistake: an empty question. */
    @Test
    public void feedbackWithImage() throws Exception {
        mine();
        device.click("tv_cjwt_fk");
        device.idleUntil(() -> device.current() instanceof MyRequestActivity, 5000);
        // Confirming with an empty question only toasts and stays on the screen.
        device.click("tv_comfirm");
        assertEquals("问题不能为空", device.lastToast());
        grant();
        device.click("iv_upload");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file("bug.jpg", true).getPath());
        device.result(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The image uploads as soon as it is picked, with its own success toast, before the form
        // is sent.
        device.idleUntil(() -> "上传成功".equals(device.lastToast()), 10000);
        device.type("et_reason", "打不开直播间").type("et_request", "13700000009").click("tv_comfirm");
        // A sent form closes the screen back to MainActivity with the thanks toast.
        device.idleUntil(() -> device.current() instanceof MainActivity, 5000);
        assertEquals("感谢您的反馈", device.lastToast());
    }

    /** Job 63. */
    @Test
    public void joinUsOpensTheMatchmakerPage() throws Exception {
        mine();
        device.click("tv_join_us");
        // The expected URL is JoinUs followed by uid=<user id>&token=<login token>. page then
        // checks the title and the WebView's last loaded URL.
        page(R.string.love_join_us, BaseContent.JoinUs + "uid=" + UserManager.getInstance().getUserInfo().id + "&token=" + token);
    }

    /** Job 64: the follow list; a host who is not live opens her home page, closed again before its posts arrive. */
    @Test
    public void myFollowsListsAndOpensAHomePage() throws Exception {
        mine();
        device.click("llt_my_fllow");
        // Before anything is followed, the list shows its empty text; back returns to the Mine
        // tab.
        device.idleUntil(() -> device.current() instanceof MyFllowActivity && device.screen().contains("暂无关注"), 5000);
        device.back();
        // Follows room 1001 on the server, so reopening the list shows its host.
        api("RoomFocus", "rid", "1001", "type", "1");
        device.click("llt_my_fllow");
        device.idleUntil(() -> device.current() instanceof MyFllowActivity && device.screen().contains("红娘小雅"), 5000);
        Thread.UncaughtExceptionHandler shown = Thread.currentThread().getUncaughtExceptionHandler();
        java.util.List<Throwable> crashes = new ArrayList<>(); // what would end the app on a phone
        // Records any exception reaching the main thread's uncaught handler instead of letting it
        // escape; the old handler is restored below.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        synchronized (device.server.api) { // the home page is closed before its posts arrive
            // Opens the first row's home page while the server's replies are held, then goes back
            // before they are released.
            recycler().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_avatar).performClick();
            device.idleUntil(() -> device.current() instanceof UserHomeActivity, 5000);
            device.back();
        }
        // Gives the held replies one second to reach the page that was already closed.
        device.idle(1000);
        Thread.currentThread().setUncaughtExceptionHandler(shown);
        // No exception was recorded, and the follow list is still the current screen.
        assertEquals("[]", crashes.toString());
        assertTrue(device.current() instanceof MyFllowActivity);
    }

    /** Job 65. */
    @Test
    public void settingsShowTheVersion() throws Exception {
        mine();
        device.click("tv_set");
        assertTrue(device.current() instanceof SettingActivity);
        // The version label must be 版本号： followed by one run of non-space characters.
        assertTrue(text("tv_version").matches("版本号：\\S+"));
    }

    /** Job 66, with its mistakes: an empty code; a wrong code for the new phone. */
    @Test
    public void changeTheBoundPhone() throws Exception {
        mine();
        device.click("tv_set").click("tv_account_management");
        // The phone row's 修改绑定 label shows once the account screen has loaded the account.
        device.idleUntil(() -> "修改绑定".equals(text("tv_phone_bind_code")), 5000);
        device.click("llt_phone_bind");
        assertEquals("137****0001", text("tv_phone"));
        device.click("tv_next");
        assertEquals("验证码不能为空", device.lastToast());
        device.click("tv_send_msg");
        // lastCode reads the code the server issued for that number. The wait needs both the code
        // and the sent toast before the code is typed.
        device.idleUntil(() -> device.server.api.lastCode(TEL) != null && "验证码已发送".equals(device.lastToast()), 5000);
        device.type("et_ver_code", device.server.api.lastCode(TEL)).click("tv_next");
        device.idleUntil(() -> device.current() instanceof BindPhoneActivity, 5000);
        String tel = "13700000002";
        device.type("tv_phone", tel).click("tv_send_msg");
        device.idleUntil(() -> device.server.api.lastCode(tel) != null, 5000);
        // A five-digit code that was not issued is rejected with the server's message. The
        // following assert checks that no dialog is left showing after the failure.
        device.type("tv_code", "12345").click("tv_next");
        device.idleUntil(() -> "验证码不正确或者超时".equals(device.lastToast()), 5000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the issued code the bind succeeds, returning to MyAccountActivity, and the server's
        // tel becomes the new number.
        device.type("tv_code", device.server.api.lastCode(tel)).click("tv_next");
        device.idleUntil(() -> device.current() instanceof MyAccountActivity, 5000);
        assertEquals("手机号绑定成功", device.lastToast());
        assertEquals(tel, user().get("tel"));
    }

    /** Job 67, with its mistake: a second bind. */
    @Test
    public void bindWeChat() throws Exception {
        mine();
        device.click("tv_set").click("tv_account_management");
        device.idleUntil(() -> "未绑定".equals(text("tv_wx_bind_code")), 5000);
        device.click("llt_wx_bind");
        // wechatReply delivers a login reply carrying the code wx-code-1, as the WeChat client
        // would.
        device.wechatReply("login", "wx-code-1");
        device.idleUntil(() -> "绑定成功".equals(device.lastToast()), 5000);
        assertTrue(device.screen(), device.current() instanceof MyAccountActivity);
        assertEquals("已绑定", text("tv_wx_bind_code"));
        // A second tap after binding only toasts and does not bind again.
        device.click("llt_wx_bind");
        assertEquals("此微信已绑定过账号", device.lastToast());
        // The server stores the openid as "wx-" followed by the code, so wx-code-1 becomes
        // wx-wx-code-1.
        assertEquals("wx-wx-code-1", user().get("openid"));
    }

    /** Job 68. */
    @Test
    public void blacklistRemove() throws Exception {
        mine();
        // Blocks user 10001 on the server before the screen opens, so the list starts with one
        // row.
        api("AddBlack", "to_uid", "10001");
        device.click("tv_set").click("tv_blacklist");
        device.idleUntil(() -> device.current() instanceof BlacklistActivity && device.screen().contains("红娘小雅"), 5000);
        recycler().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remove).performClick();
        device.idleUntil(() -> "已移出黑名单".equals(device.lastToast()), 5000);
        // After removal the list shows its empty text and no longer the removed row.
        device.idleUntil(() -> device.screen().contains("暂无数据") && !device.screen().contains("红娘小雅"), 5000);
        // The server's Blacklist reply has an empty list under data.data.
        assertEquals("[]", String.valueOf(((Map<?, ?>) api("Blacklist").get("data")).get("data")));
    }

    /** Job 69. */
    @Test
    public void notificationSwitchPersists() throws Exception {
        mine();
        device.click("tv_set").click("tv_dont_disturb");
        Switch sw = (Switch) device.view("all_day_switch");
        // The switch is off on first open.
        assertFalse(sw.isChecked());
        sw.setChecked(true);
        device.back();
        // By the time back has returned, SPUtil holds true under key_notification_switch.
        assertTrue(SPUtil.getInstance().getBoolean("key_notification_switch"));
        device.click("tv_dont_disturb");
        assertTrue(device.current() instanceof MyNotifyActivity);
        // Reopening the screen reads the stored value back into the switch.
        assertTrue(((Switch) device.view("all_day_switch")).isChecked());
    }

    /** Job 70. */
    @Test
    public void checkForUpdatesSaysLatest() throws Exception {
        mine();
        device.click("tv_set").click("llt_check_for_updates");
        device.idleUntil(() -> "当前已是最新版本".equals(device.lastToast()), 5000);
    }

    /** Job 71. */
    @Test
    public void policiesAndAboutOpenTheirPages() throws Exception {
        mine();
        device.click("tv_set");
        // The three arrays are indexed together: row i must open a page with title i and URL i.
        // Back after each page returns to settings for the next row.
        String[] rows = {"tv_user_agreement", "tv_privacy_guide", "tv_safety_guide", "tv_about_lq"};
        int[] titles = {R.string.love_user_agreement, R.string.love_privacy_guide, R.string.love_safety_guide, R.string.love_about_lq};
        String[] urls = {BaseContent.UserAgreement, BaseContent.UserPrivacyGuide, BaseContent.UserSafetyGuide, BaseContent.UserAboutLq};
        for (int i = 0; i < rows.length; i++) {
            device.click(rows[i]);
            page(titles[i], urls[i]);
            device.back();
        }
    }

    // ---- helpers

    /** Logs TEL in through the phone-login screens. */
    private void login() throws Exception {
        // A new server is started for every test, and the upload client is reset before the
        // account is registered and the device starts.
        StandInServer s = StandInServer.start();
        freshUploads();
        register(s, TEL, "小林", "2");
        device = Device.start(s);
        Jobs.login(TEL);
        // The token is read after login, from the user that UserManager now holds.
        token = UserManager.getInstance().getUserInfo().token;
    }

    /** As in a new app process: QNManager's upload client (built for this server) and no cached token. */
    private static void freshUploads() throws Exception {
        // The fields are set with a null receiver, so they are static. Each login resets the
        // upload client to one built from QiniuUploadManager.configuration() and resets time to 0.
        java.lang.reflect.Field f = QNManager.class.getDeclaredField("uploadManager");
        f.setAccessible(true);
        f.set(null, new UploadManager(QiniuUploadManager.configuration()));
        f = QNManager.class.getDeclaredField("time");
        f.setAccessible(true);
        f.set(null, 0L);
    }

    /** Logs in and opens tab 3 once the profile has loaded. */
    private void mine() throws Exception {
        login();
        device.click("llt_3");
        // tv_id containing "ID：" marks the profile as loaded.
        device.idleUntil(() -> text("tv_id").contains("ID："), 5000);
    }

    /** Answers the screen's last permission request with every permission denied; returns that request. */
    private ShadowActivity.PermissionsRequest denyLastPermissionRequest() {
        ShadowActivity.PermissionsRequest req = shadowOf(device.current()).getLastRequestedPermission();
        // One result per requested permission, each -1, which is PackageManager.PERMISSION_DENIED.
        int[] denied = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(denied, -1);
        // Calls the activity's callback directly, as the system would after its permission dialog.
        device.current().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        // Lets the main looper run whatever the denial posted, such as its toast, before the
        // caller checks.
        device.idle(300);
        return req;
    }

    private void grant() {
        // Grants camera and both storage permissions to the app, so later photo taps raise no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Adds the gallery's photo from the album through the Mine tab: taps it once the album shows it, crops it, and
     * waits until it shows. */
    private void addPhoto() throws Exception {
        grant();
        device.click("iv_add_image").click("photo_album");
        device.idleUntil(() -> device.current() instanceof PictureSelectorWeChatStyleActivity, 5000);
        // Waits until a thumbnail exists and the picker's IO pool is idle before tapping.
        device.idleUntil(() -> device.current().findViewById(com.luck.picture.lib.R.id.ivPicture) != null && albumLoaded(), 5000);
        device.idle(800); // a person taps later than the picker's double-tap guard (800 ms after it opened), which drops a tap
        device.click("ivPicture");
        device.idleUntil(() -> device.current() instanceof com.yalantis.ucrop.UCropActivity, 5000);
        device.click("menu_crop");
        device.idleUntil(() -> device.current() instanceof MainActivity, 15000); // the picker compresses first
        // The Mine tab's photo list holds exactly one row once the upload has finished.
        device.idleUntil(() -> recycler().getAdapter().getItemCount() == 1, 10000);
    }

    /** Once the album has loaded (its loader cancels the picker's IO tasks when it is done), the user picks a video
     * file: the picker hands it on and closes. */
    private void pick(File f, String mime) throws Exception {
        device.idleUntil(() -> device.current() instanceof PictureSelectorWeChatStyleActivity, 5000);
        // tv_empty showing means the album lists nothing to tap, so handlerResult is called
        // directly below.
        device.idleUntil(() -> device.view("tv_empty").getVisibility() == View.VISIBLE && albumLoaded(), 5000);
        device.idle(100); // the loader's answers, which cancel the pool's tasks, run on the main thread
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        m.setMimeType(mime);
        m.setSize(f.length());
        List<LocalMedia> list = new ArrayList<>();
        list.add(m);
        // handlerResult is a declared, non-public method of PictureBaseActivity; it is made
        // accessible and called on the current picker with the one-item list.
        Method done = PictureBaseActivity.class.getDeclaredMethod("handlerResult", List.class);
        done.setAccessible(true);
        done.invoke(device.current(), list);
        device.idleUntil(() -> device.current() instanceof MainActivity, 15000); // the picker compresses first
    }

    /** The album's loader is done: the picker's IO pool is idle. */
    private static boolean albumLoaded() {
        // The pool is cast to ThreadPoolExecutor to read its active count and queue.
        java.util.concurrent.ThreadPoolExecutor io = (java.util.concurrent.ThreadPoolExecutor) PictureThreadUtils.getIoPool();
        // True only while no task is running or waiting; callers pair it with a view condition
        // inside idleUntil.
        return io.getActiveCount() == 0 && io.getQueue().isEmpty();
    }

    /** A small real file in the app's files dir: a JPEG, or the first bytes of an MP4. */
    private static File file(String name, boolean jpg) throws Exception {
        // Created in the app's files dir, replacing any file of the same name.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (jpg) {
                // A 120 by 120 bitmap compressed as JPEG at quality 90, giving a real image for
                // the picker and the upload.
                Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // Writes exactly these 24 bytes; pick passes the MIME type separately.
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'});
            }
        }
        return f;
    }

    /**
     * The app's most recently shown popup window, or null if none has been shown.
     */
    private android.widget.PopupWindow board() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private RecyclerView recycler() {
        // The current screen's recyclerView: Mine's photo list, the follow list or the blacklist,
        // depending on where the test is.
        return (RecyclerView) device.view("recyclerView");
    }

    private View photo() {
        // The image view in row 0; the row must already be laid out for its view holder to exist.
        return recycler().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image);
    }

    private void page(int title, String url) {
        // Waits for the web page, then checks its title against the string resource and the first
        // WebView's last loaded URL.
        device.idleUntil(() -> device.current() instanceof WebviewActivity, 5000);
        assertEquals(device.current().getString(title), text("tv_title"));
        WebView web = find(device.view("webViewWrapper"), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    private Map<?, ?> me() throws Exception {
        // Fetches UserIndex from the server on every call, so each read sees current server state.
        return (Map<?, ?>) api("UserIndex").get("data");
    }

    private Map<?, ?> user() throws Exception {
        // The user map inside UserIndex's data, which holds fields such as lid, tel, height and
        // openid.
        return (Map<?, ?>) me().get("user");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> pics() throws Exception {
        // The photo list from UserIndex, each entry holding a filename.
        return (List<Map<String, Object>>) me().get("pics");
    }
}

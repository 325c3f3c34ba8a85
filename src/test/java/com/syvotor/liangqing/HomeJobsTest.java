/*
 * Robolectric tests that drive the app on a simulated device against a local server for the home
 * tab, other users' profiles, blocking, reports, guards and search. Each test seeds the server
 * with other users or a live room, then calls startLoggedIn, which registers the user under test,
 * starts the device and logs in through the app's screens. The test then taps views by id, waits
 * with until, and checks screen text, toasts and server state read back through api calls. The
 * device, me and myToken are static state from Jobs: register overwrites me and myToken, and login
 * sets them again. So a seeded user's token must be read from the map that register returns. stop
 * tears all of it down after every test.
 */
package com.syvotor.liangqing;

import static com.syvotor.liangqing.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.baidu.location.LocationClient;
import com.syvotor.liangqing.view.activity.GuardActivity;
import com.syvotor.liangqing.view.activity.MainActivity;
import com.syvotor.liangqing.view.activity.MyReportActivity;
import com.syvotor.liangqing.view.activity.SearchActivity;
import com.syvotor.liangqing.view.activity.UserHomeActivity;
import com.syvotor.liangqing.view.activity.WebviewActivity;
import com.syvotor.liangqing.view.fragment.DynamicMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import lvb.liveroom.ui.LiveRoomActivity;
import lvb.liveroom.ui.fragment.LiveRoomChatFragment;
import standin.StandInServer;
import standin.device.Device;

/** Jobs 11-20: the home tab's room lists and invitations, other users' profiles, blocking, reports, guards, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The batch the main screen requests at start, in the order answerPermissions answers it.
     * Granting "the first n" means a prefix of this array, so granting one allows only external
     * storage and denies fine location.
     */
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};

    /**
     * Runs after every test, after the test's own startLoggedIn has set device.
     */
    @After
    public void stop() {
        // job11 sets this property to supply a second location fix, so it is cleared here to keep
        // that fix out of later tests in the same JVM.
        System.clearProperty(LocationClient.PROPERTY);
        // Screens are closed, IM logged out and the saved user cleared before the server is
        // stopped.
        close(device);
        device.server.stop();
    }

    // ---- job 11

    @Test
    public void job11_grantedLocationUploadsFirstFixOnly() throws Exception {
        startLoggedIn("13700000001");
        // The shadow records the last permission request the current activity made, so its code
        // and list can be checked before any answer is given.
        ShadowActivity.PermissionsRequest asked = shadowOf(device.current()).getLastRequestedPermission();
        assertEquals(124, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(PERMS)));
        answerPermissions(PERMS.length);
        // myCity polls the server, so this waits until the first fix has been uploaded to the
        // profile.
        until(() -> "北京市".equals(myCity()));
        // A second fix in another city is supplied before the permissions are answered again. The
        // city still reading 北京市 afterwards shows that only the first fix is sent.
        System.setProperty(LocationClient.PROPERTY, "31.23,121.47,上海市,上海市,黄浦区,上海市黄浦区人民大道");
        answerPermissions(PERMS.length);
        device.idle(1000);
        assertEquals("北京市", myCity());
        assertFalse(device.screen().contains("[dialog]"));
    }

    @Test
    public void job11_permissionsGrantedBeforeStartUploadLocation() throws Exception {
        // Granting everything before start means no request has to be answered. Location must
        // still be uploaded, and the "permissions incomplete" toast must not show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        startLoggedIn("13700000005");
        until(() -> "北京市".equals(myCity()));
        assertFalse("权限未获取完毕，部分功能使用受限".equals(device.lastToast()));
    }

    @Test
    public void job11_locationDeniedSendsNoLocation() throws Exception {
        startLoggedIn("13700000002");
        // Only WRITE_EXTERNAL_STORAGE is granted, so location is denied. After 1.5 s the server's
        // city is still the empty string.
        answerPermissions(1);
        device.idle(1500);
        assertEquals("", myCity());
    }

    @Test
    public void job11_newerVersionOnServerShowsUpdateDialog() throws Exception {
        StandInServer s = StandInServer.start();
        // The server advertises version code 2 named 1.1. Both the dialog title and its body must
        // show that name.
        s.api.latestVersionCode = 2;
        s.api.latestVersionName = "1.1";
        startLoggedIn(s, "13700000003");
        until(() -> device.screen().contains("发现新版本 1.1"));
        assertTrue(device.screen().contains("新版本1.1"));
    }

    // ---- job 12

    @Test
    public void job12_tabsSwitchAndBackTwiceExits() throws Exception {
        startLoggedIn("13700000004");
        MainActivity main = (MainActivity) device.current();
        device.click("llt_1");
        // After tapping tab 1, its label takes colorMain and tab 0's label turns colorBlack.
        assertEquals(main.getResources().getColor(R.color.colorMain), ((TextView) device.view("tv_1")).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.colorBlack), ((TextView) device.view("tv_0")).getCurrentTextColor());
        Fragment shown = null;
        // The loop keeps the last fragment that is not hidden. Exactly the selected tab's fragment
        // is expected to be visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (!f.isHidden()) shown = f;
        assertTrue(shown instanceof DynamicMainFragment);
        device.click("llt_0");
        assertEquals(main.getResources().getColor(R.color.colorBlack), ((TextView) device.view("tv_1")).getCurrentTextColor());

        device.back();
        // The first back press only shows the "press again to exit" toast and leaves the activity
        // running.
        assertEquals("再按一次退出程序", device.lastToast());
        assertFalse(main.isFinishing());
        // The second press calls System.exit: a security manager stops the exit so the test can see it.
        SecurityManager old = System.getSecurityManager();
        // checkPermission is overridden to allow everything, so this manager blocks nothing but
        // System.exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            device.back();
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            // Restoring in finally keeps the blocking manager from outliving this test even when
            // an assertion fails.
            System.setSecurityManager(old);
        }
        // The SecurityException aborts the call at System.exit, so finishing being set proves
        // finish ran before the exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void job12_backPressesMoreThanTwoSecondsApartDoNotExit() throws Exception {
        startLoggedIn("13700000005");
        MainActivity main = (MainActivity) device.current();
        device.back();
        // 2200 ms is past the two-second window, so the second press counts as a first press
        // again. It shows the toast and does not finish.
        device.idle(2200);
        device.back();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", device.lastToast());
    }

    // ---- jobs 13-15

    @Test
    public void job13_matchmakingListShowsRoomsAndOpensOne() throws Exception {
        StandInServer s = StandInServer.start();
        // Host 10001 goes live in room Y1001 before login, so the list loads with that room in it.
        live(s, "10001", "Y1001");
        startLoggedIn(s, "13700000006");
        until(() -> device.screen().contains("真诚交友 寻找另一半"));
        BGABanner banner = find(device.current().getWindow().getDecorView(), BGABanner.class);
        // The first banner image opens a web page, and back must return to the main screen.
        banner.getItemImageView(0).performClick();
        until(() -> device.current() instanceof WebviewActivity);
        device.back();
        until(() -> device.current() instanceof MainActivity);
        // Tapping the list entry opens the live room. The room is only counted as entered once the
        // chat shows the join line.
        tapText("真诚交友 寻找另一半");
        until(() -> device.current() instanceof LiveRoomActivity);
        assertTrue(roomFragment() instanceof LiveRoomChatFragment);
        until(() -> device.screen().contains("：进入房间")); // the room is entered
    }

    @Test
    public void job15_invitationWithSwitchOnOpensRoom() throws Exception {
        StandInServer s = StandInServer.start();
        live(s, "10001", "Y1001");
        startLoggedIn(s, "13700000008");
        device.idle(1000);
        assertFalse("no invitation while the switch is off", device.screen().contains("[dialog]"));
        // Goes to the last tab, then settings, then do-not-disturb, flips the all-day switch and
        // backs out twice. Before the flip no invitation dialog appears; after it the matchmaker's
        // invitation shows.
        device.click("llt_3").click("tv_set").click("tv_dont_disturb").click("all_day_switch").click("iv_back_ctn").click("llt_back");
        until(() -> device.current() instanceof MainActivity && device.screen().contains("红娘小雅："));
        assertTrue(device.screen().contains("邀请你来直播间，认识红娘小雅"));
        device.click("tv_continue");
        until(() -> device.current() instanceof LiveRoomActivity);
        assertTrue(roomFragment() instanceof LiveRoomChatFragment);
        until(() -> device.screen().contains("：进入房间")); // the room is entered
    }

    // ---- jobs 16-20

    @Test
    public void job16_profileShowsUserAndRecordsVisit() throws Exception {
        StandInServer s = StandInServer.start();
        // Her token is taken from this map now, because startLoggedIn's register and login
        // overwrite myToken with the user under test.
        Map<?, ?> her = register(s, "13700000019", "小美", "2");
        api(s, "SetUserInfo", "token", (String) her.get("token"), "height", "165", "think", "认真找对象");
        startLoggedIn(s, "13700000009");
        String id = id(her);
        openProfile(id);
        until(() -> device.screen().contains("认真找对象"));
        // The screen dump pairs a view id with its text, as in "#tv_name 小美".
        assertTrue(device.screen().contains("#tv_name 小美") && device.screen().contains("ID：" + id));
        assertTrue(device.screen().contains("165cm"));
        // Reading her visitor list with her own token must show the user under test, so opening
        // the profile recorded a visit on the server.
        Map<?, ?> visitors = (Map<?, ?>) api(s, "FriendVisitor", "token", (String) her.get("token")).get("data");
        assertTrue(visitors.toString().contains("id=" + me));
    }

    @Test
    public void job16_ownProfileHidesChatAndBlock() throws Exception {
        startLoggedIn("13700000010");
        openProfile(me);
        until(() -> device.screen().contains("ID：" + me));
        // On one's own profile the send-message row and the menu button are both GONE.
        assertEquals(View.GONE, device.view("rlt_send_msg").getVisibility());
        assertEquals(View.GONE, device.view("tv_right").getVisibility());
    }

    @Test
    public void job17_blockAndUnblockReachServerAndIm() throws Exception {
        StandInServer s = StandInServer.start();
        Map<?, ?> her = register(s, "13700000021", "小芳", "2");
        startLoggedIn(s, "13700000011");
        String id = id(her);
        openProfile(id);
        device.click("tv_right");
        // The menu item's label reflects the block state: 拉黑 (block) before blocking and 取消拉黑
        // (unblock) after.
        assertEquals("拉黑", ((TextView) device.view("tv_block")).getText().toString());
        device.click("tv_block");
        until(() -> "已加入黑名单".equals(device.lastToast()));
        // While blocked, her IM message to the user under test returns code 20007. After
        // unblocking the same send returns 0.
        assertEquals(20007.0, imSend(s, id, "在吗"), 0);

        // llt_back returns to the search screen, which openProfile reuses without navigating from
        // the main tab.
        device.click("llt_back");
        openProfile(id);
        device.click("tv_right");
        assertEquals("reopened profile knows the block", "取消拉黑", ((TextView) device.view("tv_block")).getText().toString());
        device.click("tv_block");
        until(() -> "已移出黑名单".equals(device.lastToast()));
        assertEquals(0.0, imSend(s, id, "在吗"), 0);
        // The server's IsInBlack for her id must come back as an empty list once she is unblocked.
        assertTrue(((java.util.List<?>) api(s, "IsInBlack", "token", myToken, "ids", id).get("data")).isEmpty());
    }

    @Test
    public void job18_reportNeedsReasonImageAndText() throws Exception {
        StandInServer s = StandInServer.start();
        String id = id(register(s, "13700000022", "小丽", "2"));
        startLoggedIn(s, "13700000012");
        openProfile(id);
        device.click("tv_right").click("tv_report");
        until(() -> device.current() instanceof MyReportActivity);
        // The confirm button checks reason, image and text in that order, showing one toast per
        // missing item.
        device.click("tv_comfirm");
        assertEquals("请选择举报原因", device.lastToast());
        tapText("辱骂");
        device.click("tv_comfirm");
        assertEquals("请上传图片证据", device.lastToast());
        // Granting camera and storage first lets the upload button open the picker without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device.click("iv_upload");
        // A real 200×200 JPEG is written to the app's external files directory. Its path is
        // returned as the picker's result under "select_result", and the upload must then report
        // success.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        device.result(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        until(() -> "上传成功".equals(device.lastToast()));
        device.click("tv_comfirm");
        assertEquals("请填写投诉内容", device.lastToast());
        device.type("et_reason", "他发辱骂消息");
        device.click("tv_comfirm");
        // A complete report closes the form, returns to the profile and shows "举报成功" (reported
        // successfully).
        until(() -> device.current() instanceof UserHomeActivity);
        assertEquals("举报成功", device.lastToast());
    }

    @Test
    public void job19_guardRankTopThreeThenList() throws Exception {
        StandInServer s = StandInServer.start();
        String id = id(register(s, "13700000023", "小红", "2"));
        // Fans 0 to 3, with phones 13700000030 to 13700000033, give 30, 50, 10 and 20 roses. By
        // count the order is 粉丝1 (50), 粉丝0 (30), 粉丝3 (20), 粉丝2 (10). The top three go to slots 1
        // to 3, and 粉丝2 is the list row at position 4.
        int[] roses = {30, 50, 10, 20};
        for (int i = 0; i < roses.length; i++) {
            Map<?, ?> fan = register(s, "1370000003" + i, "粉丝" + i, "1");
            api(s, "GiftGive", "token", (String) fan.get("token"), "to_uid", id, "gift_id", "1", "cnt", String.valueOf(roses[i]));
        }
        startLoggedIn(s, "13700000013");
        openProfile(id);
        until(() -> device.screen().contains("#tv_guard"));
        device.click("tv_guard");
        // Waits for slot 3 to fill so all four gifts are loaded before the screen is read once.
        until(() -> device.current() instanceof GuardActivity && device.screen().contains("#tv_name3 粉丝3"));
        String screen = device.screen();
        assertTrue(screen, screen.contains("#tv_name1 粉丝1") && screen.contains("#tv_rose_cnt1 50") && screen.contains("#tv_name2 粉丝0"));
        assertTrue(screen, screen.contains("#tv_position 4") && screen.contains("#tv_name 粉丝2"));
    }

    @Test
    public void job19_noGuardsShowsEmptyView() throws Exception {
        StandInServer s = StandInServer.start();
        String id = id(register(s, "13700000024", "小青", "2"));
        startLoggedIn(s, "13700000014");
        openProfile(id);
        until(() -> device.screen().contains("#tv_guard"));
        device.click("tv_guard");
        // With no gifts the guard page shows its empty text, 暂无守护 (no guards yet).
        until(() -> device.current() instanceof GuardActivity && device.screen().contains("暂无守护"));
    }

    @Test
    public void job20_searchByIdShowsOneRowAndClearingEmptiesIt() throws Exception {
        StandInServer s = StandInServer.start();
        String id = id(register(s, "13700000025", "小兰", "2"));
        startLoggedIn(s, "13700000015");
        // Opens the search screen from tab 2.
        device.click("llt_2").click("rlt_love_search");
        until(() -> device.current() instanceof SearchActivity);
        device.type("et_search", id);
        until(() -> device.screen().contains("小兰"));
        assertEquals(1, list().getChildCount());
        // An id with no user empties the list, and retyping the real id brings back exactly one
        // row.
        device.type("et_search", "99999");
        until(() -> list().getChildCount() == 0);
        device.type("et_search", id);
        until(() -> list().getChildCount() == 1);
        device.type("et_search", "");
        device.idle(300);
        assertEquals(0, list().getChildCount());
        synchronized (device.server.api) { // the field is cleared before the reply arrives
            device.type("et_search", id);
            device.type("et_search", "");
        }
        // After the lock is released, the late reply for the id has 500 ms to land. The list must
        // stay empty, so a reply to a query that has since been cleared does not fill it.
        device.idle(500);
        assertEquals(0, list().getChildCount());
    }

    // ---- helpers

    private void startLoggedIn(String tel) throws Exception {
        // Without a given server each test gets a fresh one.
        startLoggedIn(StandInServer.start(), tel);
    }

    /** Registers TEL on the server, then logs it in through the app's phone-login screens. */
    private void startLoggedIn(StandInServer s, String tel) throws Exception {
        // The name uses the last four digits, so 13700000001 becomes 用户0001, with sex "1".
        // Device.start follows registration so the account exists before the login screens run.
        register(s, tel, "用户" + tel.substring(7), "1");
        device = Device.start(s);
        login(tel);
    }

    private String myCity() {
        try {
            // Reads the user's city from UserIndex with the current token. Exceptions become
            // AssertionError so this can run inside an until lambda, which cannot throw checked
            // exceptions. String.valueOf turns a missing city into "null", not "".
            Map<?, ?> data = (Map<?, ?>) api(device.server, "UserIndex", "token", myToken).get("data");
            return String.valueOf(((Map<?, ?>) data.get("user")).get("city"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The host's permission dialog: the first `granted` permissions of the batch are allowed, the rest denied. */
    private void answerPermissions(int granted) {
        int[] results = new int[PERMS.length];
        for (int i = 0; i < PERMS.length; i++) {
            results[i] = i < granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // The shadow's grant state is updated too, so later permission checks in the app match
            // the answer delivered.
            if (i < granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS[i]);
            else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMS[i]);
        }
        // The result is delivered straight to the current activity with request code 124 and the
        // whole PERMS batch, as the system dialog would.
        device.current().onRequestPermissionsResult(124, PERMS, results);
        device.idle(300);
    }

    /** A host goes live on the live-room service (as her own phone would). */
    private static void live(StandInServer s, String uid, String room) throws Exception {
        // The room service's heartbeat timeout becomes about 2.3e18 ms, so the host's room stays
        // listed for the whole test without heartbeats.
        s.rooms.heartbeatTimeoutMs = Long.MAX_VALUE / 4;
        // The user name is URL-encoded JSON naming the host 红娘 (matchmaker), and the avatar is
        // left empty.
        post(s.url + "/liveroom/create_room", "roomID=" + room + "&roomInfo=room&userID=" + uid
                + "&userName=" + URLEncoder.encode("{\"name\":\"红娘\"}", "UTF-8") + "&userAvatar=");
    }

    /** Another user's IM client sends a one-to-one message to the user under test; returns the IM code. */
    private double imSend(StandInServer s, String from, String text) throws Exception {
        // Logs in as the sender with a signature the server's accounts issue, then sends with the
        // returned session. Gson parses JSON numbers in a Map<String, Object> as Double, hence the
        // cast of the code.
        Map<String, Object> login = post(s.url + "/im/login", "userID=" + from + "&userSig=" + s.accounts.issueSig(from));
        String session = (String) ((Map<?, ?>) login.get("data")).get("session");
        return (Double) post(s.url + "/im/send", "session=" + session + "&to=" + me + "&text=" + URLEncoder.encode(text, "UTF-8")).get("code");
    }

    private Object roomFragment() {
        // Uses the platform fragment manager, not the support one, and looks in the content view's
        // container.
        return ((LiveRoomActivity) device.current()).getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Main tab 2 -> search -> type the app ID -> tap the row. */
    private void openProfile(String uid) {
        // Navigates only from the main screen. From anywhere else it types into the current
        // screen's et_search, so callers must already be on the search screen.
        if (device.current() instanceof MainActivity) device.click("llt_2").click("rlt_love_search");
        device.type("et_search", uid);
        // Waits for exactly one result row before tapping it, then for the profile showing that
        // id.
        until(() -> list().getChildCount() == 1);
        list().getChildAt(0).performClick();
        until(() -> device.current() instanceof UserHomeActivity && device.screen().contains("ID：" + uid));
    }

    private ViewGroup list() {
        // The results list of the current screen, looked up again on every call so it always
        // reflects the screen shown.
        return (ViewGroup) device.view("recyclerView");
    }
}

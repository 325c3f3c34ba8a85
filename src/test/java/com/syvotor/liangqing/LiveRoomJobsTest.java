/*
 * Runs the app's live-room screens under Robolectric against a local server and checks each
 * outcome on the screen and on the server. Each test starts a fresh device, either through
 * enterAsAudience (the host goes live server-side, then a new user logs in and opens her room) or
 * through hostOpensRoom (the host logs in on the device). Server-side actors act through post and
 * im, and heard reads back what they received. The session, token and name fields are set by live
 * and audienceJoins, so those must run before im or heard use them. The @After method leaves the
 * room and then stops the server, in that order.
 */
package com.syvotor.liangqing;

import static com.syvotor.liangqing.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvotor.liangqing.view.activity.MainActivity;
import com.syvotor.liangqing.view.activity.MyReportActivity;
import com.syvotor.liangqing.view.activity.UserHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import lvb.liveroom.MLVBLiveRoom;
import lvb.liveroom.ui.LiveRoomActivity;
import standin.StandInServer;
import standin.device.Device;

/** Jobs 34-45: the live room. The seeded matchmaker 10001 (room 1001) is live server-side where she is not under test. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {
    /**
     * ROOM is the room ID on the live-room service and in IM, while the app's #tv_room_id view
     * shows 1001, which is also the rid that RoomRole, RoomKick and RoomEnter take.
     */
    private static final String HOST_TEL = "19900000001", HOST_ID = "10001", ROOM = "Y1001";
    /**
     * A JSON user-info string used as the host's userName; live swaps in another host name, and
     * the kick message in job43_kickedAudienceLeavesRoom quotes it.
     */
    private static final String HOST_NAME = "{\"name\":\"红娘小雅\",\"sex\":\"2\",\"age\":\"35\",\"city\":\"北京市\"}";
    /**
     * Per-test IM sessions and the guest's identity; audienceJoins sets the guest ones and live
     * sets hostSession, so any test that reads them must call those helpers first.
     */
    private String hostSession, guestSession, guestToken, guestName;

    /** The room engine is a process-wide singleton: leave its room before the next test's server starts. */
    @After
    public void stop() {
        MLVBLiveRoom.sharedInstance(RuntimeEnvironment.getApplication()).exitRoom(null);
        // Gives the exit time to reach the server before it is stopped.
        device.idle(500);
        device.server.stop();
    }

    @Test
    public void job34_audienceEntersRoomAndSeesHostAndChat() throws Exception {
        // The second argument is the new user's sex, passed to register.
        enterAsAudience("13800000001", "1");
        assertTrue(text("#tv_room_user_name 红娘小雅") && text("#next 关注") && text("#tv_room_id 1001"));
        // The host's IM session must have received the room-entry message that the app sends on
        // entering.
        assertTrue(heard(hostSession).contains("\"msg\":\"进入房间"));
        // Checks server-side that the audience list holds this user, not only that the screen
        // shows the room.
        assertTrue(post("/liveroom/get_audiences", "roomID", ROOM).toString().contains("userID=" + me));
    }

    @Test
    public void job14_34_adviceRoomFromSecondTab() throws Exception {
        // Uses a second host (10002, room Y1002), so the matchmaker seeded for the other tests is
        // not involved here.
        device = Device.start();
        live("10002", "Y1002", "红娘阿敏");
        register("13800000002", "观众0002", "2");
        login("13800000002");
        tapText("咨询");
        tapText("红娘阿敏");
        // Both the entry line for the new user and the host's name must appear before the test
        // passes.
        until(() -> text("观众0002：进入房间") && text("红娘阿敏"));
    }

    @Test
    public void job35_hostCreatesOwnRoom() throws Exception {
        hostOpensRoom();
        assertTrue(text("#next 用户列表") && text("#tv_room_id 1001"));
        // The pushers query reports the host as roomCreator, so the room was created by the app
        // and not by live.
        assertEquals(HOST_ID, post("/liveroom/get_pushers", "roomID", ROOM).get("roomCreator"));
    }

    @Test
    public void job36_chatMessageAndMention() throws Exception {
        enterAsAudience("13800000003", "1");
        // click and type chain, so sending is one call sequence on the same device.
        device.click("send_msg").type("chat_message_input", "大家好").click("send_btn");
        assertTrue(text("观众0003：大家好"));
        until(() -> heard(hostSession).contains("大家好"));
        // Opening the host's card and tapping tv_AT puts an @mention of her into the input box,
        // checked on the next line.
        device.click("room_avatar").click("tv_AT");
        assertEquals("@红娘小雅", ((TextView) device.view("chat_message_input")).getText().toString());
    }

    @Test
    public void job37_followThenUnfollowRoom() throws Exception {
        enterAsAudience("13800000004", "2");
        device.click("next");
        // The follow result arrives asynchronously, so the test waits for the button label before
        // it reads the toast.
        until(() -> text("#next 已关注"));
        assertEquals("关注成功", device.lastToast());
        // The follow list from the server must now hold the host, and it must no longer hold her
        // after the second tap.
        assertTrue(api("UserFocus").toString().contains("红娘小雅"));
        device.click("next");
        until(() -> text("#next 关注"));
        assertFalse(api("UserFocus").toString().contains("红娘小雅"));
    }

    @Test
    public void job38_giftLowersBalanceAndShowsCombo() throws Exception {
        enterAsAudience("13800000005", "1");
        giveHost("玫瑰花");
        until(() -> text("观众0005送给红娘小雅：玫瑰花") && text("#tv_gift_name 送给红娘小雅"));
        // The balance starts at 100 in these tests, so a rose costs 10 here: 100 − 10 = 90.
        assertEquals(90, roses());
        // The gift must also reach the host over IM as the custom send-gift command.
        assertTrue(heard(hostSession).contains("FLliveRoomCustomCMDSendGift"));
    }

    @Test
    public void job39_heartAndLikeForHost() throws Exception {
        enterAsAudience("13800000006", "2");
        device.click("fl_heart");
        until(() -> text("观众0006送给红娘小雅：小心心"));
        // The heart costs one rose: 100 − 1 = 99.
        assertEquals(99, roses());
        // This view sends a like, which is shown as a chat line and sent to the host.
        device.click("ll_creat_screen");
        until(() -> text("观众0006：送给红娘小雅一个赞"));
        assertTrue(heard(hostSession).contains("一个赞"));
    }

    @Test
    public void job40_buyRosesInRoomStaysUnpaid() throws Exception {
        enterAsAudience("13800000007", "1");
        // Opens the recharge page from the gift panel; the 300 option is then picked by its text.
        device.click("fl_gift").click("pay");
        tapText("300");
        device.click("ali_pay").click("comfirm_pay");
        // Each confirm creates one order server-side; the test waits for the count to reach 1 and
        // then 2 before going on.
        until(() -> device.server.api.orders("13800000007").size() == 1);
        device.click("wechat_pay").click("comfirm_pay");
        until(() -> device.server.api.orders("13800000007").size() == 2);
        device.idle(500);
        // No payment app answers, so the room stays in front, both orders stay unpaid and the
        // balance stays at 100.
        assertTrue(device.current() instanceof LiveRoomActivity);
        assertEquals(List.of("alipay 2 1 unpaid", "wechat 2 1 unpaid"), device.server.api.orders("13800000007"));
        assertEquals(100, roses());
    }

    @Test
    public void job41_applyGoOnMicAndLeaveIt() throws Exception {
        enterAsAudience("13800000008", "1");
        // The first tap applies and the second cancels; the cancel toast is read at once, while
        // the host's IM is awaited.
        device.click("bt_find").click("bt_find");
        assertEquals("取消申请成功", device.lastToast());
        until(() -> heard(hostSession).contains("FLliveRoomCustomCMDJoinAnchor"));
        device.click("bt_find");
        assertEquals("申请成功", device.lastToast());
        until(() -> heard(hostSession).contains("\"type\":\"request\""));
        // The host accepts by sending a linkmic response to this user from her IM session, as her
        // phone's room engine would.
        im(hostSession, "{\"cmd\":\"linkmic\",\"data\":{\"type\":\"response\",\"toUserID\":\"" + me + "\",\"accept\":true,\"reason\":\"\"}}");
        until(() -> "上麦成功".equals(device.lastToast()) && text("#tv_man_name 观众0008"));
        until(() -> post("/liveroom/get_pushers", "roomID", ROOM).toString().contains("userID=" + me));
        // Going on the mic costs 20 roses: 100 − 20 = 80.
        assertEquals(100 - 20, roses());
        device.click("bt_find");
        // Tapping bt_find again while on the mic leaves it, which removes the user from the
        // pushers list.
        until(() -> !post("/liveroom/get_pushers", "roomID", ROOM).toString().contains("userID=" + me));
    }

    @Test
    public void job42_hostInvitesAndApprovesGuest() throws Exception {
        hostOpensRoom();
        // The guest exists only server-side; the device shows the host's view of the room.
        String guest = audienceJoins("13800000009");
        device.click("next");
        until(() -> text("观众0009"));
        device.click("btn_invite");
        // The invite reaches the guest's IM session as the custom join-anchor command.
        until(() -> heard(guestSession).contains("FLliveRoomCustomCMDJoinAnchor"));
        // The guest answers with a linkmic request to the host; userName is quoted because it is
        // itself a JSON string.
        im(guestSession, "{\"cmd\":\"linkmic\",\"data\":{\"type\":\"request\",\"toUserID\":\"" + HOST_ID + "\",\"reason\":\"{}\","
                + "\"userName\":" + quote(guestName) + ",\"userAvatar\":\"\"}}");
        // The pending-request counter on the host's screen must reach 1.
        until(() -> text("#tv_man 申请：1"));
        device.click("next");
        until(() -> text("观众0009"));
        device.click("btn_invite");
        // Inviting a second time, after the guest has sent a request, gives this toast.
        assertEquals("用户已经上麦", device.lastToast());
        // Opens the request list; its 同意 button is tapped through btn_invite, and the guest must
        // then get a response naming him.
        device.click("tv_man");
        until(() -> text("同意"));
        device.click("btn_invite");
        until(() -> heard(guestSession).contains("\"type\":\"response\"") && heard(guestSession).contains(guest));
    }

    @Test
    public void job43_hostSetsAdminAndKicksOut() throws Exception {
        hostOpensRoom();
        String guest = audienceJoins("13800000010");
        // The guest speaks first, because the host can only open his card from one of his chat
        // lines.
        im(guestSession, "{\"cmd\":\"CustomCmdMsg\",\"data\":{\"cmd\":\"CustomCmdTextMsg\",\"msg\":\"你好红娘\",\"userName\":" + quote(guestName) + ",\"userAvatar\":\"\"}}");
        until(() -> text("观众0010：你好红娘"));
        tapText("观众0010：你好红娘");
        device.click("tv_administrators");
        until(() -> text("观众0010被红娘小雅提升为管理员"));
        // The room-role list from the server must now contain the guest's ID.
        assertTrue(api("RoomRole", "room_id", "1001").toString().contains(guest));
        im(guestSession, "{\"cmd\":\"CustomCmdMsg\",\"data\":{\"cmd\":\"CustomCmdTextMsg\",\"msg\":\"谢谢\",\"userName\":" + quote(guestName) + ",\"userAvatar\":\"\"}}");
        until(() -> text("观众0010：谢谢"));
        tapText("观众0010：谢谢");
        device.click("tv_kickout").click("tv_sure");
        until(() -> "踢出成功".equals(device.lastToast()));
        until(() -> heard(guestSession).contains("LiveAdminKickOutUser"));
        // After the kick the server refuses the guest's re-entry with code 400; numbers come back
        // as doubles, hence 400.0.
        assertEquals(400.0, post("/api/RoomEnter", "token", guestToken, "uid", guest, "rid", "1001").get("code"));
    }

    @Test
    public void job43_kickedAudienceLeavesRoom() throws Exception {
        enterAsAudience("13800000011", "2");
        // The msg field is a JSON string inside the outer JSON, so quote escapes it once more.
        im(hostSession, "{\"cmd\":\"CustomCmdMsg\",\"data\":{\"cmd\":\"LiveAdminKickOutUser\",\"msg\":" + quote("{\"kick_userid\":\"" + me
                + "\",\"kickUserName\":\"观众0011\",\"kick_userSex\":\"2\"}") + ",\"userName\":" + quote(HOST_NAME) + ",\"userAvatar\":\"\"}}");
        // The kick takes the kicked user out to the main screen.
        until(() -> device.current() instanceof MainActivity);
        assertEquals("你已被提出直播间", device.lastToast());
    }

    @Test
    public void job43_profileAndReportFromPersonDialog() throws Exception {
        enterAsAudience("13800000012", "1");
        device.click("room_avatar").click("tv_look");
        until(() -> device.current() instanceof UserHomeActivity);
        // Back from the profile must return to the same room, so the second card is opened there.
        device.back();
        until(() -> device.current() instanceof LiveRoomActivity);
        device.click("room_avatar").click("iv_show_setting").click("photo_report");
        until(() -> device.current() instanceof MyReportActivity);
    }

    @Test
    public void job44_shareRoomEndsInErrorWithoutWeChat() throws Exception {
        enterAsAudience("13800000009", "2");
        device.click("fl_share");
        // The share board is a PopupWindow, so it is found through Robolectric's shadow of the
        // application, not through the activity's views.
        PopupWindow board = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(board.getContentView(), "微信").performClick();
        // The failure toast arrives after the share attempt, so the looper is run first.
        device.idle(500);
        assertEquals("分享失败", device.lastToast());
    }

    @Test
    public void job45_audienceLeavesAndHostClosesRoom() throws Exception {
        enterAsAudience("13800000014", "1");
        device.click("fl_close");
        until(() -> device.current() instanceof MainActivity);
        // The host must get the exit message, and the audience list from the server must drop this
        // user.
        until(() -> heard(hostSession).contains("\"type\":\"exit\""));
        assertFalse(post("/liveroom/get_audiences", "roomID", ROOM).toString().contains("userID=" + me));
        // Re-entering proves the room can still be opened from the home list after leaving it.
        tapText("红娘小雅");
        until(() -> device.current() instanceof LiveRoomActivity && text("进入房间"));
        // The room is destroyed server-side first, then the destroy notice goes out over IM, which
        // is what shows the dialog.
        post("/liveroom/destroy_room", "roomID", ROOM, "userID", HOST_ID);
        im(hostSession, "{\"cmd\":\"notifyRoomDestroy\",\"data\":{}}");
        until(() -> text("[dialog]") && text("#tv_message 房间关闭"));
        device.click("tv_sure");
        until(() -> device.current() instanceof MainActivity);
    }

    @Test
    public void job45_hostMustConfirmClose() throws Exception {
        hostOpensRoom();
        device.click("fl_close");
        // Closing as host opens a confirm dialog instead of leaving at once; tv_continue cancels
        // it.
        assertTrue(text("退出房间"));
        device.click("tv_continue");
        assertTrue(device.current() instanceof LiveRoomActivity);
        device.click("fl_close").click("tv_finish");
        until(() -> device.current() instanceof MainActivity);
        // Once the host has closed, the pushers query for the room answers with code 2.
        assertEquals(2.0, post("/liveroom/get_pushers", "roomID", ROOM).get("code"));
    }

    // ---- the mistakes the room checks for, and the rules behind them

    @Test
    public void kickedUserCannotEnterAgain() throws Exception {
        device = Device.start();
        // The host's room is set up before the kick, so RoomKick has a room to act on.
        live(HOST_ID, ROOM, "红娘小雅");
        register("13800000020", "观众0020", "1");
        post("/api/TelMsg", "tel", HOST_TEL);
        // Logs the host in through the server with the code from TelMsg, only to get her token for
        // RoomKick.
        Map<?, ?> host = (Map<?, ?>) post("/api/telLogin", "tel", HOST_TEL, "code", device.server.api.lastCode(HOST_TEL)).get("data");
        post("/api/RoomKick", "token", (String) host.get("token"), "to_uid", me, "rid", "1001");
        login("13800000020");
        tapText("红娘小雅");
        // The refused entry shows both an error toast and a dialog; tv_continue then leads back to
        // the main screen.
        until(() -> "进入直播间错误".equals(device.lastToast()) && text("[dialog]"));
        device.click("tv_continue");
        until(() -> device.current() instanceof MainActivity);
    }

    @Test
    public void hostCannotGiftOrHeartHerself() throws Exception {
        hostOpensRoom();
        // Gifts and hearts are blocked on the device for the host, so her balance stays at 100.
        device.click("fl_heart");
        assertEquals("不能送给自己", device.lastToast());
        device.click("fl_gift");
        tapText("跑车");
        tapText("跑车");
        assertEquals("不能给自己送礼物", device.lastToast());
        assertEquals(100, roses());
    }

    @Test
    public void giftThatTheServerRefusesIsNeitherShownNorSent() throws Exception {
        enterAsAudience("13800000023", "1");
        // The server refuses this gift, so nothing is deducted, shown or sent; the idle gives a
        // wrong result time to appear.
        giveHost("跑车");
        device.idle(2000);
        assertEquals(100, roses());
        assertFalse(text("观众0023送给红娘小雅：跑车"));
        assertFalse(heard(hostSession).contains("FLliveRoomCustomCMDSendGift"));
    }

    @Test
    public void manWithoutEnoughHeartsCannotApplyForMic() throws Exception {
        device = Device.start();
        live(HOST_ID, ROOM, "红娘小雅");
        register("13800000021", "观众0021", "1");
        // Spends before login through the gift API, so the app later finds too few hearts; the
        // refusal is checked both as a toast and as no request reaching the host.
        api("GiftGive", "to_uid", HOST_ID, "gift_id", "2", "cnt", "9");
        login("13800000021");
        tapText("红娘小雅");
        until(() -> text("观众0021：进入房间"));
        device.click("bt_find");
        assertEquals("您的小心心不足，请充值", device.lastToast());
        assertFalse(heard(hostSession).contains("\"type\":\"request\""));
    }

    @Test
    public void audienceLeavesWhenHostClosesRoom() throws Exception {
        enterAsAudience("13800000022", "2");
        // Only the IM notice is sent; the room is not destroyed server-side, yet the audience is
        // still taken out.
        im(hostSession, "{\"cmd\":\"notifyRoomDestroy\",\"data\":{}}");
        until(() -> text("房间关闭"));
        device.click("tv_sure");
        until(() -> device.current() instanceof MainActivity);
    }

    // ---- helpers

    /** Starts the app with the matchmaker live, logs a new user in and opens her room from the home list. */
    private void enterAsAudience(String tel, String sex) throws Exception {
        device = Device.start();
        live(HOST_ID, ROOM, "红娘小雅");
        // The display name comes from the last four digits: "13800000001".substring(7) is "0001",
        // giving 观众0001.
        register(tel, "观众" + tel.substring(7), sex);
        login(tel);
        tapText("红娘小雅");
        // Waits for both the room activity and an entry line, so callers can assume they are in
        // the room.
        until(() -> device.current() instanceof LiveRoomActivity && text("进入房间"));
    }

    /** The matchmaker logs in through the app and opens her own room from the home list. */
    /** Opens the gift panel, picks the host and taps the gift twice. */
    private void giveHost(String gift) {
        device.click("fl_gift");
        // The host's row appears after the panel loads, and picking it makes the host the
        // recipient.
        until(() -> device.view("room_user_1_layout").getVisibility() == View.VISIBLE);
        device.click("room_user_1_layout");
        tapText(gift);
        tapText(gift);
    }

    private void hostOpensRoom() throws Exception {
        device = Device.start();
        login(HOST_TEL);
        tapText("红娘小雅");
        // Waits for the room ID, which shows the host's room has been created and displayed.
        until(() -> device.current() instanceof LiveRoomActivity && text("#tv_room_id 1001"));
    }

    /** A host goes live server-side: her room on the live-room service and its IM group. */
    private void live(String uid, String room, String name) throws Exception {
        // The timeout is made so large that the room is never dropped for missing heartbeats; if
        // it is added to a millisecond timestamp, a quarter of Long.MAX_VALUE cannot overflow.
        device.server.rooms.heartbeatTimeoutMs = Long.MAX_VALUE / 4;
        // The host's user info is the HOST_NAME JSON with her name swapped in, as in live("10002",
        // "Y1002", "红娘阿敏").
        post("/liveroom/create_room", "roomID", room, "roomInfo", "room", "userID", uid,
                "userName", HOST_NAME.replace("红娘小雅", name), "userAvatar", "");
        hostSession = imLogin(uid);
        // The room's IM group has the same ID as the room, which is the group that im and heard
        // use.
        post("/im/group/create", "session", hostSession, "group", room);
    }

    /** Another user joins the room server-side, as the room engine of a second phone would. */
    private String audienceJoins(String tel) throws Exception {
        // Registers with sex "1", matching the sex in guestName.
        Map<String, Object> u = register(tel, "观众" + tel.substring(7), "1");
        String id = String.valueOf(u.get("id"));
        guestToken = (String) u.get("token");
        guestName = "{\"name\":\"观众" + tel.substring(7) + "\",\"sex\":\"1\",\"age\":\"30\",\"city\":\"上海市\"}";
        guestSession = imLogin(id);
        // Joins the IM group and the service's audience list separately, as the two are separate
        // server records.
        post("/im/group/join", "session", guestSession, "group", ROOM);
        post("/liveroom/add_audience", "roomID", ROOM, "userID", id,
                "userInfo", "{\"userName\":" + quote(guestName) + ",\"userAvatar\":\"\"}");
        return id;
    }

    /**
     * Logs a user into IM with a signature from the server's accounts and returns the session
     * string used by im and heard.
     */
    private String imLogin(String uid) throws Exception {
        Map<String, Object> r = post("/im/login", "userID", uid, "userSig", device.server.accounts.issueSig(uid));
        return (String) ((Map<?, ?>) r.get("data")).get("session");
    }

    /** Sends a room message (the room engine's JSON) from a server-side user. */
    private void im(String session, String json) throws Exception {
        // The send must succeed with code 0, which comes back as 0.0.
        assertEquals(0.0, post("/im/send", "session", session, "group", ROOM, "data", json).get("code"));
    }

    /** Every room message a server-side user has received so far. */
    private String heard(String session) {
        StringBuilder sb = new StringBuilder();
        // Polling since 0 returns everything received, so repeated calls see earlier messages too,
        // one data string per line.
        Map<?, ?> r = (Map<?, ?>) post("/im/poll", "session", session, "since", "0").get("data");
        for (Object m : (List<?>) r.get("msgs")) sb.append(((Map<?, ?>) m).get("data")).append('\n');
        return sb.toString();
    }

    /**
     * Turns s into a JSON string literal, with quotes and escapes, for building nested JSON by
     * hand.
     */
    private static String quote(String s) {
        return StandInServer.GSON.toJson(s);
    }

    private int roses() throws Exception {
        // Reads data.user.rose from the rose API, which is a string, and parses it.
        return Integer.parseInt((String) ((Map<?, ?>) ((Map<?, ?>) api("rose").get("data")).get("user")).get("rose"));
    }

    private Map<String, Object> post(String path, String... kv) {
        try {
            // The cast passes the pairs as the varargs array itself.
            return Jobs.post(device.server.url + path, form((Object[]) kv));
        } catch (Exception e) {
            // Checked failures become AssertionError, so post can be called inside the lambdas
            // given to until.
            throw new AssertionError(e);
        }
    }

    /** Whether a visible text on the screen contains s. */
    private boolean text(String s) {
        return device.screen().contains(s);
    }
}

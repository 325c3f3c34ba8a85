/*
 * Robolectric tests of the Messages tab, one-to-one chat, gifts in chat and the notice lists, each
 * run against a fresh Device and its server. Users are registered on the server first.
 * Friendships, messages, likes and comments are set up through server calls, then one user logs in
 * and the test walks the UI, polling with idleUntil. The helpers find a fragment in the current
 * activity, flatten a view tree into its visible text, pick list rows by text, and open and tap
 * the gift grid. Nearly every check compares those flattened texts.
 */
package com.syvotor.liangqing;

import static com.syvotor.liangqing.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syvotor.liangqing.ukit.chat.ChatActivity;
import com.syvotor.liangqing.view.activity.MainActivity;
import com.syvotor.liangqing.view.activity.SplashActivity;
import com.syvotor.liangqing.view.activity.UserHomeActivity;
import com.syvotor.liangqing.view.fragment.GiftFragment;
import com.syvotor.liangqing.view.fragment.MessageFragment;
import com.syvotor.liangqing.view.fragment.MyFriendFragment;
import com.syvotor.liangqing.view.fragment.RecomFriendFragment;
import com.syvotor.liangqing.view.fragment.VisitorFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.device.Device;

/** Section D, jobs 28-33: the Messages tab, one-to-one chat, gifts in chat and the notice lists. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    @Before
    public void start() throws Exception {
        // V2TIMManager is a shared singleton, so an IM user left over from an earlier test is
        // logged out first.
        V2TIMManager.getInstance().logout(null);
        device = Device.start();
    }

    @After
    public void stop() {
        close(device);
        device.server.stop();
    }

    @Test
    public void job28FriendListsShowLastMessagesNewestFirst() throws Exception {
        Map<String, Object> a = register("13800000001", "小美", "2");
        Map<String, Object> b = register("13800000002", "阿强", "1");
        Map<String, Object> c = register("13800000003", "阿东", "1");
        // The second user opens the first user's profile, so that user, and not the third, shows
        // on the visitor page checked later.
        api(b, "FriendUserDetail", "to_uid", id(a));
        device.server.im.addFriend(id(b), id(a));
        device.server.im.addFriend(id(c), id(a));
        device.server.im.send(id(b), id(a), "周末有空吗", null);
        // The pause of over a second gives the two messages different times, so the newest-first
        // order below can be checked.
        Thread.sleep(1100);
        device.server.im.send(id(c), id(a), "你好，认识一下", null);
        login(a);
        device.click("llt_2");
        device.idleUntil(() -> page(MyFriendFragment.class).contains("周末有空吗"), 5000);
        String friends = page(MyFriendFragment.class);
        // The later sender's row must come before the earlier sender's row.
        assertTrue(friends, friends.indexOf("阿东") < friends.indexOf("阿强"));
        ViewPager pager = fragment(MessageFragment.class).getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        device.idleUntil(() -> page(VisitorFragment.class).contains("周末有空吗"), 5000);
        assertTrue(!page(VisitorFragment.class).contains("阿东"));
        pager.setCurrentItem(2);
        device.idleUntil(() -> page(RecomFriendFragment.class).contains("你好，认识一下"), 5000);
    }

    @Test
    public void job28AvatarOfAUserNotLiveOpensTheirHomeAfterAChat() throws Exception {
        Map<String, Object> a = register("13800000001", "小美", "2");
        Map<String, Object> b = register("13800000002", "阿强", "1");
        device.server.im.addFriend(id(b), id(a));
        login(a);
        device.click("llt_2");
        ViewPager pager = fragment(MessageFragment.class).getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        // Waits for the recommended page's rows to load before switching back to the friends page.
        device.idleUntil(() -> page(RecomFriendFragment.class).contains("红娘阿敏"), 5000);
        pager.setCurrentItem(0);
        device.idleUntil(() -> page(MyFriendFragment.class).contains("阿强"), 5000);
        row(MyFriendFragment.class, "阿强").performClick();
        device.idleUntil(() -> device.current() instanceof ChatActivity, 5000);
        device.back();
        device.idleUntil(() -> device.current() instanceof MainActivity, 5000);
        pager.setCurrentItem(2);
        // Tapping the avatar, not the row, opens the user's home page instead of a chat.
        row(RecomFriendFragment.class, "红娘阿敏").findViewById(R.id.iv_avatar).performClick();
        device.idleUntil(() -> device.current() instanceof UserHomeActivity, 5000);
    }

    @Test
    public void job29TextSentByOneUserShowsInTheOthersListAndChat() throws Exception {
        Map<String, Object> a = register("13800000001", "小美", "2");
        Map<String, Object> b = register("13800000002", "阿强", "1");
        login(a);
        openChatFromRecommended("阿强");
        // The friend bar is visible in a chat with a user who has no friendship set up.
        assertEquals(View.VISIBLE, device.view("llt_is_friend").getVisibility());
        device.type("chat_message_input", "你好呀").click("send_btn");
        device.idleUntil(() -> texts(device.view("empty_view")).contains("你好呀"), 5000);
        // Switches users. The login screen opens from the chat, the second user logs in and finds
        // the message on their own recommended page.
        AppUMS.getInstance().openLoginActivity(device.current());
        login(b);
        openChatFromRecommended("你好呀");
        assertEquals("小美", ((TextView) device.view("tv_title")).getText().toString());
        device.idleUntil(() -> texts(device.view("empty_view")).contains("你好呀"), 5000);
    }

    @Test
    public void job29ChatWithoutChatInfoOrImLoginGoesToSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity chat = device.open(new Intent(app, ChatActivity.class));
        assertTrue(chat.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // With a chatInfo but no IM login (start logged IM out), the chat still finishes. The
        // splash intent then carries the same chatInfo.
        ChatInfo info = new ChatInfo();
        info.setId("10003");
        info.setChatName("小美");
        chat = device.open(new Intent(app, ChatActivity.class).putExtra("chatInfo", info));
        assertTrue(chat.isFinishing());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("小美", ((ChatInfo) splash.getSerializableExtra("chatInfo")).getChatName());
    }

    @Test
    public void job30GiftInChatSendsOnSecondTapAndAddsTheFriend() throws Exception {
        Map<String, Object> a = register("13800000001", "小美", "2");
        Map<String, Object> b = register("13800000002", "阿强", "1");
        register("13800000003", "阿东", "1");
        login(a);
        openChatFromRecommended("阿强");
        TextView balance = openGifts("100");
        // The first tap only selects the gift: the balance stays 100 and no gift message shows.
        // The second tap sends it and leaves 99.
        tapGift(0);
        device.idle(500);
        assertEquals("100", rose(a));
        assertTrue(!texts(device.view("empty_view")).contains("小心心"));
        tapGift(0);
        device.idleUntil(() -> "99".equals(balance.getText().toString()), 5000);
        assertEquals("99", rose(a));
        device.idleUntil(() -> texts(device.view("empty_view")).contains("小心心"), 5000);
        // Sending a gift also makes the two users friends on the IM server.
        device.idleUntil(() -> device.server.im.isFriend(id(a), id(b)), 5000);
        // Back from the peer's profile, one gift is one gift message.
        device.click("iv_close").click("tv_right");
        device.idleUntil(() -> device.current() instanceof UserHomeActivity, 5000);
        device.back();
        // Gift 1 costs 10 here: 99 becomes 89.
        tapGift(openGifts("99"), 1, "89");
        // Counts occurrences: split with limit -1 keeps trailing empty pieces, so "a玫瑰花" splits
        // into 2 pieces, which means 1 occurrence.
        assertEquals(1, texts(device.view("empty_view")).split("玫瑰花", -1).length - 1);
        // A gift in a later chat reaches that chat's peer alone.
        device.click("iv_close").back();
        openChatFromRecommended("阿东");
        // Gift 2 costs 20 (89 becomes 69) and goes to the third user. Back in the first chat, only
        // the earlier gift may show.
        tapGift(openGifts("89"), 2, "69");
        device.click("iv_close").back();
        openChatFromRecommended("阿强");
        device.idleUntil(() -> texts(device.view("empty_view")).contains("玫瑰花"), 5000);
        assertTrue(!texts(device.view("empty_view")).contains("棒棒糖"));
    }

    @Test
    public void job30GiftBeyondTheBalanceIsRefused() throws Exception {
        Map<String, Object> a = register("13800000001", "小美", "2");
        register("13800000002", "阿强", "1");
        login(a);
        openChatFromRecommended("阿强");
        openGifts("100");
        // Gift 3 costs more than the 100 balance, so the second tap is refused and the server
        // balance stays 100.
        tapGift(3);
        tapGift(3);
        device.idleUntil(() -> "您的小心心不足，请充值".equals(device.lastToast()), 5000);
        assertEquals("100", rose(a));
        device.current().recreate(); // a rotation rebuilds the sheet, which still sends to this chat's peer
        device.idle(500);
        // The recreated sheet is already showing, so giftsShown waits without opening it again;
        // gift 1 takes 100 to 90.
        tapGift(giftsShown("100"), 1, "90");
        device.idleUntil(() -> texts(device.view("empty_view")).contains("玫瑰花"), 5000);
    }

    @Test
    public void job31SystemNoticesListAndUnreadCount() throws Exception {
        Map<String, Object> a = register("13800000001", "小美", "2");
        device.server.im.send("admin", id(a), "系统维护通知", null);
        login(a);
        device.click("llt_2");
        // The badge reads 2: the admin notice sent here and the welcome notice that the list below
        // also holds.
        device.idleUntil(() -> "2".equals(((TextView) device.view("tv_system_msg")).getText().toString()), 5000);
        device.click("llt_love_system_msg");
        device.idleUntil(() -> texts(device.view("recyclerView")).contains("系统维护通知"), 5000);
        assertTrue(texts(device.view("recyclerView")).contains("欢迎加入"));
        device.back();
        // Reading the notice list clears its badge.
        device.idleUntil(() -> device.view("tv_system_msg").getVisibility() == View.GONE, 5000);
    }

    @Test
    public void job32WhoLikedMyPosts() throws Exception {
        Map<String, Object> a = register("13800000001", "小美", "2");
        Map<String, Object> b = register("13800000002", "阿强", "1");
        api(b, "NewDynamicLike", "did", videoPost(a));
        login(a);
        device.click("llt_2");
        device.idleUntil(() -> device.view("tv_like_msg").getVisibility() == View.VISIBLE, 5000);
        assertEquals("1", ((TextView) device.view("tv_like_msg")).getText().toString());
        device.click("llt_love_fabulous");
        device.idleUntil(() -> texts(device.view("recyclerView")).contains("阿强"), 5000);
        device.back();
        device.idleUntil(() -> device.view("tv_like_msg").getVisibility() == View.GONE, 5000);
    }

    @Test
    public void job33CommentsAndRepliesToMe() throws Exception {
        Map<String, Object> a = register("13800000001", "小美", "2");
        Map<String, Object> b = register("13800000002", "阿强", "1");
        api(b, "CommentCreate", "did", videoPost(a), "description", "拍得真好");
        login(a);
        device.click("llt_2");
        device.idleUntil(() -> device.view("tv_comment_msg").getVisibility() == View.VISIBLE, 5000);
        device.click("llt_love_comment");
        device.idleUntil(() -> texts(device.view("recyclerView")).contains("拍得真好"), 5000);
        assertTrue(texts(device.view("recyclerView")).contains("阿强"));
        device.back();
        device.idleUntil(() -> device.view("tv_comment_msg").getVisibility() == View.GONE, 5000);
    }

    // ---- helpers

    /** The user's rose balance on the server. */
    @SuppressWarnings("unchecked")
    private String rose(Map<String, Object> user) throws Exception {
        // UserIndex answers the user under "user". The rose value is turned into a string so it
        // compares with balance texts such as "100".
        return String.valueOf(((Map<String, Object>) api(user, "UserIndex").get("user")).get("rose"));
    }

    /** A video post by the user, uploaded to the Qiniu stand-in; answers its id. */
    private String videoPost(Map<String, Object> user) throws Exception {
        String token = String.valueOf(api(user, "qiniuToken").get("token"));
        // Uploads a multipart body with boundary XX that carries the upload token, the key
        // video/1.mp4 and a tiny file. The post created next points at that key.
        HttpURLConnection c = (HttpURLConnection) new URL(device.server.url + "/qiniu").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XX");
        String body = "--XX\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token
                + "\r\n--XX\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\nvideo/1.mp4"
                + "\r\n--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"1.mp4\"\r\n\r\nvideo\r\n--XX--\r\n";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        Object did = api(user, "DynamicCreate", "description", "今天的晚霞", "file", "video/1.mp4").get("id");
        // intValue drops any fraction of the JSON number, so 5.0 becomes "5".
        return String.valueOf(((Number) did).intValue());
    }

    /** Messages tab, 推荐好友 page, then the row that shows the given text. */
    private void openChatFromRecommended(String rowText) {
        device.click("llt_2");
        ((ViewPager) fragment(MessageFragment.class).getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        device.idleUntil(() -> page(RecomFriendFragment.class).contains(rowText), 5000);
        row(RecomFriendFragment.class, rowText).performClick();
        device.idleUntil(() -> device.current() instanceof ChatActivity, 5000);
    }

    private View row(Class<? extends Fragment> page, String text) {
        RecyclerView list = fragment(page).getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first laid-out child whose flattened text contains the text.
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the chat's gift dialog and waits for the balance and the gifts; answers the balance. */
    private TextView openGifts(String rose) {
        device.click("tv_add_friends");
        return giftsShown(rose);
    }

    /** Waits until the showing gift dialog has the balance and the gifts; answers the balance. */
    private TextView giftsShown(String rose) {
        // Looks up tv_rose under tv_register's parent, which keeps the lookup inside the gift
        // sheet.
        TextView balance = ((View) device.view("tv_register").getParent()).findViewById(R.id.tv_rose);
        device.idleUntil(() -> rose.equals(balance.getText().toString()), 5000);
        // The grid counts as ready only when its first cell is laid out with a height and some
        // text, so taps hit a real child.
        device.idleUntil(() -> {
            View gift = ((GridView) find(fragment(GiftFragment.class).getView(), GridView.class)).getChildAt(0);
            return gift != null && gift.getHeight() > 0 && !texts(gift).isEmpty();
        }, 5000);
        return balance;
    }

    /** Sends a gift with two taps and waits for the balance it leaves and its message. */
    private void tapGift(TextView balance, int position, String left) {
        tapGift(position);
        tapGift(position);
        device.idleUntil(() -> left.equals(balance.getText().toString()), 5000);
        device.idle(1000);
    }

    /** Taps a gift on the first page of 经典礼物 in the showing gift dialog. */
    private void tapGift(int position) {
        GridView grid = (GridView) find(fragment(GiftFragment.class).getView(), GridView.class);
        // Passes the child view, position and item id as a user tap would, so the grid's item
        // listener runs.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        device.idle(300);
    }

    private String page(Class<? extends Fragment> type) {
        Fragment f = fragment(type);
        // A missing fragment reads as empty text, so polling can begin before the page exists.
        return f == null ? "" : texts(f.getView());
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        // Searches the current activity's support fragments for one of the given type; the current
        // activity must be a FragmentActivity.
        return find(((FragmentActivity) device.current()).getSupportFragmentManager().getFragments(), type);
    }

    /** The visible texts under a view, one a line. */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Hidden or gone subtrees add nothing, so the checks see only visible text.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            // Walks depth first, so a row's texts come out in child order, one per line.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}

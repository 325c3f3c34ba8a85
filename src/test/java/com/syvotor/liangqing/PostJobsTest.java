/*
 * Drives the post screens of the app under Robolectric against a local server: the feed, likes,
 * comments, post detail, publishing, topics and one's own posts. Each test starts a fresh device,
 * creates users and posts through the server's API (post uploads a file and then creates the
 * post), logs one user in on the device and works through the screens. Outcomes are checked on the
 * screen through see, clickText and inList, and server-side through the API and the IM history
 * that notices reads. Server answers arrive on the main looper, so checks wait through idleUntil
 * rather than reading at once.
 */
package com.syvotor.liangqing;

import static com.syvotor.liangqing.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.syvotor.liangqing.view.activity.CommentDialogActivity;
import com.syvotor.liangqing.view.activity.DynamicDetailActivity;
import com.syvotor.liangqing.view.activity.MainActivity;
import com.syvotor.liangqing.view.activity.OtherNewsActivity;
import com.syvotor.liangqing.view.activity.PublicVideoActivity;
import com.syvotor.liangqing.view.activity.VideoActivity;
import com.syvotor.liangqing.view.widget.tiktok.LikeAnimationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.device.Device;

/** Jobs 21-27: the post feed, likes, comments, detail, publishing, topics and one's own posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PostJobsTest {
    @After
    public void stop() {
        // Each test starts its own device and server, so the server is stopped after every test.
        device.server.stop();
    }

    /** Job 21: the 推荐 page shows others' posts; the 好友 page only friends' posts. */
    @Test
    public void feedShowsPostsAndFriendsPageOnlyFriends() throws Exception {
        device = Device.start();
        // register returns the user's map, which post uses for its token; the empty tid means no
        // topic.
        post(register("13900000001", "小红", "2"), "春天的相亲视频", "");
        register("13900000002", "小明", "1");
        login("13900000002");
        device.click("llt_1");
        // The 好友 page's empty notice shows together with the 推荐 post, since the two users are not
        // friends.
        see("#tv_description 春天的相亲视频", "#tv_name @小红", "#tv_msg 暂无动态");
    }

    /** Job 21: a second tap on the active 好友 title reloads it; a new friend's post then shows there. */
    @Test
    public void tapOnActiveFriendsTitleReloadsFriendsPage() throws Exception {
        device = Device.start();
        Map<String, Object> author = register("13900000001", "小红", "2");
        post(author, "春天的相亲视频", "");
        Map<String, Object> me = register("13900000002", "小明", "1");
        login("13900000002");
        device.click("llt_1");
        clickText("好友");
        see("暂无动态");
        // Makes the two users friends server-side while the page is shown; the next tap on the
        // active title must reload it.
        device.server.im.addFriend((String) me.get("id"), (String) author.get("id"));
        clickText("好友");
        // The post's text must now appear twice on the screen: split with −1 keeps trailing
        // pieces, so two occurrences give three pieces.
        device.idleUntil(() -> !device.screen().contains("暂无动态") && device.screen().split("春天的相亲视频", -1).length == 3, 8000);
    }

    /** Job 22: the heart toggles and the count follows; the author gets an adminLike notice. */
    @Test
    public void likeTogglesCountAndNotifiesAuthor() throws Exception {
        device = Device.start();
        Map<String, Object> author = register("13900000001", "小红", "2");
        post(author, "春天的相亲视频", "");
        register("13900000002", "小明", "1");
        login("13900000002");
        device.click("llt_1");
        see("春天的相亲视频");
        // The view is read through its own getters, because the count and the selected state live
        // inside it.
        LikeAnimationView like = (LikeAnimationView) device.view("likeView");
        device.click("likeView");
        device.idleUntil(() -> like.getTvLike().getText().toString().equals("1") && like.getIvLike().isSelected(), 8000);
        // The author's IM history from adminLike must hold the like notice.
        assertTrue(notices(author, "adminLike").contains("小明赞了你的动态"));
        device.click("likeView");
        device.idleUntil(() -> like.getTvLike().getText().toString().equals("0") && !like.getIvLike().isSelected(), 8000);
    }

    /** Job 23: an empty comment is refused; a comment, a reply and a comment like; the feed count follows. */
    @Test
    public void commentReplyAndLikeComment() throws Exception {
        device = Device.start();
        Map<String, Object> author = register("13900000001", "小红", "2");
        post(author, "春天的相亲视频", "");
        register("13900000002", "小明", "1");
        login("13900000002");
        device.click("llt_1");
        see("春天的相亲视频");
        device.click("tv_comment");
        assertTrue(device.current() instanceof CommentDialogActivity);
        // An empty send shows a toast and sends nothing.
        device.click("send_btn");
        assertEquals("评论内容不能为空", device.lastToast());
        device.type("chat_message_input", "你真好看").click("send_btn");
        see("你真好看", "#tv_total 1条评论");
        // Tapping the comment row starts a reply, which the hint shows.
        device.click("llt_root_view");
        assertEquals("回复小明：", ((TextView) device.view("chat_message_input")).getHint().toString());
        device.type("chat_message_input", "谢谢").click("send_btn");
        see("谢谢");
        device.click("tv_like_size");
        device.idleUntil(() -> text("tv_like_size").equals("1"), 8000);
        assertTrue(notices(author, "adminReply").contains("小明评论了你的动态：你真好看"));
        device.click("iv_close");
        assertTrue(device.current() instanceof MainActivity);
        // The feed's comment count counts the reply as well as the comment: 1 + 1 = 2.
        device.idleUntil(() -> text("tv_comment").equals("2"), 8000);
    }

    /** Job 24: a post's detail from my posts: text, reads, comments (also a new one) below it, like; the video opens full screen. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void detailShowsPostCommentsAndVideo() throws Exception {
        device = Device.start();
        Map<String, Object> me = register("13900000002", "小明", "1");
        post(me, "我的第一条视频", "");
        Map<String, Object> other = register("13900000001", "小红", "2");
        // The other user comments through the API with their own token, before the device logs in.
        api("CommentCreate", "token", other.get("token"), "did", firstPostId(me), "description", "拍得真好");
        api("CommentCreate", "token", other.get("token"), "did", firstPostId(me), "description", "好喜欢");
        login("13900000002");
        device.click("llt_3").click("tv_my_news");
        see("我的第一条视频");
        clickText("我的第一条视频");
        assertTrue(device.current() instanceof DynamicDetailActivity);
        // The detail is opened once, by this user, so it shows one read.
        see("#tv_description 我的第一条视频", "1阅读", "拍得真好", "好喜欢", "#tv_like_size 赞");
        RecyclerView comments = (RecyclerView) device.view("recyclerView");
        Predicate<String> rowShows = comment -> {
            for (int i = 0; i < comments.getChildCount(); i++) {
                View row = comments.getChildAt(i);
                // Only rows that have been laid out with a height count as showing.
                if (row.getHeight() > 0 && ((TextView) row.findViewById(R.id.tv_description)).getText().toString().startsWith(comment)) return true;
            }
            return false;
        };
        device.idleUntil(() -> rowShows.test("拍得真好") && rowShows.test("好喜欢"), 8000);
        device.type("chat_message_input", "谢谢你们").click("send_btn");
        // A new comment must appear as a row of the same list.
        device.idleUntil(() -> rowShows.test("谢谢你们"), 8000);
        device.click("tv_like_size");
        device.idleUntil(() -> text("tv_like_size").equals("1"), 8000);
        device.click("videoplayer");
        assertTrue(device.current() instanceof VideoActivity);
    }

    /** Job 25: publish a picked video with a topic; an empty description is refused; the post shows in the feed. */
    @Test
    public void publishVideoWithTopic() throws Exception {
        device = Device.start();
        register("13900000002", "小明", "1");
        login("13900000002");
        device.click("llt_1").click("tv_send_dynamic");
        clickText("从相册选择");
        pickVideo();
        assertTrue(device.current() instanceof PublicVideoActivity);
        device.click("tv_right");
        assertEquals("请输入描述", device.lastToast());
        device.click("tv_choose_topic");
        see("相亲故事");
        clickText("相亲故事");
        assertEquals("相亲故事", text("tv_choose_topic"));
        device.type("et_content", "周末去爬山").click("tv_right");
        device.idleUntil(() -> device.current() instanceof MainActivity, 10000);
        assertEquals("发布成功", device.lastToast());
        clickText("推荐");
        see("#tv_description 周末去爬山#相亲故事#");
    }

    /** Job 26: a topic from the feed lists its posts (no delete on others' posts); posting there keeps the topic. */
    @Test
    public void browseTopicAndPostIntoIt() throws Exception {
        device = Device.start();
        Map<String, Object> author = register("13900000001", "小红", "2");
        post(author, "春天的相亲视频", topicId(author, "相亲故事"));
        Map<String, Object> me = register("13900000002", "小明", "1");
        login("13900000002");
        device.click("llt_1");
        see("春天的相亲视频#相亲故事#");
        TextView description = (TextView) device.view("tv_description");
        ((Spanned) description.getText()).getSpans(0, description.length(), ClickableSpan.class)[0].onClick(description);
        device.idle(500);
        assertTrue(device.current() instanceof OtherNewsActivity);
        see("#tv_title 相亲故事", "春天的相亲视频");
        // The post is another user's, so its row shows no delete icon.
        assertTrue(inList("iv_right_icon").getVisibility() != View.VISIBLE);
        device.click("rlt_join_topic");
        clickText("从相册选择");
        pickVideo();
        // Posting from a topic page comes with the topic already chosen.
        assertEquals("相亲故事", text("tv_choose_topic"));
        device.type("et_content", "我也来聊聊").click("tv_right");
        device.idleUntil(() -> device.current() instanceof OtherNewsActivity, 10000);
        List<?> mine = (List<?>) ((Map<?, ?>) api("MyNews", "token", me.get("token")).get("data")).get("data");
        assertEquals("相亲故事", ((Map<?, ?>) ((Map<?, ?>) mine.get(0)).get("topic")).get("name"));
    }

    /** Job 27: my posts list; delete one of them after confirming. */
    @Test
    public void myPostsListAndDelete() throws Exception {
        device = Device.start();
        Map<String, Object> me = register("13900000002", "小明", "1");
        post(me, "要删除的视频", "");
        login("13900000002");
        device.click("llt_3").click("tv_my_news");
        see("要删除的视频");
        inList("iv_right_icon").performClick();
        device.idle(500);
        device.click("tv_delete");
        device.idleUntil(() -> "删除成功".equals(device.lastToast()) && !device.screen().contains("要删除的视频"), 8000);
        // Checked through MyNews, so the delete reached the server and not only the list on
        // screen.
        assertEquals(0, ((List<?>) ((Map<?, ?>) api("MyNews", "token", me.get("token")).get("data")).get("data")).size());
    }

    // ---- helpers

    /** The device's gallery: the user picks a small video file that the device holds; the selector hands it to the app. */
    private void pickVideo() throws Exception {
        // The selector must be in front before its files directory and its result method are used.
        device.idleUntil(() -> device.current() instanceof PictureBaseActivity, 8000);
        Activity picker = device.current();
        File f = new File(picker.getFilesDir(), "clip.mp4");
        // 2048 zero bytes are enough for a file to exist at the path; the media entry says it is a
        // five-second MP4.
        Files.write(f.toPath(), new byte[2048]);
        LocalMedia media = new LocalMedia();
        media.setPath(f.getPath());
        media.setRealPath(f.getPath());
        media.setMimeType("video/mp4");
        media.setDuration(5000);
        // onResult is declared on PictureBaseActivity and is not public, so it is found there and
        // made accessible; calling it hands the list to the app as a real pick would.
        Method onResult = PictureBaseActivity.class.getDeclaredMethod("onResult", List.class);
        onResult.setAccessible(true);
        onResult.invoke(picker, new ArrayList<>(Collections.singletonList(media)));
        device.idleUntil(() -> device.current() instanceof PublicVideoActivity, 8000);
    }

    /**
     * Looks a topic's ID up by name in the topic list; IDs come back as doubles, so 3.0 becomes
     * "3". A missing name fails the test with that name.
     */
    private String topicId(Map<String, Object> user, String name) throws Exception {
        for (Object t : (List<?>) api("DynamicTopic", "token", user.get("token")).get("data")) {
            if (name.equals(((Map<?, ?>) t).get("name"))) return String.valueOf(((Number) ((Map<?, ?>) t).get("id")).intValue());
        }
        throw new AssertionError(name);
    }

    /**
     * The ID of the first item in a user's MyNews, used as the did for CommentCreate.
     */
    private String firstPostId(Map<String, Object> user) throws Exception {
        List<?> list = (List<?>) ((Map<?, ?>) api("MyNews", "token", user.get("token")).get("data")).get("data");
        return String.valueOf(((Number) ((Map<?, ?>) list.get(0)).get("id")).intValue());
    }

    /** The texts that a system user (adminLike, adminReply) sent to a user over IM. */
    private String notices(Map<String, Object> user, String from) throws Exception {
        // Logs in to IM as that user with the UserSig that register returned.
        Map<?, ?> login = im("login", "userID", user.get("id"), "userSig", user.get("UserSig"));
        Map<?, ?> session = (Map<?, ?>) login.get("data");
        // Asks for up to 20 messages from that peer and turns the data field into one string to
        // search.
        return String.valueOf(im("history", "session", session.get("session"), "peer", from, "count", 20).get("data"));
    }

    /**
     * Posts form pairs to the server's /im/ path, with any value type.
     */
    private Map<String, Object> im(String path, Object... kv) throws Exception {
        return Jobs.post(device.server.url + "/im/" + path, form(kv));
    }

    /** Idles until the screen shows every text (the server's answers arrive on the main looper). */
    private void see(String... texts) {
        device.idleUntil(() -> {
            String screen = device.screen();
            for (String t : texts) if (!screen.contains(t)) return false;
            return true;
        }, 8000);
    }

    /** A view of the first row of the screen's list. */
    private View inList(String idName) {
        ViewGroup row = (ViewGroup) ((RecyclerView) device.view("recyclerView")).getChildAt(0);
        // Resolves the ID name at run time, so the row's child can be found by the same names that
        // device.view takes.
        return row.findViewById(device.current().getResources().getIdentifier(idName, "id", device.current().getPackageName()));
    }

    /** Taps the visible text (in a showing dialog first, else on the screen). */
    private void clickText(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so a dialog's text wins over the same text behind
        // it.
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        if (v == null) v = find(device.current().getWindow().getDecorView(), text);
        assertTrue("no text " + text + " on " + device.screen(), v != null);
        // Climbs to the nearest ancestor with a click listener but stops below a RecyclerView, so
        // a list row is clicked and never the list.
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView) && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        device.idle(1000);
    }

    /** Another user's post, made through the server's API and upload host. */
    private void post(Map<String, Object> user, String description, String tid) throws Exception {
        // The upload needs a token that the server issues for this user.
        String token = (String) ((Map<?, ?>) api("QiniuToken", "token", user.get("token")).get("data")).get("token");
        // The key depends only on the description, so two posts with the same text share a key;
        // hashCode can be negative, giving for example video/-123.mp4.
        String key = "video/" + description.hashCode() + ".mp4";
        String b = "----b";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A multipart body built by hand: each part starts with "--" and the boundary, and the
        // file part carries a video/mp4 type.
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + key + "\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"v.mp4\"\r\nContent-Type: video/mp4\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        // The uploaded file is 64 zero bytes.
        body.write(new byte[64]);
        // The closing boundary ends with "--", which closes the body.
        body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        send(device.server.url + "/qiniu", "multipart/form-data; boundary=" + b, body.toByteArray());
        // The post is created with the uploaded key as its file; tid is empty for no topic or a
        // topic ID.
        Map<String, Object> r = api("DynamicCreate", "token", user.get("token"), "type", "3", "description", description,
                "file", key, "tid", tid, "address", "");
        assertEquals("发布成功", r.get("msg"));
    }

    private static String send(String url, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        // Codes of 400 and up have their body in the error stream, so that body is read too.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream r = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns a value of 0 or less, which ends the loop at the end of the
            // stream.
            for (int n; (n = in.read(buf)) > 0; ) r.write(buf, 0, n);
            return new String(r.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

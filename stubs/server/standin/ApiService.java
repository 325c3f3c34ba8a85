/*
 * Stand-in for the app's own API server: POST /api/<method>, form fields, reply
 * {"status":true|false,"code":200|...,"msg":"...","data":...}. The caller is known by the token that a
 * login returned. State lives in memory (records in ApiData); field names are those of the app's beans.
 * Rules: SMS codes are random per phone (printed, and readable with lastCode); a login with a wrong
 * code is 400, with an unknown phone 301; a WeChat code stands for one WeChat user (openid "wx-"+code);
 * a new account gets 100 roses; gifts cost roses and pay the receiver 1 yuan per 10 roses; the wallet
 * exchanges at 10 roses per yuan and withdraws whole yuan to the bound Alipay account; pay orders are
 * created and stay unpaid; likes and comments send IM notices from adminLike/adminReply; live state
 * comes from the live-room service (RoomService).
 */
package standin;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.ApiData.Comment;
import standin.ApiData.Entry;
import standin.ApiData.Event;
import standin.ApiData.Gift;
import standin.ApiData.Order;
import standin.ApiData.Photo;
import standin.ApiData.Post;
import standin.ApiData.Room;
import standin.ApiData.RosePack;
import standin.ApiData.Topic;
import standin.ApiData.User;

public final class ApiService {
    /** Banners by the list they show on: type "2" the matchmaking rooms, "3" the advice rooms. */
    private static final String[][] BANNERS = {{"2", "新人相亲指南"}, {"3", "专属红娘服务"}};
    static final int PAGE = 10, MIC_PRICE = 20, SIGNUP_ROSES = 100, ROSES_PER_YUAN = 10, MAX_PHOTOS = 5;

    private final StandInServer server;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** tel -> openid of a WeChat sign-in that is waiting for its phone (BindTel, then register or merge). */
    private final Map<String, String> wxPending = new HashMap<>();
    /** uid -> openid that a logged-in user last authorised (WxLogin, then UserBindWx). */
    private final Map<String, String> wxAuthorised = new HashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    private final List<Room> rooms = new ArrayList<>();
    private final List<Gift> gifts = new ArrayList<>();
    private final List<RosePack> packs = new ArrayList<>();
    private final List<Event> visits = new ArrayList<>();
    private final List<Event> given = new ArrayList<>();
    private final List<Event> reports = new ArrayList<>();
    private final List<Event> feedback = new ArrayList<>();
    private final List<Event> invites = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private int nextUser = 10001, nextId = 1;
    /** The live state of the request being answered (asked once per request). */
    private Map<String, Room> liveNow;
    /** The latest release that Version reports (the app's manifest is version 1). */
    public volatile int latestVersionCode = 1;
    public volatile String latestVersionName = "1.0", latestVersionUrl = "";

    public ApiService(StandInServer server) {
        this.server = server;
        seed();
        server.http.createContext("/api/", this::handle);
    }

    /** The pay orders of the user with this phone, each as "payment package sense status". */
    public synchronized List<String> orders(String tel) {
        User u = byTel(tel);
        return orders.stream().filter(o -> u != null && o.uid.equals(u.id))
                .map(o -> o.payment + " " + o.xid + " " + o.sense + " " + o.status).collect(Collectors.toList());
    }

    /** The last SMS code sent to a phone (null if none). */
    public synchronized String lastCode(String tel) {
        return codes.get(tel);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> p = StandInServer.params(ex);
        Map<String, Object> reply;
        synchronized (this) {
            try {
                liveNow = null;
                reply = call(method, p);
            } catch (Refused r) {
                reply = r.reply;
            }
        }
        StandInServer.json(ex, reply);
    }

    private Map<String, Object> call(String method, Map<String, String> p) {
        switch (method) {
            case "TelMsg": return telMsg(p);
            case "telLogin": return telLogin(p);
            case "telRegister": return telRegister(p);
            case "WxLogin": return wxLogin(p);
            case "BindTel": return bindTel(p);
            case "MergeAccount": return mergeAccount(p);
            case "CheckTel":
                checkCode(p.get("tel"), p.get("code"));
                return ok("验证成功", m());
            case "Version":
                return ok("成功", m("version_code", latestVersionCode, "version_name", latestVersionName, "url", latestVersionUrl,
                        "force", 0, "description", latestVersionCode > 1 ? "新版本" + latestVersionName : "当前已是最新版本"));
            case "ads": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] b : BANNERS) {
                    if (!b[0].equals(p.get("type"))) continue;
                    list.add(m("id", list.size() + 1, "cid", "1", "type", b[0], "name", b[1], "file", server.url + "/qiniu/banner/" + b[0] + ".jpg",
                            "link", server.url + "/h5/banner/" + b[0], "start", "", "end", "", "enabled", "1"));
                }
                return ok("成功", list);
            }
            default:
                break;
        }
        User me = auth(p);
        switch (method) {
            case "UserIndex": return ok("成功", mine(me));
            case "UserDetail": {
                Map<String, Object> r = mine(me);
                ((Map<String, Object>) r.get("user")).put("token", p.get("token")); // the app saves this user whole
                Map<String, Object> req = m("id", Integer.parseInt(me.id), "uid", me.id);
                req.putAll(me.requirement);
                r.put("requirement", req);
                return ok("成功", r);
            }
            case "SetUserInfo": return setUserInfo(me, p);
            case "updateAvatar":
                me.avatar = uploaded(p.get("file"), "请先上传头像");
                return ok("头像设置成功", m());
            case "UserPhotoDelete": {
                if (!me.photos.removeIf(x -> String.valueOf(x.id).equals(p.get("id")))) throw no(400, "照片不存在");
                return ok("删除成功", mine(me));
            }
            case "UploadLocation":
                if (!empty(p.get("pname"))) me.pname = p.get("pname");
                if (!empty(p.get("city"))) me.city = p.get("city");
                return ok("定位已更新", m());
            case "RealnameAuth": return realname(me, p);
            case "VideoAuth":
                uploaded(p.get("pic"), "请先上传认证视频");
                me.videoAuth = 1;
                return ok("视频认证成功", m());
            case "UserBindWx": return bindWx(me);
            case "UserDestory": {
                need(p, "reason", "请填写注销原因");
                checkCode(me.tel, p.get("code"));
                users.remove(me.id);
                tokens.values().removeIf(me.id::equals);
                return ok("账号已注销", m());
            }
            case "Search": {
                User u = users.get(need(p, "lid", "请输入ID"));
                if (u == null) throw no(400, "未找到该用户");
                return ok("成功", m("id", u.id, "name", u.name, "avatar", u.avatar, "sex", u.sex));
            }
            case "FriendUserDetail": return friendUserDetail(me, user(p.get("to_uid")));
            case "FriendUserDetail2": {
                User u = user(p.get("to_uid"));
                return ok("成功", m("data", page(postsWhere(me, x -> x.uid.equals(u.id) && "1".equals(x.status)), p)));
            }
            case "Recommend": {
                List<User> list = others(me, u -> true);
                list.sort(Comparator.comparing((User u) -> u.sex != null && u.sex.equals(me.sex)).thenComparing(u -> -u.created));
                return ok("成功", m("data", page(list, p).stream().map(u -> friendRow(u, 0)).collect(Collectors.toList())));
            }
            case "FriendList": {
                List<User> list = others(me, u -> isFriend(me.id, u.id));
                return ok("成功", m("data", page(list, p).stream().map(u -> friendRow(u, 0)).collect(Collectors.toList())));
            }
            case "FriendVisitor": return visitors(me, p);
            case "AddFriend": {
                User to = user(p.get("to_uid"));
                if (to == me) throw no(400, "不能添加自己为好友");
                if (given.stream().noneMatch(e -> e.from.equals(me.id) && e.to.equals(to.id))) throw no(400, "送份礼物才能加好友");
                if (server.im != null) server.im.addFriend(me.id, to.id);
                return ok("添加好友成功", m());
            }
            case "AddBlack": {
                User to = user(p.get("to_uid"));
                if (to == me) throw no(400, "不能拉黑自己");
                me.blacks.put(to.id, System.currentTimeMillis());
                return ok("已加入黑名单", m());
            }
            case "RemoveBlack":
                if (me.blacks.remove(p.get("to_uid")) == null) throw no(400, "该用户不在黑名单中");
                return ok("已移出黑名单", m());
            case "IsInBlack": {
                List<String> r = new ArrayList<>();
                for (String id : String.valueOf(p.get("ids")).split(",")) if (me.blacks.containsKey(id.trim())) r.add(id.trim());
                return ok("成功", r);
            }
            case "Blacklist": {
                List<Map<String, Object>> rows = new ArrayList<>();
                List<String> ids = new ArrayList<>(me.blacks.keySet());
                Collections.reverse(ids);
                for (String id : ids) {
                    User u = users.get(id);
                    if (u != null) rows.add(m("to_uid", id, "created_at", time(me.blacks.get(id)), "black", brief(u)));
                }
                return ok("成功", m("data", page(rows, p)));
            }
            case "UserReport": {
                User to = user(p.get("to_uid"));
                need(p, "report_type", "请选择举报原因");
                Event e = event(me.id, to.id, need(p, "description", "请填写投诉内容"));
                e.file = uploaded(p.get("files"), "请上传图片证据");
                reports.add(e);
                notice("admin", me.id, "你对" + to.name + "的举报已收到，我们会尽快核实处理");
                return ok("举报成功", m());
            }
            case "UserFeedback": {
                Event e = event(me.id, p.get("tel"), need(p, "description", "问题不能为空"));
                if (!empty(p.get("img"))) e.file = uploaded(p.get("img"), "图片未上传成功");
                feedback.add(e);
                notice("admin", me.id, "感谢你的反馈，我们会认真处理");
                return ok("感谢您的反馈", m());
            }
            case "UserInvite":
                return ok("成功", m("url", server.url + "/invite?uid=" + me.id, "title", "邀请你来相亲交友",
                        "content", me.name + "邀请你一起来认识有缘人", "logo", me.avatar));
            case "GuardRank": return ok("成功", guards(user(p.get("to_uid"))));
            case "roomGifts2": return ok("成功", m("normal", giftList(false, false), "vip", giftList(true, false)));
            case "roomGifts": return ok("成功", m("normal", giftList(false, true), "vip", giftList(true, true)));
            case "GiftGive": return ok("赠送成功", m("rose", give(me, p)));
            case "roomGiftGive": return ok("赠送成功", m("rose", give(me, p)));
            case "rose": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (RosePack r : packs) {
                    list.add(m("id", r.id, "name", r.name, "money", r.money, "give_rose", r.give, "rose", String.valueOf(r.rose),
                            "ios_money", r.money, "give_vip_day", "0"));
                }
                return ok("成功", m("user", info(me), "list", list));
            }
            case "pay": return pay(me, p);
            case "UserRoseDetail": return history(me.roseLog, p, true);
            case "UserWalletDetail": return history(me.moneyLog, p, false);
            case "UserWallet":
                return ok("成功", m("wallet", yuan(me.wallet), "suspend", me.suspend / 100, "income", me.earned / 100));
            case "UserExchange": return exchange(me, p);
            case "UserCashoutShow":
                return ok("成功", m("money", yuan(me.wallet), "account", m("id", Integer.parseInt(me.id), "uid", me.id,
                        "account", me.alipayAccount == null ? "" : me.alipayAccount, "name", me.alipayName == null ? "" : me.alipayName)));
            case "UserCashout": return cashout(me, p);
            case "UserBind":
                if (empty(p.get("name")) || empty(p.get("account"))) throw no(400, "姓名或者支付宝账号不能为空");
                me.alipayName = p.get("name").trim();
                me.alipayAccount = p.get("account").trim();
                return ok("绑定成功", m());
            case "qiniuToken":
                return ok("成功", m("domain", server.url + "/qiniu/", "token", server.uploads.issueToken(), "expires", UploadService.TOKEN_LIFE_MS));
            case "QiniuToken":
                return ok("成功", m("token", server.uploads.issueToken()));
            case "DynamicTopic": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Topic t : topics) {
                    long n = posts.stream().filter(x -> x.tid == t.id && "1".equals(x.status)).count();
                    list.add(m("id", t.id, "name", t.name, "dynamic_count", String.valueOf(n)));
                }
                return ok("成功", list);
            }
            case "DynamicCreate": return createPost(me, p);
            case "DynamicIndex2": {
                int tid = num(p.get("topic_id"), 0);
                boolean friends = "0".equals(p.get("type"));
                return ok("成功", m("data", page(postsWhere(me, x -> "1".equals(x.status) && (tid <= 0 || x.tid == tid)
                        && !me.blacks.containsKey(x.uid) && (!friends || isFriend(me.id, x.uid))), p)));
            }
            case "MyNews": return ok("成功", m("data", page(postsWhere(me, x -> x.uid.equals(me.id)), p)));
            case "Detail": {
                Post post = post(p.get("did"));
                post.views++;
                return ok("成功", postRow(me, post));
            }
            case "DeleteNews": {
                Post post = post(p.get("did"));
                if (!post.uid.equals(me.id)) throw no(400, "只能删除自己的动态");
                posts.remove(post);
                comments.removeIf(c -> c.did == post.id);
                return ok("删除成功", m());
            }
            case "NewDynamicLike": return likePost(me, post(p.get("did")));
            case "Like": {
                Comment c = comment(p.get("comment_id"));
                if (!c.likes.remove(me.id)) c.likes.add(me.id);
                return ok(c.likes.contains(me.id) ? "点赞成功" : "已取消点赞", m("likeNum", c.likes.size()));
            }
            case "Comment": return commentList(me, post(p.get("did")), p);
            case "CommentCreate": return createComment(me, p);
            case "FriendLikeList": return likesOnMyPosts(me, p);
            case "ReplyList": return repliesToMe(me, p);
            case "UserFocus": {
                List<Map<String, Object>> rows = new ArrayList<>();
                Map<String, Room> live = live();
                List<String> ids = new ArrayList<>(me.follows);
                Collections.reverse(ids);
                for (String id : ids) {
                    User u = users.get(id);
                    if (u == null) continue;
                    Map<String, Object> user = brief(u);
                    user.put("label", "2".equals(u.type) ? "红娘" : age(u) + "岁");
                    rows.add(m("uid", id, "status", live.containsKey(id) ? "1" : "0", "user", user));
                }
                return ok("成功", m("data", page(rows, p)));
            }
            case "FilterOnLiveUser": {
                Map<String, Room> live = live();
                List<Integer> r = new ArrayList<>();
                for (String id : String.valueOf(p.get("ids")).split(",")) {
                    if (live.containsKey(id.trim())) r.add(Integer.valueOf(id.trim()));
                }
                return ok("成功", r);
            }
            case "roomIndex": {
                Map<String, Room> live = live();
                String type = String.valueOf(num(p.get("type"), 1));
                List<Room> list = rooms.stream().filter(r -> r.type.equals(type) && users.containsKey(r.uid)).collect(Collectors.toList());
                list.sort(Comparator.comparing((Room r) -> !live.containsValue(r)));
                List<Map<String, Object>> rows = page(list, p).stream().map(r -> roomRow(r, live)).collect(Collectors.toList());
                return ok("成功", m("info", info(me), "rose", String.valueOf(me.rose), "list", m("total", list.size(), "data", rows)));
            }
            case "RoomInfo":
            case "RoomInFo": {
                User u = user(p.get("to_uid"));
                Map<String, Room> live = live();
                Room r = live.get(u.id);
                if (r == null) throw no(400, "该用户不在直播间");
                return ok("成功", roomRow(r, live));
            }
            case "RoomEnter": return enterRoom(me, room(p.get("rid")));
            case "RoomRole": {
                Room r = room(p.get("room_id"));
                List<String> ids = new ArrayList<>();
                ids.add(r.uid);
                ids.addAll(r.admins);
                return ok("成功", ids);
            }
            case "RoomOp": {
                Room r = room(p.get("rid"));
                User to = user(p.get("to_uid"));
                if (!r.uid.equals(me.id)) throw no(400, "只有房主可以设置管理员");
                if (to.id.equals(r.uid)) throw no(400, "不能设置房主");
                boolean admin = "1".equals(p.get("is_admin"));
                if (admin) r.admins.add(to.id); else r.admins.remove(to.id);
                return ok(admin ? "已设为管理员" : "已取消管理员", m());
            }
            case "RoomKick": {
                Room r = room(p.get("rid"));
                User to = user(p.get("to_uid"));
                if (!r.uid.equals(me.id) && !r.admins.contains(me.id)) throw no(400, "没有踢人的权限");
                if (to.id.equals(r.uid) || (r.admins.contains(to.id) && !r.uid.equals(me.id))) throw no(400, "不能踢出房主或管理员");
                r.kicked.add(to.id);
                r.members.remove(to.id);
                return ok("踢出成功", m());
            }
            case "RoomFocus": {
                Room r = room(p.get("rid"));
                if (r.uid.equals(me.id)) throw no(400, "不能关注自己");
                boolean follow = "1".equals(p.get("type"));
                if (follow) me.follows.add(r.uid); else me.follows.remove(r.uid);
                return ok("成功", follow ? "关注成功" : "已取消关注");
            }
            case "RoomAgree": return joinMic(me, room(p.get("room_id")));
            case "RoomAutoInvite": return autoInvite(me);
            case "shareRoom": {
                Room r = room(p.get("room_id"));
                User host = users.get(r.uid);
                return ok("成功", m("url", server.url + "/share/room?room_id=" + r.roomId, "title", r.name,
                        "content", (host == null ? "" : host.name) + "的直播间，快来一起相亲吧", "avatar", host == null ? "" : host.avatar));
            }
            default:
                throw no(404, "接口不存在：" + method);
        }
    }

    // ---- accounts

    private Map<String, Object> telMsg(Map<String, String> p) {
        String tel = need(p, "tel", "手机号码不能为空");
        if (!tel.matches("1\\d{10}")) throw no(400, "手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(tel, code);
        System.out.println("stand-in SMS to " + tel + ": " + code);
        return ok("验证码已发送", m());
    }

    private Map<String, Object> telLogin(Map<String, String> p) {
        checkCode(p.get("tel"), p.get("code"));
        User u = byTel(p.get("tel"));
        if (u == null) throw no(301, "该手机号未注册，请先注册");
        return ok("登录成功", session(u));
    }

    private Map<String, Object> telRegister(Map<String, String> p) {
        String tel = p.get("tel");
        checkCode(tel, p.get("code"));
        if (byTel(tel) != null) throw no(400, "该手机号已注册");
        String name = need(p, "name", "请输入昵称");
        if (!"1".equals(p.get("sex")) && !"2".equals(p.get("sex"))) throw no(400, "请选择性别");
        String birthday = need(p, "birthday", "请选择生日");
        try {
            LocalDate.parse(birthday);
        } catch (RuntimeException e) {
            throw no(400, "生日格式不正确");
        }
        User u = newUser(tel, name, p.get("sex"), birthday);
        if (!empty(p.get("avatar")) && !"null".equals(p.get("avatar"))) u.avatar = server.uploads.url(p.get("avatar"));
        u.openid = wxPending.remove(tel);
        notice("admin", u.id, "欢迎加入！完善资料、上传照片，更容易遇到心仪的TA");
        return ok("注册成功", session(u));
    }

    private Map<String, Object> wxLogin(Map<String, String> p) {
        // Each WeChat code maps straight to an openid here, so one WeChat user who logs in twice
        // with fresh codes becomes two users; WeChat's OAuth instead trades the single-use code
        // for an access token and that user's fixed openid.
        String openid = "wx-" + need(p, "code", "微信授权失败");
        User me = users.get(tokens.get(p.get("token")));
        if (me != null) wxAuthorised.put(me.id, openid);
        User u = byOpenid(openid);
        if (u == null) {
            return reply(301, "请绑定手机号", m("openid", openid));
        }
        return ok("登录成功", session(u));
    }

    private Map<String, Object> bindTel(Map<String, String> p) {
        String tel = p.get("tel");
        checkCode(tel, p.get("code"));
        User owner = byTel(tel);
        if (!empty(p.get("openid"))) {
            if (byOpenid(p.get("openid")) != null) throw no(400, "此微信已绑定过账号");
            wxPending.put(tel, p.get("openid"));
            if (owner != null) throw no(301, "该手机号已注册，是否合并账号");
            return ok("验证成功，请完善资料", m());
        }
        User me = auth(p);
        if (owner == me) throw no(400, "新手机号不能与原手机号相同");
        if (owner != null) throw no(301, "该手机号已注册，是否合并账号");
        me.tel = tel;
        return ok("手机号绑定成功", m());
    }

    private Map<String, Object> mergeAccount(Map<String, String> p) {
        String tel = p.get("tel");
        checkCode(tel, p.get("code"));
        User target = byTel(tel);
        if (target == null) throw no(400, "该手机号未注册");
        User me = users.get(tokens.get(p.get("token")));
        String openid = me != null && me != target ? me.openid : wxPending.get(tel);
        if (openid != null && target.openid != null && !target.openid.equals(openid)) throw no(400, "该手机号已绑定其他微信");
        if (openid != null) target.openid = openid;
        wxPending.remove(tel);
        if (me != null && me != target) {
            target.rose += me.rose;
            target.wallet += me.wallet;
            target.earned += me.earned;
            for (User u : users.values()) {
                if (u.follows.remove(me.id)) u.follows.add(target.id);
            }
            users.remove(me.id);
            tokens.values().removeIf(me.id::equals);
        }
        return ok("账号合并成功", session(target));
    }

    private Map<String, Object> bindWx(User me) {
        String openid = wxAuthorised.remove(me.id);
        if (openid == null) throw no(400, "请先完成微信授权");
        User owner = byOpenid(openid);
        if (owner != null) throw no(400, owner == me ? "已绑定该微信" : "此微信已绑定过账号");
        me.openid = openid;
        return ok("绑定成功", m());
    }

    private Map<String, Object> realname(User me, Map<String, String> p) {
        if (me.realNameAuth == 1) throw no(400, "已完成实名认证");
        String name = need(p, "realname", "姓名不能为空");
        String id = need(p, "idcard", "身份证号码不能为空").toUpperCase();
        if (!idCardValid(id)) throw no(400, "身份证号码格式不正确");
        for (User u : users.values()) if (id.equals(u.idcard)) throw no(400, "该身份证已被认证");
        me.realname = name;
        me.idcard = id;
        me.realNameAuth = 1;
        notice("admin", me.id, "你的实名认证已通过");
        return ok("认证成功", m());
    }

    private Map<String, Object> setUserInfo(User me, Map<String, String> p) {
        String img = p.get("imgs");
        if (!empty(img)) {
            if (me.photos.size() >= MAX_PHOTOS) throw no(400, "最多上传" + MAX_PHOTOS + "张照片");
            Photo photo = new Photo();
            photo.id = nextId++;
            photo.url = uploaded(img, "照片未上传成功");
            me.photos.add(photo);
        }
        if (set(p, "birthday")) {
            try {
                LocalDate.parse(p.get("birthday"));
            } catch (RuntimeException e) {
                throw no(400, "生日格式不正确");
            }
            me.birthday = p.get("birthday");
        }
        if (set(p, "name")) me.name = p.get("name").trim();
        if (set(p, "height")) me.height = p.get("height").trim();
        if (set(p, "marriage")) me.marriage = p.get("marriage");
        if (set(p, "occupation")) me.occupation = p.get("occupation");
        if (set(p, "income")) me.income = p.get("income");
        if (set(p, "education")) me.education = p.get("education");
        if (set(p, "wechat")) me.wechat = p.get("wechat").trim();
        if (set(p, "think")) me.think = p.get("think");
        for (String k : new String[]{"requirement_pcode", "min_age", "max_age", "min_height", "max_height",
                "requirement_education", "requirement_income"}) {
            if (set(p, k)) me.requirement.put(k, p.get(k));
        }
        return ok("保存成功", m());
    }

    private User newUser(String tel, String name, String sex, String birthday) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.tel = tel;
        u.name = name;
        u.sex = sex;
        u.birthday = birthday;
        users.put(u.id, u);
        roses(u, SIGNUP_ROSES, "注册赠送");
        return u;
    }

    private Map<String, Object> session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        Map<String, Object> r = info(u);
        r.put("token", token);
        r.put("UserSig", server.accounts.issueSig(u.id));
        return r;
    }

    private User auth(Map<String, String> p) {
        User u = users.get(tokens.get(p.get("token")));
        if (u == null) throw no(401, "登录已失效，请重新登录");
        return u;
    }

    private void checkCode(String tel, String code) {
        if (empty(tel) || empty(code) || !code.trim().equals(codes.get(tel.trim()))) throw no(400, "验证码不正确或者超时");
    }

    // ---- profiles

    private Map<String, Object> info(User u) {
        Map<String, Object> r = m("id", u.id, "lid", u.id, "name", u.name, "avatar", u.avatar,
                "avatar_status", u.avatar == null ? "0" : "1", "sex", u.sex, "age", age(u), "city", u.city == null ? "" : u.city,
                "height", u.height, "education", u.education, "income", u.income, "marriage", u.marriage,
                "occupation", u.occupation == null ? "" : u.occupation, "think", u.think, "tel", u.tel, "openid", u.openid);
        r.put("wechat", !empty(u.wechat) ? u.wechat : u.openid != null ? "已绑定" : "");
        r.put("idcard", u.idcard == null ? "" : u.idcard.substring(0, 4) + "**********" + u.idcard.substring(14));
        r.put("rose", String.valueOf(u.rose));
        r.put("wallet", yuan(u.wallet));
        r.put("focus", String.valueOf(u.follows.size()));
        r.put("vip", "0");
        r.put("type", u.type);
        List<Map<String, Object>> guards = guards(u);
        r.put("keep_from_uid", guards.isEmpty() ? "" : guards.get(0).get("uid"));
        r.put("realNameAuth", u.realNameAuth);
        r.put("detailAuth", empty(u.height) || empty(u.education) || empty(u.income) || empty(u.marriage) || empty(u.occupation) ? 0 : 1);
        r.put("videoAuth", u.videoAuth);
        r.put("isFree", u.isFree);
        return r;
    }

    private Map<String, Object> mine(User u) {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Photo x : u.photos) pics.add(m("id", x.id, "uid", u.id, "filename", x.url, "enabled", "1"));
        return m("user", info(u), "pics", pics);
    }

    private Map<String, Object> brief(User u) {
        return m("id", Integer.parseInt(u.id), "uid", u.id, "name", u.name, "avatar", u.avatar, "sex", u.sex, "age", age(u));
    }

    private Map<String, Object> friendUserDetail(User me, User u) {
        if (u != me) visits.add(event(me.id, u.id, null));
        Map<String, Object> user = brief(u);
        user.put("lid", u.id);
        user.put("think", u.think);
        user.put("height", u.height);
        user.put("occupation", label("jobs", u.occupation == null ? null : u.occupation.replaceAll(".*-", "")));
        user.put("education", label("education", u.education));
        user.put("marriage", label("marriage", u.marriage));
        StringBuilder req = new StringBuilder();
        Map<String, String> q = u.requirement;
        if (q.containsKey("min_age") || q.containsKey("max_age")) req.append(q.getOrDefault("min_age", "")).append("-").append(q.getOrDefault("max_age", "")).append("岁 ");
        if (q.containsKey("min_height") || q.containsKey("max_height")) req.append(q.getOrDefault("min_height", "")).append("-").append(q.getOrDefault("max_height", "")).append("cm ");
        if (q.containsKey("requirement_education")) req.append(label("education", q.get("requirement_education"))).append(" ");
        if (q.containsKey("requirement_income")) req.append(label("income", q.get("requirement_income")));
        user.put("requirement", req.toString().trim());
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Photo x : u.photos) pics.add(m("filename", x.url));
        return ok("成功", m("user", user, "pics", pics));
    }

    private Map<String, Object> friendRow(User u, long time) {
        Map<String, Object> r = brief(u);
        r.put("pcode", empty(u.city) ? "不选" : u.city);
        r.put("is_live", live().containsKey(u.id) ? 1 : 0);
        r.put("lastmsg", "");
        r.put("time", time / 1000);
        r.put("unreadMessageNum", 0);
        return r;
    }

    private Map<String, Object> visitors(User me, Map<String, String> p) {
        Map<String, Long> last = new LinkedHashMap<>();
        for (Event e : visits) if (e.to.equals(me.id) && users.containsKey(e.from)) last.put(e.from, e.time);
        List<String> ids = new ArrayList<>(last.keySet());
        ids.sort(Comparator.comparing(id -> -last.get(id)));
        return ok("成功", m("data", page(ids, p).stream().map(id -> friendRow(users.get(id), last.get(id))).collect(Collectors.toList())));
    }

    private List<User> others(User me, Predicate<User> filter) {
        return users.values().stream().filter(u -> u != me && !me.blacks.containsKey(u.id) && filter.test(u)).collect(Collectors.toList());
    }

    private boolean isFriend(String a, String b) {
        return server.im != null && server.im.isFriend(a, b);
    }

    // ---- posts, comments, likes

    private Map<String, Object> createPost(User me, Map<String, String> p) {
        String description = need(p, "description", "请输入描述");
        if (empty(p.get("file"))) throw no(400, "请选择视频");
        int tid = num(p.get("tid"), 0);
        if (tid > 0 && topics.stream().noneMatch(t -> t.id == tid)) throw no(400, "话题不存在");
        Post post = new Post();
        post.id = nextId++;
        post.uid = me.id;
        post.description = description;
        post.address = p.get("address");
        post.file = uploaded(p.get("file"), "视频未上传成功");
        post.tid = Math.max(tid, 0);
        posts.add(post);
        return ok("发布成功", m("id", post.id));
    }

    private List<Map<String, Object>> postsWhere(User me, Predicate<Post> filter) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post x = posts.get(i);
            if (users.containsKey(x.uid) && filter.test(x)) r.add(postRow(me, x));
        }
        return r;
    }

    private Map<String, Object> postRow(User me, Post x) {
        User u = users.get(x.uid);
        Map<String, Object> user = brief(u);
        user.put("isLive", live().containsKey(u.id) ? 1 : 0);
        Topic t = topics.stream().filter(y -> y.id == x.tid).findFirst().orElse(null);
        long n = comments.stream().filter(c -> c.did == x.id).count();
        return m("id", x.id, "uid", x.uid, "description", x.description, "address", x.address, "created_at", time(x.time),
                "view_size", String.valueOf(x.views), "comment_size", String.valueOf(n), "status", x.status,
                "isLike", x.likes.containsKey(me.id) ? 1 : 0, "like_size", x.likes.size(), "isFriend", isFriend(me.id, x.uid) ? 1 : 0,
                "files", m("file", x.file), "topic", t == null ? null : m("id", t.id, "name", t.name), "user", user);
    }

    private Map<String, Object> likePost(User me, Post post) {
        boolean like = post.likes.remove(me.id) == null;
        if (like) {
            post.likes.put(me.id, System.currentTimeMillis());
            if (!post.uid.equals(me.id)) notice("adminLike", post.uid, me.name + "赞了你的动态");
        }
        return ok(like ? "点赞成功" : "已取消点赞", m("likeNum", post.likes.size()));
    }

    private Map<String, Object> commentList(User me, Post post, Map<String, String> p) {
        List<Comment> top = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.did == post.id && c.parent == null && users.containsKey(c.uid)) top.add(c);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment c : page(top, p)) {
            Map<String, Object> row = commentRow(me, c);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Comment r : comments) if (c.id.equals(r.parent) && users.containsKey(r.uid)) items.add(commentRow(me, r));
            row.put("items", items);
            rows.add(row);
        }
        return ok("成功", m("total", comments.stream().filter(c -> c.did == post.id).count(), "data", rows));
    }

    private Map<String, Object> commentRow(User me, Comment c) {
        Map<String, Object> r = brief(users.get(c.uid));
        r.put("_id", c.id);
        r.put("description", c.description);
        r.put("created_at", time(c.time));
        r.put("isLike", c.likes.contains(me.id) ? 1 : 0);
        r.put("like_size", c.likes.size());
        r.put("items", new ArrayList<>());
        return r;
    }

    private Map<String, Object> createComment(User me, Map<String, String> p) {
        Post post = post(p.get("did"));
        String text = need(p, "description", "评论内容不能为空");
        Comment c = new Comment();
        c.id = "c" + nextId++;
        c.did = post.id;
        c.uid = me.id;
        c.description = text;
        if (!empty(p.get("comment_id")) && !"null".equals(p.get("comment_id"))) {
            Comment to = comment(p.get("comment_id"));
            if (to.did != post.id) throw no(400, "评论不存在");
            c.parent = to.parent == null ? to.id : to.parent;
            c.replyTo = to.uid;
        }
        comments.add(c);
        if (!post.uid.equals(me.id)) notice("adminReply", post.uid, me.name + "评论了你的动态：" + text);
        if (c.replyTo != null && !c.replyTo.equals(me.id) && !c.replyTo.equals(post.uid)) {
            notice("adminReply", c.replyTo, me.name + "回复了你的评论：" + text);
        }
        return ok("评论成功", commentRow(me, c));
    }

    private Map<String, Object> likesOnMyPosts(User me, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Post x : posts) {
            if (!x.uid.equals(me.id)) continue;
            for (Map.Entry<String, Long> like : x.likes.entrySet()) {
                User u = users.get(like.getKey());
                if (u == null || u == me) continue;
                rows.add(m("did", x.id, "uid", u.id, "files", m("file", x.file, "created_at", time(like.getValue())),
                        "user", brief(u), "time", like.getValue()));
            }
        }
        rows.sort(Comparator.comparing(r -> -(Long) r.get("time")));
        rows.forEach(r -> r.remove("time"));
        return ok("成功", m("data", page(rows, p)));
    }

    private Map<String, Object> repliesToMe(User me, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            Post x = posts.stream().filter(y -> y.id == c.did).findFirst().orElse(null);
            User u = users.get(c.uid);
            if (x == null || u == null || u == me || !(x.uid.equals(me.id) || me.id.equals(c.replyTo))) continue;
            rows.add(m("dynamic_id", x.id, "uid", u.id, "description", c.description,
                    "files", m("file", x.file, "created_at", time(c.time)), "user", brief(u)));
        }
        return ok("成功", m("data", page(rows, p)));
    }

    private Post post(String did) {
        for (Post x : posts) if (String.valueOf(x.id).equals(did)) return x;
        throw no(400, "动态不存在");
    }

    private Comment comment(String id) {
        for (Comment c : comments) if (c.id.equals(id)) return c;
        throw no(400, "评论不存在");
    }

    // ---- gifts, roses, wallet, orders

    private List<Map<String, Object>> giftList(boolean vip, boolean room) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Gift g : gifts) {
            if (g.vip != vip) continue;
            Map<String, Object> row = m("id", g.id, "name", g.name, "file", server.url + "/qiniu/gift/" + g.id + ".png",
                    "rose", String.valueOf(g.rose), "tap", g.tap);
            if (room) {
                row.put("type", g.type);
                row.put("svga", "");
                row.put("size", "1");
                row.put("sort", String.valueOf(g.id));
            } else {
                row.put("turns", 0);
            }
            r.add(row);
        }
        return r;
    }

    /** Sends a gift: the sender pays its roses, the receiver's wallet gets 1 yuan per 10 roses. */
    private String give(User me, Map<String, String> p) {
        User to = user(p.get("to_uid"));
        if (to == me) throw no(400, "不能给自己送礼物");
        Gift g = gifts.stream().filter(x -> String.valueOf(x.id).equals(p.get("gift_id"))).findFirst().orElse(null);
        if (g == null) throw no(400, "礼物不存在");
        int cnt = num(p.get("cnt"), 0);
        if (cnt < 1) throw no(400, "礼物数量不正确");
        if (!empty(p.get("room_id"))) room(p.get("room_id"));
        int cost = g.rose * cnt;
        if (me.rose < cost) throw no(400, "您的小心心不足，请充值", m("rose", String.valueOf(me.rose)));
        roses(me, -cost, "送给" + to.name + g.name + "x" + cnt);
        long fen = cost * 100L / ROSES_PER_YUAN;
        to.earned += fen;
        money(to, fen, 1, "收到" + me.name + "的" + g.name + "x" + cnt, "已到账");
        Event e = event(me.id, to.id, g.name);
        e.amount = cost;
        given.add(e);
        return String.valueOf(me.rose);
    }

    private List<Map<String, Object>> guards(User to) {
        Map<String, Integer> sum = new LinkedHashMap<>();
        for (Event e : given) if (e.to.equals(to.id) && users.containsKey(e.from)) sum.merge(e.from, e.amount, Integer::sum);
        List<Map<String, Object>> r = new ArrayList<>();
        sum.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(x -> r.add(m("uid", x.getKey(), "rose_cnt", String.valueOf(x.getValue()), "user", brief(users.get(x.getKey())))));
        return r;
    }

    private Map<String, Object> pay(User me, Map<String, String> p) {
        if (!"rose".equals(p.get("type"))) throw no(400, "不支持的订单类型");
        RosePack pack = packs.stream().filter(x -> String.valueOf(x.id).equals(p.get("xid"))).findFirst().orElse(null);
        if (pack == null) throw no(400, "套餐ID不能为空");
        String payment = p.get("payment");
        if (!"wechat".equals(payment) && !"alipay".equals(payment)) throw no(400, "请选择支付方式");
        Order o = new Order();
        o.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextId++ % 10000);
        o.uid = me.id;
        o.type = "rose";
        o.xid = p.get("xid");
        o.payment = payment;
        o.sys = p.get("sys");
        o.sense = p.get("sense");
        o.money = pack.money;
        orders.add(o);
        String ts = String.valueOf(o.time / 1000);
        if ("alipay".equals(payment)) {
            // This order string is signed with a plain MD5 of the unencoded query and has no
            // sign_type; the Alipay SDK expects URL-encoded values signed with the app's RSA or
            // RSA2 private key.
            String query = "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + ts
                    + "&biz_content={\"out_trade_no\":\"" + o.no + "\",\"total_amount\":\"" + pack.money + "\",\"subject\":\"" + pack.name + "\"}";
            return ok("下单成功", m("query", query + "&sign=" + md5(query)));
        }
        // The prepayid is built here from the order number; WeChat Pay issues it from its
        // unified-order API.
        Map<String, Object> r = m("appid", "YOUR_WECHAT_APP_ID", "partnerid", "standin", "prepayid", "wx" + o.no,
                "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", ts);
        StringBuilder s = new StringBuilder();
        // The MD5 here covers the sorted fields with a trailing '&' and no merchant key; WeChat
        // Pay's signature adds the merchant API key as key=... before hashing.
        new java.util.TreeMap<>(r).forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
        r.put("sign", md5(s.toString()).toUpperCase());
        return ok("下单成功", r);
    }

    private Map<String, Object> exchange(User me, Map<String, String> p) {
        long fen = amount(p.get("money"), "兑换金额不能为空");
        if (fen > me.wallet) throw no(400, "可兑换金额不足");
        int n = (int) (fen * ROSES_PER_YUAN / 100);
        if (n < 1) throw no(400, "请输入正确的金额");
        money(me, -n * 100L / ROSES_PER_YUAN, 3, "兑换" + n + "颗小心心", "已完成");
        roses(me, n, "钱包兑换");
        return ok("兑换成功", m("rose", String.valueOf(me.rose), "wallet", yuan(me.wallet)));
    }

    private Map<String, Object> cashout(User me, Map<String, String> p) {
        if (empty(me.alipayAccount)) throw no(400, "请绑定支付宝账号");
        if (!me.alipayAccount.equals(p.get("account")) || !me.alipayName.equals(p.get("name"))) throw no(400, "支付宝账号与绑定的不一致");
        long fen = amount(p.get("money"), "提现金额不能为空");
        if (fen % 100 != 0) throw no(400, "请输入正确的金额");
        if (fen > me.wallet) throw no(400, "可提现金额不足");
        money(me, -fen, 2, "提现到支付宝" + me.alipayAccount, "审核中");
        me.suspend += fen;
        notice("admin", me.id, "你的提现申请（" + yuan(fen) + "元）已提交，请等待审核");
        return ok("提现申请已提交", m("money", yuan(me.wallet)));
    }

    /** A positive amount of money in fen (at most two decimals). */
    private long amount(String s, String emptyMsg) {
        if (empty(s)) throw no(400, emptyMsg);
        try {
            BigDecimal v = new BigDecimal(s.trim());
            if (v.signum() <= 0 || v.scale() > 2 && v.stripTrailingZeros().scale() > 2) throw no(400, "请输入正确的金额");
            return v.movePointRight(2).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw no(400, "请输入正确的金额");
        }
    }

    private void roses(User u, int delta, String description) {
        u.rose += delta;
        u.roseLog.add(entry(delta > 0 ? 1 : 2, (delta > 0 ? "+" : "") + delta, description, "已完成"));
    }

    private void money(User u, long fen, int type, String description, String status) {
        u.wallet += fen;
        u.moneyLog.add(entry(type, (fen > 0 ? "+" : "") + yuan(fen), description, status));
    }

    private Entry entry(int type, String amount, String description, String status) {
        Entry e = new Entry();
        e.id = nextId++;
        e.type = type;
        e.amount = amount;
        e.description = description;
        e.status = status;
        return e;
    }

    private Map<String, Object> history(List<Entry> log, Map<String, String> p, boolean rose) {
        int type = num(p.get("type"), 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = log.size() - 1; i >= 0; i--) {
            Entry e = log.get(i);
            if (type != 0 && e.type != type) continue;
            rows.add(rose ? m("rose", e.amount, "description", e.description, "created_at", time(e.time))
                    : m("id", e.id, "description", e.description, "money", e.amount, "status", e.status,
                    "created_at", time(e.time), "updated_at", time(e.time)));
        }
        int page = Math.max(num(p.get("page"), 1), 1);
        int last = Math.max((rows.size() + PAGE - 1) / PAGE, 1);
        List<Map<String, Object>> data = page(rows, p);
        int from = (page - 1) * PAGE + 1;
        return ok("成功", m("current_page", page, "data", data, "from", String.valueOf(from), "to", String.valueOf(from + data.size() - 1),
                "last_page", last, "per_page", PAGE, "total", rows.size()));
    }

    // ---- rooms

    private Map<String, Object> roomRow(Room r, Map<String, Room> live) {
        User host = users.get(r.uid);
        Map<String, Object> guest = null;
        for (Map.Entry<String, Room> x : live.entrySet()) {
            if (x.getValue() == r && !x.getKey().equals(r.uid) && users.containsKey(x.getKey())) guest = cover(users.get(x.getKey()));
        }
        return m("id", r.id, "uid", r.uid, "room_id", r.roomId, "name", r.name, "status", live.containsValue(r) ? "1" : "0",
                "type", r.type, "sex", host.sex, "created_at", time(r.created), "updated_at", time(r.created),
                "cover", cover(host), "manuser", cover(host), "user", cover(host), "guest", guest);
    }

    private Map<String, Object> cover(User u) {
        Map<String, Object> r = info(u);
        r.put("id", Integer.parseInt(u.id));
        r.put("pname", u.pname == null ? u.city : u.pname);
        return r;
    }

    private Map<String, Object> enterRoom(User me, Room r) {
        if (r.kicked.contains(me.id)) throw no(400, "你已被踢出该直播间");
        r.members.add(me.id);
        List<String> friends = r.members.stream().filter(id -> isFriend(me.id, id)).collect(Collectors.toList());
        List<Map<String, Object>> members = new ArrayList<>();
        for (String id : r.members) members.add(m("id", Integer.parseInt(id), "rid", r.roomId, "uid", id, "status", "1"));
        return ok("进入直播间", m("rose", String.valueOf(MIC_PRICE), "user", info(me), "friends", friends, "members", members,
                "isFocus", me.follows.contains(r.uid) ? 1 : 0));
    }

    /** Going on the mic is free for women and free users; a man pays MIC_PRICE roses. */
    private Map<String, Object> joinMic(User me, Room r) {
        if (r.kicked.contains(me.id)) throw no(400, "你已被踢出该直播间");
        int cost = "1".equals(me.sex) && me.isFree != 1 ? MIC_PRICE : 0;
        if (me.rose < cost) throw no(400, "您的小心心不足，请充值", m("rose", String.valueOf(me.rose)));
        if (cost > 0) roses(me, -cost, "上麦");
        me.isFree = 0;
        return ok("上麦成功", m("rose", String.valueOf(me.rose)));
    }

    /** Invites to a live matchmaking room that this user was not invited to yet. */
    private Map<String, Object> autoInvite(User me) {
        Map<String, Room> live = live();
        for (Room r : rooms) {
            User host = users.get(r.uid);
            if (!"1".equals(r.type) || host == null || host == me || !live.containsValue(r) || r.kicked.contains(me.id)) continue;
            if (invites.stream().anyMatch(e -> e.from.equals(r.roomId) && e.to.equals(me.id))) continue;
            invites.add(event(r.roomId, me.id, null));
            User guest = host;
            for (Map.Entry<String, Room> x : live.entrySet()) {
                User u = users.get(x.getKey());
                if (x.getValue() == r && u != null && u != host && u != me) guest = u;
            }
            return ok("成功", m("guest", m("pname", guest.city, "age", age(guest), "sex", guest.sex, "name", guest.name, "avatar", guest.avatar),
                    "content", "邀请你来直播间，认识" + guest.name,
                    "roomManager", m("roomId", r.roomId, "sex", host.sex, "name", host.name, "roomName", r.name, "avatar", host.avatar)));
        }
        throw no(404, "暂无邀请");
    }

    private Room room(String roomId) {
        for (Room r : rooms) if (r.roomId.equals(roomId)) return r;
        throw no(400, "直播间不存在");
    }

    /** uid -> the room where that user is pushing, as the live-room service reports it. */
    private Map<String, Room> live() {
        if (liveNow != null) return liveNow;
        Map<String, Room> r = liveNow = new LinkedHashMap<>();
        for (Room room : rooms) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(server.url + "/liveroom/get_pushers").openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(("roomID=Y" + room.roomId).getBytes(StandardCharsets.UTF_8));
                }
                Map<String, Object> reply;
                try (InputStream in = c.getInputStream()) {
                    reply = StandInServer.GSON.fromJson(new String(readAll(in), StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
                }
                Object pushers = reply == null ? null : reply.get("pushers");
                if (pushers instanceof List) {
                    for (Object x : (List<?>) pushers) r.put(String.valueOf(((Map<?, ?>) x).get("userID")), room);
                }
            } catch (IOException | RuntimeException e) {
                // an unreachable or unknown room is not live
            }
        }
        return r;
    }

    // ---- helpers

    private String uploaded(String key, String msg) {
        String k = server.uploads.key(key);
        if (empty(k) || !server.uploads.has(k)) throw no(400, msg);
        return server.uploads.url(k);
    }

    private void notice(String from, String to, String text) {
        if (server.im != null) server.im.send(from, to, text, null);
    }

    private User user(String id) {
        User u = id == null ? null : users.get(id.trim());
        if (u == null) throw no(400, "用户不存在");
        return u;
    }

    private User byTel(String tel) {
        for (User u : users.values()) if (u.tel != null && u.tel.equals(tel)) return u;
        return null;
    }

    private User byOpenid(String openid) {
        for (User u : users.values()) if (openid != null && openid.equals(u.openid)) return u;
        return null;
    }

    private Event event(String from, String to, String text) {
        Event e = new Event();
        e.from = from;
        e.to = to;
        e.text = text;
        return e;
    }

    private static String age(User u) {
        if (u.birthday == null) return "";
        return String.valueOf(Period.between(LocalDate.parse(u.birthday), LocalDate.now()).getYears());
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int from = (Math.max(num(p.get("page"), 1), 1) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(from + PAGE, all.size())));
    }

    private static int num(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A field the caller filled in (pickers send 0 or "null" when nothing was picked). */
    private static boolean set(Map<String, String> p, String key) {
        String v = p.get(key);
        return !empty(v) && !"0".equals(v) && !"null".equals(v);
    }

    private static String need(Map<String, String> p, String key, String msg) {
        if (empty(p.get(key))) throw no(400, msg);
        return p.get(key).trim();
    }

    private static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static String md5(String s) {
        try {
            StringBuilder r = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) r.append(String.format("%02x", b));
            return r.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The name of a code in one of the option tables the app ships (src/main/assets/<table>.json). */
    private String label(String table, String code) {
        if (empty(code)) return code;
        List<Map<String, Object>> rows = tables.computeIfAbsent(table, t -> {
            Path f = Paths.get("src/main/assets", t + ".json");
            try {
                return StandInServer.GSON.fromJson(new String(Files.readAllBytes(f), StandardCharsets.UTF_8),
                        new TypeToken<List<Map<String, Object>>>() { }.getType());
            } catch (IOException | RuntimeException e) {
                return new ArrayList<>();
            }
        });
        String name = find(rows, code);
        return name == null ? code : name;
    }

    @SuppressWarnings("unchecked")
    private static String find(List<?> rows, String code) {
        for (Object o : rows) {
            Map<String, Object> row = (Map<String, Object>) o;
            Object c = row.containsKey("code") ? row.get("code") : row.get("pid");
            if (c instanceof Double && ((Double) c) % 1 == 0) c = ((Double) c).longValue();
            if (code.equals(String.valueOf(c))) return String.valueOf(row.get("name"));
            for (String k : new String[]{"child", "city", "area"}) {
                if (row.get(k) instanceof List) {
                    String n = find((List<?>) row.get(k), code);
                    if (n != null) return n;
                }
            }
        }
        return null;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return m("status", code == 200, "code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return reply(200, msg, data);
    }

    private static Refused no(int code, String msg) {
        return new Refused(reply(code, msg, null));
    }

    private static Refused no(int code, String msg, Object data) {
        return new Refused(reply(code, msg, data));
    }

    private static final class Refused extends RuntimeException {
        final Map<String, Object> reply;

        Refused(Map<String, Object> reply) {
            super(String.valueOf(reply.get("msg")), null, false, false);
            this.reply = reply;
        }
    }

    // ---- seed: what the app needs to show before any user has posted or hosted

    private void seed() {
        String[] topicNames = {"相亲故事", "晒晒我的生活"};
        for (String name : topicNames) {
            Topic t = new Topic();
            t.id = nextId++;
            t.name = name;
            topics.add(t);
        }
        String[][] hosts = {{"19900000001", "红娘小雅", "北京市", "1", "1001", "真诚交友 寻找另一半"},
                {"19900000002", "红娘阿敏", "上海市", "3", "1002", "专属红娘 一对一牵线"}};
        for (String[] h : hosts) {
            User u = newUser(h[0], h[1], "2", "1990-05-01");
            u.city = h[2];
            u.type = "2";
            Room r = new Room();
            r.id = rooms.size() + 1;
            r.uid = u.id;
            r.type = h[3];
            r.roomId = h[4];
            r.name = h[5];
            rooms.add(r);
        }
        Object[][] giftRows = {{"小心心", 1, "1", false}, {"玫瑰花", 10, "1", false}, {"棒棒糖", 20, "1", false},
                {"跑车", 520, "0", false}, {"城堡", 1314, "0", true}};
        for (Object[] g : giftRows) {
            Gift x = new Gift();
            x.id = gifts.size() + 1;
            x.name = (String) g[0];
            x.rose = (Integer) g[1];
            x.tap = (String) g[2];
            x.vip = (Boolean) g[3];
            x.type = x.vip ? "2" : "1";
            gifts.add(x);
        }
        int[][] packRows = {{60, 6, 0}, {300, 30, 30}, {980, 98, 120}};
        for (int[] r : packRows) {
            RosePack x = new RosePack();
            x.id = packs.size() + 1;
            x.rose = r[0];
            x.money = String.valueOf(r[1]);
            x.give = r[2];
            x.name = r[0] + "颗小心心";
            packs.add(x);
        }
    }
}

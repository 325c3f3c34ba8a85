/*
 * Stand-in server: the IM service (Tencent IM's cloud) that the stand-in IM SDK in stubs/libs calls.
 * Users log in with the id and sig that the app server issues (Accounts.checkSig); one-to-one and
 * group messages, read marks, conversations, friends, blacklists and profiles live here in memory.
 * Every request under /im/ answers {"code":0,"desc":"ok","data":...}; a non-zero code is an error.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ImService {
    /** A message as the SDK reads it (field names are those of the SDK's V2TIMMessage). */
    static final class Msg {
        String msgID, sender, receiver, groupID, text, data, nickName, faceUrl;
        long seq, timestamp;
    }

    static final class Profile {
        String userID, nickName, faceUrl;
    }

    private final Accounts accounts;
    private final List<Msg> log = new ArrayList<>();
    private final Map<String, String> sessionUser = new HashMap<>();
    private final Map<String, String> userSession = new HashMap<>();
    private final Map<String, Profile> profiles = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Set<String>> blacks = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<String, Long> readSeq = new HashMap<>();
    private final Map<String, List<String>> friendsAdded = new HashMap<>();

    public ImService(StandInServer server) {
        accounts = server.accounts;
        server.http.createContext("/im/", ex -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (this) {
                    data = handle(ex.getRequestURI().getPath().substring(4), StandInServer.params(ex));
                }
                reply.put("code", 0);
                reply.put("desc", "ok");
                reply.put("data", data);
            } catch (RuntimeException e) {
                reply.put("code", e instanceof ImError ? ((ImError) e).code : 6017);
                reply.put("desc", String.valueOf(e.getMessage()));
            }
            StandInServer.json(ex, reply);
        });
    }

    private static final class ImError extends RuntimeException {
        final int code;

        ImError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private Object handle(String path, Map<String, String> p) {
        if (path.equals("login")) {
            String uid = p.get("userID");
            if (!accounts.checkSig(uid, p.get("userSig"))) throw new ImError(70001, "UserSig 无效");
            String session = UUID.randomUUID().toString();
            userSession.put(uid, session);
            sessionUser.put(session, uid);
            Map<String, Object> r = new HashMap<>();
            r.put("session", session);
            r.put("since", (long) log.size());
            return r;
        }
        if (path.equals("profile")) {
            if (!accounts.checkSig(p.get("userID"), p.get("userSig"))) throw new ImError(70001, "UserSig 无效");
            setProfile(p.get("userID"), p.get("nickName"), p.get("faceUrl"));
            return null;
        }
        String me = sessionUser.get(p.get("session"));
        if (me == null) throw new ImError(6014, "未登录");
        if (!p.get("session").equals(userSession.get(me))) throw new ImError(6208, "帐号已在其它终端登录");
        switch (path) {
            case "logout":
                sessionUser.remove(p.get("session"));
                userSession.remove(me);
                return null;
            case "poll": {
                long since = Long.parseLong(p.get("since"));
                List<Msg> msgs = new ArrayList<>();
                Set<String> peers = new LinkedHashSet<>();
                for (int i = (int) since; i < log.size(); i++) {
                    Msg m = log.get(i);
                    if (m.groupID == null && me.equals(m.receiver)) {
                        msgs.add(m);
                        peers.add(m.sender);
                    } else if (m.groupID != null && !me.equals(m.sender) && members(m.groupID).contains(me)) {
                        msgs.add(m);
                    }
                }
                List<Object> convs = new ArrayList<>();
                for (String peer : peers) convs.add(conversation(me, peer));
                List<Object> added = new ArrayList<>();
                List<String> pending = friendsAdded.remove(me);
                if (pending != null) for (String f : pending) added.add(friendInfo(f));
                Map<String, Object> r = new HashMap<>();
                r.put("msgs", msgs);
                r.put("since", (long) log.size());
                r.put("convs", convs);
                r.put("friends", added);
                return r;
            }
            case "send": {
                String group = p.get("group");
                if (p.get("text") == null && p.get("data") == null) throw new ImError(6017, "消息为空");
                if (group != null && !members(group).contains(me)) throw new ImError(10007, "不是群成员");
                if (group == null && set(blacks, p.get("to")).contains(me)) throw new ImError(20007, "对方已将你拉黑");
                return append(me, p.get("to"), group, p.get("text"), p.get("data"));
            }
            case "history": {
                String peer = p.get("peer");
                long before = Long.parseLong(p.getOrDefault("before", "0"));
                int count = Integer.parseInt(p.get("count"));
                List<Msg> r = new ArrayList<>();
                for (int i = log.size() - 1; i >= 0 && r.size() < count; i--) {
                    Msg m = log.get(i);
                    if ((before == 0 || m.seq < before) && between(m, me, peer)) r.add(m);
                }
                return r;
            }
            case "read":
                readSeq.put(me + "\n" + p.get("peer"), (long) log.size());
                return null;
            case "conversations": {
                Set<String> peers = new LinkedHashSet<>();
                for (int i = log.size() - 1; i >= 0; i--) {
                    Msg m = log.get(i);
                    if (m.groupID == null && me.equals(m.sender)) peers.add(m.receiver);
                    if (m.groupID == null && me.equals(m.receiver)) peers.add(m.sender);
                }
                List<String> all = new ArrayList<>(peers);
                int next = Integer.parseInt(p.get("next")), end = Math.min(all.size(), next + Integer.parseInt(p.get("count")));
                List<Object> list = new ArrayList<>();
                for (String peer : all.subList(Math.min(next, end), end)) list.add(conversation(me, peer));
                Map<String, Object> r = new HashMap<>();
                r.put("conversationList", list);
                r.put("nextSeq", (long) end);
                r.put("finished", end >= all.size());
                return r;
            }
            case "users": {
                List<Object> r = new ArrayList<>();
                for (String id : p.get("ids").split(",")) r.add(profile(id));
                return r;
            }
            case "friends": {
                List<Object> r = new ArrayList<>();
                for (String f : set(friends, me)) r.add(friendInfo(f));
                return r;
            }
            case "friend/check": {
                String peer = p.get("peer");
                boolean mine = set(friends, me).contains(peer), theirs = set(friends, peer).contains(me);
                Map<String, Object> r = new HashMap<>();
                r.put("userID", peer);
                r.put("resultCode", 0);
                r.put("resultInfo", "OK");
                r.put("resultType", "1".equals(p.get("type")) ? (mine ? 1 : 0) : (mine ? 1 : 0) | (theirs ? 2 : 0));
                return r;
            }
            case "friend/add": {
                String peer = p.get("peer");
                Map<String, Object> r = new HashMap<>();
                r.put("userID", peer);
                if (set(blacks, peer).contains(me)) {
                    r.put("resultCode", 30525);
                    r.put("resultInfo", "对方已将你拉黑");
                } else {
                    // In this stub the two users become friends at once. The real service can
                    // instead record a pending friend application, depending on the peer's
                    // add-friend setting.
                    addFriend(me, peer);
                    r.put("resultCode", 0);
                    r.put("resultInfo", "OK");
                }
                return r;
            }
            case "black/add":
            case "black/delete": {
                List<String> users = Arrays.asList(p.get("users").split(","));
                if (path.equals("black/add")) {
                    set(blacks, me).addAll(users);
                    for (String u : users) {
                        set(friends, me).remove(u);
                        set(friends, u).remove(me);
                    }
                } else {
                    set(blacks, me).removeAll(users);
                }
                List<Object> r = new ArrayList<>();
                for (String u : users) {
                    Map<String, Object> one = new HashMap<>();
                    one.put("userID", u);
                    one.put("resultCode", 0);
                    one.put("resultInfo", "OK");
                    r.add(one);
                }
                return r;
            }
            case "group/create":
            case "group/join":
                // Here any group ID is accepted, and joining needs no approval. A group that was
                // never created springs into being on first use, whereas the real service rejects
                // joining a group that does not exist.
                members(p.get("group")).add(me);
                return p.get("group");
            case "group/quit":
                members(p.get("group")).remove(me);
                return null;
            default:
                throw new ImError(404, "no such call: " + path);
        }
    }

    /** Sends a one-to-one message from any user (e.g. the system users "admin", "adminLike",
     *  "adminReply"): a text message, or a custom message when customData is not null. */
    public synchronized void send(String fromUserId, String toUserId, String text, String customData) {
        append(fromUserId, toUserId, null, customData == null ? text : null, customData);
    }

    public synchronized boolean isFriend(String a, String b) {
        return set(friends, a).contains(b);
    }

    /** Makes a and b friends of each other; both sides' friend listeners hear of it. */
    public synchronized void addFriend(String a, String b) {
        if (set(friends, a).add(b)) friendsAdded.computeIfAbsent(a, k -> new ArrayList<>()).add(b);
        if (set(friends, b).add(a)) friendsAdded.computeIfAbsent(b, k -> new ArrayList<>()).add(a);
    }

    public synchronized void setProfile(String userId, String nickName, String faceUrl) {
        Profile pr = profile(userId);
        pr.nickName = nickName == null ? "" : nickName;
        pr.faceUrl = faceUrl == null ? "" : faceUrl;
    }

    private Msg append(String from, String to, String group, String text, String data) {
        Msg m = new Msg();
        m.seq = log.size() + 1;
        m.msgID = "m" + m.seq;
        m.sender = from;
        m.receiver = group == null ? to : null;
        m.groupID = group;
        m.text = data == null ? text : null;
        m.data = data;
        m.timestamp = System.currentTimeMillis() / 1000;
        m.nickName = profile(from).nickName;
        m.faceUrl = profile(from).faceUrl;
        log.add(m);
        return m;
    }

    private static boolean between(Msg m, String a, String b) {
        return m.groupID == null && (a.equals(m.sender) && b.equals(m.receiver) || b.equals(m.sender) && a.equals(m.receiver));
    }

    private Map<String, Object> conversation(String me, String peer) {
        Long read = readSeq.get(me + "\n" + peer);
        int unread = 0;
        Msg last = null;
        for (Msg m : log) {
            if (!between(m, me, peer)) continue;
            last = m;
            if (peer.equals(m.sender) && (read == null || m.seq > read)) unread++;
        }
        Map<String, Object> c = new HashMap<>();
        c.put("userID", peer);
        c.put("unreadCount", unread);
        c.put("lastMessage", last);
        return c;
    }

    private Map<String, Object> friendInfo(String id) {
        Map<String, Object> f = new HashMap<>();
        f.put("userID", id);
        f.put("userProfile", profile(id));
        return f;
    }

    private Profile profile(String id) {
        return profiles.computeIfAbsent(id, k -> {
            Profile pr = new Profile();
            pr.userID = k;
            pr.nickName = "";
            pr.faceUrl = "";
            return pr;
        });
    }

    private Set<String> members(String group) {
        return set(groups, group);
    }

    private static Set<String> set(Map<String, Set<String>> m, String key) {
        return m.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }
}

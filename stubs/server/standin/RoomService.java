/*
 * Stand-in for the live-room service that lvb.liveroom.roomutil.http.HttpRequests calls: rooms, their
 * pushers (the creator first) and audiences, push and play URLs, and pusher heartbeats. A pusher that
 * stops heartbeating is dropped, and a room is dropped with its creator. Nothing streams: the URLs
 * only name the stream "<roomID>_<userID>".
 *
 * POST /liveroom/<cmd>, form fields, reply {"code":0,"message":"..."} plus the fields below:
 *   get_push_url    roomID, userID                              -> pushURL, accelerateURL (its play URL)
 *   create_room     roomID, roomInfo, userID, userName, userAvatar -> roomID
 *   destroy_room    roomID, userID (the creator only)
 *   get_pushers     roomID   -> roomID, roomCreator, mixedPlayURL, pushers[{userID,userName,userAvatar,accelerateURL}]
 *   add_pusher      roomID, userID, userName, userAvatar
 *   delete_pusher   roomID, userID
 *   add_audience    roomID, userID, userInfo
 *   delete_audience roomID, userID
 *   get_audiences   roomID   -> audiences[{userID,userInfo}]
 *   pusher_heartbeat roomID, userID
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RoomService {
    public static final int OK = 0;
    public static final int BAD_REQUEST = 1;
    public static final int NO_ROOM = 2;
    public static final int ROOM_TAKEN = 3;
    public static final int NOT_ALLOWED = 4;

    /** A pusher silent for longer than this is dropped (the whole room, for its creator). */
    public volatile long heartbeatTimeoutMs = 30_000;

    private final String streamHost;
    private final Map<String, Room> rooms = new LinkedHashMap<>();

    private static final class Pusher {
        String userID, userName, userAvatar, accelerateURL;
        transient long lastBeat;
    }

    private static final class Audience {
        String userID, userInfo;
    }

    private static final class Room {
        String roomID, roomInfo, creator;
        final List<Pusher> pushers = new ArrayList<>();
        final Map<String, Audience> audiences = new LinkedHashMap<>();
    }

    public RoomService(StandInServer server) {
        streamHost = URI.create(server.url).getHost();
        server.http.createContext("/liveroom/", this::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String cmd = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = StandInServer.params(ex);
        Map<String, Object> reply;
        synchronized (this) {
            dropSilentPushers();
            reply = answer(cmd, p);
        }
        StandInServer.json(ex, reply);
    }

    private Map<String, Object> answer(String cmd, Map<String, String> p) {
        String roomID = p.get("roomID");
        String userID = p.get("userID");
        if (empty(roomID)) return reply(BAD_REQUEST, "缺少房间号");
        Room room = rooms.get(roomID);
        switch (cmd) {
            case "get_push_url": {
                if (empty(userID)) return reply(BAD_REQUEST, "缺少用户");
                Map<String, Object> r = reply(OK, "成功");
                r.put("pushURL", streamUrl(roomID, userID));
                r.put("accelerateURL", streamUrl(roomID, userID));
                return r;
            }
            case "create_room": {
                if (empty(userID)) return reply(BAD_REQUEST, "缺少用户");
                if (room != null && !room.creator.equals(userID)) return reply(ROOM_TAKEN, "房间已存在");
                room = new Room();
                room.roomID = roomID;
                room.roomInfo = p.get("roomInfo");
                room.creator = userID;
                room.pushers.add(pusher(roomID, p));
                rooms.put(roomID, room);
                Map<String, Object> r = reply(OK, "成功");
                r.put("roomID", roomID);
                return r;
            }
            case "destroy_room":
                if (room == null) return reply(NO_ROOM, "房间不存在");
                if (!room.creator.equals(userID)) return reply(NOT_ALLOWED, "只有房主能解散房间");
                rooms.remove(roomID);
                return reply(OK, "成功");
            case "get_pushers": {
                if (room == null) return reply(NO_ROOM, "房间不存在");
                Map<String, Object> r = reply(OK, "成功");
                r.put("roomID", roomID);
                r.put("roomInfo", room.roomInfo);
                r.put("roomCreator", room.creator);
                r.put("mixedPlayURL", streamUrl(roomID, room.creator));
                r.put("pushers", room.pushers);
                return r;
            }
            case "add_pusher":
                if (room == null) return reply(NO_ROOM, "房间不存在");
                if (empty(userID)) return reply(BAD_REQUEST, "缺少用户");
                room.pushers.removeIf(x -> x.userID.equals(userID));
                room.pushers.add(pusher(roomID, p));
                return reply(OK, "成功");
            case "delete_pusher":
                if (room == null) return reply(NO_ROOM, "房间不存在");
                if (userID != null && userID.equals(room.creator)) return reply(NOT_ALLOWED, "房主不能下麦");
                return room.pushers.removeIf(x -> x.userID.equals(userID)) ? reply(OK, "成功") : reply(NOT_ALLOWED, "不在麦上");
            case "add_audience": {
                if (room == null) return reply(NO_ROOM, "房间不存在");
                if (empty(userID)) return reply(BAD_REQUEST, "缺少用户");
                Audience a = new Audience();
                a.userID = userID;
                a.userInfo = p.get("userInfo");
                room.audiences.put(userID, a);
                return reply(OK, "成功");
            }
            case "delete_audience":
                if (room == null) return reply(NO_ROOM, "房间不存在");
                room.audiences.remove(userID);
                return reply(OK, "成功");
            case "get_audiences": {
                if (room == null) return reply(NO_ROOM, "房间不存在");
                Map<String, Object> r = reply(OK, "成功");
                r.put("audiences", new ArrayList<>(room.audiences.values()));
                return r;
            }
            case "pusher_heartbeat":
                if (room == null) return reply(NO_ROOM, "房间不存在");
                for (Pusher x : room.pushers) {
                    if (x.userID.equals(userID)) {
                        x.lastBeat = System.currentTimeMillis();
                        return reply(OK, "成功");
                    }
                }
                return reply(NOT_ALLOWED, "不在麦上");
            default:
                return reply(BAD_REQUEST, "未知命令 " + cmd);
        }
    }

    private Pusher pusher(String roomID, Map<String, String> p) {
        Pusher x = new Pusher();
        x.userID = p.get("userID");
        x.userName = p.get("userName");
        x.userAvatar = p.get("userAvatar");
        x.accelerateURL = streamUrl(roomID, x.userID);
        x.lastBeat = System.currentTimeMillis();
        return x;
    }

    private void dropSilentPushers() {
        long oldest = System.currentTimeMillis() - heartbeatTimeoutMs;
        for (Iterator<Room> it = rooms.values().iterator(); it.hasNext(); ) {
            Room room = it.next();
            for (Pusher x : room.pushers) {
                if (x.lastBeat < oldest && x.userID.equals(room.creator)) {
                    it.remove();
                    break;
                }
            }
            room.pushers.removeIf(x -> x.lastBeat < oldest);
        }
    }

    private String streamUrl(String roomID, String userID) {
        return "rtmp://" + streamHost + "/live/" + roomID + "_" + userID;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> reply(int code, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        return r;
    }
}

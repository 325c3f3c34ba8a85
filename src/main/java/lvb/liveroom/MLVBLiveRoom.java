/*
 * Ties three services together: the room HTTP service holds the room, pusher and audience records
 * and a heartbeat; an IM group carries the room notices; TXLivePusher and TXLivePlayer carry the
 * media. Each notice this engine sends is a JSON envelope {cmd, data}. Group notices are
 * dispatched by onRoomMessage, and PK notices go one-to-one to onPKMessage. Room state is set only
 * when an async create or enter fully finishes, and leaveCurrentRoom clears it at once, so late
 * callbacks compare their captured room with roomID and drop themselves. Pending link-mic and PK
 * requests each pair one callback with a timeout runnable, and a take method resolves each request
 * at most once.
 */
package lvb.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lvb.liveroom.roomutil.commondef.AnchorInfo;
import lvb.liveroom.roomutil.commondef.AudienceInfo;
import lvb.liveroom.roomutil.http.HttpRequests;
import lvb.liveroom.roomutil.http.HttpResponse;

/**
 * 直播间引擎：建房、进房、退房，本地预览和推流，连麦主播的播放，连麦申请与踢麦，跨房 PK，
 * 房间消息。房间和推流者记在直播间服务（HttpRequests），房间消息走 IM 群（群号即房间号），
 * PK 信令走 IM 单聊。所有回调都在主线程。
 */
public class MLVBLiveRoom {
    private static final String SERVER_DOMAIN = "https://liveroom.qcloud.com/weapp/live_room";
    /**
     * Time requestJoinAnchor waits for a link-mic response before the pending callback gets
     * onTimeOut; requestRoomPK uses the same scheme with 10 000 ms.
     */
    private static final long JOIN_ANCHOR_TIMEOUT_MS = 30_000;
    private static final long PK_TIMEOUT_MS = 10_000;
    /**
     * A heartbeat reply whose code field equals this makes the engine stop the heartbeat and
     * report onRoomDestroy for the current room.
     */
    private static final int CODE_NO_ROOM = 2;

    /**
     * Values of the cmd field in the envelope {"cmd": ..., "data": {...}}. All but CMD_PK go to
     * the room's IM group and reach onRoomMessage; CMD_PK goes one-to-one and reaches onPKMessage.
     */
    private static final String CMD_CUSTOM = "CustomCmdMsg";
    private static final String CMD_PUSHER_CHANGE = "notifyPusherChange";
    private static final String CMD_AUDIENCE_CHANGE = "notifyAudienceChange";
    private static final String CMD_ROOM_DESTROY = "notifyRoomDestroy";
    private static final String CMD_LINK_MIC = "linkmic";
    private static final String CMD_PK = "pk";

    private static MLVBLiveRoom instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final HttpRequests http = new HttpRequests(SERVER_DOMAIN);
    private IMLVBLiveRoomListener listener;

    private String selfUserID;
    private String selfUserName;
    private String selfUserAvatar;

    /**
     * Non-null only once a create or enter has fully succeeded; most public calls check it first,
     * and async callbacks compare their captured room against it.
     */
    private String roomID;
    /**
     * The room an enterRoom call is still joining; joined commits only if this still matches, and
     * leaving or entering elsewhere overwrites it.
     */
    private String enteringRoomID;
    /**
     * Only this user's ROOM_DESTROY notice is honoured; it is also the default target of a
     * link-mic request.
     */
    private String roomCreator;
    private boolean isCreator;
    private boolean isAnchor;
    /**
     * Linked anchors other than the room creator and this user, keyed by user id and diffed by
     * refreshAnchors.
     */
    private final Map<String, AnchorInfo> anchors = new LinkedHashMap<>();

    /**
     * Shared push settings; a change reaches the pusher only when setConfig is called again, and
     * pusher() applies them when it creates the pusher.
     */
    private final TXLivePushConfig pushConfig = new TXLivePushConfig();
    private TXLivePusher pusher;
    /**
     * Set only after startPusher accepts the URL and cleared by stopPush, so requestRoomPK uses it
     * as the test for pushing.
     */
    private String pushUrl;
    private String playUrl;
    /**
     * Plays the room's mixed stream for an audience member; players holds one player per linked
     * anchor, keyed by user id.
     */
    private TXLivePlayer roomPlayer;
    private final Map<String, TXLivePlayer> players = new HashMap<>();

    /**
     * The one outstanding link-mic request; a response, a send error or the timeout below resolves
     * it through takeJoinAnchorRequest, whichever comes first.
     */
    private IMLVBLiveRoomListener.RequestJoinAnchorCallback joinAnchorRequest;
    private final Runnable joinAnchorTimeout = new Runnable() {
        @Override
        public void run() {
            IMLVBLiveRoomListener.RequestJoinAnchorCallback callback = takeJoinAnchorRequest();
            if (callback != null) {
                callback.onTimeOut();
            }
        }
    };
    private IMLVBLiveRoomListener.RequestRoomPKCallback pkRequest;
    private final Runnable pkTimeout = new Runnable() {
        @Override
        public void run() {
            IMLVBLiveRoomListener.RequestRoomPKCallback callback = takePKRequest();
            if (callback != null) {
                callback.onTimeOut();
            }
        }
    };
    /**
     * Sender details from incoming PK requests, including their play address, so responseRoomPK
     * can find the anchor it accepts; pkAnchor is the current partner, the only sender whose quit
     * is honoured.
     */
    private final Map<String, AnchorInfo> pkAnchors = new HashMap<>();
    private AnchorInfo pkAnchor;

    /**
     * Internal completion: code 0 means success; anything else is an SDK or server code with its
     * message.
     */
    private interface Result {
        void onResult(int code, String message);
    }

    /**
     * Builds the one engine lazily and keeps only the application context, so the long-lived
     * instance does not hold the caller's activity.
     */
    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoom(context.getApplicationContext());
        }
        return instance;
    }

    private MLVBLiveRoom(Context context) {
        this.context = context;
        // The reply text is parsed for its code field, and malformed text is ignored. The stop and
        // the report are posted to the main handler, and roomID is checked there because the room
        // may have been left before the post runs.
        http.setHeartBeatCallback(new HttpRequests.HeartBeatCallback() {
            @Override
            public void onHeartBeatResponse(String data) {
                final int code;
                try {
                    code = JsonParser.parseString(data).getAsJsonObject().get("code").getAsInt();
                } catch (RuntimeException e) {
                    return;
                }
                if (code == CODE_NO_ROOM) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            http.stopHeartBeat();
                            if (roomID != null && listener != null) {
                                listener.onRoomDestroy(roomID);
                            }
                        }
                    });
                }
            }
        });
        // Registered once for the singleton's lifetime. A room's group id equals its room id (see
        // registerRoom), so group messages are matched against roomID. Anything from another
        // group, or arriving while roomID is null, is dropped.
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                if (groupID.equals(roomID) && listener != null) {
                    listener.onRecvRoomTextMsg(groupID, sender.getUserID(), sender.getNickName(), sender.getFaceUrl(), text);
                }
            }

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                if (groupID.equals(roomID)) {
                    onRoomMessage(sender.getUserID(), parse(customData));
                }
            }

            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                // One-to-one custom messages are used only for PK, whatever room the sender is in;
                // other cmd values and unreadable data are ignored.
                JsonObject msg = parse(customData);
                if (msg != null && CMD_PK.equals(str(msg, "cmd"))) {
                    onPKMessage(sender.getUserID(), msg.getAsJsonObject("data"));
                }
            }
        });
    }

    public void setListener(IMLVBLiveRoomListener listener) {
        this.listener = listener;
    }

    /** 以当前 App 用户进入直播间模块（IM 已在启动时登录）。userName 为 UserName 的 JSON。 */
    public void login(String userID, String userName, String userAvatar) {
        selfUserID = userID;
        setSelfProfile(userName, userAvatar);
    }

    public void setSelfProfile(String userName, String userAvatar) {
        selfUserName = userName;
        selfUserAvatar = userAvatar;
    }

    public void createRoom(final String roomID, final String roomInfo, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        // The order is: leave any current room, get a push address and wait for pushing to begin,
        // then register the room. A push failure returns before any server or group record exists.
        leaveCurrentRoom();
        startPush(roomID, new Result() {
            @Override
            public void onResult(int code, String message) {
                if (code != 0) {
                    callback.onError(code, message);
                    return;
                }
                registerRoom(roomID, roomInfo, callback);
            }
        });
    }

    private void registerRoom(final String roomID, final String roomInfo, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        http.createRoom(roomID, roomInfo, selfUserID, selfUserName, selfUserAvatar, new HttpRequests.OnResponseCallback<HttpResponse.CreateRoom>() {
            @Override
            public void onResponse(final int code, final String message, HttpResponse.CreateRoom data) {
                // Each later failure undoes the earlier steps: a server refusal stops the push,
                // and a group creation failure also deletes the server room.
                if (code != HttpResponse.CODE_OK) {
                    stopPush();
                    callback.onError(code, message);
                    return;
                }
                V2TIMManager.getInstance().createGroup("AVChatRoom", roomID, roomInfo, new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String groupID) {
                        // State is committed only once the IM group exists; until then, incoming
                        // group messages are not matched and leaveCurrentRoom sees no room.
                        MLVBLiveRoom.this.roomID = roomID;
                        roomCreator = selfUserID;
                        isCreator = true;
                        isAnchor = true;
                        http.startHeartBeat(roomID, selfUserID);
                        callback.onSuccess(roomID);
                    }

                    @Override
                    public void onError(int imCode, String desc) {
                        http.destroyRoom(roomID, selfUserID, null);
                        stopPush();
                        callback.onError(imCode, desc);
                    }
                });
            }
        });
    }

    public void enterRoom(final String roomID, final TXCloudVideoView view, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        leaveCurrentRoom();
        // The pusher list is fetched before joining the group because joined needs its
        // mixedPlayURL, roomCreator and pushers; enteringRoomID marks this call as the one allowed
        // to commit.
        enteringRoomID = roomID;
        http.getPushers(roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
            @Override
            public void onResponse(final int code, final String message, final HttpResponse.PusherList data) {
                if (code != HttpResponse.CODE_OK) {
                    callback.onError(code, message);
                    return;
                }
                V2TIMManager.getInstance().joinGroup(roomID, "", new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        joined(roomID, view, data, callback);
                    }

                    @Override
                    public void onError(int imCode, String desc) {
                        callback.onError(imCode, desc);
                    }
                });
            }
        });
    }

    private void joined(String roomID, TXCloudVideoView view, HttpResponse.PusherList data, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        // For example, enterRoom(A) followed by exitRoom or enterRoom(B) before the IM join
        // returns leaves enteringRoomID null or B. This call then quits A's group, and the
        // callback is never invoked.
        if (!roomID.equals(enteringRoomID)) {
            // The room was left before the join ended.
            V2TIMManager.getInstance().quitGroup(roomID, null);
            return;
        }
        enteringRoomID = null;
        roomPlayer = new TXLivePlayer(context);
        roomPlayer.setPlayerView(view);
        // Audience members watch the mixed RTMP stream; a non-zero return is a start failure, so
        // the group join is undone and the room state stays unset.
        int ret = roomPlayer.startPlay(data.mixedPlayURL, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        if (ret != 0) {
            roomPlayer = null;
            V2TIMManager.getInstance().quitGroup(roomID, null);
            callback.onError(ret, "播放失败");
            return;
        }
        this.roomID = roomID;
        roomCreator = data.roomCreator;
        isCreator = false;
        isAnchor = false;
        anchors.clear();
        for (AnchorInfo anchor : data.pushers) {
            if (!anchor.userID.equals(roomCreator) && !anchor.userID.equals(selfUserID)) {
                anchors.put(anchor.userID, anchor);
            }
        }
        // Both the server record and the enter notice are fire-and-forget; receivers build an
        // AudienceInfo from the sender id and this userInfo string.
        String userInfo = audienceInfo();
        http.addAudience(roomID, selfUserID, userInfo, null);
        JsonObject notice = new JsonObject();
        notice.addProperty("type", "enter");
        notice.addProperty("userInfo", userInfo);
        sendRoomMessage(roomID, CMD_AUDIENCE_CHANGE, notice, (Result) null);
        callback.onSuccess(data);
    }

    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // Reports success at once; the server and IM teardown started by leaveCurrentRoom carries
        // on afterwards, and its errors are not reported.
        leaveCurrentRoom();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void leaveCurrentRoom() {
        enteringRoomID = null;
        // The room and roles are copied first, and every field is cleared before any network call.
        // Callbacks still in flight, such as addPusher or refreshAnchors, then find roomID changed
        // and drop themselves.
        final String room = roomID;
        if (room == null) {
            return;
        }
        final boolean wasCreator = isCreator;
        final boolean wasAnchor = isAnchor;
        roomID = null;
        roomCreator = null;
        isCreator = false;
        isAnchor = false;
        anchors.clear();
        http.stopHeartBeat();
        // Pending link-mic and PK requests are dropped without any callback.
        main.removeCallbacks(joinAnchorTimeout);
        main.removeCallbacks(pkTimeout);
        joinAnchorRequest = null;
        pkRequest = null;
        pkAnchor = null;
        pkAnchors.clear();
        // Local media stops at once; listeners are detached first, so no event from a stopped
        // player or pusher reaches a callback.
        stopPush();
        if (roomPlayer != null) {
            roomPlayer.setPlayListener(null);
            roomPlayer.stopPlay(true);
            roomPlayer = null;
        }
        for (TXLivePlayer player : players.values()) {
            player.setPlayListener(null);
            player.stopPlay(true);
        }
        players.clear();
        // Each step below runs only after the previous reply arrives, errors included, so
        // quitGroup always comes last, after the final notice's send has finished.
        final Runnable quitGroup = new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getInstance().quitGroup(room, null);
            }
        };
        // A creator deletes the server room and tells the group it is destroyed; members accept
        // that notice only from the creator.
        if (wasCreator) {
            http.destroyRoom(room, selfUserID, null);
            sendRoomMessage(room, CMD_ROOM_DESTROY, new JsonObject(), quitGroup);
            return;
        }
        http.delAudience(room, selfUserID, null);
        final JsonObject notice = new JsonObject();
        notice.addProperty("type", "exit");
        notice.addProperty("userInfo", audienceInfo());
        final Runnable audienceExit = new Runnable() {
            @Override
            public void run() {
                sendRoomMessage(room, CMD_AUDIENCE_CHANGE, notice, quitGroup);
            }
        };
        // Plain audience sends only the exit notice. A linked anchor runs delPusher, then a
        // PUSHER_CHANGE notice, then the AUDIENCE_CHANGE exit, then quitGroup.
        if (!wasAnchor) {
            audienceExit.run();
            return;
        }
        http.delPusher(room, selfUserID, new HttpRequests.OnResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(int code, String message, HttpResponse data) {
                sendRoomMessage(room, CMD_PUSHER_CHANGE, new JsonObject(), audienceExit);
            }
        });
    }

    public void getAudienceList(final IMLVBLiveRoomListener.GetAudienceListCallback callback) {
        // Requires a room. The list leaves out this user, and each entry goes through
        // transferUserInfo before delivery; a null audiences field gives an empty list.
        if (roomID == null) {
            callback.onError(-1, "还没有进入房间");
            return;
        }
        http.getAudienceList(roomID, new HttpRequests.OnResponseCallback<HttpResponse.AudienceList>() {
            @Override
            public void onResponse(final int code, final String message, final HttpResponse.AudienceList data) {
                if (code != HttpResponse.CODE_OK) {
                    callback.onError(code, message);
                    return;
                }
                ArrayList<AudienceInfo> list = new ArrayList<>();
                if (data.audiences != null) {
                    for (AudienceInfo audience : data.audiences) {
                        if (!audience.userID.equals(selfUserID)) {
                            audience.transferUserInfo();
                            list.add(audience);
                        }
                    }
                }
                callback.onSuccess(list);
            }
        });
    }

    /** 取房间当前的推流者列表和播放地址。 */
    public void getPushUrl(String roomID, HttpRequests.OnResponseCallback<HttpResponse.PusherList> callback) {
        http.getPushers(roomID, callback);
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        // Settings go into pushConfig first, so they persist and apply whether or not the pusher
        // exists yet; pusher() creates it on first use.
        pushConfig.setFrontCamera(frontCamera);
        pusher().setConfig(pushConfig);
        pusher().startCameraPreview(view);
    }

    public void stopLocalPreview() {
        if (pusher != null) {
            pusher.stopCameraPreview(true);
        }
    }

    public void pausePusher() {
        if (pusher != null) {
            pusher.pausePusher();
        }
    }

    public void resumePusher() {
        if (pusher != null) {
            pusher.resumePusher();
        }
    }

    /** 推流暂停（退到后台）时显示的图片。 */
    public void setCameraMuteImage(Bitmap bitmap) {
        pushConfig.setPauseImg(bitmap);
        pusher().setConfig(pushConfig);
    }

    public boolean setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        return pusher().setBeautyFilter(style, beautyLevel, whitenessLevel, ruddinessLevel);
    }

    public void muteLocalAudio(boolean mute) {
        pusher().setMute(mute);
    }

    public void setMirror(boolean mirror) {
        pusher().setMirror(mirror);
    }

    public void startRemoteView(AnchorInfo anchor, TXCloudVideoView view, final IMLVBLiveRoomListener.PlayCallback callback) {
        // Any player already running for this anchor is stopped first, so players holds at most
        // one player per user id.
        stopRemoteView(anchor);
        TXLivePlayer player = new TXLivePlayer(context);
        player.setPlayerView(view);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // PLAY_EVT_PLAY_BEGIN maps to onBegin, any negative event maps to onError with the
                // SDK's description, and every other event goes to onEvent.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    callback.onBegin();
                } else if (event < 0) {
                    callback.onError(event, param.getString(TXLiveConstants.EVT_DESCRIPTION));
                } else {
                    callback.onEvent(event, param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // Plays the anchor's low-latency address with the matching accelerated RTMP type.
        final int ret = player.startPlay(anchor.accelerateURL, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
        if (ret != 0) {
            // A start failure is posted instead of called directly, so the callback never runs
            // inside startRemoteView; the failed player is not kept.
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ret, "播放失败");
                }
            });
            return;
        }
        players.put(anchor.userID, player);
    }

    public void stopRemoteView(AnchorInfo anchor) {
        // The listener is cleared before stopping, so this player's callback gets no further
        // events; an unknown anchor is ignored.
        TXLivePlayer player = players.remove(anchor.userID);
        if (player != null) {
            player.setPlayListener(null);
            player.stopPlay(true);
        }
    }

    /** 观众向房主申请连麦；reason 原样交给房主的 onRequestJoinAnchor。 */
    public void requestJoinAnchor(String reason, String roomCreator, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        // Requires a room. A newer call replaces the pending callback and restarts the timer, and
        // the replaced callback hears nothing.
        if (roomID == null) {
            callback.onError(-1, "还没有进入房间");
            return;
        }
        main.removeCallbacks(joinAnchorTimeout);
        joinAnchorRequest = callback;
        JsonObject request = new JsonObject();
        request.addProperty("type", "request");
        // A null roomCreator argument falls back to the creator recorded on entry; the host acts
        // on the request only if this id is its own.
        request.addProperty("toUserID", roomCreator == null ? this.roomCreator : roomCreator);
        request.addProperty("reason", reason);
        sendRoomMessage(roomID, CMD_LINK_MIC, request, new Result() {
            @Override
            public void onResult(int code, String message) {
                // A send error resolves the request with onError; a successful send leaves it
                // waiting for the host's response notice or the timeout.
                IMLVBLiveRoomListener.RequestJoinAnchorCallback pending = code == 0 ? null : takeJoinAnchorRequest();
                if (pending != null) {
                    pending.onError(code, message);
                }
            }
        });
        // For example, a request sent at 0 ms with no reply gets onTimeOut at 30 000 ms, while a
        // response at 5 000 ms takes the callback and removes the timer. If the send has already
        // failed, the timer finds nothing pending and does nothing.
        main.postDelayed(joinAnchorTimeout, JOIN_ANCHOR_TIMEOUT_MS);
    }

    /** 房主回复观众的连麦申请。 */
    public void responseJoinAnchor(String userID, String userName, boolean agree, String reason) {
        if (roomID == null) {
            return;
        }
        // The reply goes to the whole group; only the member whose id matches toUserID acts on it,
        // through its pending request.
        JsonObject response = new JsonObject();
        response.addProperty("type", "response");
        response.addProperty("toUserID", userID);
        response.addProperty("accept", agree);
        response.addProperty("reason", reason);
        sendRoomMessage(roomID, CMD_LINK_MIC, response, (Result) null);
    }

    /** 连麦被同意后开始推流并登记为房间的推流者。 */
    public void joinAnchor(final IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        // The room is captured so that addPusher can tell whether it was left while the push
        // address was fetched or the push was starting.
        final String room = roomID;
        if (room == null) {
            callback.onError(-1, "还没有进入房间");
            return;
        }
        startPush(room, new Result() {
            @Override
            public void onResult(int code, String message) {
                if (code != 0) {
                    callback.onError(code, message);
                    return;
                }
                addPusher(room, callback);
            }
        });
    }

    private void addPusher(final String room, final IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        http.addPusher(room, selfUserID, selfUserName, selfUserAvatar, new HttpRequests.OnResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(final int code, final String message, HttpResponse data) {
                // A server refusal, or a room left or changed in the meantime, stops the push just
                // started; the caller gets onError with the reply's code and message.
                if (code != HttpResponse.CODE_OK || !room.equals(roomID)) {
                    stopPush();
                    callback.onError(code, message);
                    return;
                }
                isAnchor = true;
                http.startHeartBeat(room, selfUserID);
                // The PUSHER_CHANGE notice makes other members refetch the pusher list, from which
                // they can report this user through onAnchorEnter.
                sendRoomMessage(room, CMD_PUSHER_CHANGE, new JsonObject(), (Result) null);
                callback.onSuccess();
            }
        });
    }

    /** 连麦主播下麦。 */
    public void quitJoinAnchor(final IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        final String room = roomID;
        // Local push, heartbeat and the anchor flag are cleared before the server call, so a
        // delPusher failure reaches onError after pushing has already stopped.
        stopPush();
        http.stopHeartBeat();
        isAnchor = false;
        if (room == null) {
            callback.onSuccess();
            return;
        }
        http.delPusher(room, selfUserID, new HttpRequests.OnResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(final int code, final String message, HttpResponse data) {
                if (code != HttpResponse.CODE_OK) {
                    callback.onError(code, message);
                    return;
                }
                sendRoomMessage(room, CMD_PUSHER_CHANGE, new JsonObject(), (Result) null);
                callback.onSuccess();
            }
        });
    }

    /** 房主让连麦主播下麦：对方收到 onKickoutJoinAnchor 后自行下麦。 */
    public void kickoutJoinAnchor(String userID) {
        if (roomID == null) {
            return;
        }
        JsonObject kick = new JsonObject();
        kick.addProperty("type", "kickout");
        kick.addProperty("toUserID", userID);
        sendRoomMessage(roomID, CMD_LINK_MIC, kick, (Result) null);
    }

    public void sendRoomCustomMsg(String cmd, String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        if (roomID == null) {
            callback.onError(-1, "还没有进入房间");
            return;
        }
        // The app's cmd and message travel inside data, as in
        // {"cmd":"CustomCmdMsg","data":{"cmd":cmd,"msg":message,"userName":...,"userAvatar":...}},
        // and onRoomMessage unwraps them into onRecvRoomCustomMsg.
        JsonObject data = new JsonObject();
        data.addProperty("cmd", cmd);
        data.addProperty("msg", message);
        sendRoomMessage(roomID, CMD_CUSTOM, data, new Result() {
            @Override
            public void onResult(int code, String msg) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /** 向其他房间的主播发起 PK。 */
    public void requestRoomPK(String userID, final IMLVBLiveRoomListener.RequestRoomPKCallback callback) {
        if (roomID == null || pushUrl == null) {
            callback.onError(-1, "只有推流中的主播可以发起PK");
            return;
        }
        main.removeCallbacks(pkTimeout);
        pkRequest = callback;
        // The request carries this room id and, through pkMessage, this user's play address; the
        // receiver gets both as the AnchorInfo in onRequestRoomPK.
        JsonObject request = pkMessage("request");
        request.addProperty("roomID", roomID);
        sendPKMessage(userID, request, new Result() {
            @Override
            public void onResult(int code, String message) {
                IMLVBLiveRoomListener.RequestRoomPKCallback pending = code == 0 ? null : takePKRequest();
                if (pending != null) {
                    pending.onError(code, message);
                }
            }
        });
        // The request resolves at most once: through the peer's response, a send error or this 10
        // 000 ms timeout.
        main.postDelayed(pkTimeout, PK_TIMEOUT_MS);
    }

    public void responseRoomPK(String userID, boolean agree, String reason) {
        JsonObject response = pkMessage("response");
        response.addProperty("accept", agree);
        response.addProperty("reason", reason);
        if (agree) {
            // Agreeing uses the details stored from that user's request; with no stored request,
            // pkAnchor becomes null and a later quit from them is ignored.
            pkAnchor = pkAnchors.get(userID);
        }
        sendPKMessage(userID, response, null);
    }

    public void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback callback) {
        // The partner is cleared and told without waiting for the send, and the callback always
        // reports success.
        AnchorInfo anchor = pkAnchor;
        pkAnchor = null;
        if (anchor != null) {
            sendPKMessage(anchor.userID, pkMessage("quit"), null);
        }
        callback.onSuccess();
    }

    private TXLivePusher pusher() {
        if (pusher == null) {
            pusher = new TXLivePusher(context);
            pusher.setConfig(pushConfig);
        }
        return pusher;
    }

    /** 取得房间的推流地址并开始推流，推流真正开始（或失败）时回调 done。 */
    private void startPush(String room, final Result done) {
        // The server issues push and play addresses for this user and room, then pushTo starts
        // pushing; done fires once with the first outcome.
        http.getPushUrl(room, selfUserID, new HttpRequests.OnResponseCallback<HttpResponse.PushUrl>() {
            @Override
            public void onResponse(final int code, final String message, final HttpResponse.PushUrl data) {
                if (code != HttpResponse.CODE_OK) {
                    done.onResult(code, message);
                    return;
                }
                playUrl = data.accelerateURL;
                pushTo(data.pushURL, done);
            }
        });
    }

    private void pushTo(final String url, final Result done) {
        // A one-element array lets the listener clear done after it fires, since an anonymous
        // class can only read effectively final locals; null means the outcome is already
        // reported.
        final Result[] pending = {done};
        pusher().setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                Result result = pending[0];
                // Only the first PUSH_BEGIN completes done; later begin events are ignored.
                if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN && result != null) {
                    pending[0] = null;
                    result.onResult(0, "");
                } else if (event < 0) {
                    String message = param.getString(TXLiveConstants.EVT_DESCRIPTION);
                    pending[0] = null;
                    if (result != null) {
                        result.onResult(event, message);
                    } else if (listener != null) {
                        listener.onError(event, message, param);
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // pusher() above has created the field, so it is read directly; pushUrl is written only
        // after a zero return.
        int ret = pusher.startPusher(url);
        if (ret != 0) {
            pending[0] = null;
            done.onResult(ret, "推流失败");
            return;
        }
        pushUrl = url;
    }

    private void stopPush() {
        // The listener is detached before stopping, so stop events neither complete a pending
        // start nor reach onError.
        pushUrl = null;
        playUrl = null;
        if (pusher != null) {
            pusher.setPushListener(null);
            pusher.stopPusher();
        }
    }

    private String audienceInfo() {
        // Gives a JSON string such as {"userName":"...","userAvatar":"..."}, which receivers store
        // as AudienceInfo.userInfo.
        JsonObject info = new JsonObject();
        info.addProperty("userName", selfUserName);
        info.addProperty("userAvatar", selfUserAvatar);
        return info.toString();
    }

    private void sendRoomMessage(String room, String cmd, JsonObject data, final Runnable then) {
        // Ignores the send result and always runs then, so teardown chains carry on even when a
        // notice fails.
        sendRoomMessage(room, cmd, data, new Result() {
            @Override
            public void onResult(int code, String message) {
                then.run();
            }
        });
    }

    private void sendRoomMessage(String room, String cmd, JsonObject data, final Result done) {
        // Changes the caller's data by adding this user's name and avatar, then wraps it as
        // {"cmd":cmd,"data":data} in UTF-8 group custom data; done may be null for fire-and-forget
        // sends.
        data.addProperty("userName", selfUserName);
        data.addProperty("userAvatar", selfUserAvatar);
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", cmd);
        msg.add("data", data);
        V2TIMManager.getInstance().sendGroupCustomMessage(msg.toString().getBytes(StandardCharsets.UTF_8), room,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        if (done != null) {
                            done.onResult(0, "");
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (done != null) {
                            done.onResult(code, desc);
                        }
                    }
                });
    }

    private JsonObject pkMessage(String type) {
        // Shared PK payload; playUrl is null when not pushing, which Gson stores as JSON null and
        // str reads back as null.
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("userName", selfUserName);
        data.addProperty("userAvatar", selfUserAvatar);
        data.addProperty("accelerateURL", playUrl);
        return data;
    }

    private void sendPKMessage(String userID, JsonObject data, final Result done) {
        // Uses the same envelope as room notices with cmd "pk", sent one-to-one; unlike
        // sendRoomMessage it adds no name or avatar, because pkMessage already did.
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", CMD_PK);
        msg.add("data", data);
        V2TIMManager.getInstance().sendC2CCustomMessage(msg.toString().getBytes(StandardCharsets.UTF_8), userID,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        if (done != null) {
                            done.onResult(0, "");
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (done != null) {
                            done.onResult(code, desc);
                        }
                    }
                });
    }

    private void onRoomMessage(String senderID, JsonObject msg) {
        IMLVBLiveRoomListener l = listener;
        // Drops unreadable messages and this user's own notices, so a sender never acts on what it
        // sent.
        if (msg == null || senderID == null || senderID.equals(selfUserID) || l == null) {
            return;
        }
        String cmd = str(msg, "cmd");
        JsonObject data = msg.getAsJsonObject("data");
        String userName = str(data, "userName");
        String userAvatar = str(data, "userAvatar");
        if (CMD_CUSTOM.equals(cmd)) {
            l.onRecvRoomCustomMsg(roomID, senderID, userName, userAvatar, str(data, "cmd"), str(data, "msg"));
        } else if (CMD_PUSHER_CHANGE.equals(cmd)) {
            refreshAnchors();
        } else if (CMD_AUDIENCE_CHANGE.equals(cmd)) {
            AudienceInfo audience = new AudienceInfo();
            audience.userID = senderID;
            audience.userInfo = str(data, "userInfo");
            audience.transferUserInfo();
            if ("enter".equals(str(data, "type"))) {
                l.onAudienceEnter(audience);
            } else {
                l.onAudienceExit(audience);
            }
        } else if (CMD_ROOM_DESTROY.equals(cmd) && senderID.equals(roomCreator)) {
            // A destroy notice counts only from the recorded creator; the heartbeat stops, but
            // roomID stays set until the app leaves.
            http.stopHeartBeat();
            l.onRoomDestroy(roomID);
        } else if (CMD_LINK_MIC.equals(cmd) && selfUserID.equals(str(data, "toUserID"))) {
            // Link-mic notices reach the whole group, and only the member named in toUserID gets
            // here; a request's AnchorInfo has an empty play address.
            String type = str(data, "type");
            if ("request".equals(type)) {
                l.onRequestJoinAnchor(new AnchorInfo(senderID, userName, userAvatar, ""), str(data, "reason"));
            } else if ("kickout".equals(type)) {
                l.onKickoutJoinAnchor();
            } else if ("response".equals(type)) {
                // A response that arrives after the timeout, or with no request of ours pending,
                // finds nothing and is dropped.
                IMLVBLiveRoomListener.RequestJoinAnchorCallback callback = takeJoinAnchorRequest();
                if (callback == null) {
                    return;
                }
                if (data.get("accept").getAsBoolean()) {
                    callback.onAccept();
                } else {
                    callback.onReject(str(data, "reason"));
                }
            }
        }
    }

    /** 按服务端的推流者列表，报告新上麦和已下麦的连麦主播（不含房主和自己）。 */
    private void refreshAnchors() {
        // Diffs the server's list against anchors, removals first and arrivals second, and drops
        // replies for a room that is no longer current. For example, if anchors holds B and C and
        // the list holds the creator, C and D, the result is onAnchorExit(B) then
        // onAnchorEnter(D), with no callback for C.
        final String room = roomID;
        http.getPushers(room, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
            @Override
            public void onResponse(final int code, String message, final HttpResponse.PusherList data) {
                if (code != HttpResponse.CODE_OK || !room.equals(roomID) || data.pushers == null) {
                    return;
                }
                Map<String, AnchorInfo> now = new LinkedHashMap<>();
                for (AnchorInfo anchor : data.pushers) {
                    if (!anchor.userID.equals(data.roomCreator) && !anchor.userID.equals(selfUserID)) {
                        now.put(anchor.userID, anchor);
                    }
                }
                for (AnchorInfo gone : new ArrayList<>(anchors.values())) {
                    if (!now.containsKey(gone.userID)) {
                        anchors.remove(gone.userID);
                        if (listener != null) {
                            listener.onAnchorExit(gone);
                        }
                    }
                }
                for (AnchorInfo anchor : now.values()) {
                    if (!anchors.containsKey(anchor.userID)) {
                        anchors.put(anchor.userID, anchor);
                        if (listener != null) {
                            listener.onAnchorEnter(anchor);
                        }
                    }
                }
            }
        });
    }

    private void onPKMessage(String senderID, JsonObject data) {
        IMLVBLiveRoomListener l = listener;
        if (data == null || roomID == null || l == null) {
            return;
        }
        AnchorInfo anchor = new AnchorInfo(senderID, str(data, "userName"), str(data, "userAvatar"), str(data, "accelerateURL"));
        String type = str(data, "type");
        if ("request".equals(type)) {
            pkAnchors.put(senderID, anchor);
            l.onRequestRoomPK(anchor);
        } else if ("response".equals(type)) {
            IMLVBLiveRoomListener.RequestRoomPKCallback callback = takePKRequest();
            if (callback == null) {
                return;
            }
            if (data.get("accept").getAsBoolean()) {
                // Accepting records the responder as partner, so a later quit from them is
                // honoured.
                pkAnchor = anchor;
                callback.onAccept(anchor);
            } else {
                callback.onReject(str(data, "reason"));
            }
        } else if ("quit".equals(type) && pkAnchor != null && pkAnchor.userID.equals(senderID)) {
            pkAnchor = null;
            l.onQuitRoomPK(anchor);
        }
    }

    private IMLVBLiveRoomListener.RequestJoinAnchorCallback takeJoinAnchorRequest() {
        // Takes and clears the pending callback and cancels its timer, so whichever path calls
        // first gets it and every later path gets null.
        IMLVBLiveRoomListener.RequestJoinAnchorCallback callback = joinAnchorRequest;
        joinAnchorRequest = null;
        main.removeCallbacks(joinAnchorTimeout);
        return callback;
    }

    private IMLVBLiveRoomListener.RequestRoomPKCallback takePKRequest() {
        IMLVBLiveRoomListener.RequestRoomPKCallback callback = pkRequest;
        pkRequest = null;
        main.removeCallbacks(pkTimeout);
        return callback;
    }

    /**
     * Malformed JSON or a non-object payload gives null, which callers treat as no message.
     */
    private static JsonObject parse(byte[] data) {
        try {
            return JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject json, String key) {
        return json != null && json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}

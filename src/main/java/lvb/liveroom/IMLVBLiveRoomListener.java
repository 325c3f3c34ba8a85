/*
 * Holds two kinds of contract for MLVBLiveRoom. The outer methods are room-wide events sent to the
 * single listener given to setListener. Each nested interface goes with one asynchronous call and
 * hears how that call ended. Error callbacks carry an SDK or server code with its text, or -1 when
 * the engine refuses a call before doing anything, as when no room has been entered.
 */
package lvb.liveroom;

import android.os.Bundle;

import java.util.ArrayList;

import lvb.liveroom.roomutil.commondef.AnchorInfo;
import lvb.liveroom.roomutil.commondef.AudienceInfo;
import lvb.liveroom.roomutil.http.HttpResponse;

/**
 * MLVBLiveRoom 的事件回调，以及它各个异步调用的结果回调。所有回调都在主线程。
 */
public interface IMLVBLiveRoomListener {

    /**
     * MLVBLiveRoom calls this for a negative pusher event that no start is waiting on, such as one
     * arriving after pushing began.
     */
    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    /** 房主解散了房间。 */
    void onRoomDestroy(String roomID);

    /** 有连麦主播进入（开始推流）。 */
    void onAnchorEnter(AnchorInfo anchorInfo);

    /**
     * Fired when a refresh of the server's pusher list no longer holds an anchor that was reported
     * before.
     */
    void onAnchorExit(AnchorInfo anchorInfo);

    /**
     * The AudienceInfo is built from the sender's id and the userInfo JSON in its notice.
     */
    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    /** 房主收到观众的连麦申请，用 responseJoinAnchor 回复。 */
    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    /** 自己被房主踢下麦。 */
    void onKickoutJoinAnchor();

    /** 收到其他房间主播的 PK 请求，用 responseRoomPK 回复。 */
    void onRequestRoomPK(AnchorInfo anchorInfo);

    /**
     * Only the current PK partner can trigger this; quits from anyone else are ignored.
     */
    void onQuitRoomPK(AnchorInfo anchorInfo);

    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomID);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(HttpResponse.PusherList pusherList);
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface GetAudienceListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(ArrayList<AudienceInfo> audienceInfoList);
    }

    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }

    /**
     * The engine delivers at most one of these four per request, whichever comes first; a newer
     * request replaces an unanswered one, and the older callback hears nothing.
     */
    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface JoinAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface QuitAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface RequestRoomPKCallback {
        void onAccept(AnchorInfo anchorInfo);

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface QuitRoomPKCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}

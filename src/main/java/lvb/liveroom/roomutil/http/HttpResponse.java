/*
 * Gson targets for the service's JSON replies. Each subclass adds the fields of one command's
 * reply to the shared code and message.
 */
package lvb.liveroom.roomutil.http;

import java.util.ArrayList;
import java.util.List;

import lvb.liveroom.roomutil.commondef.AnchorInfo;
import lvb.liveroom.roomutil.commondef.AudienceInfo;

/**
 * 直播间服务的应答：code 为 CODE_OK 表示成功，message 是说明。
 */
public class HttpResponse {
    public static final int CODE_OK = 0;

    /**
     * If the JSON has no code field, it stays 0, which equals CODE_OK.
     */
    public int code;
    public String message;

    public static class CreateRoom extends HttpResponse {
        public String roomID;
    }

    public static class PushUrl extends HttpResponse {
        public String pushURL;
        public String accelerateURL;
    }

    /** 房间的推流者列表，第一个是房主；mixedPlayURL 是房间的播放地址。 */
    public static class PusherList extends HttpResponse {
        public String roomID;
        public String roomCreator;
        public String mixedPlayURL;
        public List<AnchorInfo> pushers;
    }

    public static class AudienceList extends HttpResponse {
        /**
         * Left null by Gson when the reply has no audiences field.
         */
        public ArrayList<AudienceInfo> audiences;
    }
}

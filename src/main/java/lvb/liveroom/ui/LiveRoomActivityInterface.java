package lvb.liveroom.ui;

import lvb.liveroom.MLVBLiveRoom;

/**
 * 直播间 Fragment 需要宿主 Activity 提供的东西。
 */
public interface LiveRoomActivityInterface {
    MLVBLiveRoom getLiveRoom();

    String getSelfUserID();

    /** 自己的 UserName JSON。 */
    String getSelfUserName();

    String getSelfUserAvatar();

    void showGlobalLog(boolean enable);

    void setTitleGone(boolean gone);
}

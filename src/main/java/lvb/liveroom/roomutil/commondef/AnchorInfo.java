/*
 * Plain data holder for one anchor in a room. The four-argument constructor fills every field
 * except isInvite, which stays false.
 */
package lvb.liveroom.roomutil.commondef;

/**
 * 房间里的主播（推流者）：用户id、昵称（UserName 的 JSON）、头像、低延时播放地址。
 */
public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;
    public boolean isInvite;

    public AnchorInfo() {
    }

    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }
}

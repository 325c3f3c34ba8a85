/*
 * Holds one audience member and, on request, unpacks the JSON in userInfo into separate name and
 * avatar fields.
 */
package lvb.liveroom.roomutil.commondef;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间里的观众：userInfo 是 {"userName":…, "userAvatar":…} 的 JSON，transferUserInfo 把它拆到 userName / userAvatar。
 */
public class AudienceInfo {
    public String userID;
    public String userInfo;
    public String userName;
    public String userAvatar;

    /**
     * A null userInfo leaves userName and userAvatar untouched, and malformed JSON is only logged
     * with them unchanged. A missing key sets that field to null.
     */
    public void transferUserInfo() {
        if (userInfo == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(userInfo);
            userName = json.optString("userName", null);
            userAvatar = json.optString("userAvatar", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/* Stand-in for Tencent IM SDK's V2TIMUserFullInfo: a user's profile (no custom fields are kept). */
package com.tencent.imsdk.v2;

import java.util.HashMap;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    private transient HashMap<String, byte[]> customInfo;

    public HashMap<String, byte[]> getCustomInfo() {
        if (customInfo == null) customInfo = new HashMap<>();
        return customInfo;
    }
}

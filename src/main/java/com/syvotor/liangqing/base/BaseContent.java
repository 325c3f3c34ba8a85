/*
 * Shared constants: role and tag keys, a debug switch, app credentials, and page URLs. The page
 * URLs are built on a base host that the debug switch selects.
 */
package com.syvotor.liangqing.base;

public class BaseContent {
    public static final String Tag_Profile_Custom_jsonName = "Tag_Profile_Custom_jsonName";

    public static final String Administrators = "admin";
    public static final String AdminLike = "adminLike";
    public static final String AdminReply = "adminReply";

    public static final Boolean DEBUG = false;
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * With DEBUG false this picks the production host; flipping DEBUG also switches every page URL
     * below.
     */
    public static final String BaseUrl = DEBUG ? "http://test.host.example" : "http://www.host.example";
    public static final int SDKAPPID = DEBUG ? 0 : 0;


    /**
     * Each page URL ends in "?" so callers can append query parameters directly.
     */
    public static final String JoinUs = BaseUrl + "/h5/pages/my/hongniang?";

    public static final String UserAgreement = BaseUrl + "/h5/pages/welcome/protocol?";

    public static final String UserPrivacyGuide = BaseUrl + "/h5/pages/welcome/privacy?";

    public static final String UserSafetyGuide = BaseUrl + "/h5/pages/my/safe?";

    public static final String UserAboutLq = BaseUrl + "/h5/pages/my/about?";

}

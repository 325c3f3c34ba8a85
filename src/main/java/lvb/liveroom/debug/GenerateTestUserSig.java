package lvb.liveroom.debug;

import com.syvotor.liangqing.base.BaseContent;

/**
 * 用户签名
 */
public class GenerateTestUserSig
{
    /**
     * 应用的 SDKAppID
     */
    public static final int SDKAPPID = BaseContent.SDKAPPID;

    /**
     * 计算 UserSig 使用的加密密钥
     */
    public final static String SECRETKEY = "YOUR_SECRET_KEY";

    /**
     * 签名过期时间
     * <p>
     * 时间单位：秒
     * 默认时间：7 x 24 x 60 x 60 = 604800 = 7 天
     */
    private static final int EXPIRETIME = 604800;

}

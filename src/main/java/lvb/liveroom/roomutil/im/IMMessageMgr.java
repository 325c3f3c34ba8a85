/*
 * Posts the user's nickname and avatar URL as a form to the profile endpoint, authenticating with
 * the user ID and signature read from stored preferences. The call is asynchronous and
 * fire-and-forget: the outcome is only logged, and callers get no result.
 */
package lvb.liveroom.roomutil.im;

import android.content.Context;
import android.util.Log;

import com.syvotor.liangqing.base.BaseContent;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.utils.PrefUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * IM 个人资料：把昵称（UserName 的 JSON）和头像写到 IM 服务（系统属性 liangqing.server 的 /im/profile），
 * 用刚保存的 USER_UserId / USER_UserSig 鉴权，所以登录/注册后、IM 登录前即可调用。
 */
public class IMMessageMgr {
    private static final String TAG = IMMessageMgr.class.getSimpleName();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context mContext;

    public IMMessageMgr(Context context) {
        // Holding the application context avoids keeping an Activity alive while the request is
        // pending.
        mContext = context.getApplicationContext();
    }

    public void setSelfProfile(String nickName, String faceUrl) {
        // Missing stored credentials are sent as empty strings. A null nickname or avatar also
        // becomes an empty string, because FormBody does not accept null values.
        FormBody body = new FormBody.Builder()
                .add("userID", PrefUtils.getString(mContext, UserManager.USER_UserId, ""))
                .add("userSig", PrefUtils.getString(mContext, UserManager.USER_UserSig, ""))
                .add("nickName", nickName == null ? "" : nickName)
                .add("faceUrl", faceUrl == null ? "" : faceUrl)
                .build();
        // Uses the system property when it is set, otherwise the app's base URL.
        String server = System.getProperty("liangqing.server", BaseContent.BaseUrl);
        CLIENT.newCall(new Request.Builder().url(server + "/im/profile").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "setSelfProfile failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp thread, and string() reads the whole reply body before it is
                // logged.
                Log.i(TAG, "setSelfProfile: " + response.body().string());
                response.close();
            }
        });
    }
}

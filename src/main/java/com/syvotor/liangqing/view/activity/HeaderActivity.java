/*
 * Lets the user pick an avatar from the camera or the album, uploads the image to Qiniu storage
 * under a random key, and then sends that key to the server's updateAvatar call. The OK button
 * leads to MainActivity only after the server answers with code 200, while Skip leads there at any
 * time. initTitle builds the chooser dialog, whose callbacks use the PhotoManager that initOthers
 * creates. Permission and activity results are forwarded to PhotoManager, which ends in
 * onImageResult. The token field is shared between the token refresh and upload.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.PhotoManager;
import com.syvotor.liangqing.manager.QNManager;
import com.syvotor.liangqing.model.RegisterModel;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.view.dialog.HeaderDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONObject;

public class HeaderActivity extends BaseActivity implements View.OnClickListener {

    TextView ok;
    private View headerLayout;
    private PhotoManager photoManager;
    HeaderDialog dialog;
    /**
     * Becomes true only after a successful avatar update and is never reset; it gates the OK
     * button.
     */
    private boolean isClick;

    @Override
    public int getLayoutId() {
        return R.layout.activity_header;
    }

    @Override
    public void initTitle() {
        headerLayout = findViewById(R.id.header_layout);
        ok = findViewById(R.id.ok);
        headerLayout.setOnClickListener(this);
        ok.setOnClickListener(this);
        findViewById(R.id.skip).setOnClickListener(this);
        // These callbacks rely on photoManager, which is assigned in initOthers, being set by the
        // time the dialog is shown.
        dialog = new HeaderDialog(this, new HeaderDialog.HeaderCallBack() {
            @Override
            public void onCamera() {
                photoManager.gotoCameraPermissions();
            }

            @Override
            public void onPhotoAlbum() {
                photoManager.gotoPhotoAlbumPermissions();
            }
        });
    }
    RegisterModel registerModel;

    @Override
    public void initOthers() {
        // Null when the starting intent carries no "data" extra.
        registerModel = (RegisterModel) getIntent().getSerializableExtra("data");

        photoManager = new PhotoManager(this, true, new PhotoManager.PhotoCallBack() {
            @Override
            public void onImageResult(File file) {
                if (dialog != null)
                    dialog.dismiss();

                // Builds a key such as "header/<random UUID>.jpg", so each upload is stored under
                // a new object name.
                String key = "header/" + UUID.randomUUID().toString() + ".jpg";
                // When updateToken returns true, the cached QNManager.token is used at once;
                // otherwise upload waits until onToken delivers a token.
                if (QNManager.updateToken(new QNManager.UpdateTokenListener() {

                    @Override
                    public void onToken(String t) {
                        // Stored in the field because upload reads the token from there, not from
                        // a parameter.
                        token = t;
                        upload(file, key);
                    }
                })) {
                    //hasToken
                    token = QNManager.token;
                    upload(file, key);

                }
            }
        });
    }

    String token;

    /**
     * On a successful storage upload, tells the server about the new avatar; any failure only
     * shows a toast.
     */
    private void upload(final File file, String key) {
        QNManager.upload(file, key, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed upload stops here, so the server is never told about a file that was
                // not stored.
                if (!info.isOK()) {
                    AppUtils.showToast("网络错误");
                    return;
                }

                LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
                // The key sent is the one the storage callback reports, which is the inner key
                // parameter rather than the outer one.
                hashMap.put("file", key);


                OKWrapper.http(OKWrapper.api().updateAvatar(HttpParamsUtils.addCommonParams(hashMap)), new HttpCallBack<Object>() {

                    @Override
                    public void onError() {
                        AppUtils.showToast("网络错误");
                        return;
                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> responseResult) {
                        if (responseResult == null) return;
                        AppUtils.showToast(responseResult.msg);
                        // Only code 200 unlocks OK and turns it red; other codes just show the
                        // server's message.
                        if (responseResult.code == 200) {
                            isClick = true;
                            ok.setBackgroundResource(R.drawable.red_button_color);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PhotoManager can continue to the camera or album once permission is
        // granted.
        photoManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoManager receives the capture or pick result and ends in onImageResult.
        photoManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    void gotoMain() {
        startActivity(MainActivity.class);
        // Finishing removes this screen, so Back from MainActivity does not return here.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_layout:
                dialog.show();
                break;
            case R.id.ok:
                // Taps are ignored until an avatar update has succeeded.
                if (isClick) gotoMain();
                break;
            case R.id.skip:
                gotoMain();
                break;

        }
    }
}

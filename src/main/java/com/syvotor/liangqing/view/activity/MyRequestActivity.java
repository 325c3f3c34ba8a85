/*
 * Collects user feedback: a required description, an optional contact number and an optional
 * picture, sent through OKWrapper's UserFeedback call. A picture picked through PhotoManager gets
 * a random key and a Qiniu upload token from QNManager, and upload sends it. The key field then
 * carries that object name into nextConfirm as img. No picture is required here, so the request
 * can go out with a null img.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.GlideWrapper;
import com.syvotor.liangqing.manager.PhotoManager;
import com.syvotor.liangqing.manager.QNManager;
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

public class MyRequestActivity extends BaseActivity implements View.OnClickListener
{
    private Context context;

    //富媒体
    private ImageView iv_upload;
    private ImageView iv_image;
    private EditText et_reason;
    private EditText et_request;
    private HeaderDialog dialog;
    private PhotoManager photoManager;
    /**
     * Starts null, is set on each pick and is cleared again when the upload for the stored key
     * fails. It is sent as img in whatever state it is in.
     */
    private String key;
    private String token;

    @Override
    public void initTitle()
    {
        context = this;

        findViewById(R.id.iv_back_ctn).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        iv_image = findViewById(R.id.iv_image);
        et_reason = findViewById(R.id.et_reason);
        iv_upload = findViewById(R.id.iv_upload);
        et_request = findViewById(R.id.et_request);
        iv_upload.setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);

    }

    @Override
    public void initOthers()
    {
        photoManager = new PhotoManager(this, true, new PhotoManager.PhotoCallBack()
        {
            @Override
            public void onImageResult(File file)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }

                // Each pick gets a fresh UUID key under header/. This overwrites the key of any
                // earlier pick, even one whose upload hasn't finished.
                key = "header/" + UUID.randomUUID().toString() + ".jpg";

                // A true return means the cached QNManager.token is used for an upload right away.
                // Otherwise the listener stores the token it receives and then uploads.
                if (QNManager.updateToken(new QNManager.UpdateTokenListener()
                {
                    @Override
                    public void onToken(String token)
                    {
                        MyRequestActivity.this.token = token;
                        upload(file, key);
                    }
                }))
                {
                    token = QNManager.token;
                    upload(file, key);
                }
            }
        });
    }

    private void upload(File file, String key)
    {
        // On a failed upload the key is dropped; a successful one swaps the picker for the
        // preview.
        QNManager.upload(file, key, token, new UpCompletionHandler()
        {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res)
            {
                if (!info.isOK())
                {
                    // This keeps a late failure from an earlier pick from wiping a newer pick's
                    // key, because only the key still stored is cleared.
                    if (key != null && key.equals(MyRequestActivity.this.key))
                    {
                        MyRequestActivity.this.key = null;
                    }
                    AppUtils.showToast("上传失败");
                    return;
                }
                AppUtils.showToast("上传成功");
                // Once the picker is hidden it isn't shown again on this screen, so a single
                // successful upload ends picking.
                iv_upload.setVisibility(View.GONE);
                iv_image.setVisibility(View.VISIBLE);
                Glide.with(iv_image).applyDefaultRequestOptions(GlideWrapper.Icon()).load(file).into(iv_image);
            }
        });
    }

    public void nextConfirm()
    {
        // Only the description is required. img is put in even when key is null, and tel is added
        // only when the contact field has text, so otherwise the request carries no tel entry.
        if ("".equals(et_reason.getText().toString()))
        {
            AppUtils.showToast("问题不能为空");
            return;
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("description", et_reason.getText().toString());
        map.put("img", key);
        if (!"".equals(et_request.getText().toString()))
        {
            map.put("tel", et_request.getText().toString());
        }

        OKWrapper.http(OKWrapper.api().UserFeedback(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Object>()
        {
            @Override
            public void onError()
            {
                AppUtils.showToast("网络错误");
            }

            @Override
            public void onSuccess(ResponseResult<Object> result)
            {
                // Code 200 shows the server's own msg and closes the screen. Any other code, or a
                // null result, shows the generic network-error toast and keeps the input.
                if (result != null)
                {
                    if (result.code == 200)
                    {
                        AppUtils.showToast(result.msg);
                        finish();
                    } else
                    {
                        AppUtils.showToast("网络错误");
                    }
                } else
                {
                    AppUtils.showToast("网络错误");
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PhotoManager receives the permission answers for its album flow.
        photoManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Picker results reach PhotoManager before super.
        photoManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_comfirm:
                nextConfirm();
                break;
            case R.id.iv_upload:
                photoManager.gotoPhotoAlbumPermissions();
                break;
            case R.id.iv_back_ctn:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_my_request;
    }
}

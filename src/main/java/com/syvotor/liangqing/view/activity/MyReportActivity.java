/*
 * Lets the user report another user by picking one of six fixed reasons, attaching an uploaded
 * picture as evidence and writing a description. The reported user's id arrives as the intent's
 * "data" string extra. A picture goes through PhotoManager, gets a fresh object key and a Qiniu
 * upload token from QNManager, and is sent by upload. nextConfirm then sends the reason index,
 * target id, description and that key through OKWrapper's UserReport call. Fields carry the state
 * between these steps: hasSelected and userDestory.reason come from the list, key and token come
 * from the upload, and the preview's visibility marks a finished upload.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.callback.ItemCallBack;
import com.syvotor.liangqing.manager.GlideWrapper;
import com.syvotor.liangqing.manager.PhotoManager;
import com.syvotor.liangqing.manager.QNManager;
import com.syvotor.liangqing.model.DissMissReason;
import com.syvotor.liangqing.model.UserDestory;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.view.adapter.DissMissReasonAdapter;
import com.syvotor.liangqing.view.dialog.HeaderDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class MyReportActivity extends BaseActivity implements View.OnClickListener
{
    private Context context;

    /**
     * Built from texts in initTitle, so an item's position equals its index in texts. That index
     * is also the report_type that gets sent.
     */
    private List<DissMissReason> reason = new ArrayList<>();
    /**
     * The order of this list is part of the request. Selecting 辱骂 at position 1 sends report_type
     * 1, and 其他 at position 0 sends 0.
     */
    private List<String> texts = Arrays.asList("其他", "辱骂", "欺诈骗钱", "色情", "骚扰广告", "红娘违规");
    DissMissReasonAdapter dissMissReasonAdapter;

    //富媒体
    ImageView iv_upload;
    ImageView iv_image;
    private EditText et_reason;
    private HeaderDialog dialog;
    private PhotoManager photoManager;
    /**
     * Object key of the most recently picked image. It is replaced on every new pick and sent as
     * files.
     */
    private String key;
    private String token;
    private String to_uid;

    UserDestory userDestory;

    /**
     * Stays false until a list item is tapped. nextConfirm tests this flag, not
     * userDestory.reason, to decide whether a reason was chosen.
     */
    private boolean hasSelected;


    @Override
    public void initTitle()
    {
        context = this;

        // Each label gets a new unselected item, so the list starts with nothing highlighted.
        for (String s : texts)
        {
            DissMissReason d = new DissMissReason();
            d.text = s;
            d.selected = false;
            reason.add(d);
        }

        to_uid = getIntent().getStringExtra("data");

        userDestory = new UserDestory();

        findViewById(R.id.iv_back_ctn).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        et_reason = findViewById(R.id.et_reason);
        iv_image = findViewById(R.id.iv_image);
        iv_upload = findViewById(R.id.iv_upload);
        iv_upload.setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);

        RecyclerView fg_recyclerview = this.findViewById(R.id.fg_recyclerview);
        dissMissReasonAdapter = new DissMissReasonAdapter(this, new ItemCallBack<Integer>()
        {
            @Override
            public void itemClick(Integer position)
            {
                // Works as a single choice: every item is cleared before the tapped one is marked.
                // The whole list is then handed back to the adapter so the old highlight is
                // redrawn too.
                hasSelected = true;
                for (DissMissReason r : reason)
                {
                    r.selected = false;
                }
                reason.get(position).selected = true;
                userDestory.reason = position;

                dissMissReasonAdapter.upData(reason);
            }
        });
        dissMissReasonAdapter.bindRecyclerView(fg_recyclerview, 2);
        dissMissReasonAdapter.setData(reason);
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

                // A random UUID gives every pick its own object under header/, so picking again
                // never reuses an earlier upload's key.
                key = "header/" + UUID.randomUUID().toString() + ".jpg";

                // When updateToken returns true, the cached QNManager.token is used for an upload
                // right away. The listener path stores the token it is handed before uploading,
                // because upload reads the token field rather than taking it as a parameter.
                if (QNManager.updateToken(new QNManager.UpdateTokenListener()
                {
                    @Override
                    public void onToken(String token)
                    {
                        MyReportActivity.this.token = token;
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
        // Only a completion whose info reports success hides the picker and shows the preview, and
        // nextConfirm treats the visible preview as proof that an image was uploaded.
        QNManager.upload(file, key, token, new UpCompletionHandler()
        {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res)
            {
                // Hiding the preview on failure also withdraws any earlier successful image, since
                // key now names the failed upload.
                if (info == null || !info.isOK())
                {
                    AppUtils.showToast("上传失败");
                    iv_image.setVisibility(View.GONE);
                    iv_upload.setVisibility(View.VISIBLE);
                    return;
                }
                AppUtils.showToast("上传成功");
                iv_upload.setVisibility(View.GONE);
                iv_image.setVisibility(View.VISIBLE);
                // Glide loads the local file rather than the uploaded copy, so the preview doesn't
                // wait on the network.
                Glide.with(iv_image).applyDefaultRequestOptions(GlideWrapper.Icon()).load(file).into(iv_image);
            }
        });
    }

    public void nextConfirm()
    {
        // Checks run in order: reason, then picture, then text. The first failing check shows its
        // toast and returns, so nothing is sent until all three pass.
        if (!hasSelected)
        {
            AppUtils.showToast("请选择举报原因");
            return;
        }
        if (iv_image.getVisibility() != View.VISIBLE)
        {
            AppUtils.showToast("请上传图片证据");
            return;
        }
        if ("".equals(et_reason.getText().toString()))
        {
            AppUtils.showToast("请填写投诉内容");
            return;
        }

        userDestory.supplement = et_reason.getText().toString();

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        map.put("report_type", userDestory.reason);
        map.put("to_uid", to_uid);
        map.put("description", et_reason.getText().toString());
        map.put("files", key);

        OKWrapper.http(OKWrapper.api().UserReport(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Object>()
        {
            @Override
            public void onError()
            {
                AppUtils.showToast("网络错误");
            }

            @Override
            public void onSuccess(ResponseResult<Object> result)
            {
                // The screen closes only on a non-null result with code 200 and non-null data.
                // Every other outcome, including a server rejection, shows the same network-error
                // toast and leaves the form filled for another try.
                if (result != null)
                {
                    if (result.code == 200)
                    {
                        if (result.data != null)
                        {
                            AppUtils.showToast("举报成功");
                            finish();
                        } else
                        {
                            AppUtils.showToast("网络错误");
                        }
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
        // Forwarded so PhotoManager receives the permission answers for the album flow it starts.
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
                // Starts PhotoManager's album flow. The chosen file comes back through the
                // onImageResult callback set up in initOthers.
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
        return R.layout.activity_my_report;
    }
}

/*
 * Publishes a single picked video as a post. initTitle reads the LocalMedia passed under the
 * "data" extra and wires the buttons. initOthers shows the video's thumbnail and listens on RxBus
 * for a DynamicTopicEvent that sets tid and the topic label. Confirm runs publish, which gets an
 * upload token from QNManager, uploads the file under a fresh random key, and then sends a create
 * request with the typed description, the uploaded key and the topic if one was chosen. The screen
 * closes only when that request returns data.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.rxbus.RxBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.DynamicTopicEvent;
import com.syvotor.liangqing.manager.QNManager;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONObject;

public class PublicActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_medie;

    private EditText et_reason;
    private TextView tv_talk;
    /**
     * Id of the chosen topic, set from DynamicTopicEvent; 0 means none, and then tid is left out
     * of the create request.
     */
    public int tid = 0;
    private Context context;

    @Override
    public void initTitle() {
        context = this;
        // initOthers, publish and the preview click all read localMedia, so it has to be set here
        // from the launching intent before any of them run.
        localMedia = (LocalMedia) getIntent().getParcelableExtra("data");
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_back_ctn).setOnClickListener(this);
        iv_medie = (ImageView) findViewById(R.id.iv_medie);
        iv_medie.setOnClickListener(this);
        et_reason = (EditText) findViewById(R.id.et_reason);
        tv_talk = (TextView) findViewById(R.id.tv_talk);
        findViewById(R.id.ll_add_talk).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_public;
    }

    LocalMedia localMedia;

    @Override
    public void initOthers() {
        Glide.with(this)
                .load(localMedia.getPath())
                .centerCrop()
                .placeholder(R.color.app_color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_medie);

        // A topic picked on another screen arrives as this event. Each event replaces tid and the
        // label text and turns the label red.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<DynamicTopicEvent>() {
            @Override
            public void onEvent(DynamicTopicEvent event) {
                tid = event.id;
                tv_talk.setText(event.name);
                tv_talk.setTextColor(ContextCompat.getColor(context, R.color.red_ff337e));
            }
        });
    }

    public void publish() {
        uploadVideo(localMedia.getPath());
    }

    private void uploadVideo(final String filePath) {
        AppUtils.showToast("正在上传视频");
        // A random UUID under the video/ prefix gives each upload its own object key, such as
        // video/<uuid>.mp4, so repeated publishes do not overwrite one another.
        final String key = "video/" + UUID.randomUUID().toString() + ".mp4";
        QNManager.updateToken(new QNManager.UpdateTokenListener() {
            @Override
            public void onToken(String token) {
                QNManager.upload(filePath, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        // A missing or non-OK upload response stops the flow before any post is
                        // created.
                        if (responseInfo == null || !responseInfo.isOK()) {
                            AppUtils.showToast("上传失败");
                            return;
                        }
                        AppUtils.showToast("上传成功");
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        map.put("type", 3);
                        map.put("description", et_reason.getText().toString());
                        // The post refers to the key reported by the completion handler, not to
                        // the local file path.
                        map.put("file", s);
                        if (tid != 0) {
                            map.put("tid", tid);
                        }
                        OKWrapper.http(OKWrapper.api().DynamicCreate(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Object>() {
                            @Override
                            public void onError() {
                                AppUtils.showToast("网络错误");
                            }

                            @Override
                            public void onSuccess(ResponseResult<Object> result) {
                                // A reply with no data leaves the screen open and shows no
                                // message.
                                if (result == null || result.data == null) {
                                    return;
                                }
                                AppUtils.showToast("发布成功");
                                finish();
                            }
                        });

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_ctn:
                finish();
                break;
            case R.id.iv_medie:
                PictureSelector.create(PublicActivity.this).externalPictureVideo(localMedia.getPath());
                break;
            case R.id.tv_confirm:
                publish();
                break;
            case R.id.ll_add_talk:
                startActivity(TalkActivity.class);
                break;
        }
    }
}

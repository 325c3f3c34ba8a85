/*
 * Collects a description, an optional place and an optional topic for a recorded video, uploads
 * the video and publishes it as a post. The two start methods pass the file path, and optionally a
 * preset topic id and name, as extras that initTitle reads back. The send button checks the input
 * and asks QiniuTokenPresenter for a token. qiniuTokenSuccess hands that token to
 * QiniuUploadManager, whose listener drives a progress dialog. Once the block upload completes,
 * SendDynamicPresenter creates the post with the uploaded key, mTid and mAddress. Results from the
 * place and topic pickers arrive in onActivityResult and update those two fields.
 */
package com.syvotor.liangqing.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.luck.picture.lib.PictureSelector;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.DynamicTopic;
import com.syvotor.liangqing.model.QiniuTokenBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.QiniuTokenPresenter;
import com.syvotor.liangqing.presenter.SendDynamicPresenter;
import com.syvotor.liangqing.presenter.iviews.IQiniuTokenView;
import com.syvotor.liangqing.presenter.iviews.ISendDynamicView;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.utils.QiniuUploadManager;
import com.syvotor.liangqing.view.widget.UpLoadingDialog;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.UUID;

/**
 * 发布视频
 */

public class PublicVideoActivity extends BaseActivity implements ISendDynamicView, IQiniuTokenView {
    @BindView(R.id.llt_back)
    LinearLayout mLltBack;
    @BindView(R.id.back_name)
    TextView mBackName;
    @BindView(R.id.llt_root_title)
    LinearLayout mLltRootTitle;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_add_location)
    TextView mTvAddLocation;
    @BindView(R.id.tv_choose_topic)
    TextView mTvChooseTopic;
    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.rlt_video)
    RelativeLayout mRltVideo;
    private UpLoadingDialog upLoadingDialog;
    private SendDynamicPresenter mPresenter;
    private QiniuTokenPresenter mQiniuTokenPresenter;
    private String mFilePath;
    /**
     * Request codes for the topic picker and the place picker; onActivityResult branches on them.
     */
    private static final int RESULT_CODE = 101;
    private static final int RESULT_LOCATION_CODE = 102;
    /**
     * Stays -1 until a topic is preset or picked, and is sent to dynamicCreate as it stands.
     */
    private int mTid = -1;
    /**
     * Empty until a place is picked; onActivityResult fills it from the picked PoiInfo.
     */
    private String mAddress = "";
    private String mTopicId;
    private String mNameType;

    @Override
    public View[] filterViewByIds() {
        return new View[]{mEtContent};
    }

    public static void start(Context mContext, String filePath) {
        Intent mIntent = new Intent();
        mIntent.putExtra("app_number_01", filePath);
        mIntent.setClass(mContext, PublicVideoActivity.class);
        mContext.startActivity(mIntent);
    }


    /**
     * topicId must be a decimal integer string, because initTitle parses it with Integer.valueOf,
     * which throws NumberFormatException otherwise.
     */
    public static void start(Context mContext, String filePath, String topicId, String topicName) {
        Intent mIntent = new Intent();
        mIntent.putExtra("app_number_01", filePath);
        mIntent.putExtra("app_number_02", topicId);
        mIntent.putExtra("app_number_03", topicName);
        mIntent.setClass(mContext, PublicVideoActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    public void initTitle() {
        mFilePath = getIntent().getStringExtra("app_number_01");
        mTopicId = getIntent().getStringExtra("app_number_02");
        mNameType = getIntent().getStringExtra("app_number_03");
        // The preset topic is applied only when both id and name are non-empty; with only one of
        // them, mTid and the label keep their defaults.
        if (!TextUtils.isEmpty(mTopicId) && !TextUtils.isEmpty(mNameType)) {
            mTid = Integer.valueOf(mTopicId);
            mTvChooseTopic.setTextColor(getResources().getColor(R.color.colorMain));
            mTvChooseTopic.setText(mNameType);
        }
        mTvTitle.setText(getString(R.string.love_send_video));
        mTvRight.setPadding(40,8,40,8);
        mTvRight.setBackgroundResource(R.drawable.shape_bg_ff337e_round_14);
        mTvRight.setText(getString(R.string.love_send_video));
    }

    @Override
    public void initOthers() {
        GlideUtils.getInstance().displayImageCenterCrop(mContext, mFilePath, mIvVideo);
        upLoadingDialog = new UpLoadingDialog(mContext);
        mPresenter = new SendDynamicPresenter(this);
        // Each presenter reports back through the view interfaces this activity implements: tokens
        // go to qiniuTokenSuccess, created posts to dynamicCreateSuccess, and failures to
        // onFailure.
        mPresenter.attachView(this);
        mQiniuTokenPresenter = new QiniuTokenPresenter(this);
        mQiniuTokenPresenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llt_back, R.id.tv_right, R.id.tv_add_location, R.id.tv_choose_topic, R.id.rlt_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llt_back:
                finish();
                break;
            case R.id.tv_right:
                isEmpty();
                break;
            case R.id.tv_add_location:
                ChooseAddressActivity.startActivityForResult(mContext, RESULT_LOCATION_CODE);
                break;
            case R.id.tv_choose_topic:
                TalkActivity.startActivityForResult(mContext, RESULT_CODE);
                break;
            case R.id.rlt_video:
                PictureSelector.create(PublicVideoActivity.this).externalPictureVideo(mFilePath);
                break;
        }
    }

    /**
     * Checks the path and the trimmed description, each with its own toast. Only when both are
     * present does it request the token and show the loading dialog, which qiniuTokenSuccess or
     * onFailure later dismisses.
     */
    private void isEmpty() {
        if (TextUtils.isEmpty(mFilePath)) {
            showToast("请选择视频");
            return;
        }
        String trim = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            showToast("请输入描述");
            return;
        }

        mQiniuTokenPresenter.qiniuToken();
        showLoadingDialog();
    }

    @Override
    public void qiniuTokenSuccess(ResponseResult<QiniuTokenBean> result) {
        dissMissDialog();
        // The loading dialog opened in isEmpty is swapped for the upload progress dialog.
        showUpLoadDialog(result.data.getToken());
    }

    private void showUpLoadDialog(String token) {
        // Each upload gets a fresh random key under video/, and that key is later sent as the
        // post's file.
        String fileName = "video/" + UUID.randomUUID().toString() + ".mp4";
        QiniuUploadManager.getInstance(mContext).upload(new QiniuUploadManager.QiniuUploadFile(mFilePath, fileName, token, token), new QiniuUploadManager.OnUploadListener() {
            @Override
            public void onStartUpload() {
                if (upLoadingDialog != null){
                    upLoadingDialog.show();
                }
            }

            @Override
            public void onUploadProgress(String key, double percent) {
                Logger.w("上传进度：" + percent+"  key:"+key);
                if (upLoadingDialog != null){
                    // percent is a fraction, scaled to a whole percentage for the dialog; for
                    // example 0.425 becomes 42 once the int cast drops the decimals.
                    upLoadingDialog.setProgress((int) (percent * 100));
                }
            }

            @Override
            public void onUploadFailed(String key, String errorInfo) {
                // A failed upload closes the dialog and shows the failure message.
                if (upLoadingDialog != null)
                    upLoadingDialog.dismiss();
                showToast(TextUtils.isEmpty(errorInfo) ? "上传失败" : errorInfo);
            }

            @Override
            public void onUploadBlockComplete(String key) {
                // The post is created on block completion, because onUploadCompleted is empty. The
                // progress dialog closes, the loading dialog returns, and the uploaded key goes to
                // dynamicCreate with type "3", the trimmed text, mTid and mAddress.
                if (upLoadingDialog != null)
                    upLoadingDialog.dismiss();
                showLoadingDialog();
                mPresenter.dynamicCreate("3", mEtContent.getText().toString().trim() + "", key + "", mTid, mAddress + "");
            }

            @Override
            public void onUploadCompleted() {

            }

            @Override
            public void onUploadCancel() {
                upLoadingDialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out of a picker, changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_LOCATION_CODE:
                    PoiInfo mList = data.getParcelableExtra("address_content");
                    if (mList == null) {
                        return;
                    }
                    mTvAddLocation.setText(mList.getName());
                    // The picked item's city decides the outcome. "1" clears the address and
                    // resets the label text and color. "2" and "3" store the name alone, and the
                    // label keeps the name set just above. Any other city stores city and name
                    // joined by a middle dot and highlights the label; for example, city A and
                    // name B give A·B.
                    if (mList.getCity().equals("1")) {
                        mAddress = "";
                        mTvAddLocation.setText(getString(R.string.love_add_location));
                        mTvAddLocation.setTextColor(getResources().getColor(R.color.black_000000));
                    } else if (mList.getCity().equals("2")) {
                        mAddress = mList.getName();

                    } else if (mList.getCity().equals("3")) {
                        mAddress = mList.getName();
                    } else {
                        mAddress = mList.getCity() + "·" + mList.getName();
                        mTvAddLocation.setTextColor(getResources().getColor(R.color.colorMain));
                    }
                    break;
                case RESULT_CODE:
                    DynamicTopic topic = (DynamicTopic) data.getSerializableExtra("topic_content");
                    mTvChooseTopic.setText(topic.getName());
                    // mTid takes the returned id even when it is 0 or less; in that case the label
                    // goes back to the default prompt in black.
                    mTid = topic.getId();
                    if (topic.getId() > 0) {
                        mTvChooseTopic.setTextColor(getResources().getColor(R.color.colorMain));
                    } else {
                        mTvChooseTopic.setText(getString(R.string.love_choose_topic));
                        mTvChooseTopic.setTextColor(getResources().getColor(R.color.black_000000));
                    }

                    break;
            }
        }
    }

    @Override
    public void topicSuccess(ResponseResult<List<DynamicTopic>> result) {

    }

    @Override
    public void dynamicCreateSuccess(ResponseResult<Object> result) {
        // Success closes the loading dialog, shows the server's message and closes the screen.
        dissMissDialog();
        showToast(result.msg);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        // Failure only closes the loading dialog, so the user stays on the screen with the input
        // kept and can send again.
        dissMissDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_video;
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_content};
    }

}

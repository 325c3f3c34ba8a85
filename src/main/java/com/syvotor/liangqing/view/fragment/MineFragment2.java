/*
 * Runs the "mine" screen for the signed-in user. It loads the profile through UserHomePresenter,
 * fills in the name, age and city, ID, avatar, photo strip, auth prompts and counters, and copies
 * part of the profile into UserManager. Adding a photo or an auth video goes through several
 * steps: a chooser dialog, a runtime permission request, PictureSelector, a Qiniu token request
 * through QiniuTokenPresenter, then an upload with a progress dialog. The uploaded key is then
 * passed to a presenter, and the profile is reloaded. The fields mUpLoadType, mSelectImage and
 * mSelectVideo are written when a file is picked and read when the token arrives, so a pick must
 * come before the token request. Pull-to-refresh and every successful edit go back through
 * getData, whose success and failure callbacks close the loading dialog and end the refresh.
 */
package com.syvotor.liangqing.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.Avatar;
import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.model.QiniuTokenBean;
import com.syvotor.liangqing.model.ShareFriendModel;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.QiniuTokenPresenter;
import com.syvotor.liangqing.presenter.UserHomePresenter;
import com.syvotor.liangqing.presenter.iviews.IQiniuTokenView;
import com.syvotor.liangqing.presenter.iviews.IUserHomeView;
import com.syvotor.liangqing.share.ShareManager;
import com.syvotor.liangqing.utils.GlideEngine;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.utils.QiniuUploadManager;
import com.syvotor.liangqing.utils.StatusBarUtils;
import com.syvotor.liangqing.view.activity.ImageActivity;
import com.syvotor.liangqing.view.activity.MyFllowActivity;
import com.syvotor.liangqing.view.activity.MyHeartActivity;
import com.syvotor.liangqing.view.activity.MyMoneyActivity;
import com.syvotor.liangqing.view.activity.MyNewsActivity;
import com.syvotor.liangqing.view.activity.MyRequestActivity;
import com.syvotor.liangqing.view.activity.ProfileEditActivity;
import com.syvotor.liangqing.view.activity.RealNameAuthActivity;
import com.syvotor.liangqing.view.activity.SettingActivity;
import com.syvotor.liangqing.view.activity.WebviewActivity;
import com.syvotor.liangqing.view.adapter.MinePic2Adapter;
import com.syvotor.liangqing.view.dialog.OperationPictureDialog;
import com.syvotor.liangqing.view.dialog.UpPhotoDialog;
import com.syvotor.liangqing.view.dialog.VideoDialog;
import com.syvotor.liangqing.view.widget.UpLoadingDialog;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * “我的”fragment
 */

public class MineFragment2 extends BaseFragment implements IUserHomeView, IQiniuTokenView {
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.tv_age_city)
    TextView mTvAgeCity;
    @BindView(R.id.tv_my_news)
    TextView mTvMyNews;
    @BindView(R.id.tv_quwanshan)
    TextView mTvQuwanshan;
    @BindView(R.id.tv_lbh)
    TextView mTvLbh;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.llt_user_msg)
    LinearLayout mLltUserMsg;
    @BindView(R.id.tv_mine_verity)
    TextView mTvMineVerity;

    @BindView(R.id.llt_realNameAuth)
    LinearLayout mLltRealNameAuth;
    @BindView(R.id.llt_detailAuth)
    LinearLayout mLltDetailAuth;
    @BindView(R.id.llt_videoAuth)
    LinearLayout mLltVideoAuth;
    @BindView(R.id.tv_qurezheng)
    TextView mTvQurezheng;
    @BindView(R.id.tv_qushangchuan)
    TextView mTvQushangchuan;
    @BindView(R.id.tv_qubangding)
    TextView mTvQubangding;
    @BindView(R.id.llt_my_fllow)
    LinearLayout mLltMyFllow;//我的关注
    @BindView(R.id.llt_my_little_heart)
    LinearLayout mLltMyLittleHeart;//我的小心心
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;
    @BindView(R.id.tv_rose)
    TextView mTvRose;//玫瑰
    @BindView(R.id.llt_my_wallet)
    LinearLayout mLltMyWallet;
    @BindView(R.id.tv_focus)
    TextView mTvFocus;//关注数量
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_cjwt_fk)
    TextView mTvCjwtFk;
    @BindView(R.id.tv_join_us)
    TextView mTvJoinUs;
    @BindView(R.id.iv_add_image)
    ImageView mIvAddImage;
    /**
     * Holds text of the form "<app name>ID：<lid>", set in userIndexSuccess; copyId strips that
     * exact prefix, so a change to the format must be made in both places.
     */
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    @BindView(R.id.tv_set)
    TextView mTvSet;
    /**
     * The adapter keeps a reference to mImageList, so userIndexSuccess clears and refills this
     * same list rather than replacing it, then calls notifyDataSetChanged.
     */
    private MinePic2Adapter mAdapter;
    private List<Avatar> mImageList;
    private UserHomePresenter mUserHomePresenter;
    /**
     * Path of the last picked image (the compressed or cropped file), read by showUpLoadDialog
     * when mUpLoadType is true.
     */
    private String mSelectImage = "";
    /**
     * Path of the last picked video, read by showUpLoadDialog when mUpLoadType is false.
     */
    private String mSelectVideo = "";
    /**
     * Set just before each token request; once the token arrives it chooses the key prefix, the
     * file path and the presenter call made after the upload.
     */
    private Boolean mUpLoadType = false; // false 视频  true 图片
    private QiniuTokenPresenter mQiniuTokenPresenter;
    /**
     * Request code for RealNameAuthActivity, started from the tv_qurezheng click; onActivityResult
     * reloads only when it sees this code.
     */
    private static final int RESULT_REAL_NAME_CODE = 0X65;

    public static MineFragment2 newInstance() {
        return new MineFragment2();
    }

    /**
     * Handed to the base class, and used here as well to end the refresh animation once a request
     * finishes.
     */
    @Override 
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * Lets StatusBarUtils set up the status-bar placeholder view against the hosting activity.
     */
    @Override
    public void initTitle(LayoutInflater inflater) {
        StatusBarUtils.setStatusViewAttr(mViewStatusBar, getActivity());
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initOthers() {
        // Both presenters attach this fragment as their view before getData runs, so the first
        // userIndex result and any later token result call back into this class.
        mUserHomePresenter = new UserHomePresenter(mContext);
        mUserHomePresenter.attachView(this);
        mQiniuTokenPresenter = new QiniuTokenPresenter(mContext);
        mQiniuTokenPresenter.attachView(this);
        // Pull-to-refresh stays on and load-more is off, because the profile is a single page and
        // is refreshed as a whole.
        mRefreshLayout.setDisableRefresh(false);
        mRefreshLayout.setDisableLoadMore(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mImageList = new ArrayList<>();
        mAdapter = new MinePic2Adapter(R.layout.item_pic2, mImageList);
        mRecyclerView.setAdapter(mAdapter);
        // Only taps on iv_image inside a row are handled; the adapter position is passed on so the
        // dialog can look up the matching Avatar.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_image:
                    showLookOrDeleteDialog(position, view);
                    break;
                default:
                    break;
            }
        });
        getData();
    }

    private void showLookOrDeleteDialog(int position, View view) {
        // The dialog offers two actions on the tapped photo: view it in ImageActivity, starting at
        // this position with the full list, or delete it on the server.
        OperationPictureDialog dialog = new OperationPictureDialog(mContext, new OperationPictureDialog.OnImagetListener() {
            @Override
            public void onLookPicture() {
                ImageActivity.start(mContext, position, mImageList, view);
            }

            @Override
            public void onDeletePicture() {
                // The id is read from mImageList when delete is chosen, so the position must still
                // match the list. Its result arrives in deleteSuccess, which reloads the profile.
                mUserHomePresenter.deleteIndex(String.valueOf(mImageList.get(position).id));
                showLoadingDialog();
            }
        });
        dialog.show();
    }


    @Override
    public void getData() {
        // The result comes back through userIndexSuccess, or through onFailure if the request
        // fails.
        mUserHomePresenter.userIndex();
    }

    @Override
    public void userIndexSuccess(ResponseResult<MineModal> s) {
        // Closes any loading dialog opened by an earlier action and ends the pull-to-refresh,
        // before the views are filled from s.data.user and s.data.pics.
        dissMissDialog();
        getRefreshLayout().refreshComplete();
        mTvName.setText(s.data.user.getName());
        // Built as age + "岁·" + city; for example age 25 and a city "X" give "25岁·X".
        mTvAgeCity.setText(s.data.user.getAge() + "岁·" + s.data.user.getCity());
        mTvId.setText(getString(R.string.app_name) + "ID：" + s.data.user.lid);
        GlideUtils.getInstance().displaycirclePhoto(mContext, s.data.user.avatar, mIvAvatar, s.data.user.sex);
        mImageList.clear();
        mImageList.addAll(s.data.pics);
        // The add button is hidden once there are five or more photos: with 5 photos size() > 4
        // holds and the button goes away, while with 4 it stays visible.
        if (mImageList.size() > 4) {//已满5张照片
            mIvAddImage.setVisibility(View.GONE);
        } else {
            mIvAddImage.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();


        //前三个认证 0-未认证  1-已经认证
        mLltRealNameAuth.setVisibility(s.data.user.realNameAuth == 0 ? View.VISIBLE : View.GONE);
        mLltDetailAuth.setVisibility(s.data.user.detailAuth == 0 ? View.VISIBLE : View.GONE);
        mLltVideoAuth.setVisibility(s.data.user.videoAuth == 0 ? View.VISIBLE : View.GONE);

        // The counters take unit suffixes; for example rose 12, wallet 3.5 and focus 7 show as
        // "12颗", "3.5元" and "7关注".
        mTvRose.setText(s.data.user.rose + "颗");
        mTvWallet.setText(s.data.user.wallet + "元");
        mTvFocus.setText(s.data.user.focus + "关注");
        //头像认证  "1" 时隐藏认证提示
        if (s.data.user.avatar_status.equals("1")) {
            mTvMineVerity.setVisibility(View.GONE);
        } else {
            mTvMineVerity.setVisibility(View.VISIBLE);
        }
        /**个人信息同步到UserManager*/
        UserManager.getInstance().getUserInfo().wechat = s.data.user.wechat;
        // Only the fields listed here are written to the shared user info; city, lid,
        // avatar_status and the photo list are not copied.
        UserManager.getInstance().getUserInfo().name = s.data.user.name;
        UserManager.getInstance().getUserInfo().age = s.data.user.age;
        UserManager.getInstance().getUserInfo().sex = s.data.user.sex;
        UserManager.getInstance().getUserInfo().rose = s.data.user.rose;
        UserManager.getInstance().getUserInfo().wallet = s.data.user.wallet;
        UserManager.getInstance().getUserInfo().avatar = s.data.user.avatar;
        UserManager.getInstance().getUserInfo().idcard = s.data.user.idcard;

        UserManager.getInstance().getUserInfo().keep_from_uid = s.data.user.keep_from_uid;
        UserManager.getInstance().getUserInfo().realNameAuth = s.data.user.realNameAuth;
        UserManager.getInstance().getUserInfo().detailAuth = s.data.user.detailAuth;
        UserManager.getInstance().getUserInfo().videoAuth = s.data.user.videoAuth;

    }

    /**
     * Reloads the profile so the deleted photo leaves the strip, and shows the loading dialog,
     * which userIndexSuccess or onFailure will close.
     */
    @Override
    public void deleteSuccess(ResponseResult<Object> s) {
        getData();
        showLoadingDialog();
    }

    /**
     * Called once the uploaded video key has been sent; reloading refreshes the video auth prompt
     * from the server's videoAuth flag.
     */
    @Override
    public void videoAuthSuccess(ResponseResult<Object> s) {
        getData();
    }

    /**
     * Ends the loading dialog and the refresh animation so that neither stays on screen after a
     * failed request.
     */
    @Override
    public void onFailure(String msg) {
        dissMissDialog();
        getRefreshLayout().refreshComplete();
    }

    /**
     * Fetches the invite share content with only the common parameters and shares it as a link
     * through ShareManager; it casts mContext to Activity, so the host must be an Activity.
     */
    private void shareRoomFlow() {

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        OKWrapper.http(OKWrapper.api().UserInvite(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<ShareFriendModel>() {
            @Override
            public void onSuccess(ResponseResult<ShareFriendModel> s) {
                if (s.data != null) {
                    ShareFriendModel data = s.data;
                    ShareManager.getInstance().shareLinkWithCirCle((Activity) mContext, data.url, data.title, data.content, data.logo, (type, response) ->
                    {
                        // Callback types 1, 2 and 3 mean success, failure and cancel; any other
                        // type shows no toast.
                        if (type == 1) {//成功回调
                            ToastUtil.toastShortMessage("分享成功");
                        } else if (type == 2) {//失败回调
                            ToastUtil.toastShortMessage("分享失败");
                        } else if (type == 3) {//取消回调
                            ToastUtil.toastShortMessage("分享取消");
                        }
                    });
                } else {
                    // When no data comes back, the server's message is shown if there is one,
                    // otherwise the default failure text.
                    ToastUtil.toastShortMessage(s.msg == null ? "分享失败" : s.msg);
                }
            }

            @Override
            public void onError() {
                ToastUtil.toastShortMessage("分享失败");
            }
        });
    }

    @OnClick({R.id.tv_lbh, R.id.llt_my_fllow, R.id.llt_my_little_heart, R.id.llt_my_wallet, R.id.tv_join_us,
            R.id.tv_qushangchuan, R.id.tv_my_news, R.id.tv_qurezheng, R.id.iv_add_image, R.id.tv_cjwt_fk,
            R.id.llt_user_msg, R.id.tv_quwanshan, R.id.tv_copy, R.id.tv_set, R.id.tv_qubangding})
    public void onViewClicked(View view) {
        // Routes every bound click. Both llt_user_msg and tv_quwanshan open ProfileEditActivity,
        // and the video and image entries open their chooser dialogs.
        switch (view.getId()) {
            case R.id.tv_lbh:
                shareRoomFlow();
                break;
            case R.id.llt_my_fllow:
                startActivity(MyFllowActivity.class);
                break;
            case R.id.llt_my_little_heart:
                startActivity(MyHeartActivity.class);
                break;
            case R.id.llt_my_wallet:
                startActivity(MyMoneyActivity.class);
                break;
            case R.id.tv_join_us:
                WebviewActivity.start(mContext, AppUMS.getInstance().joinUs(), getString(R.string.love_join_us));
                break;
            case R.id.tv_qushangchuan://上传视频
                selectVideoDialog();
                break;
            case R.id.tv_my_news:
                startActivity(MyNewsActivity.class);
                break;
            case R.id.tv_qurezheng:
                // Started for a result so that onActivityResult can reload the profile once
                // real-name auth ends with RESULT_OK.
                startActivityForResult(new Intent(mContext, RealNameAuthActivity.class), RESULT_REAL_NAME_CODE);
                break;
            case R.id.iv_add_image:
                selectImageDialog();
                break;
            case R.id.tv_cjwt_fk:
                startActivity(MyRequestActivity.class);
                break;
            case R.id.llt_user_msg:
            case R.id.tv_quwanshan:
                startActivity(ProfileEditActivity.class);
                break;
            case R.id.tv_copy:
                copyId();
                break;
            case R.id.tv_set:
                startActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 选择视频
     */
    private void selectVideoDialog() {
        // Both choices request permissions with isVideoOrImage true; recording passes isType true
        // (camera) and picking passes false (gallery).
        VideoDialog dialog = new VideoDialog(mContext, new VideoDialog.OnVideoListener() {
            @Override
            public void onTakeVideo() {
                getPermissions(true, true);
            }

            @Override
            public void onSelectVideo() {
                getPermissions(true, false);
            }
        });
        dialog.show();
    }

    /**
     * 复制ID
     */
    private void copyId() {
        // Returns without a message if no clipboard service is available.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return;

        if (TextUtils.isEmpty(mTvId.getText().toString().trim())) {
            showToast("暂无id需要复制");
            return;
        }
        // Removes the app-name prefix so only the number is copied; for example "<app
        // name>ID：10086" becomes "10086".
        ClipData mClipData = ClipData.newPlainText("Label", mTvId.getText().toString().trim().replace(getString(R.string.app_name) + "ID：", ""));
        cm.setPrimaryClip(mClipData);
        showToast("复制成功");
    }

    /**
     * 选择图片
     */
    private void selectImageDialog() {
        // Mirrors selectVideoDialog with isVideoOrImage false: taking a picture opens the camera,
        // and picking one opens the gallery.
        UpPhotoDialog dialog = new UpPhotoDialog(mContext, new UpPhotoDialog.OnImagetSelectListener() {
            @Override
            public void onTakePicture() {
                getPermissions(false, true);
            }

            @Override
            public void onSelectPicture() {
                getPermissions(false, false);
            }
        });
        dialog.show();
    }

    /**
     * * 权限申请
     *
     * @param isVideoOrImage true 视频  false 图片
     * @param isType         true 拍照或录像    false  相册
     */
    private void getPermissions(Boolean isVideoOrImage, Boolean isType) {
        // Storage and camera permissions are requested together whichever source is chosen;
        // RxPermissions' request emits a single true only when all of them are granted, and
        // otherwise the permission-disabled toast is shown.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //判断是照片  还是视频
                            if (isVideoOrImage) {
                                chooseVideo(isType);
                            } else {
                                chooseImage(isType);
                            }
                        } else {
                            Toast.makeText(mContext, getString(R.string.app_permission_disable), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 视频
     *
     * @param b true 拍摄  false 相册
     */
    private void chooseVideo(Boolean b) {
        // Sets up a single-choice video picker that returns directly after the choice; recording
        // and the allowed length are capped at 30 seconds, with compression on.
        PictureSelectionModel mImageSelector;
        if (b) {
            mImageSelector = PictureSelector.create(this).openCamera(PictureMimeType.ofVideo());
        } else {
            mImageSelector = PictureSelector.create(this).openGallery(PictureMimeType.ofVideo());
        }
        mImageSelector.imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(true)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .hideBottomControls(true)
                .videoMaxSecond(30)/*视频秒数录制*/
                .videoMinSecond(0)
                .recordVideoSecond(30)/*录制视频秒数*/
                .previewVideo(true)/*是否预览视频*/
                .compress(true)/*是否压缩*/
                .videoQuality(1)/**视频录制质量。 0 or 1**/
                .setRecyclerAnimationMode(2)
                .isMaxSelectEnabledMask(true)
                .isAutomaticTitleRecyclerTop(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        if (result != null && result.size() > 0) {
                            // Only the first result is used, via its real path; the upload type is
                            // then set to video before the token request, which continues in
                            // qiniuTokenSuccess.
                            mSelectVideo = result.get(0).getRealPath();
                            Logger.e("上传视频地址=" + mSelectVideo);
                            mUpLoadType = false;//视频
                            mQiniuTokenPresenter.qiniuToken();
                            showLoadingDialog();

                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    /**
     * 选择照片
     *
     * @param b true 拍照  false 相册
     */
    private void chooseImage(Boolean b) {
        // Unlike chooseVideo, the selector is created from the hosting activity. Images are
        // cropped to 1:1, and files under 100 KB are not compressed.
        PictureSelectionModel mImageSelector;
        if (b) {
            mImageSelector = PictureSelector.create(MineFragment2.this.getActivity()).openCamera(PictureMimeType.ofImage());
        } else {
            mImageSelector = PictureSelector.create(MineFragment2.this.getActivity()).openGallery(PictureMimeType.ofImage());
        }

        mImageSelector.imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(true)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .hideBottomControls(true)
                .theme(R.style.picture_WeChat_style)
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isEnableCrop(true)// 是否裁剪
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100k的图片不压缩
                .withAspectRatio(1, 1)
                .setRecyclerAnimationMode(2)
                .isMaxSelectEnabledMask(true)
                .isAutomaticTitleRecyclerTop(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        if (result != null && result.size() > 0) {
                            // The compressed file is preferred when there is one; otherwise the
                            // crop output is used, since cropping is always on here.
                            if (result.get(0).isCompressed()) {
                                mSelectImage = result.get(0).getCompressPath();
                            } else {
                                mSelectImage = result.get(0).getCutPath();
                            }
                            Logger.e("上传头像地址=" + mSelectImage);

                            // The upload type is set to image only after a path exists, so an
                            // empty or cancelled result leaves the earlier upload type and path as
                            // they were.
                            mUpLoadType = true; //图片
                            mQiniuTokenPresenter.qiniuToken();
                            showLoadingDialog();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    @Override
    public void qiniuTokenSuccess(ResponseResult<QiniuTokenBean> s) {
        dissMissDialog();
        showUpLoadDialog(s.data.getToken());
    }

    /**
     * 上传视频或头像
     *
     * @param data 七牛上传token
     */
    private void showUpLoadDialog(String data) {
        // The object key is a prefix plus a random UUID plus an extension, for example
        // "header/<uuid>.jpg" for an image or "video/<uuid>.mp4" for a video, so repeated uploads
        // get distinct keys.
        UpLoadingDialog upLoadingDialog = new UpLoadingDialog(mContext);
        String uploadKey;
        String uploadFilePath;
        if (mUpLoadType) {//图片
            uploadKey = "header/" + UUID.randomUUID().toString() + ".jpg";
            uploadFilePath = mSelectImage;
        } else {//视频
            uploadKey = "video/" + UUID.randomUUID().toString() + ".mp4";
            uploadFilePath = mSelectVideo;
        }

        // The same token string is passed for both token arguments of QiniuUploadFile.
        QiniuUploadManager.getInstance(mContext).upload(new QiniuUploadManager.QiniuUploadFile(uploadFilePath, uploadKey, data, data),
                new QiniuUploadManager.OnUploadListener() {
                    @Override
                    public void onStartUpload() {
                        upLoadingDialog.show();
                    }

                    @Override
                    public void onUploadCancel() {
                        upLoadingDialog.dismiss();

                    }

                    @Override
                    public void onUploadBlockComplete(String key) {
                        // After the upload, the key is handed to the server: images go to
                        // setUserInfo and videos to videoAuth. Their success callbacks call
                        // getData, which closes the loading dialog shown here.
                        upLoadingDialog.dismiss();
                        showLoadingDialog();
                        if (mUpLoadType) {//图片
                            mUserHomePresenter.setUserInfo(key);
                        } else {//视频
                            mUserHomePresenter.videoAuth(key);
                        }

                    }

                    @Override
                    public void onUploadFailed(String key, String message) {
                        // On failure the dialog is closed and the failure message is shown, and
                        // the selected path stays in its field.
                        upLoadingDialog.dismiss();
                        ToastUtil.toastShortMessage(TextUtils.isEmpty(message) ? "上传失败" : message);
                    }

                    @Override
                    public void onUploadProgress(String key, double percent) {
                        Logger.w("上传进度：" + percent + "  key:" + key);
                        // The progress is scaled and cut to an int for the dialog; for example a
                        // percent of 0.375 becomes 37.
                        upLoadingDialog.setProgress((int) (percent * 100));
                    }

                    @Override
                    public void onUploadCompleted() {

                    }
                });
    }

    @Override
    public void setUserInfoSuccess(ResponseResult<Object> s) {
        getData();
    }

    @Override
    public void realnameAuthSuccess(ResponseResult<Object> s) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the auth screen returns RESULT_OK with this request code; a cancel or
        // any other request changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_REAL_NAME_CODE) {
            getData();
            showLoadingDialog();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {//重新显示时恢复下拉刷新
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the refresh layout is re-enabled; hiding it does not
        // disable anything here.
        if (!hidden) {
            getRefreshLayout().setEnabled(true);
        }
    }
}

/*
 * Binds a phone number in two steps: the send button validates the phone and asks TelMsgPresenter
 * for an SMS code, after which a 60-second countdown locks that button; the next button validates
 * phone and code and calls BindPresenter.bindTel. The activity is the view for both presenters,
 * which answer through the success callbacks and the shared onFailure. A 301 reply leads to a
 * confirmation dialog and a merge request, whose user is saved, pushed to the IM profile and
 * followed by an IM login.
 */
package com.syvotor.liangqing.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.LoginEvent;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.model.UserName;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.BindPresenter;
import com.syvotor.liangqing.presenter.TelMsgPresenter;
import com.syvotor.liangqing.presenter.iviews.IBindView;
import com.syvotor.liangqing.presenter.iviews.ITelMsgView;
import com.syvotor.liangqing.ukit.UkitHelper;
import com.syvotor.liangqing.utils.AppManager;
import com.syvotor.liangqing.view.widget.ClearEditText;

import lvb.liveroom.roomutil.im.IMMessageMgr;

public class BindPhoneActivity extends BaseActivity implements ITelMsgView, IBindView {


    @BindView(R.id.back_name)
    TextView mBackName;
    @BindView(R.id.llt_back)
    LinearLayout mLltBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.llt_root_title)
    LinearLayout mLltRootTitle;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.tv_phone)
    ClearEditText mTvPhone;

    @BindView(R.id.tv_code)
    ClearEditText mTvCode;
    @BindView(R.id.tv_send_msg)
    TextView mTvSendMsg;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    /**
     * Both presenters are created and attached in initOthers, which BaseActivity runs after views
     * are bound.
     */
    private TelMsgPresenter mTelMsgPresenter;
    private BindPresenter mBindPresenter;
    private MyCountDownTimer myCountDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initTitle() {
        mViewLine.setVisibility(View.GONE);
    }

    @Override
    public void initOthers() {
        mTelMsgPresenter = new TelMsgPresenter(this);
        mTelMsgPresenter.attachView(this);
        mBindPresenter = new BindPresenter(this);
        mBindPresenter.attachView(this);
        // 60 000 ms with 1 000 ms ticks: one label update per second.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llt_back, R.id.tv_send_msg, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llt_back:
                finish();
                break;
            case R.id.tv_send_msg:
                isEmpty();
                break;
            case R.id.tv_next:
                isNextEmpty();
                break;
        }
    }

    /**
     * The loading dialog stays up until telMsgSuccess or onFailure hides it.
     */
    private void isEmpty() {
        if (TextUtils.isEmpty(mTvPhone.getText().toString().trim())) {
            showToast(String.format(getString(R.string.app_not_empty), getString(R.string.love_phone)));
            return;
        }
        mTelMsgPresenter.telMsg(mTvPhone.getText().toString().trim());
        showLoadingDialog();
    }

    /**
     * Fields are checked in order, so an empty phone is reported before an empty code.
     */
    private void isNextEmpty() {
        if (TextUtils.isEmpty(mTvPhone.getText().toString().trim())) {
            showToast(String.format(getString(R.string.app_not_empty), getString(R.string.love_phone)));
            return;
        }
        if (TextUtils.isEmpty(mTvCode.getText().toString().trim())) {
            showToast(String.format(getString(R.string.app_not_empty), getString(R.string.love_ver_code)));
            return;
        }
        mBindPresenter.bindTel(mTvCode.getText().toString().trim(), mTvPhone.getText().toString().trim());
        showLoadingDialog();
    }

    @Override
    public void telMsgSuccess(ResponseResult<Object> result) {
        dissMissDialog();
        showToast(result.msg);
        // The countdown starts only after the server accepts the request, so a failed send leaves
        // the button clickable.
        myCountDownTimer.start();
    }

    @Override
    public void onFailure(String error) {
        dissMissDialog();
    }

    @Override
    public void bindTelSuccess(ResponseResult<Object> result) {
        // 200 closes ChangeBindActivity and this screen. 301 opens the merge prompt. Any other
        // code shows the returned message.
        dissMissDialog();
        if (result.code == 200) {
            AppManager.getAppManager().finishActivity(ChangeBindActivity.class);
            finish();
            showToast(result.msg);
        } else if (result.code == 301) {
            mergeAccountAlert(mTvPhone.getText().toString().trim());
        } else {
            showToast(result.msg);
        }
    }

    private void mergeAccountAlert(String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确定合并账号");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Code and phone are read from the fields when OK is pressed.
                mBindPresenter.mergeAccount(mTvCode.getText().toString().trim(), mTvPhone.getText().toString().trim());
            }
        });
        builder.show();
    }

    @Override
    public void mergeAccountSuccess(ResponseResult<UserInfo> result) {
        // Posts LoginEvent, stores the returned user, sets the IM self profile from its avatar,
        // sex, name, city and age, logs in to IM, then closes ChangeBindActivity and this screen.
        dissMissDialog();
        RxBus.getDefault().post(new LoginEvent());
        UserManager.getInstance().saveUserInfo(result.data);
        IMMessageMgr mgr = new IMMessageMgr(mContext);
        UserName userName = new UserName();
        userName.avatar = result.data.avatar;
        userName.sex = result.data.sex;
        userName.name = result.data.name;
        userName.city = result.data.city;
        userName.age = result.data.age;
        //设置私聊用户信息
        mgr.setSelfProfile(userName.toJson(), result.data.avatar);
        UkitHelper.login();
        AppManager.getAppManager().finishActivity(ChangeBindActivity.class);
        finish();
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disables sending and shows whole seconds left: 42 500 ms remaining shows "42S".
            mTvSendMsg.setClickable(false);
            mTvSendMsg.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Restores the retry label and makes the button clickable again.
            mTvSendMsg.setText(getString(R.string.app_get_again));
            mTvSendMsg.setClickable(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views of a destroyed screen.
        clearTimer();
    }

    /**
     * 清空 CountDownTimer
     */
    private void clearTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.tv_phone, R.id.tv_code};
    }

    @Override
    public View[] filterViewByIds() {
        return new View[]{mTvPhone, mTvCode};
    }

    @Override
    public void checkTelSuccess(ResponseResult<Object> result) {

    }
}

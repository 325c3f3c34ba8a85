/*
 * First step of changing the bound phone number. It shows the current number masked, sends an SMS
 * code to it and checks the entered code before opening BindPhoneActivity. TelMsgPresenter sends
 * the code and BindPresenter checks it; each request shows a loading dialog that the success
 * callback or onFailure closes. A 60-second MyCountDownTimer starts after a code is sent and
 * blocks repeat sends until it finishes, and onDestroy cancels it.
 */
package com.syvotor.liangqing.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.BindPresenter;
import com.syvotor.liangqing.presenter.TelMsgPresenter;
import com.syvotor.liangqing.presenter.iviews.IBindView;
import com.syvotor.liangqing.presenter.iviews.ITelMsgView;
import com.syvotor.liangqing.view.widget.ClearEditText;

public class ChangeBindActivity extends BaseActivity implements ITelMsgView, IBindView {


    @BindView(R.id.back_name)
    TextView mBackName;
    @BindView(R.id.llt_back)
    LinearLayout mLltBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.llt_root_title)
    LinearLayout mLltRootTitle;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_ver_code)
    ClearEditText mEtVerCode;
    @BindView(R.id.tv_send_msg)
    TextView mTvSendMsg;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    private TelMsgPresenter mTelMsgPresenter;
    private MyCountDownTimer myCountDownTimer;
    private BindPresenter mBindPresenter;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_bind;
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_ver_code};
    }

    @Override
    public View[] filterViewByIds() {
        return new View[]{mEtVerCode};
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_change_bind));
    }

    @Override
    public void initOthers() {
        mTelMsgPresenter = new TelMsgPresenter(this);
        mTelMsgPresenter.attachView(this);
        mBindPresenter = new BindPresenter(this);
        mBindPresenter.attachView(this);
        // 60,000 ms in total at a 1,000 ms interval gives one text update per second.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        String phone = UserManager.getInstance().getUserInfo().tel;
        // Numbers longer than 10 characters keep the first three and last four characters, so
        // 12345678901 becomes 123****8901; shorter ones are shown in full.
        if (phone.length() > 10) {
            String start = phone.substring(0, 3);
            String end = phone.substring(phone.length() - 4);
            phone = start + "****" + end;
        }
        mTvPhone.setText(phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
                // isEmpty checks for a stored number and sends the code; isNextEmpty checks for an
                // entered code and verifies it.
                isEmpty();
                break;
            case R.id.tv_next:
                isNextEmpty();
                break;
        }
    }

    private void isEmpty() {
        // The code is sent to the stored number, not to anything typed on this screen.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().tel)) {
            showToast(String.format(getString(R.string.app_not_empty), getString(R.string.love_phone)));
            return;
        }
        mTelMsgPresenter.telMsg(UserManager.getInstance().getUserInfo().tel);
        showLoadingDialog();
    }

    private void isNextEmpty() {
        if (TextUtils.isEmpty(mEtVerCode.getText().toString().trim())) {
            showToast(String.format(getString(R.string.app_not_empty), getString(R.string.love_ver_code)));
            return;
        }
        // The trimmed code is checked against the stored number; success opens BindPhoneActivity.
        mBindPresenter.checkTel(mEtVerCode.getText().toString().trim(), UserManager.getInstance().getUserInfo().tel);
        showLoadingDialog();
    }

    @Override
    public void telMsgSuccess(ResponseResult<Object> responseResult) {
        dissMissDialog();
        showToast(responseResult.msg);
        // The countdown starts only after the server confirms the send, so a failed send leaves
        // the button clickable.
        myCountDownTimer.start();
    }

    @Override
    public void onFailure(String msg) {
        // Only closes the loading dialog left open by either request.
        dissMissDialog();
    }

    @Override
    public void checkTelSuccess(ResponseResult<Object> responseResult) {
        dissMissDialog();
        startActivity(BindPhoneActivity.class);
    }

    @Override
    public void bindTelSuccess(ResponseResult<Object> responseResult) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onTick and onFinish from touching views after the activity is gone;
        // clearTimer also tolerates a null timer.
        clearTimer();
    }

    private void clearTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    @Override
    public void mergeAccountSuccess(ResponseResult<UserInfo> responseResult) {

    }

    /**
     * 倒计时实现类
     */
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 计时的时间间隔
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {//计时过程
            //防止计时过程中重复点击
            mTvSendMsg.setClickable(false);
            // Integer division truncates, so 59,500 ms remaining shows as 59S.
            mTvSendMsg.setText(l / 1000 + "S");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTvSendMsg.setText(getString(R.string.app_get_again));
            // Clickability comes back only here, at the end of the full countdown.
            mTvSendMsg.setClickable(true);
        }
    }
}

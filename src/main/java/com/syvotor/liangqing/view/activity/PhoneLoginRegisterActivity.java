/*
 * Lets a user sign in with a phone number and an SMS code. initTitle looks up the views and sends
 * their clicks to onClick. initOthers starts the auto-scrolling two-column grid and closes this
 * screen whenever a LoginEvent arrives on RxBus. The send button asks the server for a code and
 * then runs a 60-second countdown, with isLoad and the shared timer and count fields keeping a
 * second request from starting. The next button posts the number and code, and the server's reply
 * leads to registration, an error toast or a completed login. onDestroy stops both the countdown
 * and the grid's scrolling.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.LoginEvent;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.RegisterModel;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.model.UserName;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.ukit.UkitHelper;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.view.adapter.AutoAdapter;
import com.syvotor.liangqing.view.widget.AutoPollRecyclerView;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import lvb.liveroom.roomutil.im.IMMessageMgr;

/**
 * 验证码登录
 */
public class PhoneLoginRegisterActivity extends BaseActivity implements View.OnClickListener {
    AutoPollRecyclerView recyclerView;
    Context mContext;
    boolean isLoad = false;
    TextView sendMsg;
    EditText phone, code;

    @Override
    public Boolean onStartTip() {
        return false;
    }

    @Override
    public void initTitle() {
        mContext = this;
        recyclerView = (AutoPollRecyclerView) findViewById(R.id.recyclerview);
        sendMsg = findViewById(R.id.send_msg);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        sendMsg.setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.phone_clean).setOnClickListener(this);
        findViewById(R.id.tv_person_func).setOnClickListener(this);
        findViewById(R.id.tv_person_secret).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_rigst;
    }

    @Override
    public void initOthers() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(new AutoAdapter());
        recyclerView.start();

        // Any LoginEvent posted on the default bus finishes this activity, including the one
        // onClick posts after a successful login here.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<LoginEvent>() {
            @Override
            public void onEvent(final LoginEvent loginEvent) {
                finish();
            }
        });
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // The number is read once per click, so the value sent with the code, and later handed to
        // registration, is whatever the field held at the moment of the tap.
        final String tel = phone.getText().toString();
        final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        switch (view.getId()) {
            case R.id.cancel:
                onBackPressed();
                break;
            case R.id.phone_clean:
                phone.setText("");
                break;
            case R.id.next:
                map.clear();
                final String code_str = code.getText().toString();
                // An empty code stops here with no request and no message; the number itself is
                // not checked in this branch and may be sent empty.
                if (TextUtils.isEmpty(code_str)) {
                    return;
                }
                map.put("tel", tel);
                map.put("code", code_str);

                OKWrapper.http(OKWrapper.api().telLogin(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<UserInfo>() {
                    @Override
                    public void onError() {
                        AppUtils.showToast("网络错误");
                    }

                    @Override
                    public void onSuccess(ResponseResult<UserInfo> result) {
                        // A null result gets the same toast as a wrong or expired code.
                        if (result == null) {
                            AppUtils.showToast("验证码不正确或者超时");
                            return;
                        }
                        // On a 301 reply the number and code already entered go in a RegisterModel
                        // to RegisterActivity, and this screen stays open behind it.
                        if (result.code == 301) {//去注册
                            RegisterModel registerModel = new RegisterModel();
                            registerModel.tel = tel;
                            registerModel.code = code_str;
                            startActivity(RegisterActivity.class, registerModel);
                            return;
                        }
                        if (result.code == 400) {
                            AppUtils.showToast("验证码不正确或者超时");
                            return;
                        }
                        // Login completes only when status is true and data is present; any other
                        // reply ends with no message. Order: the LoginEvent is posted, the user is
                        // saved, the IM profile is set from the returned avatar, sex, name, city
                        // and age, the ukit login runs, then MainActivity opens.
                        if (result.status && result.data != null) {
                            //通知登录成功
                            RxBus.getDefault().post(new LoginEvent());
                            //保存用户的基本信息
                            UserManager.getInstance().saveUserInfo(result.data);
                            IMMessageMgr messageMgr = new IMMessageMgr(mContext);
                            UserName userName = new UserName();
                            userName.avatar = result.data.avatar;
                            userName.sex = result.data.sex;
                            userName.name = result.data.name;
                            userName.city = result.data.city;
                            userName.age = result.data.age;
                            messageMgr.setSelfProfile(userName.toJson(), result.data.avatar);
                            UkitHelper.login();
                            startActivity(MainActivity.class);
                            finish();
                        }
                    }
                });
                break;
            case R.id.tv_person_func:
                WebviewActivity.start(mContext, "http://test.app-site.example/h5/pages/welcome/protocol", getString(R.string.love_yonghuxieyi));
                break;
            case R.id.tv_person_secret:
                WebviewActivity.start(mContext, "https://www.app-site.example/h5/pages/welcome/privacy", getString(R.string.love_yonghuyinsi));
                break;
            case R.id.send_msg:
                if (TextUtils.isEmpty(tel)) {
                    AppUtils.showToast("手机号码不能为空");
                    return;
                }
                // isLoad is set before the request and stays set for the whole countdown, so taps
                // while a request or countdown is running are ignored. A network error, a rejected
                // request or the countdown reaching zero clears it.
                if (isLoad) {
                    return;
                }
                map.clear();
                map.put("tel", tel);
                isLoad = true;
                OKWrapper.http(OKWrapper.api().TelMsg(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Object>() {
                    @Override
                    public void onError() {
                        isLoad = false;
                        AppUtils.showToast("网络错误");
                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> result) {
                        // On success the countdown starts at 60 and the label shows 60s at once,
                        // because the first timer tick comes only one second later. A rejected
                        // request clears isLoad so the user can try again straight away.
                        if (result.status) {
                            count = 60;
                            sendMsg.setText(count + "s");
                            sendMsg.setBackgroundResource(R.drawable.grey_button_color);
                            startTimer();
                        } else {
                            isLoad = false;
                        }
                    }
                });
                break;
        }

    }

    Timer timer = new Timer();
    long count = 0;

    //开启倒计时
    private void startTimer() {
        // Cancelling any earlier timer first keeps two countdowns from decrementing count
        // together. This also cancels the Timer the field was created with.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks run on the Timer's own thread, so the counter and view updates are posted
                // to the UI thread. Example: from 60, the tick one second in shows 59s, and the
                // sixtieth tick brings count to 0, clears isLoad, cancels the timer and restores
                // the send label and red background.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count--;
                        sendMsg.setText(count + "s");
                        if (count <= 0) {
                            isLoad = false;
                            stopTimer();
                            sendMsg.setText("发送验证码");
                            sendMsg.setBackgroundResource(R.drawable.red_button_color);
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    //结束倒计时
    private void stopTimer() {
        // The field is nulled after a cancel, so a second call, such as from onDestroy after a
        // finished countdown, does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further countdown ticks once the screen is gone, and the
        // grid's auto-scroll is stopped as well.
        stopTimer();
        recyclerView.stop();
    }
}

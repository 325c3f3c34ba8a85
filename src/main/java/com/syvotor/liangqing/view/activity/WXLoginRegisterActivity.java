/*
 * Links a phone number to the openid carried in the UidModel extra, using an SMS code. The send
 * button requests a code and then locks itself for a 60-second countdown driven by a Timer whose
 * ticks are posted to the UI thread. The next button sends phone, code and openid: a successful
 * bind forwards phone and code to RegisterActivity, while result code 301 offers to merge
 * accounts. A confirmed merge saves the user, sets the IM profile, logs in and opens MainActivity.
 * isLoad, count and timer are shared by the click handler, the network callbacks and the
 * countdown.
 */
package com.syvotor.liangqing.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.RegisterModel;
import com.syvotor.liangqing.model.UidModel;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.model.UserName;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.ukit.UkitHelper;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import lvb.liveroom.roomutil.im.IMMessageMgr;

public class WXLoginRegisterActivity extends BaseActivity implements View.OnClickListener {

    TextView sendMsg;
    /**
     * While true, further send taps are ignored. It is cleared on a network error, a failed send,
     * or when the countdown reaches 0.
     */
    boolean isLoad = false;
    EditText phone, code;
    /**
     * A cancelled Timer cannot take new tasks, so startTimer cancels this one and creates a fresh
     * Timer each time.
     */
    Timer timer = new Timer();
    /**
     * Seconds left on the countdown shown on sendMsg; set to 60 after a successful send and
     * lowered by one per tick.
     */
    long count = 0;
    /**
     * Read from the "data" extra in initOthers; its openid is needed by the next step, so the
     * activity must be started with that extra.
     */
    UidModel uidModel;


    @Override
    public void initTitle() {
        sendMsg = (TextView) findViewById(R.id.send_msg);
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        sendMsg.setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.phone_clean).setOnClickListener(this);
    }

    @Override
    public void initOthers() {
        uidModel = (UidModel) getIntent().getSerializableExtra("data");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_login_rigst;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The phone text is read once per click and shared by all branches; each branch fills maps
        // with its own parameters.
        final String tel = phone.getText().toString();
        final LinkedHashMap<String, Object> maps = new LinkedHashMap<>();
        switch (v.getId()) {
            case R.id.send_msg:
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The empty check comes before the lock check, so an empty phone still gets its
                // toast during a countdown.
                if (isLoad) return;
                maps.clear();
                maps.put("tel", tel);
                // Set before the request goes out, so a second tap while it is in flight is
                // ignored.
                isLoad = true;
                OKWrapper.http(OKWrapper.api().TelMsg(HttpParamsUtils.addCommonParams(maps)), new HttpCallBack<Object>() {
                    @Override
                    public void onError() {
                        isLoad = false;
                        AppUtils.showToast("网络错误");
                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> result) {
                        // Only a true status starts the countdown; a false status just unlocks the
                        // button for a retry.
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
            case R.id.next:
                maps.clear();
                // This local shadows the EditText field of the same name; this.code is the field.
                final String code = this.code.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                maps.put("tel", tel);
                maps.put("code", code);
                // openid comes from the intent extra; addCommonParams adds the shared request
                // parameters before sending.
                maps.put("openid", uidModel.openid);
                OKWrapper.http(OKWrapper.api().BindTel(HttpParamsUtils.addCommonParams(maps)), new HttpCallBack<Object>() {
                    @Override
                    public void onError() {
                        AppUtils.showToast("网络错误");
                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> result) {
                        // All three conditions must hold to move on: code 200 with status true but
                        // null data neither forwards nor offers a merge, and only the toast runs.
                        if (result.code == 200 && result.status && result.data != null) {
                            RegisterModel registerModel = new RegisterModel();
                            registerModel.tel = tel;
                            registerModel.code = code;
                            startActivity(RegisterActivity.class, registerModel);
                            finish();
                        } else if (result.code == 301) {
                            mergeAccountAlert(tel);
                        }
                        // The server message is toasted on every success callback, including after
                        // finish and alongside the merge prompt.
                        Toast.makeText(getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.phone_clean:
                phone.setText("");
                break;
        }
    }

    /**
     * Only a positive button exists; dismissing the dialog any other way sends nothing.
     */
    private void mergeAccountAlert(final String tel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确定合并账号");
        builder.setCancelable(true);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        mergeAccount(tel);
                    }
                });
        builder.show();
    }

    private void mergeAccount(String tel) {
        // The code is read from the field again when OK is tapped, so an edit made after the 301
        // reply is what gets sent; openid is not included here.
        final String smsCode = code.getText().toString();
        LinkedHashMap<String, Object> maps = new LinkedHashMap<>();
        maps.put("tel", tel);
        maps.put("code", smsCode);
        OKWrapper.http(OKWrapper.api().MergeAccount(HttpParamsUtils.addCommonParams(maps)),
                new HttpCallBack<UserInfo>() {
                    @Override
                    public void onError() {
                        AppUtils.showToast("网络错误");
                    }
                    @Override
                    public void onSuccess(ResponseResult<UserInfo> result) {
                        // Guards a null response before code, status and msg are read.
                        if (result == null) return;
                        if (result.code == 200 && result.status && result.data != null) {
                            // Order: the user is saved first, then the IM profile is built from
                            // the returned fields, then UkitHelper logs in, and finally the main
                            // screen opens and this one finishes.
                            UserManager.getInstance().saveUserInfo(result.data);
                            IMMessageMgr msgMgr = new IMMessageMgr(mContext);
                            UserName data = new UserName();
                            data.avatar = result.data.avatar;
                            data.sex = result.data.sex;
                            data.name = result.data.name;
                            data.city = result.data.city;
                            data.age = result.data.age;
                            msgMgr.setSelfProfile(data.toJson(),result.data.avatar);
                            UkitHelper.login();
                            startActivity(MainActivity.class);
                            finish();
                        }
                        Toast.makeText(getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void startTimer() {
        stopTimer();
        timer = new Timer();
        // The first tick comes after 1 s and then every 1 s on the Timer's own thread, so the view
        // work is posted to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // From 60, the 60th tick brings count to 0 about 60 s after the send; "0s"
                        // is then replaced at once by the send label, the red background returns
                        // and isLoad is cleared.
                        count = count - 1;
                        sendMsg.setText(count + "s");
                        if (count <= 0) {
                            stopTimer();
                            isLoad = false;
                            sendMsg.setText("发送验证码");
                            sendMsg.setBackgroundResource(R.drawable.red_button_color);
                        }
                    }

                });

            }
        }, 1000, 1000);
    }

    private void stopTimer() {
        // The null check lets this run more than once, for example at the end of the countdown and
        // again in onDestroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from posting view updates after the activity is
        // destroyed.
        stopTimer();
    }
}

/*
 * Final step of account deletion: checks an SMS code, then sends the deletion request. The reason
 * and supplement chosen earlier arrive as a serialized UserDestory in the "data" extra. sendCode
 * asks TelMsg to text a code and starts a 60-second countdown on tv_verify, and isLoad blocks
 * repeat requests until it ends. tv_comfirm only reveals the fl_dialog overlay, and
 * tv_sure_confirm sends the UserDestory data with the code. A reply with code 200 opens the login
 * screen through AppUMS.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.UserDestory;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MySureDissMissActivity extends BaseActivity implements View.OnClickListener
{
    private Context context;

    EditText et_phone;
    EditText et_code;
    FrameLayout fl_dialog;

    TextView tv_verify;

    UserDestory userDestory;
    /**
     * True from the moment a code request goes out until the countdown ends or the request fails.
     * Taps on tv_verify during that time are ignored.
     */
    boolean isLoad = false;
    /**
     * startTimer replaces this with a new Timer and stopTimer sets it to null, because a cancelled
     * Timer can't be scheduled again.
     */
    Timer timer = new Timer();
    /**
     * Seconds left on the countdown shown in tv_verify.
     */
    long count = 0;

    @Override
    public void initTitle()
    {
        context = this;
        findViewById(R.id.iv_back_ctn).setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        findViewById(R.id.tv_sure_confirm).setOnClickListener(this);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        fl_dialog = findViewById(R.id.fl_dialog);

        tv_verify = findViewById(R.id.tv_verify);
        tv_verify.setOnClickListener(this);
        fl_dialog.setOnClickListener(this);
    }

    @Override
    public void initOthers()
    {
        userDestory = (UserDestory) getIntent().getSerializableExtra("data");
    }

    public void onUserDestory()
    {
        // Both fields must be filled, though only the code goes into this request. The phone
        // number is used only by sendCode.
        if ("".equals(et_phone.getText().toString()) || "".equals(et_code.getText().toString()))
        {
            AppUtils.showToast("手机号码或者验证码不能为空");
            return;
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("reason", userDestory.reason);
        map.put("code", et_code.getText().toString());
        map.put("supplement", userDestory.supplement);

        OKWrapper.http(OKWrapper.api().UserDestory(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Object>()
        {

            @Override
            public void onError()
            {
                AppUtils.showToast("网络错误");
            }

            @Override
            public void onSuccess(ResponseResult<Object> result)
            {
                // Code 200 leaves for the login screen, and any other code shows the server's msg.
                // A null result shows nothing.
                if (result != null)
                {
                    if (result.code == 200)
                    {
                        AppUMS.getInstance().openLoginActivity(mContext);
                    } else
                    {
                        AppUtils.showToast(result.msg);
                    }
                }
            }
        });
    }

    public void sendCode()
    {
        String phone = et_phone.getText().toString();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        // The phone is checked before the isLoad guard, so an empty field always gets its toast.
        if (TextUtils.isEmpty(phone))
        {
            AppUtils.showToast("手机号码不能为空");
            return;
        }
        if (isLoad)
        {
            return;
        }
        map.put("tel", phone);

        // Set before the call, so a second tap while the request is in flight returns early.
        isLoad = true;
        OKWrapper.http(OKWrapper.api().TelMsg(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Object>()
        {
            @Override
            public void onError()
            {
                isLoad = false;
                AppUtils.showToast("网络错误");
            }

            @Override
            public void onSuccess(ResponseResult<Object> result)
            {
                // The countdown starts only when status is true; tv_verify shows 60s at once, then
                // 59s one second later. Otherwise isLoad is released so the user can ask again
                // right away.
                if (result != null && result.status)
                {
                    count = 60;
                    tv_verify.setText(count + "s");
                    startTimer();
                } else
                {
                    isLoad = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_verify:
                sendCode();
                break;
            case R.id.fl_dialog:
                fl_dialog.setVisibility(View.GONE);
                break;
            case R.id.tv_comfirm:
                fl_dialog.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sure_confirm:
                onUserDestory();
                break;
            case R.id.iv_back_ctn:
                finish();
                break;
        }
    }


    private void startTimer()
    {
        // Cancelling any running countdown first keeps a single timer ticking, so count never
        // drops twice per second.
        stopTimer();
        timer = new Timer();
        // The first tick comes after 1000 ms, then one every 1000 ms. TimerTask runs on the
        // Timer's background thread, so the count and label changes are posted to the UI thread.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        count--;
                        tv_verify.setText(count + "s");
                        // Starting from 60, the label runs 59s down to 0s. At zero the request
                        // lock is released, the timer is stopped and the label goes back to its
                        // prompt text.
                        if (count <= 0)
                        {
                            isLoad = false;
                            stopTimer();
                            tv_verify.setText("获取验证码");
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    private void stopTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the countdown so the timer schedules no more ticks for a destroyed activity.
        stopTimer();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_my_sure_dissmiss;
    }
}

/*
 * Shows a notification switch whose state is read from SPUtil under KEY_NOTIFY when the screen is
 * built. The state is tracked in mCheckSaved as the user toggles it and written back only in
 * onStop, so the preference is saved when the screen leaves view rather than on each toggle.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.utils.SPUtil;

public class MyNotifyActivity extends BaseActivity implements View.OnClickListener {
    private Switch mSwitch;
    private Context context;
    private static final String KEY_NOTIFY = "key_notification_switch";
    private boolean mCheckSaved = false;

    @Override
    public void initTitle() {
        context=this;
        findViewById(R.id.iv_back_ctn).setOnClickListener(this);
        mSwitch = (Switch) findViewById(R.id.all_day_switch);
        mCheckSaved = SPUtil.getInstance().getBoolean(KEY_NOTIFY);
        mSwitch.setChecked(mCheckSaved);
        // Only the in-memory flag changes here; saving waits for onStop.
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mCheckSaved = isChecked;
        });

    }

    @Override
    public void initOthers() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_ctn:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so sending the app to the background also saves the current choice.
        SPUtil.getInstance().setBoolean(KEY_NOTIFY, mCheckSaved);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_notify;
    }
}

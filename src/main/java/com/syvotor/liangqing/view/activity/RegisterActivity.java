/*
 * Last registration step. The user picks a sex, a birthday and a nickname, and the ok button turns
 * red once checkFinish accepts all three. Pressing ok copies these into the RegisterModel from the
 * intent extra "data" and posts it through telRegister. On a 200 reply the activity posts a
 * LoginEvent, saves the returned user, sends a profile to the IM manager and moves on to
 * HeaderActivity. Views are looked up in initTitle and the model is read in initOthers, and the ok
 * handler needs both to have run.
 */
package com.syvotor.liangqing.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.Calendar;
import java.util.Date;

import lvb.liveroom.roomutil.im.IMMessageMgr;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    ImageView male;
    ImageView female;
    TextView birthday;
    EditText nikeName;
    TextView ok;
    /**
     * 0 until a sex is tapped, then 1 for male or 2 for female.
     */
    private int sex;
    /**
     * Kept in step with the nickname field by the text watcher below; it is updated on every
     * change, not trimmed.
     */
    private String nike = "";
    /**
     * Null until a date is picked; while it is null, ok sends nothing.
     */
    private Date day;
    RegisterModel registerModel;

    @Override
    public void initTitle() {
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        birthday = findViewById(R.id.birthday);
        nikeName = findViewById(R.id.nike_name);
        ok = findViewById(R.id.ok);
        male.setOnClickListener(this);
        female.setOnClickListener(this);
        ok.setOnClickListener(this);
        birthday.setOnClickListener(this);

        // Every edit copies the text into nike and re-checks the button colour, so the colour
        // follows each keystroke.
        nikeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nike = s.toString();
                isClick();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initOthers() {
        // The model arrives partly filled from the previous screen; this screen adds only sex,
        // name and birthday.
        registerModel = (RegisterModel) getIntent().getSerializableExtra("data");
    }

    /**
     * Only changes the background; the ok button stays clickable in both states.
     */
    private void isClick() {
        if (checkFinish()) {
            ok.setBackgroundResource(R.drawable.red_button_color);
        } else {
            ok.setBackgroundResource(R.drawable.shape_gray_radius);
        }
    }

    /**
     * All four conditions must hold. The nickname needs at least three characters: "ab" fails and
     * "abc" passes, and spaces count because nike is not trimmed.
     */
    public boolean checkFinish() {
        return sex > 0
                && !TextUtils.isEmpty(nike)
                && nike.length() > 2
                && day != null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.birthday:

                // Each tap builds and shows a new picker; the picked date is both stored and
                // displayed.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        day = date;
                        // Calendar.MONTH starts at zero, hence the +1. For example, 5 March 1990
                        // is shown with year 1990, month 3 and day 5, each followed by its unit
                        // character.
                        birthday.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                        isClick();
                    }
                }).build().show();
                break;
            case R.id.male:
                sex = 1;
                male.setImageResource(R.drawable.i_male_select);
                female.setImageResource(R.drawable.i_female);
                isClick();
                break;
            case R.id.female:
                sex = 2;
                isClick();
                male.setImageResource(R.drawable.i_male);
                female.setImageResource(R.drawable.i_female_select);
                break;
            case R.id.ok:
                // Nothing is sent until a birthday has been picked.
                if (day == null) {
                    break;
                }
                registerModel.sex = sex;
                registerModel.name = nike;
                // Sent as text; the same day becomes "1990-03-05".
                registerModel.birthday = DateFormat.format("yyyy-MM-dd", day).toString();

                // The model is turned into a map and the common parameters are added before the
                // call.
                OKWrapper.http(OKWrapper.api().telRegister(HttpParamsUtils.addCommonParams(HttpParamsUtils.getObjectToMap(registerModel))), new HttpCallBack<UserInfo>() {
                    @Override
                    public void onError() {
                        AppUtils.showToast("网络错误");
                    }

                    @Override
                    public void onSuccess(ResponseResult<UserInfo> result) {
                        // A null result is ignored. A non-200 reply shows its message and leaves
                        // the user on this screen.
                        if (result != null) {
                            AppUtils.showToast(result.msg);
                            if (result.code == 200) {
                                RxBus.getDefault().post(new LoginEvent());
                                UserManager.getInstance().saveUserInfo(result.data);
                                // The IM profile is built from the returned user, not from the
                                // local fields; the avatar is passed both inside the JSON and on
                                // its own.
                                IMMessageMgr instance = new IMMessageMgr(mContext);
                                final UserName callInfo = new UserName();
                                callInfo.avatar = result.data.avatar;
                                callInfo.sex = result.data.sex;
                                callInfo.name = result.data.name;
                                callInfo.city = result.data.city;
                                callInfo.age = result.data.age;
                                instance.setSelfProfile(callInfo.toJson(), result.data.avatar);
                                startActivity(HeaderActivity.class);
                                // Finishing removes this screen, so going back from HeaderActivity
                                // does not return to the form.
                                finish();
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
}

/*
 * Shows a full-screen, dimmed invitation card built from one RoomAutoInvite response: the guest's
 * profile beside a room manager's avatar, name and message. The caller shows the dialog, then
 * passes the response to setDate, which fills the views and keeps the response in mData. The
 * continue button hands that same response back through ICallBack.onAccept before closing. Close,
 * finish and outside taps only dismiss.
 */
package com.syvotor.liangqing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.Guest;
import com.syvotor.liangqing.model.RoomAutoInvite;
import com.syvotor.liangqing.model.RoomManager;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.GlideUtils;

public class PersonInviteDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_avatar;
    private TextView tv_name;
    private ImageView iv_gender;
    private TextView tv_age;
    private TextView tv_city;
    private LinearLayout ll_report;
    /**
     * Called only from the continue button.
     */
    ICallBack mCallback;
    private LinearLayout iv_show_setting;
    private TextView tv_administrators;
    private TextView tv_kickout;
    private TextView photo_report;
    private TextView tv_add_friends;

    /**
     * The last non-null response given to setDate, kept so continue can return it unchanged.
     */
    ResponseResult<RoomAutoInvite> mData;

    private ImageView mIdentityIcon;
    private TextView mIdentityType;
    private TextView mIdentityDetail;

    public PersonInviteDialog(Context context, ICallBack mCallback) {
        super(context, R.style.CommonDialog);
        this.mCallback = mCallback;
    }

    /**
     * A null result leaves both the views and mData as they were. Otherwise result.data and its
     * roomManager and guest must be non-null, and onCreate must already have bound the views.
     */
    public void setDate(ResponseResult<RoomAutoInvite> result) {
        if (result != null){
            mData = result;
            RoomManager roomManager = result.data.roomManager;
            Guest guest = result.data.guest;
            String avatar = roomManager.avatar;
            String sex = roomManager.sex;

            // Gender, age, city and the main avatar describe the guest; only sex "1" selects the
            // male icon.
            iv_gender.setImageResource("1".equals(guest.sex) ? R.drawable.i_man_icon : R.drawable.i_femen_icon);
            tv_age.setText(guest.age);
            tv_city.setText(guest.pname);
            GlideUtils.getInstance().displaycirclePhoto(getContext(), guest.avatar, iv_avatar, guest.sex);
            // The identity row describes the room manager: its avatar (with the manager's sex
            // passed as for the guest), its name followed by a full-width colon, and the response
            // content as the message.
            GlideUtils.getInstance().displaycirclePhoto(getContext(), avatar, mIdentityIcon,sex);

            mIdentityType.setText(roomManager.name+"：");
            mIdentityDetail.setText(result.data.content);
        }


    }

    /**
     * Same full-screen, 0.4-dim window setup as the profile dialog, so taps on the container act
     * as outside taps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_person_invite);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0.4f;
        window.setAttributes(attributes);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        iv_gender = findViewById(R.id.iv_gender);
        tv_age = findViewById(R.id.tv_age);
        tv_city = findViewById(R.id.tv_city);
        ll_report = findViewById(R.id.ll_report);
        tv_administrators = findViewById(R.id.tv_administrators);
        tv_kickout = findViewById(R.id.tv_kickout);
        photo_report = findViewById(R.id.photo_report);
        iv_show_setting = findViewById(R.id.iv_show_setting);
        tv_add_friends = findViewById(R.id.tv_add_friends);

        mIdentityIcon = findViewById(R.id.identity_icon);
        mIdentityType = findViewById(R.id.identity_type);
        mIdentityDetail = findViewById(R.id.identity_detail);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.container).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_continue).setOnClickListener(this);
        iv_show_setting.setOnClickListener(this);
        tv_administrators.setOnClickListener(this);
        tv_kickout.setOnClickListener(this);
        photo_report.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Outside tap, close and finish fall through to a plain dismiss, with no callback.
            case R.id.container:
            case R.id.iv_close:
            case R.id.tv_finish:
                dismiss();
                break;
            case R.id.tv_continue:
                // The callback runs before dismiss, using the response stored by setDate.
                mCallback.onAccept(mData);
                dismiss();
                break;
        }
    }

    /**
     * Hides the report panel before closing, so the next show starts with it collapsed.
     */
    @Override
    public void dismiss() {
        ll_report.setVisibility(View.GONE);
        super.dismiss();
    }

    public interface ICallBack {
        void onAccept(ResponseResult<RoomAutoInvite> result);
    }
}

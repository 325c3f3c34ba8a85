/*
 * Shows a full-screen, dimmed profile card for one room member and turns taps on it into callbacks
 * or navigation. The host builds it with a HeaderCallBack, shows it, and then calls setDateSource
 * to fill the views and store the target's uid, room id and UserName. The click handler reads
 * those stored values when it forwards admin, kick-out and report actions or opens the home and
 * guard screens. A report panel (ll_report) is opened from the settings button and hidden again by
 * cancel, by an outside tap, or by any dismiss.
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
import com.syvotor.liangqing.model.UserName;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.view.activity.GuardActivity;
import com.syvotor.liangqing.view.activity.UserHomeActivity;

public class PersonDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_avatar;
    private TextView tv_name;
    private ImageView iv_gender;
    private TextView tv_age;
    private TextView tv_city;
    private TextView tv_id;
    private LinearLayout ll_report;
    /**
     * The click handler calls this without a null check, so the constructor must be given a
     * non-null callback.
     */
    HeaderCallBack headerCallBack;
    /**
     * toUid, rid and userName stay null until setDateSource runs, and onClick hands them back
     * unchanged.
     */
    private String toUid;
    private LinearLayout iv_show_setting;
    private TextView tv_administrators;
    private UserName userName;
    private TextView tv_kickout;
    private String rid;
    private TextView photo_report;
    private TextView tv_add_friends;
    private LinearLayout ll_button;

    public PersonDialog(Context context, HeaderCallBack headerCallBack) {
        super(context, R.style.CommonDialog);
        this.headerCallBack = headerCallBack;
    }

    /**
     * The view fields are assigned in onCreate, so this must run after the dialog has been shown.
     * When isLiang is true, the creator and admin flags are ignored. ll_button is then INVISIBLE
     * rather than GONE, so it keeps its layout space.
     */
    public void setDateSource(UserName userName, String source, String toUid, String rid, boolean isCreator, boolean isLiang, boolean isAdmin) {
        GlideUtils.getInstance().displaycirclePhoto(getContext(), source, iv_avatar, userName.sex);
        // Only the sex value "1" selects the male icon; any other value, null included, gets the
        // female icon.
        iv_gender.setImageResource("1".equals(userName.sex) ? R.drawable.i_man_icon : R.drawable.i_femen_icon);
        tv_name.setText(userName.name);
        tv_age.setText(userName.age);
        tv_city.setText(userName.city);
        tv_id.setText("ID：" + toUid);
        if (isLiang) {
            iv_show_setting.setVisibility(View.GONE);
            tv_add_friends.setVisibility(View.GONE);
            ll_button.setVisibility(View.INVISIBLE);
        } else {
            iv_show_setting.setVisibility(View.VISIBLE);
            tv_add_friends.setVisibility(View.VISIBLE);
            ll_button.setVisibility(View.VISIBLE);
            // A creator viewer always gets the kick-out action. The admin toggle is labelled from
            // the target's current admin state.
            if (isCreator) {
                tv_administrators.setVisibility(View.VISIBLE);
                if (userName.isAdmin) {
                    tv_administrators.setText("取消管理员");
                } else {
                    tv_administrators.setText("设为管理员");
                }
                tv_kickout.setVisibility(View.VISIBLE);
            } else {
                // Example: a non-creator admin viewing a non-admin target sees kick-out but no
                // admin toggle; if the target is also an admin, both actions are hidden.
                tv_administrators.setVisibility(View.GONE);
                // An admin who is not the creator may kick out only a target who is not an admin
                // either.
                if (isAdmin && !userName.isAdmin) {
                    tv_kickout.setVisibility(View.VISIBLE);
                } else {
                    tv_kickout.setVisibility(View.GONE);
                }
            }
        }
        this.toUid = toUid;
        this.rid = rid;
        this.userName = userName;
    }

    /**
     * The window fills the screen with a 0.4 dim, so taps that reach the container view count as
     * outside taps in onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_person_info);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0.4f;
        window.setAttributes(attributes);
        // The guard button gets the listener but is not kept as a field.
        findViewById(R.id.iv_shouhu).setOnClickListener(this);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        iv_gender = findViewById(R.id.iv_gender);
        tv_age = findViewById(R.id.tv_age);
        tv_city = findViewById(R.id.tv_city);
        tv_id = findViewById(R.id.tv_id);
        ll_report = findViewById(R.id.ll_report);
        tv_administrators = findViewById(R.id.tv_administrators);
        tv_kickout = findViewById(R.id.tv_kickout);
        photo_report = findViewById(R.id.photo_report);
        iv_show_setting = findViewById(R.id.iv_show_setting);
        tv_add_friends = findViewById(R.id.tv_add_friends);
        ll_button = findViewById(R.id.ll_button);

        findViewById(R.id.tv_AT).setOnClickListener(this);
        findViewById(R.id.tv_look).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.container).setOnClickListener(this);
        iv_show_setting.setOnClickListener(this);
        tv_administrators.setOnClickListener(this);
        tv_kickout.setOnClickListener(this);
        photo_report.setOnClickListener(this);
    }

    /**
     * Dispatches on the tapped view's id. Admin, kick-out and report forward the values stored by
     * setDateSource, then close the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                // An outside tap first closes an open report panel and keeps the dialog; a second
                // outside tap dismisses it.
                if (ll_report.getVisibility() == View.VISIBLE) {
                    ll_report.setVisibility(View.GONE);
                    return;
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_AT:
                // The dialog closes before the callback. The name comes from the TextView, so it
                // is what setDateSource wrote, prefixed with @.
                dismiss();
                headerCallBack.setATName("@" + tv_name.getText().toString());
                break;
            case R.id.tv_look:
                UserHomeActivity.start(getContext(), toUid);
                dismiss();
                break;
            case R.id.tv_administrators:
                // Passes the same admin flag that chose the toggle's label, so the callback knows
                // whether to grant or revoke.
                headerCallBack.setAdministrators(userName, toUid, rid, userName.isAdmin);
                dismiss();
                break;
            case R.id.tv_kickout:
                headerCallBack.onKickout(userName, toUid, rid);
                dismiss();
                break;
            case R.id.cancel:
                ll_report.setVisibility(View.GONE);
                break;
            case R.id.photo_report:
                headerCallBack.onReport(toUid);
                dismiss();
                break;
            case R.id.iv_show_setting:
                ll_report.setVisibility(View.VISIBLE);
                break;
            // Unlike the home-page action, opening the guard screen leaves the dialog showing.
            case R.id.iv_shouhu:
                GuardActivity.start(getContext(), toUid);
                break;
        }
    }

    /**
     * Hides the report panel before closing, so the next show starts with it collapsed; every
     * close path in onClick comes through here.
     */
    @Override
    public void dismiss() {
        ll_report.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Implemented by the host screen; each method receives identifiers that setDateSource
     * captured.
     */
    public interface HeaderCallBack {
        void setATName(String s);

        void setAdministrators(UserName userName, String uid, String rid, boolean isAdmin);

        void onKickout(UserName userName, String uid, String rid);

        void onReport(String uid);
    }
}

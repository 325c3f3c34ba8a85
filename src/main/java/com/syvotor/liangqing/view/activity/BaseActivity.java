/*
 * Base for the app's activities: onCreate styles the status bar, inflates the subclass layout,
 * registers with AppManager, binds ButterKnife views, sets up an optional refresh layout, then
 * calls initTitle and initOthers. Static state shared by every instance tracks the front activity,
 * one login dialog and whether the IM link is up. An IM event listener posts messages to a static
 * handler, which shows the forced-offline prompt or logs in again. Touch dispatch can hide the
 * keyboard when the user taps away from chosen edit fields, and a page index drives getData for
 * paged screens.
 */
package com.syvotor.liangqing.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.rxbus.RxBus;
import com.hjq.toast.ToastUtils;
import com.syvotor.liangqing.App;
import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.RoomIndexCover;
import com.syvotor.liangqing.model.RoomIndexList;
import com.syvotor.liangqing.ukit.UkitHelper;
import com.syvotor.liangqing.ukit.login.UserInfo;
import com.syvotor.liangqing.ukit.utils.DemoLog;
import com.syvotor.liangqing.utils.AppManager;
import com.syvotor.liangqing.utils.KeyBoardUtils;
import com.syvotor.liangqing.utils.StatusBarUtil;
import com.syvotor.liangqing.utils.StatusBarUtils;
import com.syvotor.liangqing.view.widget.CustomLottieHeader;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.syvotor.liangqing.view.widget.LoadingDialog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.io.Serializable;

import lvb.liveroom.ui.LiveRoomActivity;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created by the first showLoadingDialog call and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    public Context mContext;


    /**
     * Page number for getData: starts at 1, a refresh resets it to 1 and each load-more adds one.
     */
    public int mIndex = 1;


    /**
     * 空布局
     */
    public EmptyView mEmptyView;

    /**
     * setContentView must run before ButterKnife.bind, and binding must run before
     * getRefreshLayout, initTitle and initOthers, so subclasses can use bound views in those
     * hooks.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The static context points at the most recently created or resumed activity. The login
        // dialog's buttons open the login screen from it.
        context = this;
        initStatusBar();
        setContentView(getLayoutId());
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        initRefreshLayout(getRefreshLayout());
        initTitle();
        initOthers();
        initUKit();
    }

    public abstract int getLayoutId();

    public abstract void initTitle();

    public abstract void initOthers();

    /**
     * Hook for paged screens, called by the refresh and load-more handlers after they set mIndex;
     * does nothing by default.
     */
    public void getData() {

    }

    /**
     * Set on IM connect and cleared on disconnect; onStart logs in again while it is false, which
     * includes the first onStart in a process.
     */
    private static boolean isLogin;
    private static Context context;

    private void initUKit() {
        TUIKit.addIMEventListener(mIMEventListener);
        // The static dialog is rebuilt for each new activity, and again in onResume when another
        // activity comes back to the front, so showLoginDialog shows on a live activity.
        mDialog = new AlertDialog.Builder(mContext, R.style.basedialog_style).create();
    }

    /**
     * Clears the saved token and auto-login before showing anything. With showCancel true, cancel
     * opens the login screen and confirm calls UkitHelper.login; with false only confirm is shown
     * and it opens the login screen. Both buttons reset isShow so onStart stops reposting the
     * prompt.
     */
    public static void showLoginDialog(Boolean showCancel, String content) {
        try {
            UserInfo.getInstance().setToken("");
            UserInfo.getInstance().setAutoLogin(false);
            // show() comes first; the custom content below is then put on the dialog window,
            // replacing what AlertDialog builds when first shown.
            mDialog.show();
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            Window window = mDialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // 设置窗口内容
            window.setContentView(R.layout.dialog_to_login);
            window.setWindowAnimations(R.style.DialogIOSAnim);
            //设置窗口大小
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv_title = window.findViewById(R.id.tv_title);
            tv_title.setText(content);
            TextView tv_sure = window.findViewById(R.id.tv_sure);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            if (showCancel) {
                tv_cancel.setVisibility(View.VISIBLE);
            } else {
                tv_cancel.setVisibility(View.GONE);
            }
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    isShow = false;
                    AppUMS.getInstance().openLoginActivity(context);
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    if (showCancel) {
                        isShow = false;
                        UkitHelper.login();
                    } else {
                        isShow = false;
                        AppUMS.getInstance().openLoginActivity(context);
                    }

                }
            });
        } catch (Exception e) {
            // If the static dialog is null, the exception lands here: it is printed and no prompt
            // appears.
            e.printStackTrace();
        }

    }

    /**
     * One dialog shared by all instances, bound to the front activity and cleared with context
     * when that activity is destroyed.
     */
    private static Dialog mDialog;

    @Override
    protected void onStart() {
        DemoLog.i("BaseActivity", "onStart");
        super.onStart();
        boolean autoLogin = UserInfo.getInstance().isAutoLogin();
        // If a forced-offline prompt is still unanswered, message 1 shows it again on this
        // activity; otherwise, if the IM link is down, message 2 logs in again.
        if (isShow && onStartTip()) {
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        } else if (!isLogin && onStartTip()) {
            Message message = new Message();
            message.what = 2;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Screens returning false skip both onStart checks: no prompt and no re-login.
     */
    public Boolean onStartTip() {
        return true;
    }


    protected int getStatusBarColor() {
        return R.color.white_ffffff;
    }

    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    protected boolean isUseFullScreenMode() {
        return false;
    }

    protected boolean openNewStatusBar() {
        return false;
    }


    /**
     * openNewStatusBar true uses setStatusBar2 and ignores the colour, font and full-screen hooks.
     */
    protected void initStatusBar() {
        if (openNewStatusBar()) {
            setStatusBar2();
        } else {
            setStatusBar();
        }
    }

    public void startActivity(Class activity, Serializable data, int type) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Packs title, room id and cover name into a RoomIndexList, which must be Serializable for
     * this call to compile, and opens LiveRoomActivity with the extras "data" and "type".
     */
    public void startRoomActivity(String title, String room_id, String name, int type) {
        RoomIndexList roomIndexList = new RoomIndexList();
        roomIndexList.name = title;
        roomIndexList.room_id = room_id;
        RoomIndexCover roomIndexCover = new RoomIndexCover();
        roomIndexCover.name = name;
        roomIndexList.cover = roomIndexCover;
        startActivity(LiveRoomActivity.class, roomIndexList, type);
    }


    protected void setStatusBar2() {
        StatusBarUtils.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.app_loading));
    }

    /**
     * The message is applied only when the dialog is created: after showLoadingDialog("A"), a
     * later showLoadingDialog("B") still shows "A". A call while it is showing does nothing.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(msg);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dissMissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String text) {
        ToastUtils.show(text);
    }

    public void startActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    public void startActivity(Class activity, Serializable data) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    public void startActivity(Class activity, String data) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("data", data);
        startActivity(intent);
    }


    /**
     * Full-screen makes the bar transparent, otherwise it takes getStatusBarColor; dark icons are
     * set only when isUseBlackFontWithStatusBar is true.
     */
    private void setStatusBar() {
        if (isUseFullScreenMode()) {
            StatusBarUtil.transparencyBar(this);
        } else {
            StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
        }
        if (isUseBlackFontWithStatusBar()) {
            StatusBarUtil.setLightStatusBar(this, true, isUseFullScreenMode());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        RxBus.getDefault().unregister(this);
        // Only the front activity clears the shared context and dialog, so destroying an older
        // background activity leaves the prompt usable.
        if (context == this) {
            context = null;
            mDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (context != this) {
            context = this;
            mDialog = new AlertDialog.Builder(this, R.style.basedialog_style).create();
        }
        try {
            // Every resume clears all notifications the app has posted; a failure is only printed.
            final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * What 1 marks the prompt as pending, marks UkitHelper as logged out and shows the dialog only
     * while the app is in the foreground; what 2 calls UkitHelper.login; other values are ignored.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    isShow = true;
                    UkitHelper.isLogin=false;
                    if (App.isForeground) {
                        showLoginDialog(true, "您的帐号已在其它终端登录");
                    }
                    break;
                case 2:
                    UkitHelper.login();
                    break;
                default:
            }
        }
    };

    /**
     * True from a forced-offline event until a dialog button is pressed.
     */
    private static Boolean isShow = false;
    /**
     * Forced offline sends message 1, an expired signature sends 2, and connect or disconnect
     * updates isLogin.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void onUserSigExpired() {
            Message message = new Message();
            message.what = 2;
            mHandler.sendMessage(message);
        }

        @Override
        public void onConnected() {
            super.onConnected();
            isLogin = true;
        }

        @Override
        public void onDisconnected(int code, String desc) {
            super.onDisconnected(code, desc);
            isLogin = false;
        }


    };


    //清除指定 id 的 view 的焦点
    public void clearViewFocus(View v, int... ids) {
        // Null v, null ids or an empty list do nothing.
        if (null != v && null != ids && ids.length > 0) {
            for (int id : ids) {
                if (v.getId() == id) {
                    v.clearFocus();
                    break;
                }
            }
        }
    }

    /**
     * A null view returns false, since instanceof fails on null.
     */
    public boolean isFocusEditText(View v, int... ids) {
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            for (int id : ids) {
                if (et.getId() == id) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Ids of edit fields whose keyboard is hidden when the user taps elsewhere; null or empty
     * turns this off.
     */
    public int[] hideSoftByEditViewIds() {
        return null;
    }

    public View[] filterViewByIds() {
        return null;
    }

    //是否触摸在指定view上面,对指定view不拦截点击事件
    public boolean isTouchView(View[] views, MotionEvent ev) {
        // Bounds are strict: for a view at (100, 200) sized 300×80, a touch at (150, 250) is
        // inside, one at x = 100 or x = 400 is not.
        if (views == null || views.length == 0) return false;
        int[] location = new int[2];
        for (View view : views) {
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (ev.getX() > x && ev.getX() < (x + view.getWidth())
                    && ev.getY() > y && ev.getY() < (y + view.getHeight())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, and the event always reaches super. A tap on a filtered view
        // keeps the keyboard; otherwise a focused listed EditText loses its keyboard and focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchView(filterViewByIds(), ev)) {
                return super.dispatchTouchEvent(ev);
            }


            if (hideSoftByEditViewIds() == null || hideSoftByEditViewIds().length == 0)
                return super.dispatchTouchEvent(ev);
            View v = getCurrentFocus();
            if (isFocusEditText(v, hideSoftByEditViewIds())) {

                KeyBoardUtils.hideInputForce(this);
                clearViewFocus(v, hideSoftByEditViewIds());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Skipped when getRefreshLayout returns null, which is the default.
     */
    public void initRefreshLayout(SmoothRefreshLayout mRefreshLayout) {
        if (mRefreshLayout == null) {
            return;
        }
        CustomLottieHeader customHeader = new CustomLottieHeader(this);
        // 以 assets 开始的目录
        customHeader.setAnimation("13995-animated-bears-7.json");
        // 设置动画大小
        customHeader.setScale(0.15f);
        mRefreshLayout.setHeaderView(customHeader);
        //刷新时保持内容不动，默认保持刷新视图不动
        mRefreshLayout.setEnablePullToRefresh(false);
        mRefreshLayout.setEnableKeepRefreshView(true);

        mRefreshLayout.setDisableLoadMore(false);
        // Load-more stays on but is disabled while the content does not fill the layout.
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        // 设置刷新监听器
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshing() {
                // Both callbacks route through onMRefreshing and onMLoadingMore, so subclasses
                // override those instead of the listener.
                onMRefreshing();
            }

            @Override
            public void onLoadingMore() {
                onMLoadingMore();
            }

        });
    }

    public SmoothRefreshLayout getRefreshLayout() {
        return null;

    }

    public void onMRefreshing() {
        mIndex = 1;
        getData();

    }

    public void onMLoadingMore() {
        // The index is advanced before fetching, so pages go 2, 3, … A paged screen whose load-more
        // fails steps it back in onFailure, so the next load-more asks for the same page again.
        ++mIndex;
        getData();

    }
}

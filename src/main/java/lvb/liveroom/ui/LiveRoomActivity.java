/*
 * Opens a live room from the intent. It reads the room from extra "data" and the type from extra
 * "type" (default 1), then logs the current user into the shared MLVBLiveRoom. Type 3 gets the
 * advice fragment and any other type gets the chat fragment; either one is added over the whole
 * content area. That fragment is also the room's listener. It is served by the getters below
 * through LiveRoomActivityInterface, which all read mUserInfo. Back presses go to the fragment.
 */
package lvb.liveroom.ui;

import android.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.RoomIndexList;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.model.UserName;
import com.syvotor.liangqing.view.activity.BaseActivity;

import lvb.liveroom.IMLVBLiveRoomListener;
import lvb.liveroom.MLVBLiveRoom;
import lvb.liveroom.roomutil.commondef.RoomInfo;
import lvb.liveroom.ui.fragment.LiveRoomAdviceFragment;
import lvb.liveroom.ui.fragment.LiveRoomChatFragment;

/**
 * 直播间：收到房间（data，RoomIndexList）和类型（type，3 为专属房，其余为相亲房），
 * 房主本人进入时建房，其他人作为观众进房。
 */
public class LiveRoomActivity extends BaseActivity implements LiveRoomActivityInterface {
    private static final int TYPE_ADVICE = 3;

    private MLVBLiveRoom mLiveRoom;
    private Fragment mRoomFragment;
    private UserInfo mUserInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_room;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initOthers() {
        RoomIndexList room = (RoomIndexList) getIntent().getSerializableExtra("data");
        int type = getIntent().getIntExtra("type", 1);
        mUserInfo = UserManager.getInstance().getUserInfo();
        // Missing data ends the activity before login, so mUserInfo is non-null whenever the room
        // is set up.
        if (room == null || TextUtils.isEmpty(room.room_id) || mUserInfo == null) {
            showToast("房间信息错误");
            finish();
            return;
        }
        String selfUserID = getSelfUserID();
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        mLiveRoom.login(selfUserID, getSelfUserName(), getSelfUserAvatar());
        // The live room's id is the server room_id with a "Y" prefix, so room_id "42" becomes
        // "Y42".
        RoomInfo roomInfo = new RoomInfo("Y" + room.room_id, room.name);
        // The user creates the room only when their own id equals the room's uid; everyone else
        // joins as a viewer.
        boolean createRoom = selfUserID.equals(room.uid);
        mRoomFragment = type == TYPE_ADVICE
                ? LiveRoomAdviceFragment.newInstance(roomInfo, selfUserID, createRoom, type)
                : LiveRoomChatFragment.newInstance(roomInfo, selfUserID, createRoom, type);
        // This cast needs both fragment classes to implement IMLVBLiveRoomListener; otherwise it
        // throws ClassCastException.
        mLiveRoom.setListener((IMLVBLiveRoomListener) mRoomFragment);
        getFragmentManager().beginTransaction().add(android.R.id.content, mRoomFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The room fragment handles back itself. super runs only when no room fragment was set,
        // for example after the early finish above.
        if (mRoomFragment instanceof LiveRoomChatFragment) {
            ((LiveRoomChatFragment) mRoomFragment).onBackPressed();
        } else if (mRoomFragment instanceof LiveRoomAdviceFragment) {
            ((LiveRoomAdviceFragment) mRoomFragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public MLVBLiveRoom getLiveRoom() {
        return mLiveRoom;
    }

    @Override
    public String getSelfUserID() {
        return String.valueOf(mUserInfo.id);
    }

    @Override
    public String getSelfUserName() {
        // Returns the user's name serialized as UserName JSON, not a plain nickname.
        return UserName.fromUserInfo(mUserInfo).toJson();
    }

    @Override
    public String getSelfUserAvatar() {
        return mUserInfo.avatar;
    }

    @Override
    public void showGlobalLog(boolean enable) {
        View log = findViewById(R.id.liveroom_global_log_textview);
        if (log != null) {
            log.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitleGone(boolean gone) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (gone) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
    }
}

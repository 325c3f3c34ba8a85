/*
 * Looks up the live room of a user through RoomIDPresenter. On success it opens LiveRoomActivity
 * with the room copied into a RoomIndexList under the "data" extra and the room type under "type".
 * A failure only shows the presenter's message as a toast.
 */
package com.syvotor.liangqing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvotor.liangqing.model.RoomIndexCover;
import com.syvotor.liangqing.model.RoomIndexList;
import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.RoomIDPresenter;
import com.syvotor.liangqing.presenter.iviews.IRoomIDView;

import lvb.liveroom.ui.LiveRoomActivity;

/**
 * 由用户 id 查到其所在直播间并进入（同 BaseActivity.startRoomActivity 的传参方式）。
 */
public class UserIdToRoomidHelper {

    private static final UserIdToRoomidHelper instance = new UserIdToRoomidHelper();

    public static UserIdToRoomidHelper getInstance() {
        return instance;
    }

    public void jumpRoom(final Context context, String userId) {
        RoomIDPresenter presenter = new RoomIDPresenter(context);
        presenter.attachView(new IRoomIDView() {
            @Override
            public void getRoomInfoSuccess(ResponseResult<RoomInfo> result) {
                // startRoom reads result.data's fields directly, so a success reply must carry
                // room data.
                startRoom(context, result.data);
            }

            @Override
            public void onFailure(String msg) {
                AppUtils.showToast(msg);
            }
        });
        presenter.getRoom(userId);
    }

    private void startRoom(Context context, RoomInfo room) {
        RoomIndexList data = new RoomIndexList();
        data.id = room.id;
        data.uid = room.uid;
        data.name = room.name;
        data.room_id = room.room_id;
        data.cover = room.cover;
        // Without a cover, a blank one is made that holds the room owner's name, or null when the
        // room has no user.
        if (data.cover == null) {
            data.cover = new RoomIndexCover();
            data.cover.name = room.user == null ? null : room.user.name;
        }
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("type", room.type);
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

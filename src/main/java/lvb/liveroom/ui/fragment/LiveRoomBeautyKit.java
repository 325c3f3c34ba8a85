/*
 * Adapts the beauty panel's IBeautyKit callback to the live room by passing the style and the
 * beauty, whiteness and ruddiness levels unchanged to MLVBLiveRoom.setBeautyStyle.
 */
package lvb.liveroom.ui.fragment;

import com.tencent.liteav.demo.beauty.IBeautyKit;

import lvb.liveroom.MLVBLiveRoom;

/**
 * 让美颜面板调节直播间推流的美颜参数。
 */
public class LiveRoomBeautyKit implements IBeautyKit {
    private final MLVBLiveRoom liveRoom;

    public LiveRoomBeautyKit(MLVBLiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        liveRoom.setBeautyStyle(style, beautyLevel, whitenessLevel, ruddinessLevel);
    }
}

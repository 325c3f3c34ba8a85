/*
 * Carries a room identifier and title between Android components through a Parcel.
 */
package lvb.liveroom.roomutil.commondef;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间：房间id（"Y" + 服务端房间号）和房间标题。
 */
public class RoomInfo implements Parcelable {
    public String roomID;
    public String roomInfo;

    public RoomInfo(String roomID, String roomInfo) {
        this.roomID = roomID;
        this.roomInfo = roomInfo;
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them. Changing one order
     * without the other would swap roomID and roomInfo.
     */
    protected RoomInfo(Parcel in) {
        roomID = in.readString();
        roomInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomID);
        dest.writeString(roomInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field; Android uses it to rebuild single RoomInfo instances and
     * arrays from a Parcel.
     */
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            return new RoomInfo(in);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };
}

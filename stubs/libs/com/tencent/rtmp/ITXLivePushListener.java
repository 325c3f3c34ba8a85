/* Stand-in for LiteAV's ITXLivePushListener: push events and network status of a TXLivePusher. */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}

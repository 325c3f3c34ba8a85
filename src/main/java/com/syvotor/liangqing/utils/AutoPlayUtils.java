/*
 * Drives Jzvd playback from RecyclerView scrolling: onScrollPlayVideo starts the first fully
 * visible player, and onScrollReleaseAllVideos releases all players once the playing row drifts to
 * the list's edge. The static mCurrentPsition links the two methods and is reset to -1 on release.
 */
package com.syvotor.liangqing.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

/**
 * 列表滚动时自动播放完全可见的第一个视频，滑出后释放。
 */
public class AutoPlayUtils {

    /**
     * 正在播放的行（-1 表示无）。
     */
    public static int mCurrentPsition = -1;

    /**
     * Treats child i of the RecyclerView as adapter position firstVisiblePosition + i, which holds
     * when the first child is the first visible row.
     */
    public static void onScrollPlayVideo(RecyclerView recyclerView, int jzvdId, int firstVisiblePosition, int lastVisiblePosition) {
        // For first = 3 and last = 6 the loop checks children 0 to 3, meaning positions 3 to 6.
        for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) {
                continue;
            }
            View view = child.findViewById(jzvdId);
            // Only a player whose whole area is visible counts; a player that is partly hidden is
            // skipped.
            if (view instanceof Jzvd && getViewVisiblePercent(view) == 1f) {
                Jzvd player = (Jzvd) view;
                int position = firstVisiblePosition + i;
                // A row that is already playing is left alone; otherwise the player is started if
                // needed and its position recorded.
                if (mCurrentPsition != position || player.state != Jzvd.STATE_PLAYING) {
                    if (player.state != Jzvd.STATE_PLAYING) {
                        player.startVideo();
                    }
                    mCurrentPsition = position;
                }
                // Stops at the first fully visible player, so at most one video is started per
                // call.
                break;
            }
        }
    }

    /**
     * 正在播放的行滑到可见区边缘且可见比例低于 percent 时释放所有视频。
     */
    public static void onScrollReleaseAllVideos(int firstVisiblePosition, int lastVisiblePosition, float percent) {
        // Nothing is playing or nothing was recorded, so there is nothing to release.
        if (Jzvd.CURRENT_JZVD == null || mCurrentPsition < 0) {
            return;
        }
        // For first = 3 and last = 8, a playing position of 3 or less, or of 7 or more, is checked
        // against percent.
        if (mCurrentPsition <= firstVisiblePosition || mCurrentPsition >= lastVisiblePosition - 1) {
            if (getViewVisiblePercent(Jzvd.CURRENT_JZVD) < percent) {
                Jzvd.releaseAllVideos();
                mCurrentPsition = -1;
            }
        }
    }

    private static float getViewVisiblePercent(View view) {
        Rect rect = new Rect();
        // A view that is off screen, or has zero width or height, counts as 0 visible, which
        // avoids dividing by zero.
        if (!view.getLocalVisibleRect(rect) || view.getWidth() == 0 || view.getHeight() == 0) {
            return 0f;
        }
        // The visible area divided by the full area: a 1080×300 view with 1080×150 showing gives
        // 0.5.
        return (float) (rect.width() * rect.height()) / (view.getWidth() * view.getHeight());
    }
}

/*
 * Builds a vertical, centre-aligned stack in code: a heart image over a white count label. The
 * heart swaps its artwork through the view's selected state. The whole view forwards clicks to an
 * optional ItemOnClickInterface. The getters hand out both children, so callers set the selection
 * and the count text themselves.
 */
package com.syvotor.liangqing.view.widget.tiktok;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvotor.liangqing.R;

/**
 * Like button of the video feed: a heart (selected = liked) over the like count; start() plays a
 * pop of the heart.
 */
public class LikeAnimationView extends LinearLayout {

    private final ImageView mIvLike;
    private final TextView mTvLike;
    private ItemOnClickInterface mItemOnClickInterface;

    public interface ItemOnClickInterface {
        void onItemClick(View v);
    }

    public LikeAnimationView(Context context) {
        this(context, null);
    }

    public LikeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Order matters here: a StateListDrawable uses the first entry whose states match, and the
        // empty set matches everything, so the selected entry must come first or the liked heart
        // would never show.
        StateListDrawable heart = new StateListDrawable();
        heart.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, R.mipmap.love_like));
        heart.addState(new int[]{}, ContextCompat.getDrawable(context, R.mipmap.love_unlike));
        mIvLike = new ImageView(context);
        mIvLike.setImageDrawable(heart);
        addView(mIvLike);
        mTvLike = new TextView(context);
        mTvLike.setTextColor(0xffffffff);
        addView(mTvLike);
        // The listener sits on the whole layout, so taps on the count trigger it too; with no
        // interface set, a tap does nothing.
        setOnClickListener(v -> {
            if (mItemOnClickInterface != null) {
                mItemOnClickInterface.onItemClick(v);
            }
        });
    }

    public ImageView getIvLike() {
        return mIvLike;
    }

    public TextView getTvLike() {
        return mTvLike;
    }

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        mItemOnClickInterface = itemOnClickInterface;
    }

    public void start() {
        // Scales from 1x to 1.4x about the heart's centre in 150 ms; one reversed repeat brings it
        // back, so the pop lasts about 300 ms and ends at normal size.
        ScaleAnimation pop = new ScaleAnimation(1f, 1.4f, 1f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(150);
        pop.setRepeatCount(1);
        pop.setRepeatMode(Animation.REVERSE);
        mIvLike.startAnimation(pop);
    }
}

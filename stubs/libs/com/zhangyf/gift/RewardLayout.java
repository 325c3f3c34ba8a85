// Stand-in for RewardLayout: stacks gift rows built by the app's GiftAdapter, merges repeats into a row (combo) and removes each row after its stay time.
package com.zhangyf.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.zhangyf.gift.bean.GiftIdentify;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class RewardLayout extends LinearLayout {
    private static final long DEFAULT_STAY = 3000;

    public interface GiftAdapter<T extends GiftIdentify> {
        View onInit(View view, T bean);

        View onUpdate(View view, T origin, T newBean);

        void onKickEnd(T bean);

        void onComboEnd(T bean);

        void addAnim(View view);

        AnimationSet outAnim();

        T generateBean(T bean);

        boolean checkUnique(T origin, T other);
    }

    private final class Row implements Runnable {
        final View view;
        final GiftIdentify bean;

        Row(View view, GiftIdentify bean) {
            this.view = view;
            this.bean = bean;
        }

        @Override
        public void run() {
            expire(this);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Row> rows = new ArrayList<>();
    private final List<GiftIdentify> pending = new ArrayList<>();
    private int itemLayout;
    private int maxGift = 3;
    private GiftAdapter adapter;
    private boolean paused;

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("gift_item_layout".equals(attrs.getAttributeName(i))) {
                itemLayout = attrs.getAttributeResourceValue(i, 0);
            } else if ("max_gift".equals(attrs.getAttributeName(i))) {
                maxGift = attrs.getAttributeIntValue(i, maxGift);
            }
        }
    }

    public <T extends GiftIdentify> void setGiftAdapter(GiftAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void put(GiftIdentify bean) {
        if (adapter == null || bean == null) {
            return;
        }
        for (Row row : rows) {
            if (adapter.checkUnique(row.bean, bean)) {
                adapter.onUpdate(row.view, row.bean, bean);
                schedule(row);
                return;
            }
        }
        if (getChildCount() < maxGift) {
            show(bean);
        } else {
            pending.add(bean);
        }
    }

    private void show(GiftIdentify bean) {
        if (itemLayout == 0) {
            throw new IllegalStateException("RewardLayout needs app:gift_item_layout");
        }
        GiftIdentify copy = (GiftIdentify) adapter.generateBean(bean);
        if (copy == null) {
            copy = bean;
        }
        View view = adapter.onInit(LayoutInflater.from(getContext()).inflate(itemLayout, this, false), copy);
        addView(view);
        adapter.addAnim(view);
        Row row = new Row(view, copy);
        rows.add(row);
        schedule(row);
    }

    private void schedule(Row row) {
        handler.removeCallbacks(row);
        if (!paused) {
            long stay = row.bean.getTheGiftStay();
            handler.postDelayed(row, stay > 0 ? stay : DEFAULT_STAY);
        }
    }

    private void expire(final Row row) {
        rows.remove(row);
        adapter.onComboEnd(row.bean);
        AnimationSet out = adapter.outAnim();
        long duration = 0;
        if (out != null) {
            row.view.startAnimation(out);
            duration = out.computeDurationHint();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                row.view.clearAnimation();
                removeView(row.view);
                adapter.onKickEnd(row.bean);
                while (!pending.isEmpty() && getChildCount() < maxGift) {
                    put(pending.remove(0));
                }
            }
        }, duration);
    }

    public void onPause() {
        paused = true;
        for (Row row : rows) {
            handler.removeCallbacks(row);
        }
    }

    public void onResume() {
        paused = false;
        for (Row row : rows) {
            schedule(row);
        }
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        rows.clear();
        pending.clear();
        removeAllViews();
    }
}

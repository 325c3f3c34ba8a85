/*
 * Renders one page of eight gift cells and turns taps into gift sends, taking its slice of the
 * shared gift list from the page index. A first tap on a cell selects it and shows its send
 * button, and a tap on a selected cell sends. Gifts whose tap flag is "1" can be sent again and
 * again: each send adds to a per-cell counter and pushes back a handler message set for three
 * seconds after the latest send. When that message fires, it stops the spinning indicator, reports
 * the total through the listener, zeroes the counter and rebinds the page.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.RoomGiftsNormal;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftsAdapter extends RecyclerView.Adapter<GiftsAdapter.ViewHolder> {
    private List<RoomGiftsNormal> gifts;
    GiftListener giftListener;
    /**
     * Page number; cell p on this page shows gifts entry index * 8 + p.
     */
    private int index;
    private Context context;
    /**
     * Cell tapped most recently, -1 before any tap; performTap compares it with the tapped cell to
     * tell a repeat send on the same cell.
     */
    private int clickPos = -1;
    /**
     * Value of clickPos just before the current tap, used to rebind the cell that was selected
     * before.
     */
    private int lastClickPos = -1;
    /**
     * Time of the latest tap in milliseconds; performTap only starts the spin when the next tap
     * comes within 3000 ms of it.
     */
    private long time;
    private static final String TAG = "GiftsAdapter";
    /**
     * Spinning indicator view per cell, read by the handler to stop its animation; keys are page
     * positions 0 to 7, not list indexes.
     */
    Map<Integer, ImageView> map = new HashMap<>();
    /**
     * Send count per cell since its last report; the handler passes it to doubleClick and then
     * sets it back to 0.
     */
    Map<Integer, Integer> count = new HashMap<>();

    private static final int MSG = 100;

    /**
     * Built with the adapter, so it runs on the Looper of the thread that constructs the adapter;
     * the no-argument Handler constructor needs that thread to have one, such as the main thread.
     */
    private final MyHandler mHandler = new MyHandler(this);

    public GiftsAdapter(Context context, List<RoomGiftsNormal> gifts, int index, final GiftListener giftListener) {
        this.gifts = gifts;
        this.giftListener = giftListener;
        this.index = index;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        // Always eight cells, one full page; cells past the end of gifts are drawn empty in
        // onBindViewHolder.
        return 8;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Example: page index 2, cell 3 gives entry 19; if gifts has 19 or fewer entries the cell
        // is blank.
        int newPos = index * 8 + position;
        // Holders are recycled, so the double-hit overlay, send button and selection border are
        // reset on every bind before this cell's state is applied.
        holder.doubleHitLayout.setVisibility(View.GONE);
        toggleSendHolder(holder, false);
        holder.contentView.setVisibility(View.VISIBLE);
        if (newPos < gifts.size()) {
            holder.number.setVisibility(View.VISIBLE);
            final RoomGiftsNormal normal = gifts.get(newPos);
            holder.name.setText(normal.name);
            holder.number.setText(normal.rose);
            Glide.with(context).load(normal.file).into(holder.icon);

            // Only gifts whose tap flag is "1" show the lj marker and take the repeat-send path in
            // performTap.
            if ("1".equals(normal.tap)) {
                holder.lj.setVisibility(View.VISIBLE);
            } else {
                holder.lj.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lastClickPos = clickPos;
                    Log.i(TAG, "onClick: " + (holder.sendView.getVisibility() == View.VISIBLE));
                    // A visible send button means this cell is already selected, and a visible
                    // overlay means a repeat run is going on, so the tap sends; otherwise the tap
                    // selects the cell.
                    if (holder.sendView.getVisibility() == View.VISIBLE || holder.doubleHitLayout.getVisibility() == View.VISIBLE){
                        performTap(normal, position,holder);
                        toggleSendHolder(holder, false);
                    }else{
                        toggleSendHolder(holder, true);
                        // Rebinding the previously tapped cell resets its send button and border,
                        // so only one cell shows as selected.
                        if(lastClickPos != position){
                            notifyItemChanged(lastClickPos);
                        }
                    }
                    // Set after performTap, so performTap still sees the previous tap's time and
                    // position.
                    time = System.currentTimeMillis();
                    clickPos = position;

                }
            });
        } else {
            // Empty cell: text, count and marker are cleared and the click listener removed, so a
            // recycled holder neither shows nor sends an earlier gift; Glide clear drops any
            // pending or shown icon.
            holder.name.setText("");
            holder.number.setVisibility(View.GONE);
            holder.lj.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            Glide.with(context).clear(holder.icon);
        }

    }

    /**
     * Gifts without tap "1" go out at once as a single send. Tap gifts only send when the previous
     * tap was on the same cell; each such send increments count and reschedules the report to 3000
     * ms later, so taps less than three seconds apart end in one doubleClick with the total.
     */
    private void performTap(RoomGiftsNormal normal, int position,ViewHolder holder) {
        if ("1".equals(normal.tap)) {
            if (clickPos == position) {
                // The overlay and spin start only when the tap comes within 3000 ms of the last
                // one and no spin is running; the infinite animation never ends on its own, so
                // later taps in a run skip this block.
                if (System.currentTimeMillis() - time <= 3000
                        && (holder.doubleHit.getAnimation() == null || holder.doubleHit.getAnimation().hasEnded())) {
                    holder.contentView.setVisibility(View.GONE);
                    holder.lj.setVisibility(View.GONE);
                    holder.doubleHitLayout.setVisibility(View.VISIBLE);
                    Animation animation = getAnimation();
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    holder.doubleHit.startAnimation(animation);
                    // Stored so the handler can find and stop this view's spin when the run ends.
                    map.put(position, holder.doubleHit);
                }
                // Message what is the cell position; removing the pending message first restarts
                // the wait, e.g. taps at 0 s, 1 s and 2.5 s report once, at 5.5 s.
                mHandler.removeMessages(position);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(position, normal), 3000);
                time = System.currentTimeMillis();

                // A run starts at 1: either no entry exists yet, or the handler has left 0 here
                // after the last report.
                if (count.containsKey(position)) {
                    count.put(position, count.get(position) + 1);
                } else {
                    count.put(position, 1);
                }
                Log.i(TAG, "performTap: " + count.get(position));
                // Receives the running total, e.g. 3 on the third send of a run.
                giftListener.showGiftTap(normal, count.get(position));

            }

        } else {
            // Plain gifts are passed to click and reported to showGiftTap with a count of 1.
            giftListener.click(normal);
            giftListener.showGiftTap(normal, 1);
        }
    }

    /**
     * Showing adds the selection border and the send button; hiding uses INVISIBLE, so the button
     * keeps its space, and color 0 makes the content background transparent.
     */
    private void toggleSendHolder(ViewHolder holder, boolean show){
        if (show){
            holder.sendView.setVisibility(View.VISIBLE);
            holder.contentView.setBackgroundResource(R.drawable.bg_shape_select_border);
        }else{
            holder.sendView.setVisibility(View.INVISIBLE);
            holder.contentView.setBackgroundColor(0);
        }

    }

    /**
     * One full turn about the view centre every 3000 ms, linear and repeating without end, so it
     * stops only when the handler cancels and clears it.
     */
    private Animation getAnimation() {
        //围绕中心无限旋转
        RotateAnimation animation = new RotateAnimation(0, +360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView number;
        ImageView lj;
        View contentView;
        ImageView doubleHit;
        View doubleHitLayout;
        TextView sendView;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            number = (TextView) itemView.findViewById(R.id.number);
            lj = (ImageView) itemView.findViewById(R.id.lj);
            contentView = itemView.findViewById(R.id.content_layout);
            doubleHit = itemView.findViewById(R.id.double_hit);
            doubleHitLayout = itemView.findViewById(R.id.double_hit_layout);
            sendView = itemView.findViewById(R.id.btn_send);
        }
    }


    /**
     * Handles the end-of-run message. The adapter is held weakly, so a pending message does not
     * keep it alive; if the adapter is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<GiftsAdapter> weakReference;

        public MyHandler(GiftsAdapter giftsAdapter) {
            weakReference = new WeakReference<>(giftsAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftsAdapter giftsAdapter = weakReference.get();
            if (giftsAdapter != null) {
                // msg.what is the cell position set in performTap.
                ImageView imageView = giftsAdapter.map.get(msg.what);
                //清除动画
                if (imageView != null && imageView.getAnimation() != null) {
                    imageView.getAnimation().cancel();
                    imageView.clearAnimation();
                }

                //调用接口，处理连击逻辑
                RoomGiftsNormal normal = (RoomGiftsNormal) msg.obj;
                // Reports the run total, then zeroes it; notifyDataSetChanged rebinds every cell,
                // which hides the overlay and send buttons again.
                giftsAdapter.giftListener.doubleClick(normal, giftsAdapter.count.get(msg.what));
                giftsAdapter.count.put(msg.what, 0);
                giftsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Host callbacks: click for plain gifts, showGiftTap after each send with the running count,
     * and doubleClick once per tap-gift run with its total.
     */
    public interface GiftListener {
        void click(RoomGiftsNormal gift);

        void doubleClick(RoomGiftsNormal gift, int count);

        void showGiftTap(RoomGiftsNormal normal,int count);
    }
}

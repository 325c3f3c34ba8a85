/*
 * Full-screen dialog listing AnchorInfo entries in a RecyclerView, each row with an avatar, name,
 * sex and city fields and an action button. The dialog and its InnerAdapter share one list object:
 * updateData refills it in place and asks the adapter to redraw. Button taps go to
 * OnInviteClickListener with the entry and its row position, and avatar taps go to
 * OnShowClickListener. Row text comes from JSON held in AnchorInfo.userName, parsed into UserName.
 * Entries flagged isIncog hide age and city and show a gender placeholder avatar.
 */
package lvb.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.UserName;

import java.util.ArrayList;
import java.util.List;

import lvb.liveroom.roomutil.commondef.AnchorInfo;

public class UserInviteListDialog extends Dialog {
    private RecyclerView mListView;
    private InnerAdapter mAdapter;
    /**
     * Same list object the constructor received and the adapter holds, so in-place changes reach
     * both.
     */
    private List<AnchorInfo> mData;
    private OnInviteClickListener l;
    private OnShowClickListener t;
    private TextView tv_title;

    /**
     * Starts with an empty, growable list so updateData can fill it before the dialog is shown.
     */
    public UserInviteListDialog(@NonNull Context context, OnInviteClickListener l, OnShowClickListener t) {
        this(context, new ArrayList<>(), l, t);
    }

    /**
     * The audiences list is kept by reference, not copied, so later updateData calls clear and
     * refill the caller's list too.
     */
    public UserInviteListDialog(@NonNull Context context, List<AnchorInfo> audiences, OnInviteClickListener l, OnShowClickListener t) {
        super(context, R.style.CommonDialog);
        this.mData = audiences;
        this.l = l;
        this.t = t;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_room_invite_user_list);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.dlg_iv_close).setOnClickListener((v) -> dismiss());
        mListView = (RecyclerView) findViewById(R.id.dlg_list);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new InnerAdapter(mData, getContext(), l, t);
        mListView.setAdapter(mAdapter);
        // Stretches the dialog window to fill its parent in both width and height.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Usable only once onCreate has run, because tv_title is looked up there and is null before
     * that.
     */
    public void setTitle(String title){
        tv_title.setText(title);
    }

    /**
     * Clears the shared list and copies the new entries into it. The adapter is told to refresh
     * only if onCreate already built it; otherwise it is built later from this same filled list.
     * Returns this, so a call such as updateData(list).show() can be chained.
     */
    public UserInviteListDialog updateData(List<AnchorInfo> audiences) {
        mData.clear();
        mData.addAll(audiences);
        if (mAdapter != null) {
            mAdapter.setData(mData);
        }
        return this;
    }

    public static interface OnInviteClickListener{
        void onClick(AnchorInfo audience, int position);
    }
    public static interface OnShowClickListener{
        void onClick(AnchorInfo audience);
    }

    /**
     * Binds one row per list entry and wires its button and avatar to the two listeners handed in
     * by the dialog.
     */
    static class InnerAdapter extends RecyclerView.Adapter<InnerViewHolder>{
        private List<AnchorInfo> mData;
        private Context mContext;
        private OnInviteClickListener l;
        private OnShowClickListener t;

        public void setData(List<AnchorInfo> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        public InnerAdapter(List<AnchorInfo> mData, Context context, OnInviteClickListener l, OnShowClickListener t) {
            this.mData = mData;
            this.mContext = context;
            this.l = l;
            this.t = t;
        }

        @NonNull
        @Override
        public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_dlg_live_room_invite_user_list, parent, false);
            return new InnerViewHolder(view, mContext);
        }

        @Override
        public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
            // The click lambdas below capture this position, so a tap reports the index the row
            // had when it was last bound.
            holder.fillData(mData.get(position));
            holder.inviteBtn.setOnClickListener((v)->{
                l.onClick(mData.get(position), position);
            });
            holder.avatar.setOnClickListener((v)->{
                t.onClick(mData.get(position));
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mData == null ? 0 : mData.size();
        }
    }

    static class InnerViewHolder extends RecyclerView.ViewHolder{
        private Context mContext;
        public ImageView avatar;
        public TextView username;
        public TextView age;
        public TextView city;
        public Button inviteBtn;

        public InnerViewHolder(@NonNull View itemView, Context mContext) {
            super(itemView);
            this.mContext = mContext;
            avatar = itemView.findViewById(R.id.civ_avatar);
            username = itemView.findViewById(R.id.tv_username);
            age = itemView.findViewById(R.id.tv_age);
            city = itemView.findViewById(R.id.tv_city);
            inviteBtn = itemView.findViewById(R.id.btn_invite);
        }

        public void fillData(AnchorInfo audienceInfo){
            if (audienceInfo != null) {
                // userName holds JSON, not a plain name; name, sex, city and isIncog are all read
                // from the parsed UserName.
                UserName userName = new Gson().fromJson(audienceInfo.userName, UserName.class);

                // Shows 下麦 for entries whose isInvite is set, 同意 otherwise.
                inviteBtn.setText(audienceInfo.isInvite ? "下麦" : "同意");

                // Visibility is set on every bind in both directions because rows are recycled and
                // may carry the previous entry's state.
                age.setVisibility(userName.isIncog ? View.GONE : View.VISIBLE);
                city.setVisibility(userName.isIncog ? View.GONE : View.VISIBLE);
                if (userName.isIncog) {
                    username.setText("匿名用户");
                    // Cancels any Glide load still aimed at this recycled ImageView, so it cannot
                    // overwrite the placeholder set next.
                    Glide.with(mContext).clear(avatar);
                    avatar.setImageResource(userName.isFemale() ? R.drawable.i_female : R.drawable.i_man);
                } else {
                    Glide.with(mContext).load(audienceInfo.userAvatar).error(R.drawable.i_man).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
                    username.setText(userName.name);
                    // The age view shows the sex value, with a gender icon drawn at its start.
                    age.setText(userName.sex);

                    // A sex of "1" picks i_man_icon; any other value, null included, picks
                    // i_femen_icon.
                    Drawable man_icon = getSizedDrawable(TextUtils.equals("1", userName.sex)?R.drawable.i_man_icon:R.drawable.i_femen_icon, 5, 6);
                    Drawable location= getSizedDrawable(R.drawable.i_location, 5, 6);
                    age.setCompoundDrawables(man_icon, null, null, null);

                    city.setText(defStr(userName.city));
                    city.setCompoundDrawables(location, null, null, null);
                }
            }
        }

        private String defStr(String str) {
            // Null or empty city text falls back to 未知.
            return TextUtils.isEmpty(str) ? "未知" : str;
        }

        /**
         * Converts the size from dp to pixels and sets bounds, which setCompoundDrawables needs
         * because it draws with the drawable's existing bounds. At density 3.0, 5 x 6 becomes 15 x
         * 18 pixels; at 1.5 it becomes 8 x 9, since 7.5 rounds up.
         */
        private Drawable getSizedDrawable(int res, int width, int height) {
            float density = mContext.getResources().getDisplayMetrics().density;
            Drawable drawable = mContext.getResources().getDrawable(res);
            drawable.setBounds(0, 0, Math.round(width * density), Math.round(height * density));
            return drawable;
        }
    }

}

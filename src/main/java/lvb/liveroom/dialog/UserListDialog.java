/*
 * Full-screen dialog listing AudienceInfo entries in a RecyclerView, each row with an avatar,
 * name, sex, city, a tag view and a button. updateData swaps in a new list and hands it to the
 * adapter if onCreate has built one; otherwise onCreate builds the adapter from whichever list is
 * current. Both the button and the tag view report the row's entry to OnInviteClickListener, while
 * avatar taps go to OnShowClickListener. Row text is read from the JSON in AudienceInfo.userName
 * after transferUserInfo has run on that entry.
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

import lvb.liveroom.roomutil.commondef.AudienceInfo;

public class UserListDialog extends Dialog {
    private RecyclerView mListView;
    private InnerAdapter mAdapter;
    /**
     * Current list. Here updateData replaces this reference rather than refilling the old list.
     */
    private List<AudienceInfo> mData;
    private OnInviteClickListener l;
    private OnShowClickListener t;

    public UserListDialog(@NonNull Context context, OnInviteClickListener l, OnShowClickListener t) {
        this(context, new ArrayList<>(), l, t);
    }

    /**
     * The list is kept by reference, so the clear in updateData also empties the caller's original
     * list.
     */
    public UserListDialog(@NonNull Context context, List<AudienceInfo> audiences, OnInviteClickListener l, OnShowClickListener t) {
        super(context, R.style.CommonDialog);
        this.mData = audiences;
        this.l = l;
        this.t = t;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_room_user_list);
        findViewById(R.id.dlg_iv_close).setOnClickListener((v) -> dismiss());
        mListView = (RecyclerView) findViewById(R.id.dlg_list);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new InnerAdapter(mData, getContext(), l, t);
        mListView.setAdapter(mAdapter);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Empties the old list, then adopts the given list object itself. If the adapter exists, it
     * receives the new reference and redraws. Returns this for chaining.
     */
    public UserListDialog updateData(List<AudienceInfo> audiences) {
        mData.clear();
        mData = audiences;
        if (mAdapter != null) {
            mAdapter.setData(mData);
        }
        return this;
    }

    /**
     * Returns the live list the dialog shows, not a copy. Edits to it appear on screen only after
     * the adapter is refreshed, for example through updateData.
     */
    public List<AudienceInfo> getData() {
        return mData;
    }

    public static interface OnInviteClickListener{
        void onClick(AudienceInfo audience);
    }
    public static interface OnShowClickListener{
        void onClick(AudienceInfo audience);
    }

    static class InnerAdapter extends RecyclerView.Adapter<InnerViewHolder>{
        private List<AudienceInfo> mData;
        private Context mContext;
        private OnInviteClickListener l;
        private OnShowClickListener t;

        public void setData(List<AudienceInfo> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        public InnerAdapter(List<AudienceInfo> mData, Context context, OnInviteClickListener l, OnShowClickListener t) {
            this.mData = mData;
            this.mContext = context;
            this.l = l;
            this.t = t;
        }

        @NonNull
        @Override
        public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_dlg_live_room_user_list, parent, false);
            return new InnerViewHolder(view, mContext);
        }

        @Override
        public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
            holder.fillData(mData.get(position));
            // The position is captured in each lambda, so taps report the entry at the index the
            // row had when last bound.
            holder.inviteBtn.setOnClickListener((v)->{
                l.onClick(mData.get(position));
            });
            // The tag view is a second tap target for the same invite callback as the button.
            holder.tag.setOnClickListener((v)->{
                l.onClick(mData.get(position));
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
        public TextView tag;
        public Button inviteBtn;

        public InnerViewHolder(@NonNull View itemView, Context mContext) {
            super(itemView);
            this.mContext = mContext;
            avatar = itemView.findViewById(R.id.civ_avatar);
            username = itemView.findViewById(R.id.tv_username);
            age = itemView.findViewById(R.id.tv_age);
            city = itemView.findViewById(R.id.tv_city);
            tag = itemView.findViewById(R.id.tv_isFree);
            inviteBtn = itemView.findViewById(R.id.btn_invite);
        }

        public void fillData(AudienceInfo audienceInfo){
            if (audienceInfo != null) {
                // transferUserInfo runs on the entry before its userAvatar and userName fields are
                // read below.
                audienceInfo.transferUserInfo();
                // Falls back to i_man if the avatar cannot be loaded, and crops the loaded image
                // to a circle.
                Glide.with(mContext).load(audienceInfo.userAvatar).error(R.drawable.i_man).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
                // userName holds JSON; name, sex and city are read from the parsed UserName.
                UserName userName = new Gson().fromJson(audienceInfo.userName, UserName.class);
                // Made visible on every bind, so a recycled row never keeps a hidden tag.
                tag.setVisibility(View.VISIBLE);
                username.setText(userName.name);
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

        private String defStr(String str) {
            // Null or empty city text falls back to 未知.
            return TextUtils.isEmpty(str) ? "未知" : str;
        }

        /**
         * Converts dp to pixels and sets the bounds that setCompoundDrawables draws with. At
         * density 2.0, 5 x 6 gives 10 x 12 pixels; at 1.5 it gives 8 x 9 after rounding 7.5 up.
         */
        private Drawable getSizedDrawable(int res, int width, int height) {
            float density = mContext.getResources().getDisplayMetrics().density;
            Drawable drawable = mContext.getResources().getDrawable(res);
            drawable.setBounds(0, 0, Math.round(width * density), Math.round(height * density));
            return drawable;
        }
    }

}

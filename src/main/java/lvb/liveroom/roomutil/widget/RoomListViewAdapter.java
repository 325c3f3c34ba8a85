/*
 * Holds chat messages for a live room and shows them in a ListView. Each TextChatMsg keeps the
 * sender as a JSON string and parses it lazily with Gson into a UserName the first time a sender
 * getter is called, caching the result. ChatMessageAdapter renders each message's text as HTML in
 * a white TextView and passes taps on a row to the item callback.
 */
package lvb.liveroom.roomutil.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvotor.liangqing.callback.ItemCallBack;
import com.syvotor.liangqing.model.UserName;

import java.util.ArrayList;

/**
 * 直播间聊天列表：消息（TextChatMsg）和显示它的 ListView 适配器。
 */
public class RoomListViewAdapter {

    public static class TextChatMsg {
        public enum Aligment {
            LEFT
        }

        private final String sender;
        private final String time;
        private final String userAvatar;
        private final String message;
        private final String userid;
        private final Aligment aligment;
        /**
         * Cached parse of sender. It stays null until the first call to a sender getter.
         */
        private UserName senderName;

        /**
         * @param sender 发送者的 UserName JSON
         * @param message 显示的 HTML 文本
         */
        public TextChatMsg(String sender, String time, String userAvatar, String message, String userid, Aligment aligment) {
            this.sender = sender;
            this.time = time;
            this.userAvatar = userAvatar;
            this.message = message;
            this.userid = userid;
            this.aligment = aligment;
        }

        /**
         * Bad JSON and a null sender both end in an empty UserName, so the getters return null
         * fields instead of throwing. The parse is never retried after that.
         */
        private UserName senderName() {
            if (senderName == null) {
                try {
                    senderName = new Gson().fromJson(sender, UserName.class);
                } catch (RuntimeException e) {
                    senderName = null;
                }
                if (senderName == null) {
                    senderName = new UserName();
                }
            }
            return senderName;
        }

        public String getSex() {
            return senderName().sex;
        }

        public String getAge() {
            return senderName().age;
        }

        public String getCity() {
            return senderName().city;
        }

        public String getName() {
            return senderName().name;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserid() {
            return userid;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ChatMessageAdapter extends BaseAdapter {
        private final Context context;
        /**
         * The caller's own list is kept, not a copy, so changes to it appear after
         * notifyDataSetChanged.
         */
        private final ArrayList<TextChatMsg> list;
        private final ItemCallBack<TextChatMsg> onClick;

        public ChatMessageAdapter(Context context, ArrayList<TextChatMsg> list, ItemCallBack<TextChatMsg> onClick) {
            this.context = context;
            this.list = list;
            this.onClick = onClick;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public TextChatMsg getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the ID, so IDs change when items are inserted or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when it is a TextView. All styling is reapplied because a
            // recycled view may carry settings from another row.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            textView.setTextColor(0xFFFFFFFF);
            // Padding here is in raw pixels, not dp.
            textView.setPadding(16, 6, 16, 6);
            final TextChatMsg msg = list.get(position);
            // A null message shows as empty text. Html.fromHtml renders tags in the message as
            // formatting rather than showing them literally.
            textView.setText(Html.fromHtml(msg.getMessage() == null ? "" : msg.getMessage()));
            // A new listener is set on every bind so a recycled view reports its current message,
            // not the one it first showed.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null) {
                        onClick.itemClick(msg);
                    }
                }
            });
            return textView;
        }
    }
}

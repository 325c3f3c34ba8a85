// Stand-in for Umeng share's ShareBoard: a popup with one button per platform; a tap tells the listener and closes the board.
package com.umeng.socialize.shareboard;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

public class ShareBoard extends PopupWindow {
    private ShareBoardlistener listener;

    public ShareBoard(Activity activity, List<SnsPlatform> platforms, ShareBoardConfig config) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText("分享到");
        root.addView(title);
        for (final SnsPlatform platform : platforms) {
            Button button = new Button(activity);
            button.setText(platform.mShowWord);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onclick(platform, platform.mPlatform);
                    }
                }
            });
            root.addView(button);
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setShareBoardlistener(ShareBoardlistener listener) {
        this.listener = listener;
    }
}

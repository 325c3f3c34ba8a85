// Stand-in for Umeng share's ShareAction: collects the content, platform and listener of a share, opens the share board and shares through UMShareAPI.
package com.umeng.socialize;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoard;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private ShareContent content = new ShareContent();
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private ShareBoardlistener boardListener;
    private List<SnsPlatform> platforms = new ArrayList<>();
    private List<UMShareListener> listeners = new ArrayList<>();
    private List<ShareContent> contents = new ArrayList<>();
    private View anchor;
    private int gravity = Gravity.BOTTOM;
    private ShareBoard board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareContent getShareContent() {
        return content;
    }

    public boolean getUrlValid() {
        return content.mMedia == null || content.mMedia.toUrl() == null || !(content.mMedia instanceof UMWeb)
                || content.mMedia.toUrl().startsWith("http");
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setShareContent(ShareContent content) {
        this.content = content;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... medias) {
        platforms.clear();
        for (SHARE_MEDIA media : medias) {
            platforms.add(media.toSnsPlatform());
        }
        return this;
    }

    @Deprecated
    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = Arrays.asList(listeners);
        return this;
    }

    @Deprecated
    public ShareAction setContentList(ShareContent... contents) {
        this.contents = Arrays.asList(contents);
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        platforms.add(SHARE_MEDIA.createSnsPlatform(showWord, keyword, icon, grayIcon, 0));
        return this;
    }

    public ShareAction withText(String text) {
        content.mText = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        content.subject = subject;
        return this;
    }

    public ShareAction withFile(File file) {
        content.file = file;
        return this;
    }

    public ShareAction withApp(File app) {
        content.app = app;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        content.mMedia = image;
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        if (images != null && images.length > 0) {
            content.mMedia = images[0];
        }
        content.mMedias = images;
        return this;
    }

    public ShareAction withMedia(UMMin media) {
        content.mMedia = media;
        return this;
    }

    public ShareAction withMedia(UMEmoji media) {
        content.mMedia = media;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        content.mMedia = media;
        return this;
    }

    public ShareAction withMedia(UMusic media) {
        content.mMedia = media;
        return this;
    }

    public ShareAction withMedia(UMVideo media) {
        content.mMedia = media;
        return this;
    }

    public ShareAction withFollow(String follow) {
        content.mFollow = follow;
        return this;
    }

    public ShareAction withExtra(UMImage extra) {
        content.mExtra = extra;
        return this;
    }

    public ShareAction withShareBoardDirection(View anchor, int gravity) {
        this.anchor = anchor;
        this.gravity = gravity;
        return this;
    }

    public void share() {
        UMShareAPI.get(activity).doShare(activity, this, listener);
    }

    public void open() {
        open(null);
    }

    public void open(ShareBoardConfig config) {
        board = new ShareBoard(activity, platforms, config);
        board.setShareBoardlistener(boardListener != null ? boardListener : new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
                int index = platforms.indexOf(snsPlatform);
                if (index >= 0 && index < contents.size()) {
                    content = contents.get(index);
                }
                if (index >= 0 && index < listeners.size()) {
                    listener = listeners.get(index);
                }
                setPlatform(media);
                share();
            }
        });
        board.showAtLocation(anchor != null ? anchor : activity.getWindow().getDecorView(), gravity, 0, 0);
    }

    public void close() {
        if (board != null) {
            board.dismiss();
            board = null;
        }
    }
}

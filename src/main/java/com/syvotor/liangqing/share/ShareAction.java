/*
 * Holds its own copy of the share state (content, target platform, result listener and share
 * board) instead of the parent's, and the SDK reads it back through the overridden getters when
 * share() hands this object to UMShareAPI.doShare. The set* and with* calls fill one ShareContent
 * and return this for chaining. open() shows a ShareBoard of the chosen platforms. A tap on the
 * board picks the content and listener for that platform, sets the platform and calls share().
 * Link media stored per platform by withMedia(platform, web) replaces the content's media just
 * before each share.
 */
package com.syvotor.liangqing.share;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;

import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoard;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareAction extends com.umeng.socialize.ShareAction {

    /**
     * The constructor reads the WeakReference at once and keeps the Activity itself. This is null
     * only when the constructor got null, and share() and open() use it without a check.
     */
    private Activity mActivity;

    /**
     * Every with* call writes into this object, and getShareContent() returns it to the SDK.
     * boardListener may swap it for an entry of contents, and later with* calls then edit that
     * entry.
     */
    private ShareContent mShareCOntent = new ShareContent();
    private SHARE_MEDIA mPlatform = null;
    private UMShareListener mShareListener = null;
    private ShareBoardlistener mShareBoardListener = null;

    /**
     * Platforms in board order, set by setDisplayList. boardListener lines its indexes up with
     * contents and listeners. Null until setDisplayList runs.
     */
    private List<SHARE_MEDIA> mPlatforms = null;

    /**
     * The buttons shown on the board: one for each display-list platform, then any added by
     * addButton.
     */
    private List<SnsPlatform> snsPlatforms = new ArrayList<>();
    private List<ShareContent> contents = new ArrayList<>();
    private List<UMShareListener> listeners = new ArrayList<>();

    private ShareBoard mShareBoard;
    private int shareBoardGravity = Gravity.BOTTOM;
    private View shareBoardAnchor = null;

    /**
     * Used only when open() finds no buttons and builds the default four. It shares the single
     * current content with the tapped platform.
     */
    private ShareBoardlistener defaultBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            setPlatform(share_media);
            share();
        }
    };

    /**
     * Uses the tapped platform's position in mPlatforms as the index into contents and listeners,
     * and falls back to the last entry when that index is out of range. Example: with display list
     * [WEIXIN, QQ] and one content, tapping QQ gives position 1, which is not below 1, so
     * contents.get(0) is used.
     */
    private ShareBoardlistener boardListener  = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // This is -1 when no display list was set or the platform is not in it, as for a
            // button added by addButton.
            int position = mPlatforms == null ? -1 : mPlatforms.indexOf(share_media);
            int contentLen = contents.size();
            // When a list is empty, the current content or listener stays as it is.
            if (contentLen != 0) {
                ShareContent content = position >= 0 && position < contentLen ? contents.get(position)
                        : contents.get(contentLen - 1);
                mShareCOntent = content;
            }
            int listenerLen = listeners.size();
            if (listenerLen != 0) {
                UMShareListener listener = position >= 0 && position < listenerLen ? listeners.get(position)
                        : listeners.get(listenerLen - 1);
                mShareListener = listener;
            }
            setPlatform(share_media);
            share();
        }
    };

    public ShareAction(Activity context) {
        super(context);
        if (context != null) {
            mActivity = new WeakReference<>(context).get();
        }
    }

    @Override
    public ShareContent getShareContent() {
        return mShareCOntent;
    }

    @Override
    public boolean getUrlValid() {
        return mShareCOntent == null || mShareCOntent.mMedia == null || !(mShareCOntent.mMedia instanceof UMWeb) ||
                mShareCOntent.mMedia.toUrl() == null || mShareCOntent.mMedia.toUrl().startsWith("http");
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    @Override
    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
        return this;
    }

    @Override
    public ShareAction setCallback(UMShareListener listener) {
        this.mShareListener = listener;
        return this;
    }

    @Override
    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.mShareBoardListener = listener;
        return this;
    }

    @Override
    public ShareAction setShareContent(ShareContent shareContent) {
        this.mShareCOntent = shareContent;
        return this;
    }

    /**
     * Link media stored per platform. share() looks it up under whichever platform is set at that
     * moment, and LinkedHashMap keeps the insertion order.
     */
    private Map<SHARE_MEDIA, UMWeb> mMediaMap = new LinkedHashMap<SHARE_MEDIA, UMWeb>();

    @Override
    public ShareAction setDisplayList(SHARE_MEDIA... shareMedias) {
        // Board order, and so the index boardListener uses, follows the argument order.
        // snsPlatforms is rebuilt, which drops buttons from an earlier call, including addButton
        // ones.
        mPlatforms = Arrays.asList(shareMedias);
        snsPlatforms.clear();
        for (SHARE_MEDIA shareMedia : mPlatforms) {
            snsPlatforms.add(shareMedia.toSnsPlatform());
        }
        return this;
    }

    @Override
    @Deprecated
    public ShareAction setListenerList(UMShareListener... listeners) {
        // The list is fixed-size and backed by the argument array. boardListener picks an entry
        // from it by platform position.
        this.listeners = Arrays.asList(listeners);
        return this;
    }

    @Override
    @Deprecated
    public ShareAction setContentList(ShareContent... contents) {
        // With a null or zero-length argument, one content with text "empty" is appended instead
        // of the list being replaced.
        if (contents != null && Arrays.asList(contents).size() != 0) {
            this.contents = new ArrayList<>(Arrays.asList(contents));
        } else {
            ShareContent content = new ShareContent();
            content.mText = "empty";
            this.contents.add(content);
        }
        return this;
    }

    @Override
    public ShareAction addButton(String stringRes, String key, String imageName, String mark) {
        // The button is appended after the display-list buttons, so call this after
        // setDisplayList, which clears snsPlatforms.
        SnsPlatform extraPlatform = SHARE_MEDIA.createSnsPlatform(stringRes, key, imageName, mark, 0);
        snsPlatforms.add(extraPlatform);
        return this;
    }

    //增加添加内容的方法
    @Override
    public ShareAction withText(String text) {
        this.mShareCOntent.mText = text;
        return this;
    }

    @Override
    public ShareAction withSubject(String subject) {
        this.mShareCOntent.subject = subject;
        return this;
    }

    @Override
    public ShareAction withFile(File file) {
        this.mShareCOntent.file = file;
        return this;
    }

    @Override
    public ShareAction withApp(File file) {
        this.mShareCOntent.app = file;
        return this;
    }

    @Override
    public ShareAction withMedia(UMImage image) {
        this.mShareCOntent.mMedia = image;
        return this;
    }

    /**
     * The first image becomes the main media and the whole array is kept as mMedias. With null or
     * no images, mMedia keeps its value but mMedias is still overwritten.
     */
    @Override
    public ShareAction withMedias(UMImage... image) {
        if (image != null && image.length > 0) {
            this.mShareCOntent.mMedia = image[0];
        }
        this.mShareCOntent.mMedias = image;
        return this;
    }

    @Override
    public ShareAction withMedia(UMMin umMin) {
        this.mShareCOntent.mMedia = umMin;
        return this;
    }

    @Override
    public ShareAction withMedia(UMEmoji media) {
        this.mShareCOntent.mMedia = media;
        return this;
    }

    @Override
    public ShareAction withMedia(UMWeb media) {
        this.mShareCOntent.mMedia = media;
        return this;
    }

    /**
     * Not an override. Stores media for one platform only, and share() writes it over whatever
     * mMedia holds.
     */
    public ShareAction withMedia(SHARE_MEDIA platform, UMWeb media) {
        this.mMediaMap.put(platform, media);
        return this;
    }

    @Override
    public ShareAction withFollow(String username) {
        this.mShareCOntent.mFollow = username;
        return this;
    }

    @Override
    public ShareAction withExtra(UMImage image) {
        this.mShareCOntent.mExtra = image;
        return this;
    }

    @Override
    public ShareAction withMedia(UMusic media) {
        this.mShareCOntent.mMedia = media;
        return this;
    }

    @Override
    public ShareAction withMedia(UMVideo media) {
        this.mShareCOntent.mMedia = media;
        return this;
    }

    /**
     * The gravity applies only when open() already has buttons; the default-board branch always
     * shows at BOTTOM. A null anchor falls back to the decor view.
     */
    @Override
    public ShareAction withShareBoardDirection(View anchor, int gravity) {
        this.shareBoardGravity = gravity;
        this.shareBoardAnchor = anchor;
        return this;
    }

    @Override
    public void share() {
        // When no media is stored for the current platform, the content's existing media is kept.
        // A replacement is written into mShareCOntent, so it stays for later shares.
        UMediaObject umWeb = mMediaMap.get(getPlatform());
        if (umWeb != null) {
            mShareCOntent.mMedia = umWeb;
        }
        // The SDK gets this object and reads the platform and content back through the overridden
        // getters.
        UMShareAPI.get(mActivity).doShare(mActivity, this, mShareListener);
    }

    @Override
    public void open(ShareBoardConfig config) {
        // With buttons already set, the board shows at the chosen gravity and uses boardListener
        // by default. Errors while building or showing the board are logged, not thrown.
        if (snsPlatforms.size() != 0) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("listener", mShareListener);
            params.put("content", mShareCOntent);
            try {
                mShareBoard = new ShareBoard(mActivity, snsPlatforms, config);
                // A caller's board listener replaces the built-in one. Choosing content and
                // listener per platform, and calling share(), is then up to it.
                if (mShareBoardListener == null) {
                    mShareBoard.setShareBoardlistener(boardListener);
                } else {
                    mShareBoard.setShareBoardlistener(mShareBoardListener);
                }
                mShareBoard.setFocusable(true);
                mShareBoard.setBackgroundDrawable(new BitmapDrawable());
                if (shareBoardAnchor == null) {
                    // The anchor is kept in the field, so later opens reuse the decor view.
                    shareBoardAnchor = mActivity.getWindow().getDecorView();
                }
                mShareBoard.showAtLocation(shareBoardAnchor, shareBoardGravity, 0, 0);
            } catch (Exception e) {
                SLog.error(e);
            }
        } else {
            // With no buttons, four default platforms are added and the board uses
            // defaultBoardListener at BOTTOM; exceptions here are not caught. These buttons stay
            // in snsPlatforms, so a second open() takes the first branch.
            snsPlatforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
            snsPlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
            snsPlatforms.add(SHARE_MEDIA.SINA.toSnsPlatform());
            snsPlatforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("listener", mShareListener);
            params.put("content", mShareCOntent);
            mShareBoard = new ShareBoard(mActivity, snsPlatforms, config);
            if (mShareBoardListener == null) {
                mShareBoard.setShareBoardlistener(defaultBoardListener);
            } else {
                mShareBoard.setShareBoardlistener(mShareBoardListener);
            }
            mShareBoard.setFocusable(true);
            mShareBoard.setBackgroundDrawable(new BitmapDrawable());
            if (shareBoardAnchor == null) {
                shareBoardAnchor = mActivity.getWindow().getDecorView();
            }
            mShareBoard.showAtLocation(shareBoardAnchor, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void open() {
        // A null config is passed on to the ShareBoard constructor.
        open(null);
    }

    @Override
    public void close() {
        // Dismisses the board and forgets it, so a second call does nothing.
        if (mShareBoard != null) {
            mShareBoard.dismiss();
            mShareBoard = null;
        }
    }

    /**
     * Returns the view's on-screen bounds: left and top come from getLocationOnScreen, and right
     * and bottom add the width and height. For example, a 100x40 view at (20, 300) gives Rect(20,
     * 300, 120, 340). Returns null for a null view or when the lookup throws NullPointerException.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) {
            return null;
        }
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            SLog.error(npe);
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }
}

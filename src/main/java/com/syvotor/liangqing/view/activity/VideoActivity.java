/*
 * Plays one video full screen in a looping player and lets the user drag the screen away to close
 * it. start launches it with a shared-element transition and passes the URL as an extra; initTitle
 * copies that extra into mUrl, and initOthers builds the player source, loads the poster and wires
 * a DragCloseHelper. Every touch goes first to that helper through dispatchTouchEvent. A completed
 * drag closes the screen through onBackPressed, where the player may consume the back press first.
 */
package com.syvotor.liangqing.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.dragclosehelper.library.DragCloseHelper;
import com.syvotor.liangqing.App;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.view.widget.MyJzvdStdNoTitleNoClarityBig;

import java.util.LinkedHashMap;

public class VideoActivity extends BaseActivity {


    @BindView(R.id.videoplayer)
    MyJzvdStdNoTitleNoClarityBig mVideoplayer;
    @BindView(R.id.rlt_root_view)
    RelativeLayout mRltRootView;

    public static void start(Context context, String url, View view) {
        // context is cast to Activity, so it must be one; view is the shared element animated
        // under the transition name "share_photo".
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, "share_photo");
        Intent intent = new Intent();
        intent.putExtra("app_number_01", url);
        // If a VideoActivity already exists in the task, the activities above it are cleared and,
        // because of SINGLE_TOP, that instance is kept rather than recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, VideoActivity.class);
        context.startActivity(intent, options.toBundle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void initTitle() {
        // mUrl is set here and read by initOthers for both the player source and the poster, so it
        // must be set before that runs.
        mUrl = getIntent().getStringExtra("app_number_01");
    }

    private String mUrl;
    private DragCloseHelper dragCloseHelper;

    @Override
    public void initOthers() {

        // One entry only, so the player has a single source; it gets the URL returned by the
        // proxy, while the poster below is loaded from the raw mUrl.
        LinkedHashMap<String, String> videoUrlList = new LinkedHashMap<>();
        videoUrlList.put("标清", App.getProxy(mContext).getProxyUrl(mUrl));
        JZDataSource jzDataSource = new JZDataSource(videoUrlList);
        // Looping restarts playback at the end instead of stopping.
        jzDataSource.looping = true;
        mVideoplayer.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
        GlideUtils.getInstance().displayImageDefault(mContext, mUrl, mVideoplayer.posterImageView);
        mVideoplayer.startVideo();

        dragCloseHelper = new DragCloseHelper(this);
        // Shared-element mode matches the transition that start uses to open this screen.
        dragCloseHelper.setShareElementMode(true);
        dragCloseHelper.setDragCloseViews(mRltRootView, mVideoplayer);
        dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public boolean intercept() {
                return false;
            }

            @Override
            public void dragStart() {

            }

            @Override
            public void dragging(float v) {

            }

            @Override
            public void dragCancel() {

            }

            @Override
            public void dragClose(boolean success) {
                // Only a completed drag closes the screen; a cancelled or failed drag leaves it as
                // it is.
                if (success) {
                    onBackPressed();
                }
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The helper sees each event first, and an event it consumes never reaches the views; any
        // exception from it is logged and the event falls back to normal dispatch.
        try {
            boolean consumed = dragCloseHelper.handleEvent(ev);
            return consumed ? true : super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through VideoActivity_ViewBinding, which searches the
        // window's decor view, so the layout must be set by then.
        ButterKnife.bind(this);

    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at the back press; only when backPress returns false
        // does the activity handle it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MyJzvdStdNoTitleNoClarityBig.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyJzvdStdNoTitleNoClarityBig.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

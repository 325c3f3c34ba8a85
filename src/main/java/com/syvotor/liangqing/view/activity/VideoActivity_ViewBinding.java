/*
 * Generated ButterKnife binder that fills VideoActivity's two view fields from the decor view and
 * clears them on unbind.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.view.widget.MyJzvdStdNoTitleNoClarityBig;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", MyJzvdStdNoTitleNoClarityBig.class);
    target.mRltRootView = Utils.findRequiredViewAsType(source, R.id.rlt_root_view, "field 'mRltRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoplayer = null;
    target.mRltRootView = null;
  }
}

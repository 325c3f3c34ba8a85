/*
 * Binds the recycler view and refresh layout of MyFriendFragment's inflated layout to its fields,
 * and unbind clears both. Each lookup throws if the id is absent or the view has the wrong type,
 * and a second unbind throws because the first one nulls the target.
 */
package com.syvotor.liangqing.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MyFriendFragment_ViewBinding implements Unbinder {
  private MyFriendFragment target;

  public MyFriendFragment_ViewBinding(MyFriendFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

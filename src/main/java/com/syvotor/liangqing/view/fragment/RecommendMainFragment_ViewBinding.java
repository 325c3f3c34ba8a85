/*
 * Connects RecommendMainFragment to its layout: the constructor looks up the RecyclerView and
 * refresh layout by id in the given root view and assigns them to the fragment's fields. unbind
 * clears both fields and drops the target reference. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.syvotor.liangqing.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class RecommendMainFragment_ViewBinding implements Unbinder {
  private RecommendMainFragment target;

  public RecommendMainFragment_ViewBinding(RecommendMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails instead of returning null when the id is absent or has another
    // type; the quoted field name is used in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecommendMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

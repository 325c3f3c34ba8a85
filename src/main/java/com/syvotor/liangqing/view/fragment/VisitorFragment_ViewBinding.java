/*
 * Finds the recycler view and refresh layout under the given root and assigns them to a
 * VisitorFragment's fields, failing at once if either id is absent.
 */
package com.syvotor.liangqing.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class VisitorFragment_ViewBinding implements Unbinder {
    private VisitorFragment target;


    public VisitorFragment_ViewBinding(VisitorFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VisitorFragment target = this.target;
        // A second unbind throws here, because the first one already set target to null, and only
        // then clears both fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

    }
}

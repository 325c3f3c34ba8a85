/*
 * Inflates placeholder layouts (loading, no data, custom message, timeout) and installs them as
 * the empty view of the given BaseQuickAdapter. Every show method except showNetworkView passes
 * its view through showView. When the network is unavailable, showView discards the requested view
 * and shows the timeout layout instead.
 */
package com.syvotor.liangqing.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvotor.liangqing.R;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;

public class EmptyView {
    private Context mContext;
    private BaseQuickAdapter mAdapter;

    public EmptyView(Context mContext, BaseQuickAdapter mAdapter) {
        this.mContext = mContext;
        this.mAdapter = mAdapter;
    }

    /**
     * This is the single network gate for the show methods. The view inflated by the caller is
     * simply dropped when the network check fails.
     */
    private void showView(View view){
        if(NetWorkUtils.IsNetWorkEnable(mContext)) {
            mAdapter.setEmptyView(view);
        }else {
            showNetworkView();
        }
    }

    /***
     * 加载中布局
     */
    public void showLoading() {
        View loading = LayoutInflater.from(mContext).inflate(R.layout.view_loading, null);
        showView(loading);
    }

    /**
     * 显示空的布局
     */
    public void showEmptyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        showView(view);
    }

    /**
     * 显示空的布局
     */
    public void showEmptyView(int layout) {
        View view = LayoutInflater.from(mContext).inflate(layout, null);
        showView(view);
    }

    /**
     * 显示带提示文字的空布局
     */
    public void showEmptyView(String s) {
        // Reuses the no-data layout with its message replaced and its tv_try view hidden.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        TextView tvTry = view.findViewById(R.id.tv_try);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(s);
        tvTry.setVisibility(View.GONE);
        showView(view);
    }

    /**
     * 显示空的布局
     */
    public void showEmptyTextView(String s) {
        // Same as showEmptyView(String), but the iv_picture image is also hidden, so only the
        // message remains.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        TextView tvTry = view.findViewById(R.id.tv_try);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        ImageView ivPicture = view.findViewById(R.id.iv_picture);
        tvMsg.setText(s);
        tvTry.setVisibility(View.GONE);
        ivPicture.setVisibility(View.GONE);
        showView(view);
    }

    /**
     * 显示空的布局
     */
    public void showEmptyTextView(String s, int textSize) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        TextView tvTry = view.findViewById(R.id.tv_try);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        ImageView ivPicture = view.findViewById(R.id.iv_picture);
        tvMsg.setText(s);
        // The int is widened to float, and TextView.setTextSize(float) reads it in scaled pixels
        // (sp).
        tvMsg.setTextSize(textSize);
        tvTry.setVisibility(View.GONE);
        ivPicture.setVisibility(View.GONE);
        showView(view);
    }

    /**
     * 网络请求超时，服务到连接超时
     */
    public void showNetworkView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_timeout, null);
        mAdapter.setEmptyView(view);
    }
}

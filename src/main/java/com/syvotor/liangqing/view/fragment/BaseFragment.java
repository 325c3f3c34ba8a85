/*
 * Base for the app's fragments: it builds the view, lazily triggers a first data load, and offers
 * dialog, toast and navigation helpers. onCreateView inflates setLayoutId, binds ButterKnife,
 * hooks an optional SmoothRefreshLayout, then calls initTitle and initOthers in that order.
 * loadData runs once only after both onActivityCreated and a visible hint have happened, in either
 * order, unless prepareFetchData(true) forces it again. When a subclass returns a refresh layout,
 * its refresh resets mIndex and its load-more advances mIndex, and both then call getData.
 */
package com.syvotor.liangqing.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.RoomIndexCover;
import com.syvotor.liangqing.model.RoomIndexList;
import com.syvotor.liangqing.view.widget.CustomLottieHeader;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.syvotor.liangqing.view.widget.LoadingDialog;

import java.io.Serializable;

import lvb.liveroom.ui.LiveRoomActivity;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public abstract class BaseFragment extends Fragment {
	protected boolean isViewInitiated;
	protected boolean isVisibleToUser;
	/**
	 * Set after loadData's first run, so later visible hints do not reload unless forced.
	 */
	protected boolean isDataInitiated;
	private LoadingDialog loadingDialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isViewInitiated = true;
		// Either this or setUserVisibleHint(true) may come last; whichever completes the pair
		// triggers loadData.
		prepareFetchData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		if(isVisibleToUser) {
			prepareFetchData();
		}
	}

	public void prepareFetchData() {
		prepareFetchData(false);
	}

	public void prepareFetchData(boolean forceUpdate) {
		// Example: if the hint arrives first, this check fails on isViewInitiated, and
		// onActivityCreated later passes it and loads once.
		if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
			loadData();
			isDataInitiated = true;
		}
	}
	private View mLayoutView = null;
	public int mIndex = 1;
	public Context mContext;
	public EmptyView mEmptyView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// If any step throws, the exception is printed and later steps are skipped; the view is
		// still returned, and it is null if inflation itself failed.
		try {
			mContext = getActivity();
			mLayoutView = inflater.inflate(setLayoutId(), null);
			ButterKnife.bind(this, mLayoutView);

			initRefreshLayout(getRefreshLayout());
			initTitle(inflater);
			initOthers();
		} catch (Exception e) {
			e.printStackTrace();

		}

		return mLayoutView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void showLoadingDialog() {
		showLoadingDialog(getString(R.string.app_loading));
	}
	public void showToast(String msg){
		ToastUtils.show(msg);
	}
	public void showLoadingDialog(String message) {
		// The message is set only when the dialog is first made, so later calls with another text
		// still show the first one.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mContext);
			loadingDialog.setMessage(message);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	public void dissMissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * Searches only the inflated layout, so it works from initTitle and initOthers onward.
	 */
	public <T extends View> T findViewById(int id){
		return mLayoutView.findViewById(id);
	}
	public abstract int setLayoutId();
	public abstract void initTitle(LayoutInflater inflater);
	public abstract void initOthers();
	public void loadData() {

	}


	/**
	 * startactivity
	 *
	 * @param clazz
	 *            类
	 */
	public void startActivity(Class clazz) {
		startActivity(new Intent(getContext(), clazz));
	}
	/**
	 * startactivity
	 *
	 * @param clazz
	 *            类
	 */
	public void startActivity(Class clazz, Serializable data) {
		Intent intent = new Intent(getContext(), clazz);
		intent.putExtra("data", data);
		startActivity(intent);
	}
	/**
	 * startactivity
	 *
	 * @param clazz
	 *            类
	 */
	public void startActivity(Class clazz, String data) {
		Intent intent = new Intent(getContext(), clazz);
		intent.putExtra("data", data);
		startActivity(intent);
	}
	/**
	 * startactivity
	 *
	 * @param clazz
	 *            类
	 */
	public void startActivity(Class clazz, Parcelable data) {
		Intent intent = new Intent(getContext(), clazz);
		intent.putExtra("data", data);
		startActivity(intent);
	}

	/**
	 * startactivity
	 *
	 * @param clazz
	 *            类
	 */
	public void startActivity(Class clazz, Serializable data, int type) {
		Intent intent = new Intent(getContext(), clazz);
		intent.putExtra("data", data);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	/**
	 * startactivity
	 *
	 * @param clazz
	 *            类
	 */
	public void startActivity2(Class clazz, Serializable data, int type, Boolean isCreat) {
		// Puts the payload under "result", not "data", along with "type" and "isCreat".
		Intent intent = new Intent(getContext(), clazz);
		intent.putExtra("result", data);
		intent.putExtra("type", type);
		intent.putExtra("isCreat", isCreat);
		startActivity(intent);
	}
	/**
	 * startactivity
	 *
	 * @param clazz
	 *            类
	 */
	public void startActivity(Class clazz, int type) {
		Intent intent = new Intent(getContext(), clazz);
		intent.putExtra("type", type);
		startActivity(intent);
	}


	/**
	 * 刷新控件
	 **/
	public SmoothRefreshLayout getRefreshLayout() {
		// Null by default, which makes initRefreshLayout return at once.
		return null;
	}



	public void initRefreshLayout(SmoothRefreshLayout refreshLayout){
		if(refreshLayout == null){
			return ;
		}
		CustomLottieHeader header = new CustomLottieHeader(getActivity());
		header.setAnimation("13995-animated-bears-7.json");
		header.setScale(0.15f);
		refreshLayout.setHeaderView(header);

		// Pull-to-refresh is off, so onRefreshing fires only from a refresh started in code.
		// Load-more is on, but not while the content does not fill the view.
		refreshLayout.setEnablePullToRefresh(false);
		refreshLayout.setEnableKeepRefreshView(true);
		refreshLayout.setDisableLoadMore(false);
		refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
		refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefreshing() {
				onMRefreshing();
			}

			@Override
			public void onLoadingMore() {

				onMLoadingMore();
			}
		});

	}


	public void startRoomActivity(String name,String roomId,String coverName, int type){
		// Builds a room object with only name, room_id and cover name set, then opens the live
		// room with type as the "type" extra.
		RoomIndexList data = new RoomIndexList();
		data.name = name;
		data.room_id = roomId;
		RoomIndexCover indexCover = new RoomIndexCover();
		indexCover.name = coverName;
		data.cover = indexCover;
		startActivity(LiveRoomActivity.class,data,type);
	}

	public void onMRefreshing() {
		// Refresh restarts numbering at 1, while load-more raises mIndex before getData, for
		// example from 1 to 2.
		mIndex = 1;
		getData();
	}
	public void onMLoadingMore() {
		mIndex += 1;
		getData();
	}
	public void getData() {

	}

}

/*
 * Shows another user's profile details inside UserHomeActivity. newInstance stores the user id in
 * the arguments. initTitle copies the id into mId, and initOthers attaches the presenter and loads
 * the details. On success, the whole result is passed to the host activity and each non-empty text
 * field is copied into its TextView, while empty fields keep whatever the layout shows. Tapping
 * the guard entry opens GuardActivity for the same id.
 */
package com.syvotor.liangqing.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.FriendUserDetail;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.FriendUserDetailPresenter;
import com.syvotor.liangqing.presenter.iviews.IFriendUserDetailView;
import com.syvotor.liangqing.view.activity.GuardActivity;
import com.syvotor.liangqing.view.activity.UserHomeActivity;

public class UserMsgFragment extends BaseFragment implements IFriendUserDetailView {

    private static final String DATA = "DATA";
    private FriendUserDetailPresenter mPresenter;
    /**
     * The id is read in initTitle, so initTitle must run before getData, which sends mId to the
     * presenter.
     */
    private String mId;

    @BindView(R.id.tv_think)
    TextView mTvThink;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_requirement)
    TextView mTvRequirement;
    @BindView(R.id.tv_occupation)
    TextView mTvOccupation;
    @BindView(R.id.tv_education)
    TextView mTvEducation;
    @BindView(R.id.tv_marriage)
    TextView mTvMarriage;
    @BindView(R.id.tv_house)
    TextView mTvHouse;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_guard)
    TextView mTvGuard;


    public static UserMsgFragment newInstance(String id) {
        UserMsgFragment userMsgFragment = new UserMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA, id);
        userMsgFragment.setArguments(bundle);
        return userMsgFragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_user_msg;
    }

    @Override
    public void initTitle(LayoutInflater inflater) {
        mId = getArguments().getString(DATA);
    }

    @Override
    public void initOthers() {
        mPresenter = new FriendUserDetailPresenter(mContext);
        mPresenter.attachView(this);
        getData();
    }

    @Override
    public void getData() {
        mPresenter.friendUserDetail(mId);
        // The dialog is dismissed in friendUserDetailSuccess and onFailure.
        showLoadingDialog();
    }

    @Override
    public void onFailure(String msg) {
        dissMissDialog();
    }

    @Override
    public void friendUserDetailSuccess(ResponseResult<FriendUserDetail> result) {
        dissMissDialog();
        ((UserHomeActivity) getActivity()).setUserInfoMsg(result);
        if (!TextUtils.isEmpty(result.data.getUser().getThink())) {
            mTvThink.setText(result.data.getUser().getThink());
        }
        if (!TextUtils.isEmpty(result.data.getUser().getHeight())) {
            // Height gets a unit suffix, for example "170" is shown as "170cm".
            mTvHeight.setText(result.data.getUser().getHeight() + "cm");
        }
        if (!TextUtils.isEmpty(result.data.getUser().getRequirement())) {
            mTvRequirement.setText(result.data.getUser().getRequirement());
        }
        if (!TextUtils.isEmpty(result.data.getUser().getOccupation())) {
            mTvOccupation.setText(result.data.getUser().getOccupation());
        }
        if (!TextUtils.isEmpty(result.data.getUser().getEducation())) {
            mTvEducation.setText(result.data.getUser().getEducation());
        }
        if (!TextUtils.isEmpty(result.data.getUser().getMarriage())) {
            mTvMarriage.setText(result.data.getUser().getMarriage());
        }
        if (!TextUtils.isEmpty(result.data.getUser().getHouse())) {
            mTvHouse.setText(result.data.getUser().getHouse());
        }

    }

    @OnClick(R.id.tv_guard)
    public void onViewClicked() {
        GuardActivity.start(mContext, mId);
    }
}

/*
 * Real-name verification screen. On start it asks the presenter for the user's home data and shows
 * either the entry form (mLlt1) or the already-verified card (mLlt2), depending on the user's
 * realNameAuth value. The next button checks that the name and ID number are not empty and that
 * the ID passes IDCardValidate, then sends both through realnameAuth. Each request shows a loading
 * dialog, which the matching success callback or onFailure dismisses. After a successful
 * submission the activity returns RESULT_OK to its caller and closes.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.UserHomePresenter;
import com.syvotor.liangqing.presenter.iviews.IUserHomeView;
import com.syvotor.liangqing.utils.IDCardValidate;
import com.syvotor.liangqing.view.widget.ClearEditText;

public class RealNameAuthActivity extends BaseActivity implements IUserHomeView {

    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.back_name)
    TextView mBackName;
    @BindView(R.id.llt_back)
    LinearLayout mLltBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.llt_root_title)
    LinearLayout mLltRootTitle;
    @BindView(R.id.et_realname)
    ClearEditText mEtRealname;
    @BindView(R.id.et_idcard)
    ClearEditText mEtIdcard;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.llt_1)
    LinearLayout mLlt1;
    @BindView(R.id.iv_idcard_image)
    ImageView mIvIdcardImage;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.llt_2)
    LinearLayout mLlt2;
    @BindView(R.id.tv_idcard)
    TextView mTvIdcard;
    private UserHomePresenter mUserHomePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_auth;
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_realname, R.id.et_idcard};
    }

    @Override
    public View[] filterViewByIds() {
        return new View[]{mEtRealname, mEtIdcard};
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_real_name_authentication));
    }

    @Override
    public void initOthers() {
        // The presenter gets this activity as its view, so it can call back userIndexSuccess,
        // realnameAuthSuccess and onFailure.
        mUserHomePresenter = new UserHomePresenter(this);
        mUserHomePresenter.attachView(this);
        // Both fields get a shake animation set up; neither the validation here nor anything else
        // in this activity triggers it.
        mEtRealname.setShakeAnimation();
        mEtIdcard.setShakeAnimation();
        // The data load runs only after attachView, so the presenter has a view to report to.
        getData();
    }

    @Override
    public void getData() {
        mUserHomePresenter.userIndex();
        // The dialog opens right after the request is sent; the success callback and onFailure
        // both close it.
        showLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds the views through the window, so the layout must be set before
        // this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llt_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llt_back:
                finish();
                break;
            case R.id.tv_next:
                isEmpty();
                break;
            default:
                break;
        }
    }

    /**
     * Runs three checks in order and stops at the first one that fails, showing a toast; only when
     * all pass is the request sent. Because of trim, a name made only of spaces counts as empty.
     */
    private void isEmpty() {
        if (TextUtils.isEmpty(mEtRealname.getText().toString().trim())) {
            showToast(String.format(getString(R.string.app_not_empty), getString(R.string.love_name)));
            return;
        }
        if (TextUtils.isEmpty(mEtIdcard.getText().toString().trim())) {
            showToast(String.format(getString(R.string.app_not_empty), getString(R.string.love_id_number)));
            return;
        }
        // The format check runs only once the field is known to be non-empty, and it shows a fixed
        // message instead of the app_not_empty template.
        if (!IDCardValidate.validate_effective(mEtIdcard.getText().toString().trim())) {
            showToast("身份证号码格式不正确");
            return;
        }
        // Appending "" changes nothing; the values sent are the trimmed field texts.
        mUserHomePresenter.realnameAuth(mEtRealname.getText().toString().trim() + "",
                mEtIdcard.getText().toString().trim() + "");
        showLoadingDialog();
    }

    @Override
    public void onFailure(String msg) {
        // Only closes the dialog; the form keeps its contents and no message is shown here.
        dissMissDialog();
    }

    @Override
    public void userIndexSuccess(ResponseResult<MineModal> result) {
        dissMissDialog();
        // A value of 0 shows the entry form; any other value hides it and shows the verified card.
        if (result.data.user.realNameAuth == 0) {
            mLlt1.setVisibility(View.VISIBLE);
            mLlt2.setVisibility(View.GONE);
        } else {
            mLlt1.setVisibility(View.GONE);
            mLlt2.setVisibility(View.VISIBLE);
            // A sex of "1" picks the male card image; any other value, null included, picks the
            // female one.
            mIvIdcardImage.setImageResource("1".equals(result.data.user.sex)?R.mipmap.love_man_idcard:R.mipmap.love_woman_idcard);
        }
    }

    @Override
    public void setUserInfoSuccess(ResponseResult<Object> result) {

    }

    @Override
    public void realnameAuthSuccess(ResponseResult<Object> result) {
        dissMissDialog();
        showToast(result.msg);
        // An empty Intent goes back with RESULT_OK, so the caller learns only that verification
        // succeeded.
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    public void videoAuthSuccess(ResponseResult<Object> result) {

    }

    @Override
    public void deleteSuccess(ResponseResult<Object> result) {

    }
}

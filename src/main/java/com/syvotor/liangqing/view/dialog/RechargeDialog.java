/*
 * Bottom sheet in which the user picks a rose package, chooses WeChat or Alipay, and starts a
 * payment; it then reports the outcome and refreshes the rose balance. initData wires two
 * presenters. UserIndexPresenter loads the balance into mTvRose. RosePresenter loads the package
 * list (unless GiftDataHelper already caches one) and requests orders. paySuccess hands an order
 * to WeChat or Alipay according to mClickType: Alipay's status arrives through a callback,
 * WeChat's is read from PayUtil on resume, and both end in payResult. A PayEvent subscription on
 * RxBus, added in initData and removed in onDestroyView, gives a further success path that posts
 * RoseEvent and closes the sheet.
 */
package com.syvotor.liangqing.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.hjq.toast.ToastUtils;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.PayEvent;
import com.syvotor.liangqing.event.RoseEvent;
import com.syvotor.liangqing.manager.PayManager;
import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.model.Pay;
import com.syvotor.liangqing.model.Rose;
import com.syvotor.liangqing.model.RoseList;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.RosePresenter;
import com.syvotor.liangqing.presenter.UserIndexPresenter;
import com.syvotor.liangqing.presenter.iviews.IRoseView;
import com.syvotor.liangqing.presenter.iviews.IUserIndexView;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.GiftDataHelper;
import com.syvotor.liangqing.utils.pay.PayUtil;
import com.syvotor.liangqing.view.adapter.RechargeAdapter;
import com.syvotor.liangqing.view.widget.MyGridview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class RechargeDialog extends BaseBottomSheetDialog2 implements IRoseView, AdapterView.OnItemClickListener, IUserIndexView {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_rose)
    TextView mTvRose;
    @BindView(R.id.gridView)
    MyGridview mGridView;
    @BindView(R.id.tv_wechat_pay)
    TextView mTvWechatPay;
    @BindView(R.id.tv_alipay_pay)
    TextView mTvAlipayPay;
    @BindView(R.id.llt_pay)
    LinearLayout mLltPay;
    @BindView(R.id.tv_sure_recharge)
    TextView mTvSureRecharge;
    @BindView(R.id.flt_wechat_pay)
    FrameLayout mFltWechatPay;
    @BindView(R.id.flt_alipay_pay)
    FrameLayout mFltAlipayPay;
    private RosePresenter mPresenter;
    /**
     * Package list shown by the grid. It is changed in place and each change is followed by
     * notifyDataSetChanged; initList keeps at most one item flagged.
     */
    private List<RoseList> mBeans;
    private RechargeAdapter mAdapter;
    /**
     * true selects WeChat and false selects Alipay. It starts on WeChat, changes only in
     * initWechatAlipay, and is read both when building the order and when paying.
     */
    private Boolean mClickType = true;
    private IWXAPI mWXApi;
    private UserIndexPresenter userIndexPresenter;

    /**
     * Fixed sheet height of 433 dp, converted to pixels.
     */
    @Override
    protected int getHeight() {
        return dp2px(getContext(), 433);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recharge;
    }

    @Override
    protected void initData() {
        mWXApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        mPresenter = new RosePresenter(getActivity());
        mPresenter.attachView(this);
        userIndexPresenter = new UserIndexPresenter(getActivity());
        userIndexPresenter.attachView(this);
        // The balance is requested at once; userIndexSuccess writes it into mTvRose.
        userIndexPresenter.userIndex();

        mBeans = new ArrayList<>();
        mAdapter = new RechargeAdapter(mContext, mBeans, R.layout.item_recharge);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        // An empty cache triggers a fetch that roseSuccess fills and caches. On the cached path no
        // item is reselected, so items keep whatever isClick they were cached with.
        if (GiftDataHelper.getInstance().getRoseList().size() < 1) {
            mPresenter.rose();
        } else {
            mBeans.addAll(GiftDataHelper.getInstance().getRoseList());
            mAdapter.notifyDataSetChanged();
        }
        initPayResult();
    }

    /**
     * Clears every flag, then flags the item at cursor if it exists. An out-of-range cursor
     * returns early, leaving nothing flagged and skipping notifyDataSetChanged. Example: with 3
     * items, cursor 1 flags only item 1, while cursor 3 flags none.
     */
    private void initList(int cursor) {
        for (int i = 0; i < mBeans.size(); i++) {
            mBeans.get(i).isClick = false;
        }
        if (mBeans.size() <= cursor) {
            return;
        }
        mBeans.get(cursor).isClick = true;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {

    }

    /**
     * Replaces the list with the server's packages, preselects the first, and stores the list in
     * the shared cache for later sheets.
     */
    @Override
    public void roseSuccess(ResponseResult<Rose> result) {
        mBeans.clear();
        mBeans.addAll(result.data.list);
        initList(0);
        GiftDataHelper.getInstance().setRoseList(mBeans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void paySuccess(ResponseResult<Pay> result) {
        if (result != null && result.data != null) {
            // Concatenating with "" turns each order field into text, whatever its declared type.
            if (mClickType) {
                PayUtil.onPayWeChat(mWXApi, "" + result.data.partnerid,
                        "" + result.data.timestamp, "" + result.data.sign,
                        "" + result.data.noncestr, "" + result.data.prepayid);
            } else {
                PayUtil.onPayAlipay(mContext, result.data.query, new PayUtil.AplipayCallback() {
                    @Override
                    public void payAplipayCode(String resultStatus) {
                        // Alipay status strings map to payResult codes: "9000" to 0, "6001" to -2,
                        // "8000" to -3, and anything else to -1.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            payResult(0);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            payResult(-2);
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            payResult(-3);
                        } else {
                            payResult(-1);
                        }
                    }
                });
            }
        }
    }

    /**
     * WeChat's outcome is picked up when the sheet resumes. PayUtil's flag is reset before its
     * stored result code goes to payResult, so a later resume does not report it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PayUtil.getInstance().getPaySure()) {
            PayUtil.getInstance().setWxPaySure(false);
            payResult(PayUtil.getInstance().getResultCode());
        }
    }


    /**
     * Codes 0, -1, -2 and -3 each show a toast string, and only 0 also refreshes the balance; any
     * other code is ignored.
     */
    private void payResult(int type) {
        switch (type) {
            case 0:
                ToastUtils.show(getString(R.string.app_pay_success));
                userIndexPresenter.userIndex();
                break;
            case -1:
                ToastUtils.show(getString(R.string.app_pay_fail));
                break;
            case -2:
                ToastUtils.show(getString(R.string.app_pay_cancel));
                break;
            case -3:
                ToastUtils.show(getString(R.string.app_pay_confirmation));
                break;
        }
    }

    /**
     * Registered with this sheet as the subscriber, so onDestroyView can remove it. The block
     * given to PayManager toasts, posts RoseEvent for other listeners and closes the sheet.
     */
    private void initPayResult() {
        RxBus.getDefault().subscribe(this, new RxBus.Callback<PayEvent>() {
            @Override
            public void onEvent(PayEvent payEvent) {
                PayManager.AliPayResult(payEvent.result, () -> {
                    AppUtils.showToast("支付成功");
                    RxBus.getDefault().post(new RoseEvent());
                    dismiss();
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Tapping a cell moves the single selection flag to that position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        initList(position);
    }

    /**
     * Close dismisses, the two channel frames switch mClickType, and the confirm button submits
     * the order.
     */
    @OnClick({R.id.iv_close, R.id.tv_sure_recharge, R.id.flt_wechat_pay, R.id.flt_alipay_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_sure_recharge:
                isEmpty();
                break;
            case R.id.flt_wechat_pay:
                initWechatAlipay(true);
                break;
            case R.id.flt_alipay_pay:
                initWechatAlipay(false);
                break;
        }
    }

    /**
     * With no packages loaded it shows a toast and stops. Otherwise it sends an order for the
     * flagged package through the chosen channel. The loop keeps scanning to the end, so if
     * several items were flagged the last one's id would be used.
     */
    private void isEmpty() {
        if (mBeans.size() < 1) {
            Toast.makeText(mContext, String.format(getString(R.string.app_not_empty), "套餐ID"), Toast.LENGTH_SHORT).show();
            return;
        }
        String cursor = "";
        for (int i = 0; i < mBeans.size(); i++) {
            if (mBeans.get(i).isClick) {
                cursor = mBeans.get(i).id + "";
            }
        }
        // The channel name follows mClickType at the moment of the tap, not at the moment
        // paySuccess runs.
        String payType = mClickType ? "wechat" : "alipay";
        mPresenter.pay(cursor, "rose", payType, "android", "0");
    }

    /**
     * Stores the channel and swaps the backgrounds and text colours so exactly one of the two
     * options looks selected.
     */
    private void initWechatAlipay(Boolean type) {
        mClickType = type;
        if (type) {
            mFltWechatPay.setBackgroundResource(R.drawable.shape_heart_circle_radius_select);
            mFltAlipayPay.setBackgroundResource(R.drawable.shape_heart_circle_radius_unselect);
            mTvWechatPay.setTextColor(getResources().getColor(R.color.colorMain));
            mTvAlipayPay.setTextColor(getResources().getColor(R.color.white));
        } else {
            mFltWechatPay.setBackgroundResource(R.drawable.shape_heart_circle_radius_unselect);
            mFltAlipayPay.setBackgroundResource(R.drawable.shape_heart_circle_radius_select);
            mTvWechatPay.setTextColor(getResources().getColor(R.color.white));
            mTvAlipayPay.setTextColor(getResources().getColor(R.color.colorMain));
        }
    }

    /**
     * Runs on open and after each payResult(0), so the shown balance follows completed payments.
     */
    @Override
    public void userIndexSuccess(ResponseResult<MineModal> result) {
        mTvRose.setText(result.data.user.rose);
    }
}

/*
 * Shows the user's bound Alipay name and account and the withdrawable balance, and submits
 * withdrawal requests. loadWithdrawal fills the three TextViews from the server at start-up, again
 * whenever a RefreshAliPay event arrives on RxBus, and again after a successful withdrawal.
 * confirmChange reads the same TextViews back as the request's name and account, so the screen
 * text doubles as the form state. The isConfirm flag stops a second request from being sent while
 * one is in flight.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.RefreshAliPay;
import com.syvotor.liangqing.model.Withdrawal;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class MyMoneyWithdrawalActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    TextView tv_money;
    TextView tv_bind;
    TextView tv_alipay;
    TextView tv_all_money;
    EditText et_money;
    /**
     * Set to true when a withdrawal request is sent and cleared in both onError and onSuccess.
     */
    boolean isConfirm;
    @Override
    public void initTitle() {
        context=this;
        findViewById(R.id.iv_back_ctn).setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        tv_money=findViewById(R.id.tv_money);
        tv_bind=findViewById(R.id.tv_bind);
        tv_alipay=findViewById(R.id.tv_alipay);
        tv_all_money=findViewById(R.id.tv_all_money);
        et_money=findViewById(R.id.et_money);
        tv_bind.setOnClickListener(this);
    }

    @Override
    public void initOthers() {
        loadWithdrawal();
        // Re-queries after every RefreshAliPay event, so a changed binding shows up without
        // reopening the screen.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<RefreshAliPay>() {
            @Override
            public void onEvent(RefreshAliPay refreshAliPay) {
                loadWithdrawal();
            }
        });
    }
    private void loadWithdrawal(){
        LinkedHashMap<String, Object>  map=new LinkedHashMap<>();
        map=HttpParamsUtils.addCommonParams(map);
        OKWrapper.http(OKWrapper.api().UserCashoutShow(map), new HttpCallBack<Withdrawal>() {
            @Override
            public void onError() {
                AppUtils.showToast("网络错误");
            }

            @Override
            public void onSuccess(ResponseResult<Withdrawal> result) {
                // A missing result, a non-200 code or empty data is reported as a network error,
                // and the views keep their previous text.
                if (result==null||result.code!=200||result.data==null){
                    AppUtils.showToast("网络错误");
                    return;
                }
                // An empty or null name counts as unbound: the name view is blanked and the button
                // offers binding instead of editing.
                if ("".equals(result.data.account.name)||result.data.account.name==null){
                    tv_money.setText("");
                    tv_bind.setText("去绑定");
                }else {
                    tv_money.setText(result.data.account.name);
                    tv_bind.setText("修改");
                }
                tv_alipay.setText(result.data.account.account);
                // The trailing 元 is added here and stripped again in confirmChange before parsing.
                tv_all_money.setText(result.data.money+"元");
            }
        });

    }
    public void confirmChange(){
        // A blank name or account means nothing is bound, so the request is refused before any
        // amount parsing.
        if ("".equals(tv_money.getText().toString())||"".equals(tv_alipay.getText().toString())){
            AppUtils.showToast("请绑定支付宝账号");
            return;
        }
        if ("".equals(et_money.getText().toString())){
            AppUtils.showToast("提现金额不能为空");
            return;
        }
        Float allMoney=Float.valueOf(0);
        Float inputMoney=Float.valueOf(0);
        // The balance check runs only when the launching intent carries a "data" extra; without
        // it, the amount goes straight to integer parsing.
        Serializable serializable = getIntent().getSerializableExtra("data");
        if (serializable!=null){
            try {
                // Drops the last character, the 元 suffix, so "12.5元" gives 12.5; an input of 20
                // then fails the balance check.
                allMoney = Float.parseFloat(tv_all_money.getText().toString().substring(0, tv_all_money.getText().toString().length() - 1));
                inputMoney = Float.parseFloat(et_money.getText().toString());
                if (allMoney<inputMoney){
                    AppUtils.showToast("可提现金额不足");
                    return;
                }
            }catch (Exception e){
                AppUtils.showToast("请输入正确的金额");
                return;
            }
        }
        int money=0;
        // Only whole numbers pass here: "10" sends 10, while "10.5" passes the float check above
        // but fails here with the same toast.
        try {
             money = Integer.parseInt(et_money.getText().toString());
        }catch (Exception e){
            AppUtils.showToast("请输入正确的金额");
            return;
        }

        LinkedHashMap<String, Object> map=new LinkedHashMap<>();
        map.put("name",tv_money.getText().toString());
        map.put("account",tv_alipay.getText().toString());
        map.put("money",money);
        map=HttpParamsUtils.addCommonParams(map);
        // Checked after the map is built, so a repeated tap only builds a throwaway map and sends
        // no second request.
        if (isConfirm){
            return;
        }
        isConfirm=true;
        OKWrapper.http(OKWrapper.api().UserCashout(map), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                AppUtils.showToast("网络错误");
                isConfirm=false;
            }

            @Override
            public void onSuccess(ResponseResult<Object> result) {
                isConfirm=false;
                // For a rejected request the server's msg is shown; a null result falls back to
                // the generic network error.
                if (result==null||result.code!=200||result.data==null){
                    AppUtils.showToast(result==null?"网络错误":result.msg);
                    return;
                }
                AppUtils.showToast("提现成功");
                // Reloads so that the balance and account reflect the completed withdrawal.
                loadWithdrawal();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_ctn:
                finish();
                break;
            case R.id.tv_bind:
                startActivity(BindAlipayActivity.class);
                break;
            case R.id.tv_comfirm:
                confirmChange();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_money_withdrawal;
    }
}

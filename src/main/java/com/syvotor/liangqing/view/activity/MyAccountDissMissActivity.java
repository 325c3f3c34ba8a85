/*
 * Lets the user pick one account-closing reason from a fixed list and write supplementary text,
 * then moves to the confirmation screen. initTitle builds one DissMissReason per text, binds the
 * adapter, and the item callback keeps exactly one entry selected while recording its index in
 * userDestory. nextConfirm passes userDestory on only when a reason was picked and the text box is
 * non-empty.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.callback.ItemCallBack;
import com.syvotor.liangqing.model.DissMissReason;
import com.syvotor.liangqing.model.UserDestory;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.view.adapter.DissMissReasonAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAccountDissMissActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Filled in the same order as texts, so an adapter position is also an index into both lists.
     */
    private List<DissMissReason> reason = new ArrayList<>();

    private List<String> texts = Arrays.asList("不适合我的年龄", "没有交友需求", "找不到聊得来的", "没人理我", "感觉平台不靠谱", "用户素质不高");
    /**
     * Becomes true on the first tap and never goes back to false.
     */
    private boolean hasSelected;
    private android.content.Context context;
    /**
     * Collects the chosen reason index and the supplement text, then is handed to
     * MySureDissMissActivity.
     */
    UserDestory userDestory;
    private EditText et_reason;
    DissMissReasonAdapter dissMissReasonAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account_dissmiss;
    }

    @Override
    public void initTitle() {
        context = this;
        // Every reason starts unselected, so nothing is highlighted until a tap.
        for (String text : texts) {
            DissMissReason dissMissReason = new DissMissReason();
            dissMissReason.text = text;
            dissMissReason.selected = false;
            this.reason.add(dissMissReason);
        }

        userDestory = new UserDestory();

        findViewById(R.id.iv_back_ctn).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        et_reason = findViewById(R.id.et_reason);
        RecyclerView fg_recyclerview = findViewById(R.id.fg_recyclerview);
        dissMissReasonAdapter = new DissMissReasonAdapter(this, new ItemCallBack<Integer>() {
            @Override
            public void itemClick(Integer integer) {
                // The callback clears every entry first, then selects the tapped one. For example,
                // tapping index 2 after index 0 leaves only index 2 selected and sets reason to 2.
                hasSelected = true;
                for (DissMissReason dissMissReason : reason) {
                    dissMissReason.selected = false;
                }
                reason.get(integer).selected = true;
                userDestory.reason = integer;

                // The adapter is refreshed with the same list it was given, now updated in place.
                dissMissReasonAdapter.upData(reason);
            }
        });
        dissMissReasonAdapter.bindRecyclerView(fg_recyclerview, 2);
        dissMissReasonAdapter.setData(reason);
    }

    @Override
    public void initOthers() {

    }

    public void nextConfirm() {
        // Both conditions are required. The text is not trimmed, so input made only of spaces
        // passes this check.
        if (!hasSelected || "".equals(et_reason.getText().toString())) {
            AppUtils.showToast("请填写注销原因");
            return;
        }
        // The supplement is written only after validation, so a rejected attempt leaves
        // userDestory unchanged.
        userDestory.supplement = et_reason.getText().toString();
        startActivity(MySureDissMissActivity.class, userDestory);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_ctn:
                finish();
                break;
            case R.id.tv_next:
                nextConfirm();
                break;
        }
    }
}

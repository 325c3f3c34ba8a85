/*
 * Shows the user's real-name verification state, and offers a name and ID number form when the
 * user isn't verified. initTitle binds the views and shows exactly one of two panels, based on the
 * user info cached in UserManager. The verified panel is filled with the stored name, ID number
 * and a picture chosen by sex. onClick sends the confirm tap to confirmInfo and closes the screen
 * on back.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.utils.AppUtils;

import java.util.LinkedHashMap;

public class MyRealnameActivity extends BaseActivity implements View.OnClickListener
{
    private Context context;

    LinearLayout ll_no_verify;
    LinearLayout ll_verify;
    EditText et_card;
    EditText et_name;
    TextView tv_comfirm;
    TextView tv_name;
    TextView tv_card;
    ImageView iv_sex;

    @Override
    public void initTitle()
    {
        context = this;

        findViewById(R.id.iv_back_ctn).setOnClickListener(this);

        ll_no_verify = findViewById(R.id.ll_no_verify);
        ll_verify = findViewById(R.id.ll_verify);

        et_card = findViewById(R.id.et_card);
        et_name = findViewById(R.id.et_name);
        tv_comfirm = findViewById(R.id.tv_comfirm);

        tv_name = findViewById(R.id.tv_name);
        tv_card = findViewById(R.id.tv_card);
        iv_sex = findViewById(R.id.iv_sex);

        tv_comfirm.setOnClickListener(this);

        // Only a realNameAuth of exactly 1 counts as verified, and any other value shows the
        // unverified panel. Both panels' visibility is set in each branch, so the result never
        // depends on the layout's default visibility.
        if (UserManager.getInstance().getUserInfo().realNameAuth == 1)
        {
            ll_no_verify.setVisibility(View.GONE);
            ll_verify.setVisibility(View.VISIBLE);

            // Comparing with "1".equals means a null sex takes the second drawable instead of
            // throwing. "1" picks i_my_real_name_bg, and any other value picks
            // i_my_real_name_bg_women.
            iv_sex.setImageResource("1".equals(UserManager.getInstance().getUserInfo().sex) ? R.drawable.i_my_real_name_bg : R.drawable.i_my_real_name_bg_women);
            tv_name.setText(UserManager.getInstance().getUserInfo().name);
            tv_card.setText(UserManager.getInstance().getUserInfo().idcard);
        } else
        {
            ll_no_verify.setVisibility(View.VISIBLE);
            ll_verify.setVisibility(View.GONE);
        }
    }

    @Override
    public void initOthers()
    {

    }

    private void confirmInfo()
    {
        // Both fields must be non-empty to get past this check. The text isn't trimmed, so input
        // made only of spaces passes.
        if ("".equals(et_name.getText().toString()) || "".equals(et_card.getText().toString()))
        {
            AppUtils.showToast("姓名或者身份证号不能为空");
            return;
        }

        // A LinkedHashMap keeps insertion order, so realname is placed before idcard.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        map.put("realname", et_name.getText().toString());
        map.put("idcard", et_card.getText().toString());

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_my_real_name;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_comfirm:
                confirmInfo();
                break;
            case R.id.iv_back_ctn:
                finish();
                break;
        }
    }
}

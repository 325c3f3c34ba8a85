/*
 * Lists system messages from the Tencent IM SDK, each row showing the message's text element and a
 * formatted time.
 */
package com.syvotor.liangqing.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class SystemMsgAdapter extends BaseQuickAdapter<V2TIMMessage , BaseViewHolder> {

    public SystemMsgAdapter(int layoutResId, List<V2TIMMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, V2TIMMessage item) {
        helper.setText(R.id.tv_name , item.getTextElem().getText());
        // getTimestamp is in seconds; multiplying by 1000L in long arithmetic gives the
        // milliseconds Date needs, so 90 becomes 90000.
        helper.setText(R.id.tv_time , DateTimeUtil.getTimeFormatText(new Date(item.getTimestamp() * 1000L)));
    }
}

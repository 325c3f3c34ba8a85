/*
 * Renders a custom hello message inside a UI kit message bubble. It inflates a small layout with
 * the application context, attaches it to the bubble's content area and shows the message text.
 * Tapping it opens the message link with ACTION_VIEW. A null message shows fallback text instead,
 * and tapping it only logs and shows a toast.
 */
package com.syvotor.liangqing.ukit.helper;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvotor.liangqing.App;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.ukit.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 自定义TimUi示例，可参考业务使用
 */
public class CustomHelloTIMUIController {

    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();


    /**
     * 演示自定义消息的绘制逻辑
     */
    public static void onDraw(ICustomMessageViewGroup parent, CustomHelloMessage data) {
        // 1、创建一个自定义的消息样式view（子view）
        View view = LayoutInflater.from(App.getApp()).inflate(R.layout.test_custom_message_layout1, null, false);

        // 2、把子View添加到TUIKit内部消息气泡的父布局上
        parent.addMessageContentView(view);

        // 3、获取子view中的控件
        TextView textView = view.findViewById(R.id.test_custom_message_tv);

        // 4、展示内容
        if (data == null) {
            textView.setText("不支持的自定义消息");
        } else {
            textView.setText(data.text);
        }

        // 5、设置点击事件
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (data == null) {
                    // 请按具体的实际情况，处理数据为null的异常case
                    DemoLog.e(TAG, "Do what?");
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }

                Intent action = new Intent();
                action.setAction(Intent.ACTION_VIEW);
                // The link string goes unchanged through Uri.parse and becomes the data of the
                // ACTION_VIEW intent.
                Uri content_url = Uri.parse(data.link);
                action.setData(content_url);
                // The activity is started from the application context, which Android allows only
                // with FLAG_ACTIVITY_NEW_TASK; without this flag startActivity throws.
                action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getApp().startActivity(action);
            }
        });
    }
}

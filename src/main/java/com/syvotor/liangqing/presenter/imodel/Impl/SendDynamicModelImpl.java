/*
 * Creates a dynamic post from its type, description, file and an optional topic and address.
 * Separately, it loads the DynamicTopic list. Both methods build a map, pass it through
 * HttpParamsUtils.addCommonParams and OKWrapper.http, and report to their own listener, toasting
 * the server msg on a failed response. The two calls share no state.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import android.text.TextUtils;

import com.syvotor.liangqing.model.DynamicTopic;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.ISendDynamicModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class SendDynamicModelImpl implements ISendDynamicModel {

    @Override
    public void dynamicCreate(String type, String description, String file, int topic_id,String address, final OnDynamicCreate onDynamicCreate) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        map.put("type", type);
        map.put("description", description);
        map.put("file", file);
        // A topic id of zero or below means no topic, so tid is left out. For example, topic_id 0
        // sends no tid, while 7 sends tid 7.
        if (topic_id > 0) {
            map.put("tid", topic_id);
        }
        // TextUtils.isEmpty is true for both null and an empty string, so either one leaves out
        // the address key.
        if (!TextUtils.isEmpty(address)){
            map.put("address", address);
        }

        OKWrapper.http(OKWrapper.api().DynamicCreate(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                onDynamicCreate.onDynamicCreateFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Object> response) {

                // Success depends on data being non-null even though its type is Object, so a code
                // 200 reply with no data is reported as failure.
                if (response != null && response.code == 200 && response.data != null) {
                    onDynamicCreate.onDynamicCreateSuccess(response);
                } else {
                    if (response != null) {
                        AppUtils.showToast(response.msg);
                    }
                    onDynamicCreate.onDynamicCreateFailed();
                }
            }
        });
    }

    @Override
    public void topic(final OnTopic onTopic) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();


        OKWrapper.http(OKWrapper.api().DynamicTopic(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<List<DynamicTopic>>() {
            @Override
            public void onError() {
                onTopic.onTopicFailed();
            }

            @Override
            public void onSuccess(ResponseResult<List<DynamicTopic>> response) {

                if (response != null && response.code == 200 && response.data != null) {
                    onTopic.onTopicSuccess(response);
                } else {
                    if (response != null) {
                        AppUtils.showToast(response.msg);
                    }
                    onTopic.onTopicFailed();
                }
            }
        });
    }
}

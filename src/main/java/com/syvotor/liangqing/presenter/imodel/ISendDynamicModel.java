package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.DynamicTopic;
import com.syvotor.liangqing.network.ResponseResult;

import java.util.List;

public interface ISendDynamicModel {
    interface OnDynamicCreate {
        void onDynamicCreateSuccess(ResponseResult<Object> result);

        void onDynamicCreateFailed();
    }
    /**
     * content, topic, img_url and location are all strings, so argument order is the only guard.
     * channel is the sole int.
     */
    void dynamicCreate(String content, String topic, String img_url, int channel, String location, OnDynamicCreate onDynamicCreate);
    interface OnTopic {
        void onTopicSuccess(ResponseResult<List<DynamicTopic>> result);

        void onTopicFailed();
    }
    /**
     * Takes no arguments and returns the available topics as a list of DynamicTopic.
     */
    void topic( OnTopic onTopic);
}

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
     * type, description, file and address are all strings, so argument order is the only guard.
     * topic_id is the sole int.
     */
    void dynamicCreate(String type, String description, String file, int topic_id, String address, OnDynamicCreate onDynamicCreate);
    interface OnTopic {
        void onTopicSuccess(ResponseResult<List<DynamicTopic>> result);

        void onTopicFailed();
    }
    /**
     * Takes no arguments and returns the available topics as a list of DynamicTopic.
     */
    void topic( OnTopic onTopic);
}

/*
 * View callbacks for posting: a List of DynamicTopic from the topic request and an Object result
 * once the post is created.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.DynamicTopic;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

import java.util.List;

public interface ISendDynamicView extends MvpView {
    void topicSuccess(ResponseResult<List<DynamicTopic>> responseResult);
    void dynamicCreateSuccess(ResponseResult<Object> responseResult);
}

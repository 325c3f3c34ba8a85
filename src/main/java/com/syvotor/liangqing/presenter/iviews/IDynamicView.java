/*
 * View callbacks for feed screens, covering list, detail, comment, like and delete results.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.model.LikeBean;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IDynamicView extends MvpView {
    /**
     * Three list callbacks, dynamicIndexSuccess, myNewsSuccess and userNewsSuccess, share the
     * MyNewsBean payload, while detailSuccess gets one nested MyNewsBean.DataBean.
     */
    void dynamicIndexSuccess(ResponseResult<MyNewsBean> responseResult);
    void newDynamicLikeSuccess(ResponseResult<LikeBean> responseResult);

    void detailSuccess(ResponseResult<MyNewsBean.DataBean> responseResult);
    void commentSuccess(ResponseResult<CommentBean2> responseResult);
    /**
     * A created comment arrives as the nested CommentBean2.DataBean rather than a whole
     * CommentBean2.
     */
    void commentCreateSuccess(ResponseResult<CommentBean2.DataBean> responseResult);
    void likeSuccess(ResponseResult<LikeBean> responseResult);

    void myNewsSuccess(ResponseResult<MyNewsBean> responseResult);
    void userNewsSuccess(ResponseResult<MyNewsBean> responseResult);
    void deleteNewsSuccess(ResponseResult<Object> responseResult);
}

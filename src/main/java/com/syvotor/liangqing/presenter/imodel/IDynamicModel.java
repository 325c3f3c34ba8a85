/*
 * Callback contracts for posts: paged feeds, a single post, deletion, two like requests, and paged
 * comments with creation. The three feeds (myNews, friendUserDetail, dynamicIndex) all return
 * MyNewsBean, while detail returns only its nested DataBean. Listing comments returns
 * CommentBean2, and creating one returns its DataBean. Every failure callback takes no arguments,
 * so callers cannot tell error causes apart.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.model.LikeBean;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.network.ResponseResult;

public interface IDynamicModel {
    interface OnMyNews {
        void onMyNewsSuccess(ResponseResult<MyNewsBean> result);

        void onMyNewsFailed();
    }

    /**
     * Takes only a page argument, unlike friendUserDetail, dynamicIndex and comment.
     */
    void myNews(int page, OnMyNews onMyNews);
    interface OnFriendUserDetail {
        void onFriendUserDetailSuccess(ResponseResult<MyNewsBean> result);

        void onFriendUserDetailFailed();
    }

    /**
     * type is an int here but a String in dynamicIndex and like, so values cannot move between
     * them without conversion.
     */
    void friendUserDetail(String userId, int type, int page, OnFriendUserDetail onFriendUserDetail);
    interface OnDynamicIndex {
        void onDynamicIndexSuccess(ResponseResult<MyNewsBean> result);

        void onDynamicIndexFailed();
    }

    /**
     * topicId and type are both strings, so only their order tells them apart.
     */
    void dynamicIndex(String topicId, String type, int page, OnDynamicIndex onDynamicIndex);
    interface OnDeleteNews {
        void onDeleteNewsSuccess(ResponseResult<Object> result);

        void onDeleteNewsFailed();
    }
    void deleteNews(String id, OnDeleteNews onDeleteNews);
    interface OnDetail {
        void onDetailSuccess(ResponseResult<MyNewsBean.DataBean> result);

        void onDetailFailed();
    }
    void detail(String id, OnDetail onDetail);

    interface OnLike {
        void onLikeSuccess(ResponseResult<LikeBean> result);

        void onLikeFailed();
    }
    void like(String momentsId, String type, OnLike onLike);
    interface OnComment {
        void onCommentSuccess(ResponseResult<CommentBean2> result);

        void onCommentFailed();
    }
    void comment(String momentId, int page, OnComment onComment);



    interface OnCommentCreate {
        void onCommentCreateSuccess(ResponseResult<CommentBean2.DataBean> result);

        void onCommentCreateFailed();
    }
    /**
     * comment and replyTo are both strings, so swapping them still compiles.
     */
    void commentCreate(String momentId, String comment, String replyTo, OnCommentCreate onCommentCreate);

    interface OnNewDynamicLike {
        void onNewDynamicLikeSuccess(ResponseResult<LikeBean> result);

        void onNewDynamicLikeFailed();
    }
    /**
     * Returns LikeBean as like does, but takes no type argument.
     */
    void newDynamicLike(String momentsId, OnNewDynamicLike onNewDynamicLike);
}

/*
 * Wraps nine request kinds: own posts, a user's posts, one post's detail, deletion, comment
 * listing, likes, comment creation, the index listing and a separate like endpoint. Each method
 * builds a raw LinkedHashMap whose values are turned into strings, runs it through
 * HttpParamsUtils.addCommonParams and sends it with OKWrapper.http. All nine callbacks follow one
 * rule: code 200 with non-null data calls the listener's success method, and anything else toasts
 * result.msg when a result exists and then calls its failure method. No state is kept between
 * calls.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import android.text.TextUtils;

import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.model.LikeBean;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IDynamicModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class DynamicModelImpl implements IDynamicModel {

    @Override
    public void myNews(int page, final OnMyNews onMyNews) {
        // The raw type would accept values of any type, but every value here is converted to a
        // String first, so page 2 becomes "2".
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("page", page + "");
        OKWrapper.http(OKWrapper.api().MyNews(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<MyNewsBean>() {
            @Override
            public void onError() {
                // A transport error calls the failure method without any toast.
                onMyNews.onMyNewsFailed();
            }

            @Override
            public void onSuccess(ResponseResult<MyNewsBean> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onMyNews.onMyNewsSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onMyNews.onMyNewsFailed();
                }
            }
        });
    }

    @Override
    public void friendUserDetail(String toUid, int type, int page, final OnFriendUserDetail onFriendUserDetail) {
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("to_uid", toUid);
        // type and page are sent as strings, so type 1 and page 2 become "1" and "2".
        params.put("type", type + "");
        params.put("page", page + "");
        // This calls FriendUserDetail2 and parses a MyNewsBean, the same payload type as myNews
        // and dynamicIndex.
        OKWrapper.http(OKWrapper.api().FriendUserDetail2(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<MyNewsBean>() {
            @Override
            public void onError() {
                onFriendUserDetail.onFriendUserDetailFailed();
            }

            @Override
            public void onSuccess(ResponseResult<MyNewsBean> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onFriendUserDetail.onFriendUserDetailSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onFriendUserDetail.onFriendUserDetailFailed();
                }
            }
        });
    }

    @Override
    public void detail(String did, final OnDetail onDetail) {
        LinkedHashMap params = new LinkedHashMap<>();
        // did + "" turns a null did into the text "null" instead of a null value, so the map
        // always carries a did entry.
        params.put("did", did + "");
        // Detail parses one MyNewsBean.DataBean, a single item rather than the paged MyNewsBean.
        OKWrapper.http(OKWrapper.api().Detail(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<MyNewsBean.DataBean>() {
            @Override
            public void onError() {
                onDetail.onDetailFailed();
            }

            @Override
            public void onSuccess(ResponseResult<MyNewsBean.DataBean> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onDetail.onDetailSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onDetail.onDetailFailed();
                }
            }
        });
    }

    @Override
    public void deleteNews(String did, final OnDeleteNews onDeleteNews) {
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("did", did + "");
        OKWrapper.http(OKWrapper.api().DeleteNews(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                onDeleteNews.onDeleteNewsFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Object> result) {
                // Only non-null data counts as success, so a delete reply with code 200 but no
                // data reaches onDeleteNewsFailed.
                if (result != null && result.code == 200 && result.data != null) {
                    onDeleteNews.onDeleteNewsSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onDeleteNews.onDeleteNewsFailed();
                }
            }
        });
    }

    @Override
    public void comment(String did, int page, final OnComment onComment) {
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("did", did + "");
        params.put("page", page + "");
        // This parses CommentBean2, while commentCreate below parses CommentBean2.DataBean, the
        // type nested inside it.
        OKWrapper.http(OKWrapper.api().Comment(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<CommentBean2>() {
            @Override
            public void onError() {
                onComment.onCommentFailed();
            }

            @Override
            public void onSuccess(ResponseResult<CommentBean2> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onComment.onCommentSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onComment.onCommentFailed();
                }
            }
        });
    }

    @Override
    public void like(String did, String commentId, final OnLike onLike) {
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("did", did + "");
        // TextUtils.isEmpty is true for both null and "", so in either case comment_id is left out
        // and the endpoint gets only did. With a non-empty id, both fields are sent.
        if (!TextUtils.isEmpty(commentId)) {
            params.put("comment_id", commentId);
        }
        // The reply is parsed as a LikeBean whichever set of fields was sent.
        OKWrapper.http(OKWrapper.api().Like(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<LikeBean>() {
            @Override
            public void onError() {
                onLike.onLikeFailed();
            }

            @Override
            public void onSuccess(ResponseResult<LikeBean> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onLike.onLikeSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onLike.onLikeFailed();
                }
            }
        });
    }

    @Override
    public void commentCreate(String did, String description, String commentId, final OnCommentCreate onCommentCreate) {
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("did", did + "");
        // As with did, a null description is sent as the text "null".
        params.put("description", description + "");
        // The same optional rule as in like applies: a null or empty commentId leaves comment_id
        // out.
        if (!TextUtils.isEmpty(commentId)) {
            params.put("comment_id", commentId);
        }
        OKWrapper.http(OKWrapper.api().CommentCreate(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<CommentBean2.DataBean>() {
            @Override
            public void onError() {
                onCommentCreate.onCommentCreateFailed();
            }

            @Override
            public void onSuccess(ResponseResult<CommentBean2.DataBean> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onCommentCreate.onCommentCreateSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onCommentCreate.onCommentCreateFailed();
                }
            }
        });
    }

    @Override
    public void dynamicIndex(String topicId, String type, int page, final OnDynamicIndex onDynamicIndex) {
        LinkedHashMap params = new LinkedHashMap<>();
        // topic_id and type are both optional, and a null or empty value omits the field, while
        // page is always put last. For example, topicId null, type "1" and page 1 give the entries
        // type "1" then page "1".
        if (!TextUtils.isEmpty(topicId)) {
            params.put("topic_id", topicId + "");
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type + "");
        }
        params.put("page", page + "");
        // This requests DynamicIndex2 and parses a MyNewsBean.
        OKWrapper.http(OKWrapper.api().DynamicIndex2(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<MyNewsBean>() {
            @Override
            public void onError() {
                onDynamicIndex.onDynamicIndexFailed();
            }

            @Override
            public void onSuccess(ResponseResult<MyNewsBean> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onDynamicIndex.onDynamicIndexSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onDynamicIndex.onDynamicIndexFailed();
                }
            }
        });
    }

    @Override
    public void newDynamicLike(String did, final OnNewDynamicLike onNewDynamicLike) {
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("did", did + "");
        // Unlike like, this never sends a comment_id, but it still parses the reply as a LikeBean.
        OKWrapper.http(OKWrapper.api().NewDynamicLike(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<LikeBean>() {
            @Override
            public void onError() {
                onNewDynamicLike.onNewDynamicLikeFailed();
            }

            @Override
            public void onSuccess(ResponseResult<LikeBean> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onNewDynamicLike.onNewDynamicLikeSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onNewDynamicLike.onNewDynamicLikeFailed();
                }
            }
        });
    }
}

/*
 * Presenter for posts ("news"), their comments and likes, built on DynamicModelImpl. Each public
 * method forwards its arguments to one model request. Success hands the typed ResponseResult
 * unchanged to the matching IDynamicView callback. Failure always calls onFailure with the same
 * network-error string. Requests are independent, and the presenter keeps no state between them
 * apart from the model and the inherited mMvpView, which the callbacks use without a null check.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.model.LikeBean;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IDynamicModel;
import com.syvotor.liangqing.presenter.imodel.Impl.DynamicModelImpl;
import com.syvotor.liangqing.presenter.iviews.IDynamicView;

public class DynamicPresenter extends BasePresenter<IDynamicView> {
    private DynamicModelImpl mModel;
    private Context context;
    private Handler handler;

    /**
     * new Handler() needs a Looper on the constructing thread, or it throws.
     */
    public DynamicPresenter(Context context) {
        this.mModel = new DynamicModelImpl();
        this.context = context;
        handler = new Handler();
    }

    /**
     * Lists the current user's posts page by page; the page number is passed through as given.
     */
    public void myNews(int page) {
        mModel.myNews(page, new IDynamicModel.OnMyNews() {
            @Override
            public void onMyNewsSuccess(ResponseResult<MyNewsBean> responseResult) {
                mMvpView.myNewsSuccess(responseResult);
            }

            @Override
            public void onMyNewsFailed() {
                // Every failure in this class sends this same string, so the view cannot tell from
                // the message which request failed.
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    public void userNews(String uid, int page) {
        // The second argument is fixed at 1, and success goes to userNewsSuccess as a paged
        // MyNewsBean; FriendUserDetailPresenter calls a different model's friendUserDetail with 0
        // and no page.
        mModel.friendUserDetail(uid, 1, page, new IDynamicModel.OnFriendUserDetail() {
            @Override
            public void onFriendUserDetailSuccess(ResponseResult<MyNewsBean> responseResult) {
                mMvpView.userNewsSuccess(responseResult);
            }

            @Override
            public void onFriendUserDetailFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    /**
     * Fetches one post, so success carries a single MyNewsBean.DataBean rather than a paged list.
     */
    public void detail(String newsId) {
        mModel.detail(newsId, new IDynamicModel.OnDetail() {
            @Override
            public void onDetailSuccess(ResponseResult<MyNewsBean.DataBean> responseResult) {
                mMvpView.detailSuccess(responseResult);
            }

            @Override
            public void onDetailFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    /**
     * Success returns an untyped Object result; any list update after deletion is left to the
     * view.
     */
    public void deleteNews(String newsId) {
        mModel.deleteNews(newsId, new IDynamicModel.OnDeleteNews() {
            @Override
            public void onDeleteNewsSuccess(ResponseResult<Object> responseResult) {
                mMvpView.deleteNewsSuccess(responseResult);
            }

            @Override
            public void onDeleteNewsFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    /**
     * Comments are paged per post; the result is a CommentBean2 for the given page.
     */
    public void comment(String newsId, int page) {
        mModel.comment(newsId, page, new IDynamicModel.OnComment() {
            @Override
            public void onCommentSuccess(ResponseResult<CommentBean2> responseResult) {
                mMvpView.commentSuccess(responseResult);
            }

            @Override
            public void onCommentFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    /**
     * type is forwarded as a string without checks; success returns a LikeBean.
     */
    public void like(String newsId, String type) {
        mModel.like(newsId, type, new IDynamicModel.OnLike() {
            @Override
            public void onLikeSuccess(ResponseResult<LikeBean> responseResult) {
                mMvpView.likeSuccess(responseResult);
            }

            @Override
            public void onLikeFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    /**
     * commentId is forwarded as given together with newsId and content; on success the view gets
     * a single CommentBean2.DataBean.
     */
    public void commentCreate(String newsId, String content, String commentId) {
        mModel.commentCreate(newsId, content, commentId, new IDynamicModel.OnCommentCreate() {
            @Override
            public void onCommentCreateSuccess(ResponseResult<CommentBean2.DataBean> responseResult) {
                mMvpView.commentCreateSuccess(responseResult);
            }

            @Override
            public void onCommentCreateFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    /**
     * topicId, type and page go to the model unchanged; the result is a paged MyNewsBean.
     */
    public void dynamicIndex(String topicId, String type, int page) {
        mModel.dynamicIndex(topicId, type, page, new IDynamicModel.OnDynamicIndex() {
            @Override
            public void onDynamicIndexSuccess(ResponseResult<MyNewsBean> responseResult) {
                mMvpView.dynamicIndexSuccess(responseResult);
            }

            @Override
            public void onDynamicIndexFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    /**
     * Like like(), but with no type argument; it goes through a separate model call and view
     * callback, newDynamicLikeSuccess.
     */
    public void newDynamicLike(String news_id) {
        mModel.newDynamicLike(news_id, new IDynamicModel.OnNewDynamicLike() {
            @Override
            public void onNewDynamicLikeSuccess(ResponseResult<LikeBean> responseResult) {
                mMvpView.newDynamicLikeSuccess(responseResult);
            }

            @Override
            public void onNewDynamicLikeFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}

/*
 * Shows the comment list for one dynamic post as a dialog-styled screen, loads it page by page
 * through DynamicPresenter, and lets the user post comments, reply to a comment and toggle likes.
 * The presenter callbacks (commentSuccess, commentCreateSuccess, likeSuccess, onFailure) change
 * mBeans in place and then redraw the whole adapter. These callbacks carry no row position, so the
 * target row is saved in mPLStateBean or mZanStateBean before each request and read back when the
 * result arrives. The input box's hint also acts as the mode flag: the default comment hint means
 * a top-level comment, and any other hint means a reply to the row index stored in the input's
 * tag.
 */
package com.syvotor.liangqing.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.model.LikeBean;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.model.ZanStateBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.DynamicPresenter;
import com.syvotor.liangqing.presenter.iviews.IDynamicView;
import com.syvotor.liangqing.utils.SoftKeyBoardListener;
import com.syvotor.liangqing.view.adapter.CommentListAdapter;
import com.syvotor.liangqing.view.widget.AnswerLayout;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class CommentDialogActivity extends BaseActivity implements IDynamicView, CommentListAdapter.ItemOnClickInterface {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.chat_input_layout)
    AnswerLayout mChatInputLayout;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.llt_top_view)
    LinearLayout mLltTopView;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private DynamicPresenter mPresenter;
    /**
     * Top-level comments in display order, with each entry's getItems() holding its replies; the
     * adapter reads this same list, so every change here must be followed by a notify call.
     */
    private List<CommentBean2.DataBean> mBeans;
    private CommentListAdapter mAdapter;
    private String mId;
    /**
     * Count shown in mTvTotal; it is set from the server on each page load and raised locally
     * after each successful post.
     */
    private int mTotal;

    /**
     * Row of the last like tapped, plus the reply index when getFather() is false; likeSuccess
     * reads it back to find the item to toggle.
     */
    private ZanStateBean mZanStateBean = new ZanStateBean();
    /**
     * Parent row of the comment being posted, or -1 for a top-level comment; it is kept apart from
     * mZanStateBean so a pending like and a pending post each keep their own target.
     */
    private ZanStateBean mPLStateBean = new ZanStateBean();
    /**
     * Set by the keyboard listener so that taps on the screen first dismiss the keyboard instead
     * of acting.
     */
    private Boolean isShowKeyBoard = false;

    /**
     * initOthers reads "app_number_01" back as mId, the post whose comments are listed.
     */
    public static void start(Context context, String dynamicId, String userId) {
        Intent intent = new Intent();
        intent.putExtra("app_number_01", dynamicId);
        intent.putExtra("app_number_02", userId);
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task rather than
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, CommentDialogActivity.class);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Context context, String dynamicId, String userId, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("app_number_01", dynamicId);
        intent.putExtra("app_number_02", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, CommentDialogActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Runs during layout inflation, so the fade is applied as the screen opens; finish applies
        // it again when it closes.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the closing fade; it is called after super.finish() so the transition applies to
        // this finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_dialog;
    }

    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initTitle() {
        initInPutContent();
    }

    @Override
    public void getData() {
        // mIndex is the page number; when it is 1, commentSuccess replaces the list instead of
        // appending to it.
        mPresenter.comment(mId, mIndex);
    }

    @Override
    public void initOthers() {
        mId = getIntent().getStringExtra("app_number_01");
        mPresenter = new DynamicPresenter(this);
        mPresenter.attachView(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mBeans = new ArrayList<>();
        mAdapter = new CommentListAdapter(R.layout.item_comment_list, mBeans);
        // Bound to the adapter; commentSuccess shows it when the whole list is still empty after a
        // load.
        mEmptyView = new EmptyView(mContext, mAdapter);
        mAdapter.setItemOnClickInterface(this);
        mRecyclerView.setAdapter(mAdapter);
        // Requests the first page; the rows arrive in commentSuccess.
        getData();
    }

    private void initInPutContent() {
        mChatInputLayout.setMessageHandler(new AnswerLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                // The text is taken from the message extra, not read from the input view.
                String content = msg.getExtra().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.toastShortMessage("评论内容不能为空");
                    return;
                }
                // Default hint means top-level mode, so the request is sent with an empty parent
                // id.
                if (mChatInputLayout.getInputText().getHint().toString().equals(getString(R.string.love_hint_comment))) {
                    // -1 tells commentCreateSuccess to insert at the head of mBeans instead of
                    // into a parent's replies.
                    mPLStateBean.setFatherPositioon(-1);
                    mPresenter.commentCreate(mId, content, "");
                } else {
                    // Resets the hint so the next send goes back to top-level mode.
                    mChatInputLayout.getInputText().setHint(getString(R.string.love_hint_comment));
                    // The tag was set by onItemClick; for example, tapping row 3 stores "3", so
                    // the reply is sent with mBeans.get(3)'s _id and later placed under that row.
                    mPLStateBean.setFatherPositioon(Integer.valueOf(mChatInputLayout.getInputText().getTag().toString()));
                    mPresenter.commentCreate(mId, content, mBeans.get(mPLStateBean.getFatherPositioon()).get_id());
                }
                // The loading dialog is closed by dissMissDialog in commentCreateSuccess or
                // onFailure.
                showLoadingDialog();
            }
        });
        initSoftKeyBoardListener();
    }

    private void initSoftKeyBoardListener() {
        //注册一个监听器
        new SoftKeyBoardListener(this).setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isShowKeyBoard = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isShowKeyBoard = false;
                // Hiding the keyboard also restores the default hint, so closing the keyboard
                // drops a pending reply.
                hideSoftInput();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked through
        // CommentDialogActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void commentSuccess(ResponseResult<CommentBean2> result) {
        if (mIndex == 1) {
            mBeans.clear();
        }
        mBeans.addAll(result.data.getData());
        // An empty page marks that there is no more data, which stops further load-more requests.
        if (result.data.getData().size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }
        mAdapter.notifyDataSetChanged();
        // Checks the whole list, not the page, so an empty later page does not show the empty
        // view.
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView(getString(R.string.love_no_comment));
        }
        // The server total replaces the local count; for example, 12 here becomes 13 after one
        // successful post.
        mTotal = result.data.getTotal();
        mTvTotal.setText(String.format(getString(R.string.love_number_comment), "" + result.data.getTotal()));
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void commentCreateSuccess(ResponseResult<CommentBean2.DataBean> result) {
        dissMissDialog();
        // Replies are put first in their parent's items. The server total then goes up by one.
        if (mPLStateBean.getFatherPositioon() == -1) {
            mBeans.add(0, result.data);
        } else {
            mBeans.get(mPLStateBean.getFatherPositioon()).getItems().add(0, result.data);
        }
        mAdapter.notifyDataSetChanged();
        // The count is raised locally without reloading, so the header and "data_size" both show
        // the new value.
        mTotal++;
        mTvTotal.setText(String.format(getString(R.string.love_number_comment), "" + mTotal));
        Intent intent = new Intent();
        // The caller gets the new total when this screen closes.
        intent.putExtra("data_size", mTotal);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void likeSuccess(ResponseResult<LikeBean> result) {
        // The target comes from the state saved before the request, not from result; isLike flips
        // between 1 and 0 and like_size moves by one, so a liked comment with 5 likes becomes 0
        // and 4.
        if (mZanStateBean.getFather()) {
            if (mBeans.get(mZanStateBean.getFatherPositioon()).getIsLike() == 1) {
                mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(0);
                mBeans.get(mZanStateBean.getFatherPositioon())
                        .setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() - 1);
            } else {
                mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(1);
                mBeans.get(mZanStateBean.getFatherPositioon())
                        .setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() + 1);
            }
        } else {
            // Reply path: the same toggle is applied to item childPosition inside the parent row's
            // replies.
            if (mBeans.get(mZanStateBean.getFatherPositioon()).getItems()
                    .get(mZanStateBean.getChildPositioon()).getIsLike() == 1) {
                mBeans.get(mZanStateBean.getFatherPositioon()).getItems()
                        .get(mZanStateBean.getChildPositioon()).setIsLike(0);
                mBeans.get(mZanStateBean.getFatherPositioon()).getItems()
                        .get(mZanStateBean.getChildPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).
                                getItems()
                                .get(mZanStateBean.getChildPositioon()).getLike_size() - 1);
            } else {
                mBeans.get(mZanStateBean.getFatherPositioon()).getItems()
                        .get(mZanStateBean.getChildPositioon()).setIsLike(1);
                mBeans.get(mZanStateBean.getFatherPositioon()).getItems()
                        .get(mZanStateBean.getChildPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).
                                getItems()
                                .get(mZanStateBean.getChildPositioon()).getLike_size() + 1);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        dissMissDialog();
        // Only a failed load-more rolls the page number back by one; a failed refresh or post
        // leaves it unchanged.
        if (mRefreshLayout.isLoadingMore()) {
            mIndex--;
        }
        // Ends the refresh or load indicator for every failure, including a failed post.
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap while in top-level mode enters reply mode for the tapped row; a tap while already
        // replying cancels it.
        if (mChatInputLayout.getInputText().getHint().toString().equals(getString(R.string.love_hint_comment))) {
            mChatInputLayout.getInputText().setHint("回复" + mBeans.get(position).getName() + "：");
            // The row index is stored as text and parsed back by sendMessage.
            mChatInputLayout.getInputText().setTag("" + position);
            mChatInputLayout.showSoftInput();
        } else {
            hideSoftInput();
        }
    }

    private void hideSoftInput() {
        // Restoring the default hint is what takes the input out of reply mode.
        mChatInputLayout.getInputText().setHint(getString(R.string.love_hint_comment));
        mChatInputLayout.hideSoftInput();
    }

    @Override
    public void onFatherItemClick(View view, int position) {
        if (isShowKeyBoard) {
            hideSoftInput();
        }
        mZanStateBean.setFather(true);
        mZanStateBean.setFatherPositioon(position);
        // The request carries the post id and the comment id; likeSuccess applies the result using
        // the positions just saved.
        mPresenter.like(mId, mBeans.get(position).get_id());
    }

    @Override
    public void onChildItemClick(View view, int position, int childPosition) {
        if (isShowKeyBoard) {
            hideSoftInput();
        }
        mZanStateBean.setFather(false);
        mZanStateBean.setFatherPositioon(position);
        mZanStateBean.setChildPositioon(childPosition);
        // Same as onFatherItemClick, but it also saves childPosition so likeSuccess toggles the
        // reply rather than its parent.
        mPresenter.like(mId, mBeans.get(position).getItems().get(childPosition).get_id());
    }

    @Override
    public void onItemHeadClick(View view, String userId) {
        UserHomeActivity.start(mContext, userId);
    }

    @OnClick({R.id.view, R.id.iv_close, R.id.llt_top_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view:
            case R.id.iv_close:
                // For the backdrop and the close button, the first tap closes an open keyboard and
                // a later tap closes the screen.
                if (isShowKeyBoard) {
                    hideSoftInput();
                } else {
                    finish();
                }
                break;
            case R.id.llt_top_view:
                // A tap on the top bar only dismisses the keyboard and never closes the screen.
                if (isShowKeyBoard) {
                    hideSoftInput();
                }
                break;
        }
    }

    /**
     * The remaining IDynamicView callbacks do nothing on this screen.
     */
    @Override
    public void myNewsSuccess(ResponseResult<MyNewsBean> myNewsBeanResponseResult) {

    }

    @Override
    public void userNewsSuccess(ResponseResult<MyNewsBean> myNewsBeanResponseResult) {

    }

    @Override
    public void detailSuccess(ResponseResult<MyNewsBean.DataBean> myNewsBeanResponseResult) {

    }

    @Override
    public void deleteNewsSuccess(ResponseResult<Object> myNewsBeanResponseResult) {

    }

    @Override
    public void dynamicIndexSuccess(ResponseResult<MyNewsBean> myNewsBeanResponseResult) {

    }

    @Override
    public void newDynamicLikeSuccess(ResponseResult<LikeBean> likeBeanResponseResult) {

    }
}

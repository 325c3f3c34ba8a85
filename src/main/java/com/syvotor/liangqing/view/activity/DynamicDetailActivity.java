/*
 * Shows a single video post with its comments. It loads the post details and the first page of
 * comments through DynamicPresenter, plays the video in a looping player, and lists comments in a
 * RecyclerView backed by mBeans. The presenter answers through the IDynamicView callbacks, which
 * update mResult, mBeans and the bound views. Likes and new comments are asynchronous, so each
 * click handler first records its target positions in mZanStateBean or mPLStateBean, and the
 * matching success callback reads them back to change the right item. The input box's hint text
 * switches between a new top-level comment and a reply, and the input's tag holds the position of
 * the comment being replied to.
 */
package com.syvotor.liangqing.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.luck.picture.lib.tools.ToastUtils;
import com.syvotor.liangqing.App;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.model.LikeBean;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.model.ZanStateBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.DynamicPresenter;
import com.syvotor.liangqing.presenter.iviews.IDynamicView;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.utils.ImageUtils;
import com.syvotor.liangqing.view.adapter.CommentListAdapter;
import com.syvotor.liangqing.view.dialog.DeleteDialogUtil;
import com.syvotor.liangqing.view.widget.AnswerLayout;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.syvotor.liangqing.view.widget.MyJzvdStdNoTitleNoClarity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Acts as the presenter's view and as the comment adapter's click listener, so every network
 * result and list click is handled in this class.
 */
public class DynamicDetailActivity extends BaseActivity implements IDynamicView,
        CommentListAdapter.ItemOnClickInterface {

@BindView(R.id.view_status_bar)
View mViewStatusBar;
@BindView(R.id.llt_back)
LinearLayout mLltBack;
@BindView(R.id.back_name)
TextView mBackName;
@BindView(R.id.tv_title)
TextView mTvTitle;
@BindView(R.id.tv_right)
TextView mTvRight;
@BindView(R.id.iv_right_icon)
ImageView mIvRightIcon;
@BindView(R.id.llt_root_title)
LinearLayout mLltRootTitle;
@BindView(R.id.view_line)
View mViewLine;
@BindView(R.id.llt_top_view)
LinearLayout mLltTopView;
@BindView(R.id.videoplayer)
MyJzvdStdNoTitleNoClarity mVideoplayer;
@BindView(R.id.iv_avatar)
ImageView mIvAvatar;
@BindView(R.id.tv_name)
TextView mTvName;
@BindView(R.id.tv_age)
TextView mTvAge;
@BindView(R.id.tv_unpass)
TextView mTvUnpass;
@BindView(R.id.tv_like_size)
TextView mTvLikeSize;
@BindView(R.id.tv_comment_size)
TextView mTvCommentSize;
/**
 * Post id read from extra "app_number_01". It is sent with the detail, comment, like, reply and
 * delete requests.
 */
private String mId;
private DynamicPresenter mPresenter;
/**
 * Target of the pending like. The father flag selects a top-level comment or a reply; the father
 * position and, for replies, the child position index into mBeans. likeSuccess reads it back.
 */
private ZanStateBean mZanStateBean = new ZanStateBean();
/**
 * Target of the pending comment. Father position -1 means a top-level comment; any other value is
 * the mBeans index of the comment being replied to. commentCreateSuccess reads it back.
 */
private ZanStateBean mPLStateBean = new ZanStateBean();

@BindView(R.id.refreshLayout)
SmoothRefreshLayout mRefreshLayout;
@BindView(R.id.recyclerView)
RecyclerView mRecyclerView;
@BindView(R.id.chat_input_layout)
AnswerLayout mChatInputLayout;
@BindView(R.id.llt_root_view)
LinearLayout mLltRootView;
private CommentListAdapter mAdapter;
/**
 * Shared with mAdapter and changed in place before notifyDataSetChanged, so the adapter only sees
 * changes if this same list instance is kept.
 */
private List<CommentBean2.DataBean> mBeans;

@BindView(R.id.tv_description)
TextView mTvDescription;
@BindView(R.id.tv_all_msg)
TextView mTvAllMsg;
/**
 * Null until detailSuccess runs. onPlayOrPause returns early while it is null; the video click and
 * newDynamicLikeSuccess read it directly.
 */
private MyNewsBean.DataBean mResult;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
}

@Override
public SmoothRefreshLayout getRefreshLayout() {
    return mRefreshLayout;
}

/**
 * Packs the post id and the author's user id into extras. The author id is read again only when
 * the avatar is tapped.
 */
public static void start(Context context , String id ,String userId) {
    Intent intent = new Intent();
    intent.putExtra("app_number_01" , id);
    intent.putExtra("app_number_02" , userId);
    // CLEAR_TOP finishes an instance already in the task and the activities above it, then starts
    // a fresh one for this post, rather than stacking a second copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setClass(context, DynamicDetailActivity.class);
    context.startActivity(intent);
}
/**
 * Same extras and flags as start. The cast requires context to be an Activity. The caller receives
 * RESULT_OK from deleteNewsSuccess once the post is deleted.
 */
public static void startActivityForResult(Context context , String id, String userId, int requestCode) {
    Intent intent = new Intent();
    intent.putExtra("app_number_01" , id);
    intent.putExtra("app_number_02" , userId);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setClass(context, DynamicDetailActivity.class);
    ((Activity)context).startActivityForResult(intent,requestCode);
}

@Override
public int getLayoutId() {
    return R.layout.activity_dynamic_detail;
}

@Override
public void initTitle() {
    mTvTitle.setText(getString(R.string.app_details));
    // Installs the send handler on the input box, which is needed before any comment can be
    // posted.
    initInPutContent();
}

@Override
public void initOthers() {
    mId = getIntent().getStringExtra("app_number_01");
    mPresenter = new DynamicPresenter(this);
    mPresenter.attachView(this);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mBeans = new ArrayList<>();
    mAdapter = new CommentListAdapter(R.layout.item_comment_list, mBeans);
    // Wraps the adapter so commentSuccess can show a placeholder when there are no comments.
    mEmptyView = new EmptyView(mContext, mAdapter);
    mAdapter.setItemOnClickInterface(this);
    mRecyclerView.setAdapter(mAdapter);
    getData();
}

@Override
public void getData() {
    // The detail and comment requests run independently. detailSuccess does not dismiss the
    // loading dialog; commentSuccess or onFailure does.
    mPresenter.detail(mId);
    mPresenter.comment(mId, mIndex);
    showLoadingDialog();
}

@OnClick({R.id.iv_avatar, R.id.iv_right_icon, R.id.videoplayer, R.id.tv_like_size, R.id.llt_back, R.id.tv_comment_size})
public void onViewClicked(View view) {
    // Resets the hint first, so tapping any header view also leaves reply mode. For
    // tv_comment_size no case matches, so that click only closes the input.
    hideSoftInput();
    switch (view.getId()) {
        case R.id.iv_right_icon:
            deleteNews();
            break;
        case R.id.tv_like_size:
            //新动态点赞
            mPresenter.newDynamicLike(mId);
            showLoadingDialog();
            break;
        case R.id.videoplayer:
            // Needs mResult, which is set in detailSuccess, to get the video file URL.
            VideoActivity.start(mContext, mResult.getFiles().getFile(), mVideoplayer);
            break;
        case R.id.iv_avatar:
            // Opens the author's page using the user id passed in extra "app_number_02".
            UserHomeActivity.start(mContext, getIntent().getStringExtra("app_number_02"));
            break;
        case R.id.llt_back:
            finish();
            break;
    }
}

private void deleteNews() {
    if(TextUtils.isEmpty(mId)){
        ToastUtils.s(mContext,"id为空");
        return;
    }
    new DeleteDialogUtil.Builder(mContext)
            .setOnChangeClick(new DeleteDialogUtil.Builder.OnDeleteListener(){
                @Override
                public void onDelete() {
                    // On success deleteNewsSuccess shows the message, sets the result and closes
                    // the screen.
                    mPresenter.deleteNews(""+mId);
                }
            })
            .show();
}

/**
 * Empty IDynamicView callback; this screen takes no action for it.
 */
@Override
public void myNewsSuccess(ResponseResult<MyNewsBean> result) {

}
@Override
public void detailSuccess(ResponseResult<MyNewsBean.DataBean> result) {
    mResult = result.data;
    // Single quality entry. Its URL passes through App's proxy instead of going to the player
    // directly.
    LinkedHashMap<String, String> map = new LinkedHashMap<>();
    map.put("标清", App.getProxy(mContext).getProxyUrl(result.data.getFiles().getFile()));
    JZDataSource jzDataSource = new JZDataSource(map);
    // Loops so the post video replays continuously.
    jzDataSource.looping = true;
    mVideoplayer.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
    mVideoplayer.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
    mVideoplayer.startVideo();
    // Status "0" and "2" show the review label, "1" hides it, and any other value also hides it.
    if (result.data.getStatus().equals("0")) {
        mTvUnpass.setVisibility(View.VISIBLE);
        mTvUnpass.setText("审核中");
    } else if (result.data.getStatus().equals("1")) {
        mTvUnpass.setVisibility(View.GONE);
        mTvUnpass.setText("审核通过");
    } else if (result.data.getStatus().equals("2")) {
        mTvUnpass.setVisibility(View.VISIBLE);
        mTvUnpass.setText("审核失败");
    } else {
        mTvUnpass.setVisibility(View.GONE);
    }
    mTvName.setText(result.data.getUser().getName());
    // The age is turned into a string by concatenation; setAge then styles the view by sex.
    mTvAge.setText("" + result.data.getUser().getAge());
    ImageUtils.getInstance().setAge(mContext, mTvAge, result.data.getUser().getSex());
    GlideUtils.getInstance().displaycirclePhoto(mContext, result.data.getUser().getAvatar(), mIvAvatar, result.data.getUser().getSex());
    // The poster image is loaded from the same file URL as the video.
    GlideUtils.getInstance().displayImageDefault(mContext, result.data.getFiles().getFile(), mVideoplayer.posterImageView);
    // The description comes first. A topic, if present, is appended as "#name#", so topic "cats"
    // yields "description#cats#".
    SpannableStringBuilder allmsg =   new SpannableStringBuilder(result.data.getDescription());
    if(result.data.getTopic()!=null&&!TextUtils.isEmpty(result.data.getTopic().getName())){
        String htString = "#"+result.data.getTopic().getName()+"#";
        SpannableString topic = new SpannableString(htString);
        ClickableSpan clickableSpan =new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the topic's post list using the topic id and name taken from this
                // response.
                OtherNewsActivity.start(mContext, ""+result.data.getTopic().getId(), ""+result.data.getTopic().getName());
            }
        };
        // The span covers the whole "#name#" text. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside the span.
        topic.setSpan(clickableSpan, 0, topic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topic.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorMain)), 0, topic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        allmsg.append(topic);
    }
    mTvDescription.setText(allmsg);
    // Without LinkMovementMethod the TextView never delivers taps to the ClickableSpan.
    mTvDescription.setMovementMethod(LinkMovementMethod.getInstance());
    // Builds the meta line piece by piece. With created_at "T", address "A" and view_size "12" it
    // reads "T发布·A·12阅读". An empty created_at leaves the line starting with "·".
    String allmsgStr = "";
    if(!TextUtils.isEmpty(result.data.getCreated_at())){
        allmsgStr = result.data.getCreated_at()+"发布";
    }
    if(!TextUtils.isEmpty(result.data.getAddress())){
        allmsgStr = allmsgStr+"·"+result.data.getAddress();
    }
    if(!TextUtils.isEmpty(result.data.getView_size())){
       allmsgStr = allmsgStr+"·"+result.data.getView_size()+"阅读";
    }
    mTvAllMsg.setText(allmsgStr);
    // isLike 1 selects the filled heart; any other value selects the outline.
    if (result.data.getIsLike() == 1) {
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.love_like);
        // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic minimum size
        // is applied here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvLikeSize.setCompoundDrawables(drawable, null, null, null);
    } else {
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.love_unlike);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvLikeSize.setCompoundDrawables(drawable, null, null, null);
    }
    // A zero count shows the "like" label instead of "0".
    if (result.data.getLike_size() > 0) {
        mTvLikeSize.setText("" + result.data.getLike_size());
    } else {
        mTvLikeSize.setText(getString(R.string.love_like));
    }
    // comment_size is a string parsed as an integer, so it must be numeric. For example "5" shows
    // "5", and "0" shows the comment label.
    if (Integer.valueOf(result.data.getComment_size()) > 0) {
        mTvCommentSize.setText(result.data.getComment_size());
    } else {
        mTvCommentSize.setText(getString(R.string.love_comment));
    }
}

@Override
protected void onResume() {
    super.onResume();
    // Restarts playback on resume and pauses it in onPause, so the video does not keep playing
    // while the screen is hidden.
    onPlayOrPause(true);
}

@Override
protected void onPause() {
    super.onPause();
    onPlayOrPause(false);
}

/**
 * Returns early until the post is loaded and the player is bound. Resuming calls startVideo;
 * pausing touches the media engine only if it exists and is currently playing.
 */
private void onPlayOrPause(Boolean isPlay){
    if(mResult == null){
        return;
    }
    if(mVideoplayer == null){
        return;
    }
    if(isPlay){
        mVideoplayer.startVideo();
    }else{
        // mediaInterface is null until the player has started preparing, so there is nothing to
        // pause yet.
        if(mVideoplayer.mediaInterface == null){
            return;
        }
        // Player errors while pausing are printed and not rethrown, so leaving the screen cannot
        // crash on them.
        try {
            if(mVideoplayer.mediaInterface.isPlaying()){
                mVideoplayer.mediaInterface.pause();
                mVideoplayer.onStatePause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

@Override
public void deleteNewsSuccess(ResponseResult<Object> result) {
    showToast(result.msg);
    // An empty OK result tells a startActivityForResult caller that the post was removed.
    setResult(Activity.RESULT_OK, new Intent());
    finish();
}

@Override
public void dynamicIndexSuccess(ResponseResult<MyNewsBean> result) {

}
@Override
public void userNewsSuccess(ResponseResult<MyNewsBean> result) {

}
@Override
public void commentSuccess(ResponseResult<CommentBean2> result) {
    dissMissDialog();
    // Page index 1 replaces the list; later pages are appended.
    if (mIndex == 1) {
        mBeans.clear();
    }
    mBeans.addAll(result.data.getData());
    // An empty page turns off further loading.
    if (result.data.getData().size() < 1) {
        mRefreshLayout.setEnableNoMoreData(true);
    }
    mAdapter.notifyDataSetChanged();
    // Shows the placeholder only when no comments are loaded at all.
    if (mBeans.size() < 1) {
        mEmptyView.showEmptyView(getString(R.string.love_no_comment));
    }
    mRefreshLayout.refreshComplete();
}

@Override
public void likeSuccess(ResponseResult<LikeBean> result) {
    dissMissDialog();
    // Flips the stored state locally instead of reading the response. For example, isLike 1 with
    // like_size 3 becomes isLike 0 with like_size 2.
    if (mZanStateBean.getFather()) {
        if (mBeans.get(mZanStateBean.getFatherPositioon()).getIsLike() == 1) {
            mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(0);
            mBeans.get(mZanStateBean.getFatherPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() - 1);
        } else {
            mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(1);
            mBeans.get(mZanStateBean.getFatherPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() + 1);
        }
    } else {
        // Same toggle, applied to the reply at the child position under the recorded father
        // comment.
        if (mBeans.get(mZanStateBean.getFatherPositioon()).getItems().get(mZanStateBean.getChildPositioon()).getIsLike() == 1) {
            mBeans.get(mZanStateBean.getFatherPositioon()).getItems().get(mZanStateBean.getChildPositioon()).setIsLike(0);
            mBeans.get(mZanStateBean.getFatherPositioon()).getItems().get(mZanStateBean.getChildPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getItems().get(mZanStateBean.getChildPositioon()).getLike_size() - 1);
        } else {
            mBeans.get(mZanStateBean.getFatherPositioon()).getItems().get(mZanStateBean.getChildPositioon()).setIsLike(1);
            mBeans.get(mZanStateBean.getFatherPositioon()).getItems().get(mZanStateBean.getChildPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getItems().get(mZanStateBean.getChildPositioon()).getLike_size() + 1);
        }
    }
    mAdapter.notifyDataSetChanged();
}

private void initInPutContent() {
    mChatInputLayout.setMessageHandler(new AnswerLayout.MessageHandler() {
        @Override
        public void sendMessage(MessageInfo message) {
            // The typed text arrives as the message's extra, not as its main content.
            String input = message.getExtra().toString();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.toastShortMessage("评论内容不能为空");
                return;
            }
            // The default hint means top-level mode, so the parent id is sent empty and -1 marks a
            // top-level comment for commentCreateSuccess.
            if (mChatInputLayout.getInputText().getHint().toString().equals(getString(R.string.love_hint_comment))) {
                mPLStateBean.setFatherPositioon(-1);
                mPresenter.commentCreate(mId, input, "");
            } else {
                // Resets the hint before sending, so the next message defaults to a top-level
                // comment.
                mChatInputLayout.getInputText().setHint(getString(R.string.love_hint_comment));
                // The tag holds the father position as a string, set in onItemClick.
                mPLStateBean.setFatherPositioon(Integer.valueOf(mChatInputLayout.getInputText().getTag().toString()));
                mPresenter.commentCreate(mId, input, mBeans.get(mPLStateBean.getFatherPositioon()).get_id());
            }
        }
    });

}

@Override
public void commentCreateSuccess(ResponseResult<CommentBean2.DataBean> result) {
    dissMissDialog();

    // A top-level comment is inserted at index 0 of mBeans; a reply goes to index 0 of its
    // parent's reply list.
    if (mPLStateBean.getFatherPositioon() == -1) {
        mBeans.add(0, result.data);
    } else {
        mBeans.get(mPLStateBean.getFatherPositioon()).getItems().add(0, result.data);
    }
    mAdapter.notifyDataSetChanged();
}
@Override
public void newDynamicLikeSuccess(ResponseResult<LikeBean> result) {
    dissMissDialog();
    // Toggles the post's like state locally. For example, isLike 0 with like_size 0 becomes isLike
    // 1 and shows "1".
    if (mResult.getIsLike() == 1) {
        mResult.setIsLike(0);
        mResult.setLike_size(mResult.getLike_size() - 1);
    } else {
        mResult.setIsLike(1);
        mResult.setLike_size(mResult.getLike_size() + 1);
    }
    if (mResult.getIsLike() == 1) {
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.love_like);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvLikeSize.setCompoundDrawables(drawable, null, null, null);
    } else {
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.love_unlike);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvLikeSize.setCompoundDrawables(drawable, null, null, null);
    }
    if (mResult.getLike_size() > 0) {
        mTvLikeSize.setText("" + mResult.getLike_size());
    } else {
        mTvLikeSize.setText(getString(R.string.love_like));
    }
}
@Override
public void onFailure(String message) {
    dissMissDialog();
    // Also stops the refresh indicator, so a failed page load does not leave it spinning.
    mRefreshLayout.refreshComplete();
}

@Override
public void onBackPressed() {
    // If the player handles the back press itself, the activity stays open.
    if (Jzvd.backPress()) {
        return;
    }
    super.onBackPressed();
}

@Override
public void onItemClick(View view, int position) {
    // The first tap on a comment enters reply mode for it; a tap while in reply mode cancels it.
    if (mChatInputLayout.getInputText().getHint().toString().equals(getString(R.string.love_hint_comment))) {
        mChatInputLayout.getInputText().setHint("回复" + mBeans.get(position).getName() + "：");
        // Stores the position as a string; sendMessage parses it back into the father position.
        mChatInputLayout.getInputText().setTag("" + position);
        mChatInputLayout.showSoftInput();
    } else {
        hideSoftInput();
    }
}

private void hideSoftInput() {
    // Restoring the default hint is what returns the input to top-level comment mode.
    mChatInputLayout.getInputText().setHint(getString(R.string.love_hint_comment));
    mChatInputLayout.hideSoftInput();
}

@Override
public void onFatherItemClick(View view, int position) {
    // Records a top-level target so likeSuccess toggles the comment itself and not one of its
    // replies.
    mZanStateBean.setFather(true);
    mZanStateBean.setFatherPositioon(position);
    mPresenter.like(mId, mBeans.get(position).get_id());
    showLoadingDialog();
}

@Override
public void onChildItemClick(View view, int positionFather, int positionChild) {
    // Records both positions so likeSuccess can find the reply inside its father's reply list.
    mZanStateBean.setFather(false);
    mZanStateBean.setFatherPositioon(positionFather);
    mZanStateBean.setChildPositioon(positionChild);
    mPresenter.like(mId, mBeans.get(positionFather).getItems().get(positionChild).get_id());
    showLoadingDialog();
}

@Override
public void onItemHeadClick(View view, String userId) {
    UserHomeActivity.start(mContext, userId);
}

}

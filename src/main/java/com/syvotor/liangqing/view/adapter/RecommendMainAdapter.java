/*
 * Binds each feed post to a full-page item: a looping video with a cover frame, the author's
 * avatar with live state, like and comment counts, and a description ending in a clickable topic
 * tag. Taps on the like view and the topic text go to the listener set through
 * setItemOnClickInterface, along with the holder's adapter position. Comment, more, add and avatar
 * taps are registered as child clicks with the base adapter instead. upCurrentState switches a
 * page mode that decides whether the add-friend button may appear.
 */
package com.syvotor.liangqing.view.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.App;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.customview.AnimationImageView;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.utils.ImageUtils;
import com.syvotor.liangqing.view.widget.JzvdStdTikTok;
import com.syvotor.liangqing.view.widget.tiktok.LikeAnimationView;

import java.util.LinkedHashMap;
import java.util.List;

public class RecommendMainAdapter extends BaseQuickAdapter<MyNewsBean.DataBean, BaseViewHolder> {

    /**
     * Page mode from upCurrentState: only 0 lets the add button show, and then only for authors
     * whose getIsFriend() is not 1.
     */
    private int mCurrentStatePage = 0;
    public RecommendMainAdapter(int layoutResId, List<MyNewsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyNewsBean.DataBean item) {
        if(mCurrentStatePage == 0){
            helper.setVisible(R.id.flt_add, true);
            if(item.getIsFriend() == 1){
                helper.setVisible(R.id.flt_add, false);
            }
        }else{
            helper.setVisible(R.id.flt_add, false);
        }
        // A null or empty address hides the location row; the text is still set so the row never
        // keeps another post's address.
        if(TextUtils.isEmpty(item.getAddress())){
            helper.setVisible(R.id.tv_location , false);
        }else{
            helper.setVisible(R.id.tv_location , true);
        }
        helper.setText(R.id.tv_location , item.getAddress());
        // The player takes a map of quality label to URL; the single entry "标清" holds the proxy
        // URL that App.getProxy builds from the file address, so playback goes through that proxy.
        LinkedHashMap map = new LinkedHashMap();
        map.put("标清", App.getProxy(mContext).getProxyUrl(item.getFiles().getFile()));
        JzvdStdTikTok videoPlayer = helper.getView(R.id.videoplayer);
        JZDataSource jzDataSource = new JZDataSource(map);
        // looping makes the clip restart when it reaches the end.
        jzDataSource.looping = true;
        videoPlayer.setUp(jzDataSource, 0);
        //设置视频封面
        GlideUtils.getInstance().displayImageDefault(mContext, item.getFiles().getFile() + "?vframe/jpg/offset/0", videoPlayer.posterImageView);

        final AnimationImageView headImg = helper.getView(R.id.iv_avatar);
        // Sex "1" picks the male placeholder; any other value, null included, picks the female
        // one, used as placeholder, error and fallback image.
        int resId = "1".equals(item.getUser().getSex()) ? R.mipmap.love_man_normal : R.mipmap.love_woman_normal;
        Glide
                .with(headImg.getContext())
                .load(item.getUser().getAvatar())
                .circleCrop()
                .placeholder(resId)
                .error(resId)
                .fallback(resId)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(headImg.getImageView());
        // Only isLive 1 enables the avatar's play state; the else branch clears it for a reused
        // holder.
        if(item.getUser().getIsLive() == 1){
            headImg.setEnablePlay(true);
        }else{
            headImg.setEnablePlay(false);
        }
        final LikeAnimationView likeAnimationView = helper.getView(R.id.likeView);
        if(item.getIsLike() == 1){
            likeAnimationView.getIvLike().setSelected(true);
        }else{
            likeAnimationView.getIvLike().setSelected(false);
        }
        likeAnimationView.getTvLike().setText(item.getLike_size() + "");
        // A new handler replaces the old one on each bind; it plays the like animation, then
        // reports getAdapterPosition at tap time, which stays correct if items shift after
        // binding.
        likeAnimationView.setItemOnClickInterface(new LikeAnimationView.ItemOnClickInterface() {
            @Override
            public void onItemClick(View v) {
                likeAnimationView.start();
                listener.onItemClick(v , helper.getAdapterPosition());
            }
        });
        helper.setText(R.id.tv_comment , item.getComment_size() + "");
        helper.setText(R.id.tv_name , "@" + item.getUser().getName());

        //设置文本可以点击
        SpannableStringBuilder ssb = new SpannableStringBuilder(item.getDescription());
        // With a non-empty topic name, "#name#" is appended after the description in the main
        // colour and made tappable without underline; otherwise the description stands alone.
        if(item.getTopic() != null && !TextUtils.isEmpty(item.getTopic().getName())){
            String topicStr = "#" + item.getTopic().getName() + "#";
            SpannableString topic = new SpannableString(topicStr);
            topic.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onItemTextClick(widget , helper.getAdapterPosition());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //给TextView中的Link去掉下划线
                    ds.setUnderlineText(false);
                }
            }, 0, topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置文本的颜色
            topic.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext , R.color.colorMain)), 0, topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //将文本设置到SpannableStringBuilder中
            ssb.append(topic);//将标题追加到最末尾
        }
        helper.setText(R.id.tv_description , ssb);
        TextView descriptionTV = helper.getView(R.id.tv_description);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        descriptionTV.setMovementMethod(LinkMovementMethod.getInstance());

        // setAge styles the age view from the sex before the age number is set on it.
        ImageUtils.getInstance().setAge(mContext , (TextView)helper.getView(R.id.tv_age) , item.getUser().getSex());
        helper.setText(R.id.tv_age , item.getUser().getAge() + "");
        // These ids go to BaseQuickAdapter's child click listener, not to listener.
        helper.addOnClickListener(R.id.tv_comment);
        helper.addOnClickListener(R.id.tv_more);
        helper.addOnClickListener(R.id.flt_add);
        helper.addOnClickListener(R.id.iv_avatar);
    }


    /**
     * Called without a null check, so it must be set before any like or topic tap.
     */
    public ItemOnClickInterface listener;

    /**
     * item点击事件
     */
    public interface ItemOnClickInterface {
        void onItemClick(View view , int position);
        void onItemTextClick(View view , int position);
    }

    public void setItemOnClickInterface(ItemOnClickInterface listener) {
        this.listener = listener;
    }

    /**
     * Does not refresh the list; rows already bound keep their add-button state until they are
     * bound again.
     */
    public void upCurrentState(int mCurrentStatePage) {
        this.mCurrentStatePage = mCurrentStatePage;
    }
}

/*
 * Binds the user's own posts into rows. Each row has a looping video player, a review-status
 * label, an author-only menu icon, author details, a description followed by a clickable topic
 * tag, a meta line, and like and comment counts. notifyDataSetChanged(int) arms a one-shot flag so
 * that the next bind of position 0 starts its video. Topic taps go to the ItemOnClickInterface
 * given to setItemOnClickInterface, and other taps are registered as child clicks.
 */
package com.syvotor.liangqing.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.jzvd.JZDataSource;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.App;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.utils.ImageUtils;
import com.syvotor.liangqing.view.widget.MyJzvdStdNoTitleNoClarity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyNewsAdapter extends BaseQuickAdapter<MyNewsBean.DataBean, BaseViewHolder> {
    /**
     * isStart is a one-shot flag. notifyDataSetChanged(0) sets it, and the first bind of position
     * 0 clears it.
     */
    private Boolean isStart = false;
    public ItemOnClickInterface listener;

    public void setItemOnClickInterface(ItemOnClickInterface listener) {
        this.listener = listener;
    }

    public MyNewsAdapter(int layoutResId, List<MyNewsBean.DataBean> list) {
        super(layoutResId, list);
    }

    /**
     * Only i == 0 arms autoplay. For example, 0 starts row 0's video on the rebind, while 3 starts
     * nothing; both cases refresh every row.
     */
    public void notifyDataSetChanged(int i) {
        isStart = false;
        if (i == 0) {
            isStart = true;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNewsBean.DataBean bean) {
        // The player gets a one-entry map labelled "标清" ("standard definition"), and the file URL
        // is passed through the app proxy's getProxyUrl before playback.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("标清", App.getProxy(mContext).getProxyUrl(bean.getFiles().getFile()));
        MyJzvdStdNoTitleNoClarity jzvdStd = helper.getView(R.id.videoplayer);
        JZDataSource jzDataSource = new JZDataSource(map);
        // With looping set, the video replays when it reaches its end.
        jzDataSource.looping = true;
        jzvdStd.setUp(jzDataSource, 0);
        jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
        // The flag is cleared before starting, so a later rebind of row 0, such as after
        // scrolling, does not start the video again.
        if (isStart && helper.getPosition() == 0) {
            isStart = false;
            jzvdStd.startVideo();
        }
        helper.addOnClickListener(R.id.iv_right_icon);
        helper.addOnClickListener(R.id.videoplayer);
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.tv_like_size);
        // Status "0" (under review) and "2" (failed) show the label; "1" (passed) and any other
        // value hide it.
        if (bean.getStatus().equals("0")) {//审核中
            helper.setVisible(R.id.tv_unpass, true);
            helper.setText(R.id.tv_unpass, "审核中");
        } else if (bean.getStatus().equals("1")) {//审核通过
            helper.setVisible(R.id.tv_unpass, false);
            helper.setText(R.id.tv_unpass, "审核通过");
        } else if (bean.getStatus().equals("2")) {//审核失败
            helper.setVisible(R.id.tv_unpass, true);
            helper.setText(R.id.tv_unpass, "审核失败");
        } else {

            helper.setVisible(R.id.tv_unpass, false);
        }
        // The current user's numeric id is turned into a String so it can be compared with the
        // post's uid string; only the author sees iv_right_icon.
        if (String.valueOf(UserManager.getInstance().getUserInfo().id).equals(bean.getUid())) {//判断是否话题作者
            helper.setVisible(R.id.iv_right_icon, true);

        } else {
            helper.setVisible(R.id.iv_right_icon, false);
        }

        helper.setText(R.id.tv_name, bean.getUser().getName());
        helper.setText(R.id.tv_age, "" + bean.getUser().getAge());
        ImageUtils.getInstance().setAge(mContext, (TextView) helper.getView(R.id.tv_age), bean.getUser().getSex());
        GlideUtils.getInstance().displaycirclePhoto(mContext, bean.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), bean.getUser().getSex());
        GlideUtils.getInstance().displayImageDefault(mContext, bean.getFiles().getFile() + "?vframe/jpg/offset/0", jzvdStd.posterImageView);

        // The tag is appended directly after the description with no separator. For example, "Hi"
        // with topic "Run" becomes "Hi#Run#", and only "#Run#" is coloured and clickable.
        SpannableStringBuilder ssb = new SpannableStringBuilder(bean.getDescription());

        if (bean.getTopic() != null && !TextUtils.isEmpty(bean.getTopic().getName())) {
            String tag = "#" + bean.getTopic().getName() + "#";
            SpannableString ss = new SpannableString(tag);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // getAdapterPosition is read when the tap happens rather than when the row is
                    // bound, so the callback gets the row's current position.
                    listener.onItemTextClick(widget, helper.getAdapterPosition());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Removes the default link underline; the colour comes from the
                    // ForegroundColorSpan set on the same range.
                    ds.setUnderlineText(false);
                }
            }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorMain)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss);
        }
        helper.setText(R.id.tv_description, ssb);
        TextView tvDescription = helper.getView(R.id.tv_description);
        // Without LinkMovementMethod, the ClickableSpan in the description would not receive taps.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        // The meta line is built only from non-empty parts. For example, created_at "X", address
        // "Y" and view_size "5" give "X发布·Y·5阅读", where 发布 means "published" and 阅读 means "reads".
        String tvAllMsg = "";
        if (!TextUtils.isEmpty(bean.getCreated_at())) {
            tvAllMsg += bean.getCreated_at() + "发布";

        }
        if (!TextUtils.isEmpty(bean.getAddress())) {
            tvAllMsg += "·" + bean.getAddress();

        }
        if (!TextUtils.isEmpty(bean.getView_size())) {
            tvAllMsg += "·" + bean.getView_size() + "阅读";

        }
        helper.setText(R.id.tv_all_msg, tvAllMsg);
        // A like count of zero shows the love_like string instead of the number.
        if (bean.getLike_size() > 0) {
            helper.setText(R.id.tv_like_size, "" + bean.getLike_size());
        } else {
            helper.setText(R.id.tv_like_size, mContext.getString(R.string.love_like));
        }
        TextView focus_textview = helper.getView(R.id.tv_like_size);
        // setCompoundDrawables uses each drawable's existing bounds, so setBounds to the minimum
        // size is needed for the icon to appear.
        if (bean.getIsLike() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.love_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            focus_textview.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.love_unlike);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            focus_textview.setCompoundDrawables(drawable, null, null, null);
        }
        // comment_size is a string parsed with Integer.valueOf; a non-numeric value throws
        // NumberFormatException. Zero shows the love_comment string instead of the number.
        if (Integer.valueOf(bean.getComment_size()) > 0) {
            helper.setText(R.id.tv_comment_size, bean.getComment_size());
        } else {
            helper.setText(R.id.tv_comment_size, mContext.getString(R.string.love_comment));
        }
    }

    /**
     * Receives taps on the topic tag with the tapped view and the row's adapter position.
     */
    public interface ItemOnClickInterface {

        void onItemTextClick(@NonNull View widget, int pos);
    }
}

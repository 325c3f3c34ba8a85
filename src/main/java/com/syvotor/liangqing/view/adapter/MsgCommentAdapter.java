/*
 * Binds reply items into BaseQuickAdapter rows. Each row shows an image loaded from the item's
 * file, the replier's avatar, age and name, the creation time, and a description with emoji
 * rendered. Avatar taps are registered as child clicks, so the owning screen handles them through
 * the adapter's child-click listener.
 */
package com.syvotor.liangqing.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.ReplyList;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.utils.ImageUtils;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.List;

public class MsgCommentAdapter extends BaseQuickAdapter<ReplyList.DataBean, BaseViewHolder> {
    public MsgCommentAdapter(int layoutResId, List<ReplyList.DataBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyList.DataBean item) {
        // The image is loaded from the file URL with a fixed frame query appended; the colour
        // resource is passed as displayImageDefault's default.
        GlideUtils.getInstance().displayImageDefault(mContext, item.getFiles().getFile() + "?vframe/jpg/offset/0", (ImageView) helper.getView(R.id.iv_file), R.color.black_efefef);
        GlideUtils.getInstance().displaycirclePhoto(mContext, item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), item.getUser().getSex());
        helper.setText(R.id.tv_created_at, item.getFiles().getCreated_at());
        // setAge styles the age view from the sex value first. The next line then sets the view's
        // text, so the age number is the text that remains.
        ImageUtils.getInstance().setAge(mContext, (TextView) helper.getView(R.id.tv_age), item.getUser().getSex());
        helper.setText(R.id.tv_age, "" + item.getUser().getAge());
        helper.setText(R.id.tv_name, item.getUser().getName());
        TextView textView = helper.getView(R.id.tv_description);
        // The description goes through FaceManager instead of a plain setText, so emoji markup in
        // it is shown as emoji in the TextView.
        FaceManager.handlerEmojiText(textView, item.getDescription().toString(), false);


        // Taps on iv_avatar reach the adapter's child-click listener together with the row
        // position.
        helper.addOnClickListener(R.id.iv_avatar);
    }


}

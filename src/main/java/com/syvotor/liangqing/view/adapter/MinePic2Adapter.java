/*
 * Binds each Avatar into a BaseQuickAdapter cell: a centre-cropped image, a label shown only when
 * enabled is "0", and a child click on the image.
 */
package com.syvotor.liangqing.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.Avatar;
import com.syvotor.liangqing.utils.GlideUtils;

import java.util.List;

public class MinePic2Adapter extends BaseQuickAdapter<Avatar, BaseViewHolder> {
    public MinePic2Adapter(int layoutResId, @Nullable List<Avatar> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Avatar item) {
        GlideUtils.getInstance().displayImageCenterCrop(mContext,item.filename,(ImageView) helper.getView(R.id.iv_image));
        // enabled is dereferenced here, so every item needs a non-null value.
        if ((item.enabled).equals("0")){
            helper.setVisible(R.id.tv_verity,true);
        }else{
            helper.setVisible(R.id.tv_verity,false);
        }
        // Clicks on iv_image go to the adapter's child-click listener, not the item-click
        // listener.
        helper.addOnClickListener(R.id.iv_image);

    }
}

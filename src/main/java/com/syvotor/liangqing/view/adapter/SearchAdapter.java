/*
 * Binds each search result to a row with the user's name and a circular avatar, passing the user's
 * sex along with the avatar URL to GlideUtils.displaycirclePhoto.
 */
package com.syvotor.liangqing.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.SearchBean;
import com.syvotor.liangqing.utils.GlideUtils;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {

    public SearchAdapter(int layoutResId, List<SearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        GlideUtils.getInstance().displaycirclePhoto(mContext , item.getAvatar() , (ImageView) helper.getView(R.id.iv_avatar) , item.getSex());
        helper.setText(R.id.tv_name , item.getName());
    }
}

/*
 * Renders map points of interest as rows whose name label gets a left icon and a font weight
 * chosen from the item's city field. BaseQuickAdapter calls convert once for each bound row, using
 * the layout id given to the constructor.
 */
package com.syvotor.liangqing.view.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public AddressAdapter(int layoutResId, @Nullable List<PoiInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_name, item.getName());

        TextView tvName = (TextView) helper.getView(R.id.tv_name);

        // A city of exactly "1" gets normal-weight text and the first icon; any other value gets
        // bold text and the second icon. Both branches set the typeface and the drawable because a
        // recycled row keeps its previous styling. getCity() must not be null, since equals is
        // called on it.
        if (item.getCity().equals("1")) {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            
            Drawable customDrawable = mContext.getResources().getDrawable(R.mipmap.love_unjoin_topic);
            // 这一步必须要做,否则不会显示.
            customDrawable.setBounds(0, 0, customDrawable.getMinimumWidth(), customDrawable.getMinimumHeight());
            tvName.setCompoundDrawables(customDrawable, null, null, null);
        } else {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            
            Drawable customDrawable = mContext.getResources().getDrawable(R.mipmap.love_black_location);
            // 这一步必须要做,否则不会显示.
            customDrawable.setBounds(0, 0, customDrawable.getMinimumWidth(), customDrawable.getMinimumHeight());
            tvName.setCompoundDrawables(customDrawable, null, null, null);
        }
    }
}

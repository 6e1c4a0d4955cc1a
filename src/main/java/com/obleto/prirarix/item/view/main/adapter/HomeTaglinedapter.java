/*
 * Binds a full-width caption image for a sub-venue section. It sizes the image view from the
 * caption's width and height before loading the caption URL with a local fallback drawable.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.bo.TimeModuleBo;

import java.util.List;

/**
 **********************************************************************<br>
 * 描述 ： 分会场tag标签图
 * <p>
 **********************************************************************<br>
 */

public class HomeTaglinedapter extends BaseLinearAdapter<TimeModuleBo> {

    @Override
    public void convert(ViewHolder holder, final TimeModuleBo data, int position) {
        ImageView imagetag = (ImageView) holder.getView(R.id.iv_home_time_hint);
        if(imagetag != null){
            ViewGroup.LayoutParams tparams = imagetag.getLayoutParams();
            if(tparams != null){
                // Both dimensions must be positive; this also avoids dividing by a zero width.
                if(data != null && data.getCaptionWidth() > 0 && data.getCaptionHigh() > 0){
                    tparams.width = PhoneUtils.getScreenWidth(context);
                    // Keeps the caption's aspect ratio at screen width. For example, a 1080 screen
                    // and a 750 by 100 caption give 1080 / 750 * 100 = 144 pixels high, and the
                    // int cast truncates any fraction.
                    tparams.height = (int)(((double) PhoneUtils.getScreenWidth(context)) / data.getCaptionWidth() * data.getCaptionHigh());
                }else{
                    tparams.width = PhoneUtils.getScreenWidth(context);
                    // Without usable dimensions the height scales 48 on a 375-wide layout. A 1080
                    // screen gives 1080 / 375 * 48 = 138.24, cast to 138.
                    tparams.height = (int)(((double)(PhoneUtils.getScreenWidth(context)/375.0d)) * 48.0d);
                }
                imagetag.setLayoutParams(tparams);
            }
            // With no data or an empty URL nothing is loaded, so the view keeps its earlier image.
            if(data != null && !TextUtils.isEmpty(data.getCaptionUrl())){
                ImageLoaderUtils.loadImg(data.getCaptionUrl(), imagetag, R.drawable.iv_home_time_tagline2);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ItemViewType.TAGLINE.getValue();
    }

    @Override
    public int hashCode() {
        return 998;
    }

    protected HomeTaglinedapter() {
        super((Context) null, (LayoutHelper) null, (List) null, 0);
    }
}

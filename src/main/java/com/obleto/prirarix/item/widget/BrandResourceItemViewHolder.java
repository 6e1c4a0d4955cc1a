/*
 * Banner page binder for the bannerview library: getLayoutId supplies the page layout, and onBind
 * loads the entry's image URL into that layout's single ImageView with a default picture as
 * fallback.
 */
package com.obleto.prirarix.item.widget;

import android.view.View;
import android.widget.ImageView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.BannerResInfo;
import com.zhpan.bannerview.holder.ViewHolder;

public class BrandResourceItemViewHolder implements ViewHolder<BannerResInfo> {
    @Override
    public int getLayoutId() {
        return R.layout.yj_item_banner_resource_staggered_style;
    }

    @Override
    public void onBind(View itemView, BannerResInfo data, int position, int size) {
        // 数据绑定
        ImageView ivBrandGoodImg = itemView.findViewById(R.id.ivBrandGoodImg);

        // data must be non-null because getImageUrl is called on it directly; position and size do
        // not affect the result.
        ImageLoaderUtils.setImageDefault(data.getImageUrl(),ivBrandGoodImg,0,R.drawable.iv_mall_pic_default);
    }
}

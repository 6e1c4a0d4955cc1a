/*
 * Supplies carousel pages for a banner holder. createView builds a page view once, and UpdateUI
 * loads a URL into the ImageView it kept. With a positive radius, the image sits inside a rounded
 * frame that is 351 scaled dp wide and bottom-centered in a LinearLayout. Otherwise the bare image
 * is the page.
 */
package com.obleto.prirarix.item.widget.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.convenientbanner.holder.Holder;
import com.prirarix.yunjicore.widget.RoundAngleFrameLayout;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

/**
 * 类描述：Banner图片
 *
 */

public class BannerImageView implements Holder<String> {
    /**
     * Set by createView and read by UpdateUI, so UpdateUI does nothing until createView has run.
     */
    private ImageView mImageView;
    private int mRadius;

    public BannerImageView(int radius) {
        mRadius = radius;
    }

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        //给此对象指定一个名称。
        mImageView.setContentDescription("轮播广告");
        //获取该ImageView 保持宽高比
        mImageView.setAdjustViewBounds(true);
        //将图片等比缩放并居中裁剪
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RoundAngleFrameLayout roundAngleFrameLayout = null;
        // A radius of zero or less skips the rounded frame, and the plain ImageView is returned at
        // the end.
        if (mRadius > 0) {
            roundAngleFrameLayout = new RoundAngleFrameLayout(context);
            roundAngleFrameLayout.setRadius(mRadius);
            roundAngleFrameLayout.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The frame is 351 dp scaled through UIUtils and fills the height; lp is only used when
        // the frame exists.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) UIUtils.scaleDp(context,351),ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        LinearLayout linearLayout = new LinearLayout(context);
        if (mRadius > 0) {
            linearLayout.addView(roundAngleFrameLayout, lp);
            linearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        return mRadius > 0 ? linearLayout : mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        if (mImageView != null) {
            // The loader is passed a fixed 4 and a placeholder drawable, independent of mRadius.
            ImageLoaderUtils.setImageRound(4,url,mImageView,R.drawable.placeholde_rectangle);
        }
    }
}

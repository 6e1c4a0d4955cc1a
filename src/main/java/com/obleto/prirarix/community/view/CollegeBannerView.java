/*
 * Page holder for ConvenientBanner that shows one image path on each page. createView builds and
 * keeps the ImageView, and UpdateUI later loads a path into that same view, so createView must run
 * first.
 */
package com.obleto.prirarix.community.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.convenientbanner.holder.Holder;
import com.obleto.prirarix.personalized.R;

public class CollegeBannerView implements Holder<String> {

    public ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, String imgPath) {
        // Loads into the view stored by createView, with the square placeholder drawable passed to
        // the loader.
        ImageLoaderUtils.loadImg(imgPath, imageView, R.drawable.placeholde_square);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setContentDescription("轮播广告");
        // Adjusted bounds with CENTER_CROP and MATCH_PARENT make the image fill the whole page,
        // cropping any overflow.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }
}

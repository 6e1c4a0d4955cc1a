/*
 * Supplies banner pages that each show one image from a string address. createView builds a
 * full-size, center-cropped ImageView and UpdateUI fills it, so createView must run first on the
 * same holder.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.convenientbanner.holder.Holder;

public class NetworkImageHolderView implements Holder<String> {
    /**
     * Set by createView and reused by every later UpdateUI call; it is null until createView runs.
     */
    public ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setContentDescription("轮播广告");
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        // A null or empty address shows the rectangle placeholder at once without starting a load;
        // any other address goes to the loader with the same placeholder.
        if (StringUtils.isNullOrEmpty(data)) {
            imageView.setImageResource(R.drawable.placeholde_rectangle);
        } else {
            ImageLoaderUtils.loadImg(data, imageView, R.drawable.placeholde_rectangle);
        }
    }
}

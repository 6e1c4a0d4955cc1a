package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.convenientbanner.holder.Holder;
import com.obleto.prirarix.item.R;

/**
 * 类描述：轮播图片 (written from its caller, the self-run store's banner: an image page of the carousel,
 * its corners rounded by the given radius when asked)
 */
public class ConvenientHolderView implements Holder<String> {
    private final boolean round;
    private final int radius;
    private ImageView imageView;

    public ConvenientHolderView(boolean round, int radius) {
        this.round = round;
        this.radius = radius;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setContentDescription("轮播广告");
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        if (round) {
            ImageLoaderUtils.setImageRound(radius, url, imageView, R.drawable.placeholde_rectangle);
        } else {
            ImageLoaderUtils.setImage(url, imageView);
        }
    }
}

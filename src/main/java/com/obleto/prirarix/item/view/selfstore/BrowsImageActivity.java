/*
 * Shows one image at full screen width under a title bar. launch puts a title and an image URL
 * into the intent, and initView reads them back and builds the title bar, whose back action
 * finishes the page. The image loads through a Glide target. When the bitmap arrives, the view
 * height is set so the picture spans the screen width at its own aspect ratio. A failed load or a
 * cleared resource shows a square placeholder instead.
 */
package com.obleto.prirarix.item.view.selfstore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * @desc 浏览图片页面
 */
public class BrowsImageActivity extends YJSwipeBackActivity {

    /**
     * Both extras may be null; initView passes them on without checks.
     */
    public static void launch(Context context, String title, String imageUrl) {
        context.startActivity(new Intent(context, BrowsImageActivity.class)
                .putExtra("title", title)
                .putExtra("imageUrl", imageUrl)
        );
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_brows_image;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        new NewTitleView(this, intent.getStringExtra("title"), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                BrowsImageActivity.this.finish();
            }
        });

        String imageUrl = intent.getStringExtra("imageUrl");

        final ImageView imageView = findViewById(R.id.iv_image);

        ImageLoaderUtils.loadImg2CallBack(this, imageUrl, new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Zero sizes fall back to the screen width. With a 1080-pixel screen, a 540×960
                // bitmap differs in width, so its height becomes 1080 × 960 / 540 = 1920. A bitmap
                // already 1080 wide keeps its own height.
                int width = resource.getWidth();
                int height = resource.getHeight();
                int screenWidth = PhoneUtils.getScreenWidth(BrowsImageActivity.this);

                if (width == 0) width = screenWidth;
                int imageHeight = height == 0 ? screenWidth : height;
                if (width != screenWidth) {
                    if (height == 0) height = screenWidth;
                    // Multiplying before the integer division keeps precision; the result is
                    // truncated.
                    imageHeight = screenWidth * height / width;
                }

                // This relies on the image view already having layout params from its layout XML.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = imageHeight;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(resource);//加载图片
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imageView.setImageResource(R.drawable.placeholde_square);
            }

            @Override
            public void onResourceCleared(@Nullable Drawable placeholder) {
                // A cleared resource shows the same placeholder as a failed load.
                imageView.setImageResource(R.drawable.placeholde_square);
            }
        });
    }

}

/*
 * Glide bitmap target that shows a loaded bitmap in an ImageView. It spans the parent's width and
 * sets the view's layout height so the bitmap keeps its aspect ratio at the given width. A
 * recycled or zero-width bitmap shows the drawable resource drawId instead.
 */
package com.prirarix.yunjicore.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoaderUtils$11 extends CustomTarget<Bitmap> {
    public ImageLoaderUtils$11(int width, ImageView imageView, int drawId){
        super();
        this.width = width;
        this.imageView = imageView;
        this.drawId = drawId;
    }

    public final int width;
    public final ImageView imageView;
    public final int drawId;

    /**
     * Glide may reuse the bitmap after clearing, so the view is switched to the placeholder and
     * stops pointing at it.
     */
    public void onLoadCleared(@Nullable Drawable placeholder) {
        this.imageView.setImageDrawable(placeholder);
    }

    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (!resource.isRecycled() && resource.getWidth() > 0) {
            // Integer arithmetic: width 1080 with a 400x300 bitmap gives 1080*300/400 = 810, and
            // multiplying first keeps the precision until the single division.
            int height = this.width * resource.getHeight() / resource.getWidth();
            ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view fills its parent's width
            // while the height follows the computed value.
            layoutParams.width = -1;
            layoutParams.height = height;
            this.imageView.setLayoutParams(layoutParams);
            this.imageView.setImageBitmap(resource);
        } else {
            this.imageView.setImageResource(drawId);
        }

    }
}

/*
 * Picks a transcoder by the drawable's runtime class, checked in order: BitmapDrawable, Glide's
 * GifDrawable, then the gif library's GifDrawable, and the first match produces the bytes. The
 * four collaborators come in through the constructor. The pool is used only to wrap a bitmap for
 * the bitmap transcoder.
 */
package com.prirarix.yunjicore.image.gif;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The bytes of any drawable Glide loaded: a bitmap, Glide's own GIF or the gif library's GIF each
 * go to their own transcoder; other drawables have none.
 */
public class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    private final BitmapPool bitmapPool;
    private final BitmapBytesTranscoder bitmapBytesTranscoder;
    private final GifDrawableBytesTranscoder gifDrawableBytesTranscoder;
    private final GifLibBytesTranscoder gifLibBytesTranscoder;

    public DrawableBytesTranscoder(BitmapPool bitmapPool, BitmapBytesTranscoder bitmapBytesTranscoder,
            GifDrawableBytesTranscoder gifDrawableBytesTranscoder, GifLibBytesTranscoder gifLibBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapBytesTranscoder = bitmapBytesTranscoder;
        this.gifDrawableBytesTranscoder = gifDrawableBytesTranscoder;
        this.gifLibBytesTranscoder = gifLibBytesTranscoder;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is pulled out of the drawable and wrapped as a pool-backed
            // BitmapResource, since the bitmap transcoder takes bitmap resources.
            return bitmapBytesTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        }
        if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            // The instanceof check makes this cast hold; going through Resource<?> lets the
            // Drawable resource be passed as a GIF resource, which is why unchecked warnings are
            // suppressed.
            return gifDrawableBytesTranscoder.transcode((Resource<com.bumptech.glide.load.resource.gif.GifDrawable>) (Resource<?>) toTranscode, options);
        }
        if (drawable instanceof GifDrawable) {
            return gifLibBytesTranscoder.transcode((Resource<GifDrawable>) (Resource<?>) toTranscode, options);
        }
        // Any other drawable, such as a colour or vector drawable, gives null: no bytes.
        return null;
    }
}

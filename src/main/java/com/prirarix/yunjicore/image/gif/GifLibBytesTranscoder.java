package com.prirarix.yunjicore.image.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The bytes of a GIF from the gif library: its source bytes, or its current frame as PNG when
 * they are no longer known.
 */
public class GifLibBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable drawable = toTranscode.get();
        byte[] bytes = GifLibByteBufferDecoder.SOURCES.get(drawable);
        if (bytes == null) {
            Bitmap frame = drawable.getCurrentFrame();
            if (frame == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            bytes = out.toByteArray();
        }
        return new BytesResource(bytes);
    }
}

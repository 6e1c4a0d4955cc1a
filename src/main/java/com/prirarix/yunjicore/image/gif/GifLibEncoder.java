/*
 * Writes the bytes GifLibByteBufferDecoder recorded for a drawable to Glide's cache file; the
 * drawable itself is never re-encoded.
 */
package com.prirarix.yunjicore.image.gif;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Writes a decoded GIF to the disk cache as its source bytes.
 */
public class GifLibEncoder implements ResourceEncoder<GifDrawable> {

    @NonNull
    @Override
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        // SOURCE tells Glide this encoder writes source data, not a transformed result.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(@NonNull Resource<GifDrawable> data, @NonNull File file, @NonNull Options options) {
        byte[] bytes = GifLibByteBufferDecoder.SOURCES.get(data.get());
        if (bytes == null) {
            // With no recorded bytes, as after the resource was recycled or its key collected,
            // nothing is written and false is returned; a write error also returns false.
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * decode copies a buffer's bytes, builds a GifDrawable from them and records the array in SOURCES
 * under that drawable. The resource wrapper removes the entry when Glide recycles it. The
 * transcoder and encoder in this package read SOURCES to get the original bytes back.
 */
package com.prirarix.yunjicore.image.gif;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Decodes GIF data with the gif library, so a GIF plays as pl.droidsonroids GifDrawable. Each
 * drawable's source bytes are kept while it lives, for GifLibBytesTranscoder.
 */
public class GifLibByteBufferDecoder implements ResourceDecoder<ByteBuffer, GifDrawable> {

    /**
     * Weak keys let an entry go once its drawable is unreachable, while the array is held strongly
     * until then; the synchronized wrapper lets several threads put, get and remove.
     */
    static final Map<GifDrawable, byte[]> SOURCES = Collections.synchronizedMap(new WeakHashMap<GifDrawable, byte[]>());

    private final List<ImageHeaderParser> parsers;

    public GifLibByteBufferDecoder(List<ImageHeaderParser> parsers) {
        this.parsers = parsers;
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) throws IOException {
        return ImageHeaderParserUtils.getType(parsers, source) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options) throws IOException {
        // A duplicate has its own position, so rewinding and reading it leaves the caller's buffer
        // untouched; rewind starts from byte 0 whatever had already been read.
        ByteBuffer data = source.duplicate();
        data.rewind();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        // The requested width and height are not used; the GIF keeps its own size.
        GifDrawable drawable = new GifDrawable(bytes);
        SOURCES.put(drawable, bytes);
        return new GifLibResource(drawable);
    }

    /** A decoded GIF held by Glide; its size is the drawable's frame memory. */
    static class GifLibResource implements Resource<GifDrawable> {
        private final GifDrawable drawable;

        GifLibResource(GifDrawable drawable) {
            this.drawable = drawable;
        }

        @NonNull
        @Override
        public Class<GifDrawable> getResourceClass() {
            return GifDrawable.class;
        }

        @NonNull
        @Override
        public GifDrawable get() {
            return drawable;
        }

        @Override
        public int getSize() {
            // Frame memory reported as Glide's resource size; the long is cast to int.
            return (int) drawable.getAllocationByteCount();
        }

        @Override
        public void recycle() {
            // The entry goes before the drawable is recycled, so the encoder and transcoder find
            // no bytes for it afterwards.
            SOURCES.remove(drawable);
            drawable.recycle();
        }
    }
}

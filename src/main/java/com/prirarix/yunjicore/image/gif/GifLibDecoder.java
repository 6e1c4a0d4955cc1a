/*
 * Copies the whole input stream into memory through a 16 KB pooled buffer, wraps the bytes in a
 * ByteBuffer and delegates to the given ByteBuffer decoder, whose result is returned as is.
 * handles only checks the header for GIF.
 */
package com.prirarix.yunjicore.image.gif;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Reads a GIF stream whole and hands it to the byte buffer decoder.
 */
public class GifLibDecoder implements ResourceDecoder<InputStream, GifDrawable> {

    private final List<ImageHeaderParser> parsers;
    private final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    private final ArrayPool arrayPool;

    public GifLibDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        return ImageHeaderParserUtils.getType(parsers, source, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(16 * 1024);
        // The pool may return an array larger than 16 KB; read fills whatever length it has.
        byte[] buffer = arrayPool.get(16 * 1024, byte[].class);
        try {
            int read;
            while ((read = source.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // In finally, so the buffer goes back to the pool even when reading throws.
            arrayPool.put(buffer);
        }
        // A stream of any length is buffered whole; width, height and options pass through
        // unchanged.
        return byteBufferDecoder.decode(ByteBuffer.wrap(out.toByteArray()), width, height, options);
    }
}

package com.prirarix.obleto.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Images held in memory, up to an eighth of the heap; the least recently used go first.
 */
public class MemoryImageCache {

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    public Bitmap getBitmap(String url) {
        return url == null ? null : CACHE.get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            CACHE.put(url, bitmap);
        }
    }
}

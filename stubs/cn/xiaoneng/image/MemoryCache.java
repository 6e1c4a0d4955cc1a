// Stand-in for the Xiaoneng customer-service SDK's image MemoryCache (not served by Maven Central): one process-wide LRU of bitmaps by address.
package cn.xiaoneng.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public class MemoryCache {

    /** Shared by every instance, sized to an eighth of the heap in kilobytes. */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount() / 1024;
                }
            };

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            CACHE.put(key, bitmap);
        }
    }

    public Bitmap get(String key) {
        return key == null ? null : CACHE.get(key);
    }
}

/*
 * Supplies Fresco's bitmap memory cache limits, sized from the app heap class that ActivityManager
 * reports. get() recomputes the size on each call and uses the same byte count both as the cache
 * ceiling and as the eviction queue ceiling.
 */
package com.obleto.prirarix.rn.fresco;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class RNBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    public final ActivityManager activityManager;

    public RNBitmapMemoryCacheParamsSupplier(Context context) {
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public MemoryCacheParams get() {
        int maxCacheSize = computeCacheSize();
        return new MemoryCacheParams(
                maxCacheSize,
                72, //最大缓存条目数
                maxCacheSize, //回收队列最大大小
                128,//回收队列最大条目数
                //单个缓存条目最大大小
                3 * ByteConstants.MB);
    }

    /**
     * 根据应用堆内存上限计算 bitmap 内存缓存大小
     */
    public final int computeCacheSize() {
        //默认最大缓存4M
        final int MAX_CACHE_SIZE = 4 * ByteConstants.MB;
        final int HEAP_SIZE_MAX = 256 * ByteConstants.MB;
        final int HEAP_SIZE_16 = 32 * ByteConstants.MB; //堆内存小于32M -> 4M
        final int HEAP_SIZE_32 = 64 * ByteConstants.MB; //堆内存小于64M -> 6M

        // getMemoryClass is in megabytes. It is converted to bytes and capped at 256 MB, so the
        // largest cache is 256/6 MB, about 42.7 MB.
        final int maxMemory = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, HEAP_SIZE_MAX);
        int cacheSize;
        if (maxMemory < HEAP_SIZE_16) {
            cacheSize = MAX_CACHE_SIZE;
        } else if (maxMemory < HEAP_SIZE_32) {
            // 4 MB * 1.5 gives 6 MB, which is 6,291,456 bytes.
            cacheSize = (int) (MAX_CACHE_SIZE * 1.5);
        } else {
            // For example, a memory class of 192 gives 192 MB / 6 = 32 MB.
            cacheSize = maxMemory / 6;
        }
        return cacheSize;
    }
}

package com.obleto.prirarix.rn;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.rn.fresco.FrescoModule;

import java.util.Stack;

/**
 * Preloads queued image URLs into Fresco's disk cache, one batch at a time.
 */
public class RNFrescoHelper{
    public static volatile int pendingCount = 0;
    public Stack<String> pendingKeys = new Stack<>();
    public Object lock = new Object();


    public static RNFrescoHelper instance = new RNFrescoHelper();

    public static RNFrescoHelper getInstance() {
        return instance;
    }

    private RNFrescoHelper() {
    }


    public synchronized void preloadImages() {
        // pendingCount is the number of URLs in the current batch still in flight. A new batch
        // starts only once it reaches zero.
        if (pendingCount > 0) return;
        try {
            // Iterates over a snapshot, so keys can be removed from pendingKeys during the loop.
            Stack<String> targets = new Stack<>();
            targets.addAll(getPendingKeys());
            pendingCount = targets.size();
            for (String key : targets) {
                boolean pre = false;
                // 判断下图片是否已经缓存过了
                if (FrescoModule.hasBeenInitialized()) {
                    // The URL string itself is used as the disk cache key for the lookup.
                    pre = Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(key));
                }
                YjLog.appInfoLog("RNFrescoHelper", key + " pre:" + pre);
                // 看下一次之后，直接移除
                removePending(key);

                // 已经缓存了，就直接完事儿了
                if (pre) {
                    // Already-cached URLs count down at once, so a batch that is all cached
                    // finishes inside this loop.
                    onPendingDone();
                    continue;
                }
                fetchImage(Uri.parse(key), new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        onPendingDone();
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        onPendingDone();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchImage(Uri uri, BaseBitmapDataSubscriber handler) {
        try {
            if (FrescoModule.hasBeenInitialized()) {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .build();
                com.facebook.datasource.DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);

                // Callbacks run on whichever thread delivers the result.
                dataSource.subscribe(handler, CallerThreadExecutor.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Stack<String> getPendingKeys() {
        return pendingKeys;
    }

    /**
     * Called from fetch callbacks and from the loop. When a batch ends and keys were queued in the
     * meantime, the next batch starts.
     */
    public final synchronized void onPendingDone() {
        pendingCount--;
        YjLog.appInfoLog("RNFrescoHelper", " size=" + pendingCount);
        if (pendingCount == 0 && getPendingKeys().size() > 0) {
            // 加载完毕，这时候一看，队列里面还有数据，继续走
            preloadImages();
        }
    }

    public void removePending(String key) {
        synchronized (lock) {
            if (!TextUtils.isEmpty(key)) {
                pendingKeys.remove(key);
            }
        }
    }

}

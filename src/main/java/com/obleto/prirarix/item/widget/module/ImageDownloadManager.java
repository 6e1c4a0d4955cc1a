/*
 * Preloads a list of image URLs into Glide's disk cache and reports the results. startDownload
 * starts one preload per entry; each Glide callback updates the success, fail and response
 * counters, then reports that one image by its index. When the response count reaches the list
 * size, the totals and the failed paths are reported once through onDownloadFinish. The listener
 * is held through a WeakReference, so if nothing else keeps it alive, the callbacks are dropped
 * without notice.
 */
package com.obleto.prirarix.item.widget.module;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：图片下载
 */

public class ImageDownloadManager {

    //所有的状态集合回掉
    public interface OnDownloadFinishListener {
        void onDownloadState(boolean isSuccess, String imgPath, int posion);  //单个下载的结果回执
        void onDownloadFinish(int success, int fail, List<String> failImages);// 当前的成功图片数量，以及下载失败的图片
    }

    //上下文资源
    private Context context;

    //用于管理的下载集合
    private List<String> images = new ArrayList<>();
    /**
     * Counts both successes and failures; when it reaches images.size(), the final callback fires.
     */
    private int currentResponse = 0;        //当前下载数量
    private int success = 0;                //下载成功数量
    private int fail = 0;                   //下载失败数量
    private List<String> failImages = new ArrayList<>();  //下载失败的图片
    private WeakReference<OnDownloadFinishListener> mWeakReference;                 //总结果回调

    //初始化下载
    private ImageDownloadManager(Context context, List<String> images) {
        this.context = context;
        // The caller's list is copied, so later changes to it do not change which images are
        // counted. A null list leaves this one empty.
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
    }

    //新建
    public static ImageDownloadManager init(Context context, String images) {
        // Wraps the single path in a one-element list, so the finish callback fires after that one
        // response.
        List<String> img = new ArrayList<>();
        img.add(images);
        return init(context, img);

    }

    //新建
    public static ImageDownloadManager init(Context context, List<String> images) {
        return new ImageDownloadManager(context, images);
    }


    //开始
    public void startDownload(OnDownloadFinishListener listener) {
        if (listener != null) {
            mWeakReference = new WeakReference<>(listener);
        }
        // With an empty list no request is made, and neither callback ever fires.
        if (!images.isEmpty()) {
            for (int i = 0; i < images.size(); i++) {
                downloadImage(images.get(i), i);
            }
        }
    }

    //加载图片
    private void downloadImage(String imgPath, final int posion) {
        //下载图片
         Glide.with(context)
                .load(imgPath)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        fail = fail + 1;
                        failImages.add(imgPath);
                        currentResponse = currentResponse + 1;
                        // The finish check runs before the per-image callback, so for the last
                        // image onDownloadFinish arrives before its onDownloadState. Returning
                        // false lets Glide carry on with its own handling of the result.
                        accordingToResponseSizeHandleCallback();
                        OnDownloadFinishListener listener = mWeakReference != null ? mWeakReference.get() : null;
                        if (listener != null) {         //单个下载结果回掉
                            listener.onDownloadState(false, imgPath, posion);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        success = success + 1;
                        currentResponse = currentResponse + 1;
                        accordingToResponseSizeHandleCallback();
                        OnDownloadFinishListener listener = mWeakReference != null ? mWeakReference.get() : null;
                        if (listener != null) {         //单个下载结果回掉
                            listener.onDownloadState(true, imgPath, posion);
                        }
                        return false;
                    }
                })
                .preload();
    }

    //根据反馈的结果，处理相应
    private void accordingToResponseSizeHandleCallback(){
        if (currentResponse == images.size()) {
            OnDownloadFinishListener listener = mWeakReference != null ? mWeakReference.get() : null;
            if (listener != null) {
                listener.onDownloadFinish(success, fail, failImages);
            }
        }
    }
}

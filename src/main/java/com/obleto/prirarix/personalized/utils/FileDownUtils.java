/*
 * Saves remote images and videos to the device gallery and reports progress through a Handler.
 * downloadMediaArray parses a JSON array into a media list and starts downloadMediaAt.
 * downloadMediaAt fetches one item at a time and moves to the next index from each item's
 * completion callback, so items are handled strictly in order. downloadImagesAndVideos instead
 * starts every download at once and counts finished results in a shared Vector to send one
 * completion message. The sequential path keeps its state in the static downloadedCount and
 * stopped fields, so two concurrent runs would share one counter.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bean.MediaFileBean;
import com.obleto.prirarix.ud.download.DownloadListener;
import com.obleto.prirarix.ud.download.DownloadManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileDownUtils {
    /**
     * Number of items saved in the current sequential run; downloadMediaArray resets it, and it is
     * sent as arg1 in handler messages.
     */
    public static int downloadedCount = 0;
    /**
     * Set from outside to end a sequential run early: the next step jumps to index
     * mediaList.size(), which sends the final what=0 message instead of fetching more items.
     */
    public static boolean stopped = false;

    public static int getDownloadedCount() {
        return downloadedCount;
    }

    public static int incrementDownloadedCount() {
        // Post-increment returns the count from before this call; callers here ignore the result
        // and read getDownloadedCount afterwards.
        return downloadedCount++;
    }

    public static void downloadMediaFrom(Activity activity, List<MediaFileBean> mediaList, int index, Handler handler) {
        downloadMediaAt(activity, mediaList, index, handler);
    }

    public static void downloadMediaAt(Activity activity, @NonNull List<MediaFileBean> mediaList, int index, Handler handler) {
        // The handler receives what=-1 when there is nothing to download, what=1 after each saved
        // item with arg1 set to the count so far, and what=0 once the index passes the end with
        // arg1 set to the final count.
        if (EmptyUtils.isEmpty(mediaList)) {
            if (handler != null) {
                handler.sendEmptyMessage(-1);
            }
            return;
        }

        // End of the chain, also reached directly when stopped is set; with 3 items of which 2
        // were saved, the last message is what=0 with arg1=2.
        if (index >= mediaList.size()) {
            if (handler != null) {
                // 已经全部下载完毕
                Message msg = new Message();
                msg.arg1 = getDownloadedCount();
                msg.what = 0;
                handler.sendMessage(msg);
            }
            return;
        }

        MediaFileBean mediaFile = mediaList.get(index);
        // Type 1 is treated as an image; every other type goes to the video branch.
        if (mediaFile.getMediaType() == 1) {
            try {
                // The next item is requested only inside this callback, after the save attempt, so
                // downloads in one chain do not overlap. A null bitmap or a failed save is logged
                // and skipped without being counted.
                ImageLoaderUtils.downLoadBitmap(activity, mediaFile.getPath(), bitmap -> {
                    if (bitmap != null) {
                        try {
                            ImageUtils.saveBitmapUnique(activity, bitmap, mediaFile.getPath());
                            incrementDownloadedCount();
                            // 每下载一张图片，通知一次
                            if (handler != null && getDownloadedCount() <= mediaList.size()) {
                                Message msg = new Message();
                                msg.arg1 = getDownloadedCount();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            YjLog.appInfoLog("FileDownUtils", "图片保存相册 失败 Exception -- " + e.getMessage() + "--- imgUrl ---" + mediaFile.getPath());
                        }
                    } else {
                        YjLog.appInfoLog("FileDownUtils", "图片下载失败--- imgUrl ---" + mediaFile.getPath());
                    }

                    if (!stopped) {
                        downloadMediaFrom(activity, mediaList, index + 1, handler);
                    } else {
                        downloadMediaFrom(activity, mediaList, mediaList.size(), handler);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // 如果下载图片的时候发生错误，就忽略，直接下载下一个文件
                if (!stopped) {
                    // A failure raised while starting the load skips to the next item, or to the
                    // end when stopped is set.
                    downloadMediaAt(activity, mediaList, index + 1, handler);
                } else {
                    downloadMediaAt(activity, mediaList, mediaList.size(), handler);
                }
            }
        } else {
            try {
                // 下载video
                VideoDownloadUtils downloadUtil = new VideoDownloadUtils();
                // The cast requires the activity to implement LifecycleOwner; if it does not, the
                // ClassCastException is caught below and the item is skipped.
                downloadUtil.loadVideoUri(activity,
                        (LifecycleOwner) activity,
                        mediaFile.getPath(),
                        (Consumer<Uri>) uri -> {
                            // Only a real, non-empty Uri counts as saved; a null or Uri.EMPTY
                            // result still moves the chain on.
                            if (uri != null && uri != Uri.EMPTY) {
                                incrementDownloadedCount();

                                if (handler != null && getDownloadedCount() <= mediaList.size()) {
                                    Message msg = new Message();
                                    msg.arg1 = getDownloadedCount();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            }

                            if (!stopped) {
                                downloadMediaFrom(activity, mediaList, index + 1, handler);
                            } else {
                                downloadMediaFrom(activity, mediaList, mediaList.size(), handler);
                            }
                        },
                        false,
                        false,
                        false);
            } catch (Exception e) {
                e.printStackTrace();
                // 如果下载video的时候发生错误，就忽略，直接下载下一个文件
                if (!stopped) {
                    downloadMediaAt(activity, mediaList, index + 1, handler);
                } else {
                    downloadMediaAt(activity, mediaList, mediaList.size(), handler);
                }
            }
        }
    }

    public static void downloadMediaArray(Activity activity, @NonNull JSONArray mediaArray, Handler handler) throws Exception {
        // Reset first so that the count or a stop request from an earlier run does not carry over.
        downloadedCount = 0;
        stopped = false;

        List<MediaFileBean> mediaList = new ArrayList<>();
        JSONObject jsonObject;
        String url;
        int mediaType;
        for (int index = 0; index < mediaArray.length(); index++) {
            jsonObject = mediaArray.getJSONObject(index);
            // A missing url becomes an empty string and a missing type becomes 0. Only types 1 and
            // 2 are kept, so entries of type 1, 3 and 2 give a two-item list. getJSONObject throws
            // if an entry is not an object, which aborts before any download starts.
            url = jsonObject.optString("url", "");
            mediaType = jsonObject.optInt("type", 0);
            if (mediaType == 1 || mediaType == 2) {
                mediaList.add(new MediaFileBean(mediaType, url));
            }
        }

        // Every entry was filtered out, so what=-1 is reported just as for an empty list.
        if (EmptyUtils.isEmpty(mediaList)) {
            if (handler != null) {
                handler.sendEmptyMessage(-1);
            }
            return;
        }

        downloadMediaAt(activity, mediaList, 0, handler);
    }

    public static void downloadImagesAndVideos(Context context, String picUrls, String videoUrls, Handler handler) {
        // Holds one entry per finished item, 1 for saved and 0 for failed; the final message is
        // sent by whichever callback brings its size to total.
        final Vector<Integer> results = new Vector<>();

        List<String> imgList = ImageUtils.splitImageUrls(picUrls);
        List<String> vidList = ImageUtils.splitImageUrls(videoUrls);
        // Example: 2 images and 1 video give total 3. Results of 1, 0 and 0 reach size 3 on the
        // third callback, which sends 1 because at least one item was saved.
        final int total = imgList.size() + vidList.size();

        // With no URLs, 0 is sent at once; both loops then run zero times, so nothing else
        // follows.
        if (total == 0) {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }

        for (int i = 0; i < imgList.size(); i++) {
            final String imageUrl = imgList.get(i);
            // All downloads start together and can finish in any order, which is why results are
            // counted under the lock in addResult.
            YJApiNetTools.getInstance().downloadImage(imageUrl, new HttpDownImageCallBack() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                            try {
                                emitter.onNext(ImageUtils.saveBitmapUnique(context, bitmap, imageUrl));
                                emitter.onComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                                emitter.onError(e);
                                YjLog.appInfoLog("FileDownUtils", "图片保存相册 失败 Exception -- " + e.getMessage() + "--- imgList ---" + imageUrl);
                            }
                        }
                    });
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .compose(RxThreadUtil.applySchedulers())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String uri) {
                                    // The bitmap is recycled only after a successful save and must
                                    // not be used after this point.
                                    bitmap.recycle();
                                    int size = addResult(results, 1);
                                    // The callback that completes the set sends 1 directly,
                                    // because its own item succeeded.
                                    if (size == total) {
                                        if (handler != null) {
                                            handler.sendEmptyMessage(1);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    YjLog.appInfoLog("FileDownUtils", "图片保存相册 失败 Exception -- " + e.getMessage() + "--- imgList ---" + imageUrl);
                                    int size = addResult(results, 0);
                                    if (size == total) {
                                        if (handler != null) {
                                            // When the last item to finish failed, 1 is still sent
                                            // if any other item succeeded; 0 is sent only when all
                                            // of them failed.
                                            if (results.contains(1)) {
                                                handler.sendEmptyMessage(1);
                                            } else {
                                                handler.sendEmptyMessage(0);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }

                @Override
                public void onFailure() {
                    if (addResult(results, 0) == total) {
                        if (handler != null) {
                            if (results.contains(1)) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }
                }
            });
        }

        for (int i = 0; i < vidList.size(); i++) {
            String videoUrl = vidList.get(i);

            // The file name is the text after the last slash; a URL with no slash keeps the whole
            // string as the name.
            String videoName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
            DownloadManager.getInstance().addAndStartWithName(videoUrl, Cxt.getVideoDir(), videoName, new DownloadListener() {
                @Override
                public void onSuccess(File file) {
                    try {
                        // The finally block deletes the downloaded file whether or not the save
                        // succeeded. On failure the item is counted as 0 through onFailure, and
                        // the return skips the success count.
                        saveVideoToAlbum(context, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure();
                        return;
                    } finally {
                        file.delete();
                    }

                    int size = addResult(results, 1);
                    if (size == total) {
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }

                @Override
                public void onProgress(long total, float progress, float netSpeed) {

                }

                @Override
                public void onFailure() {
                    if (addResult(results, 0) == total) {
                        if (handler != null) {
                            if (results.contains(1)) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onPause() {

                }
            });
        }
    }

    /**
     * 保存视频到相册
     */
    public static synchronized Uri saveVideoToAlbum(Context context, File videoFile) throws Exception {
        // Synchronized on the class, so concurrent video callbacks save to the gallery one at a
        // time; the resulting Uri is then passed to a media scan.
        Uri videoUri = FileUtils.saveVideoToGallery(videoFile, "YJ_video");
        CommonTools.scanMediaFile(context, videoUri);
        return videoUri;
    }

    private static int addResult(Vector<Integer> results, int value) {
        // The add and the size read happen under one lock so that each caller sees a distinct
        // size. Without it, two callbacks could both add and then both read total, and both would
        // send the final message.
        synchronized (results) {
            results.add(value);
            return results.size();
        }
    }
}

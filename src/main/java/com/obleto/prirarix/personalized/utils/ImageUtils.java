/*
 * Provides image helpers that compress bitmaps, build image file names, query image size
 * information, split URL lists, decode base64 images and save bitmaps to the gallery, along with a
 * download listener that drives a progress dialog. Several save paths go through
 * saveBitmapToGallery or saveBitmapUnique. These turn a URL or name into a file name with
 * buildImageFile, write into the gallery folder "YJ_photo" and then run a media scan. A web URL
 * maps to its MD5, so the same URL always yields the same file name, and
 * downloadAndSaveImagesWithLoading uses this to reuse an earlier save. Asynchronous work runs in
 * RxJava observables. Results reach callers through an Android Handler with integer what codes, a
 * callback, or a returned Observable.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.image.loader.LoadFilter;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.SimpleBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.listener.DownLoadCallBack.IntentUtils;
import com.obleto.prirarix.personalized.listener.ImageInfoCallBack;
import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;
import com.obleto.prirarix.ud.download.DownloadListener;
import com.obleto.prirarix.ud.download.DownloadManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 图片相关工具类
 */
public class ImageUtils {

    /**
     * Shared, mutable public instance. downloadPic and downloadPicWithCallback are instance
     * methods because the PicDownLoadListener they create is an inner class and needs an enclosing
     * ImageUtils object.
     */
    public static ImageUtils instance = new ImageUtils();

    /**
     * 根据大小递减压缩图片
     *
     * @param img    需要压缩的图片
     * @param maxLen 指定的压缩后的最大图片大小，单位字节
     * @return byte数组结果
     */
    public static byte[] compressToSize(Bitmap img, long maxLen) {
        // A null bitmap returns null at once, with no compression attempt.
        if (img == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality starts at 100 and drops by 6 per pass, giving 100, 94, 88, ... 10, 4, so
            // there are at most 17 encodes. The loop stops at q = 4 because 4 is not above 6. If
            // even quality 4 exceeds maxLen, those bytes are returned anyway, so the result can be
            // larger than maxLen.
            int q = 100;
            img.compress(Bitmap.CompressFormat.JPEG, q, out);
            byte[] imgBytes = out.toByteArray();
            while (imgBytes.length > maxLen && q > 6) {
                // The stream is reset so each pass holds only the newest encoding and not all
                // earlier attempts appended together.
                out.reset();
                q -= 6;
                img.compress(Bitmap.CompressFormat.JPEG, q, out);
                imgBytes = out.toByteArray();
            }
            return imgBytes;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 对链接加上水印
     *
     * @param list 图片链接列表
     */
    public static void addWatermarkToList(List<String> list) {
        // Rewrites the list in place, so it must be non-null and support set(). Empty entries stay
        // as they are. Each non-empty URL is passed to LoadFilter.convertToMarkImg together with
        // the fixed mark image URL.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                list.set(i, LoadFilter.convertToMarkImg(list.get(i), "https://image.shop.example/f328722ec57f4f0fae62f198028f7e09.png"));
            }
        }
    }


    /**
     * 按比例 w 相对 boundW、1、boundH 的位置缩放尺寸 b
     */
    public static int scaleDimension(int b, double w, double boundH, double boundW) {
        // Clamps w into the range [boundW, boundH] and divides b by it. The parameter order puts
        // boundH before boundW. Example with b = 100, boundW = 0.5, boundH = 2: w = 0.25 gives
        // 100/0.5 = 200, w = 0.8 gives 125, w = 1 gives 100, w = 1.5 gives 66, and w = 3 gives
        // 100/2 = 50.
        if (w < boundW) {
            return (int) (b / boundW);
        } else if (w >= boundW && w < 1) {
            return (int) (b / w);
        } else if (w == 1) {
            return b;
        } else if (w > 1 && w < boundH) {
            return (int) (b / w);
        } else {
            return (int) (b / boundH);
        }
    }

    /**
     * 获取已经放到相册目录下的图片文件名称，用于获取本地图片uri
     *
     * @param imgUrl 网络图片url
     * @return md5或简单文件名
     */
    public static File getImageFile(String imgUrl) {
        // Uses the deterministic naming mode, so a given URL always maps to the same file. Callers
        // use this to look up an image that was saved earlier.
        return buildImageFile(imgUrl, false);
    }

    /**
     * 构建网络图片保存或本地取图的文件需要的文件
     *
     * @param imgUrl      网络图片url
     * @param useRainName true:使用时间戳生成文件名, false:网络url用md5，否则用url后面的文件名称
     * @return md5或简单文件名
     */
    public static File buildImageFile(String imgUrl, boolean useRainName) {
        // A null or empty input returns null. Callers such as saveBitmapToGallery call getName()
        // on the result, so they need a non-empty value.
        if (StringUtils.isNullOrEmpty(imgUrl)) {
            return null;
        }
        String photoFileName;
        if (useRainName) {
            // A timestamp name makes repeated saves of one URL produce separate files instead of
            // reusing one name.
            photoFileName = "ran_" + System.currentTimeMillis();
        } else {
            // A string containing "https" also contains "http", so the second test never changes
            // the outcome. Any web URL becomes its 32-character MD5 hex, which has no dot and
            // therefore always gets an extension below.
            if (imgUrl.contains("http") || imgUrl.contains("https")) {
                photoFileName = md5(imgUrl);
            } else {
                // A non-URL keeps the text after the last "/". With no "/" at all, lastIndexOf
                // returns -1 and the whole string is kept. For example, "base_123" stays
                // "base_123".
                photoFileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            }
        }

        if (!photoFileName.contains(".")) {

            if (ImageUtils.isJpgUrl(imgUrl)) {
                photoFileName = photoFileName + ".jpg";
            } else {
                photoFileName = photoFileName + ".png";
            }
        }

        // The file sits under FileUtils.getImagesDir(). Only its name is used by the gallery
        // savers in this class.
        return new File(FileUtils.getImagesDir(), photoFileName);
    }

    /**
     * 获取图片信息
     */
    public static void getImageInfo(String imgUrl, final ImageInfoCallBack callBack) {
        // Empty strings and anything not starting with "http" get a null result synchronously,
        // before any network work. "https" URLs pass, because they start with "http".
        if (StringUtils.isNullOrEmpty(imgUrl) || !imgUrl.startsWith("http")) {
            if (callBack != null) {
                callBack.onImageInfo(null);
            }
            return;
        }
        final String url = getImageInfoUrl(imgUrl);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                // The network helper receives the emitter and is responsible for emitting the
                // response body or an error.
                YJApiNetTools.getInstance().getStringSimple(url, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        try {
                            // The response body is parsed as JSON into ImageSizeBo. A parse
                            // exception is reported as null, the same as a network error.
                            ImageSizeBo sizeBo = GsonUtils.getInstance().fromJson(s, ImageSizeBo.class);
                            if (callBack != null) {
                                callBack.onImageInfo(sizeBo);
                            }
                        } catch (Exception e) {
                            if (callBack != null) {
                                callBack.onImageInfo(null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A network error gives the caller the same null result as a non-HTTP
                        // input, so a null ImageSizeBo covers every failure.
                        if (callBack != null) {
                            callBack.onImageInfo(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取图片列表
     *
     * @param imgUrls 图片链接集
     * @return 图片链接的list
     */
    public static List<String> splitImageUrls(String imgUrls) {

        // Always returns a new mutable list, which is empty for null or empty input.
        List<String> imgList = new ArrayList<>();
        if (StringUtils.isNullOrEmpty(imgUrls)) {
            return imgList;
        }
        String[] split;

        // A comma takes precedence: a string with both "," and ";" is split on commas only. For
        // example, "a;b" gives [a, b] and "a,b;c" gives [a, "b;c"]. String.split also drops
        // trailing empty pieces, so "x;y;" yields [x, y].
        if (imgUrls.contains(",")) {
            split = imgUrls.split(",");
        } else {
            split = imgUrls.split(";");
        }
        if (split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                // Entries that StringUtils.isNotEmptyObject rejects are skipped, so list positions
                // need not match positions in the source string.
                if (StringUtils.isNotEmptyObject(split[i])) {
                    imgList.add(split[i]);
                }
            }
        }
        return imgList;
    }

    /**
     * 获取String字符串md5值
     */
    public static String md5(String string) {
        String m;
        try {
            // The string is encoded with the platform default charset before hashing. The output
            // is 32 lowercase hex characters.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] md5 = md.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < md5.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255. Single-digit values are
                // left-padded, so byte 0x0A becomes "0a" and not "a", which keeps every byte at
                // two characters.
                final String temp = Integer.toHexString(0xFF & md5[i]);
                if (temp.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(temp);
            }
            m = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable or hashing fails, the decimal String.hashCode of the input is
            // used instead. That value is shorter and may contain a leading minus sign. A null
            // input throws inside the try and then throws again here.
            m = String.valueOf(string.hashCode());
        } catch (Exception e) {
            m = String.valueOf(string.hashCode());
        }
        return m;
    }

    /**
     * 生成获取图片信息的url
     *
     * @param url 普通url
     * @return 获取图片信息的url
     */
    public static String getImageInfoUrl(String url) {
        // Empty or null input is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("?")) {
            return url + "|imageInfo";
        }
        return url + "?imageInfo";
    }

    /**
     * 判断图片路劲是否jpg格式
     */
    public static boolean isJpgUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        // Only the exact suffixes ".jpg" and ".JPG" count. ".jpeg", ".Jpg" and any URL with a
        // query after the extension return false.
        return imgUrl.endsWith(".jpg") || imgUrl.endsWith(".JPG");
    }

    /**
     * 保存bitmap到图库
     *
     * @param bitmap    位图
     * @param context   上下文
     * @param imgUrl    图片url
     * @param handler   消息回调
     * @param isRecycle 是否回收
     */
    public static void saveBitmapToAlbum(final Bitmap bitmap, final Context context, final String imgUrl, final Handler handler, final boolean isRecycle) {

        // The bitmap is saved under the name derived from imgUrl, so saving the same URL twice
        // targets the same gallery file name.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                try {
                    String path = saveBitmapToGallery(context, bitmap, imgUrl);
                    emitter.onNext(path);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                    YjLog.appInfoLog("ImageUtils", "图片保存相册 失败 Exception -- " + e.getMessage() + "--- imgUrl ---" + imgUrl);
                }
            }
        }).compose(RxThreadUtil.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // The bitmap is recycled only after a successful save and only when
                        // isRecycle is true. On failure the caller still owns it.
                        if (isRecycle) {
                            bitmap.recycle();
                        }
                        if (handler != null) {
                            // what = 2 signals a saved image, and -1 below signals failure.
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (handler != null) {
                            handler.sendEmptyMessage(-1);
                        }
                        YjLog.appInfoLog("ImageUtils", "图片保存相册 失败 Exception -- " + e.getMessage() + "--- imgUrl ---" + imgUrl);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 下载图片（不加水印）
     *
     * @param context   上下文
     * @param imageUrls 网路图片的url
     * @param eventId   事件
     * @param handler   消息回调
     */
    public static void downloadWatermarkedImages(Context context, String imageUrls, final int eventId, Handler handler) {

        // Passing false for the watermark flag makes downloadWithWatermark skip its watermark
        // service call and go straight to downloadImagesList.
        ImageUtils.downloadWithWatermark(context, imageUrls, eventId, false, handler);
    }

    /**
     * 下载多张图片
     *
     * @param context    上下文
     * @param imageUrls  网络图片url链接
     * @param eventId    事件
     * @param isWatermak 水印开关，此方法中未使用
     * @param handler    消息回调
     */
    public static void downloadImagesList(final Context context, String imageUrls, final int eventId, final boolean isWatermak, final Handler handler) {

        // A one-element array gives the anonymous callbacks a counter they can change. Only
        // successful saves increase it.
        final int[] count = {0};
        final List<String> imgUrlsList = ImageUtils.splitImageUrls(imageUrls);
        for (int i = 0; i < imgUrlsList.size(); i++) {
            final String url = imgUrlsList.get(i);
            if (!TextUtils.isEmpty(url)) {

                // Each URL is downloaded and saved independently, so completions can arrive in any
                // order.
                YJApiNetTools.getInstance().downloadImage(url, new HttpDownImageCallBack() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                try {
                                    // The name comes from the URL, so the same URL maps to the
                                    // same gallery file name.
                                    String path = saveBitmapToGallery(context, bitmap, url);
                                    emitter.onNext(path);
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                    YjLog.appInfoLog("ImageUtils", "图片保存相册 失败 Exception -- " + e.getMessage() + "--- imgUrl ---" + url);
                                }
                            }
                        }).compose(RxThreadUtil.applySchedulers())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@NonNull String s) {
                                        // The downloaded bitmap is recycled once it has been
                                        // written, so it must not be used after this point.
                                        bitmap.recycle();
                                        count[0] += 1;
                                        // what = 2 is sent once, when the success count reaches
                                        // the list size. Any failed image sends its own -1 and
                                        // stops the count from reaching the size, so a batch with
                                        // failures never sends 2, and several failures send
                                        // several -1 messages.
                                        if (count[0] == imgUrlsList.size()) {
                                            if (handler != null) {
                                                handler.sendEmptyMessage(2);
                                            }

                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        if (handler != null) {
                                            handler.sendEmptyMessage(-1);
                                        }
                                        YjLog.appInfoLog("ImageUtils", "图片保存相册 失败 Exception -- " + e.getMessage() + "--- imgUrl ---" + url);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onFailure() {
                        // A download failure reports -1 right away, without any save attempt for
                        // that URL.
                        if (handler != null) {
                            handler.sendEmptyMessage(-1);
                        }
                    }
                });
            }
        }
    }

    /**
     * 下载多张图片
     *
     * @param context    上下文
     * @param imageUrls  网路图片url
     * @param handler    消息回调
     * @param dialog     下载框
     * @param shareTitle 分享标题
     * @param isShare    下载完成后是否分享
     */
    public static void downloadImagesWithDialog(final Context context, String imageUrls, final Handler handler, final YJDialog dialog, final String shareTitle, final boolean isShare) {

        // Shared counters and uriList are only changed inside onNext. The total shown in the
        // dialog is the size of the split list.
        final int[] count = {0};
        final List<String> imgUrlsList = ImageUtils.splitImageUrls(imageUrls);

        // URIs are added in completion order, which may differ from the order of imageUrls.
        final ArrayList<Uri> uriList = new ArrayList<>();

        // The dialog is shown through GoHandler, so it starts at "正在下载 0/N" before any download
        // completes.
        GoHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.showWithStyle(YJDialog.Style.Style7);
                    dialog.setLoadValueTextAsync(String.format("正在下载 0/%s", imgUrlsList.size()));
                }
            }
        });

        for (int i = 0; i < imgUrlsList.size(); i++) {
            final String url = imgUrlsList.get(i);

            if (!TextUtils.isEmpty(url)) {

                YJApiNetTools.getInstance().downloadImage(url, new HttpDownImageCallBack() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                try {
                                    // saveBitmapUnique uses timestamp names, so repeated downloads
                                    // of one URL create separate files. Because it holds the class
                                    // lock, concurrent saves run one at a time.
                                    String path = saveBitmapUnique(context, bitmap, url);
                                    emitter.onNext(path);
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                    YjLog.appInfoLog("ImageUtils", "图片保存相册 失败 Exception -- " + e.getMessage() + "--- imgUrl ---" + url);
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxThreadUtil.applySchedulers())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@NonNull String s) {
                                        bitmap.recycle();
                                        count[0] += 1;
                                        if (dialog != null && dialog.isShowing()) {
                                            // The dialog text advances to the completed count over
                                            // the total, for example "正在下载 2/3".
                                            dialog.setLoadValueTextAsync(String.format("正在下载 %s/%s", count[0], imgUrlsList.size()));
                                        }
                                        Uri uri = Uri.parse(s);
                                        uriList.add(uri);
                                        if (count[0] == imgUrlsList.size()) {
                                            if (handler != null) {
                                                handler.sendEmptyMessage(2);
                                                if (isShare) {
                                                    if (1 == imgUrlsList.size()) {
                                                        IntentUtils.shareVideoToWechat(context, uri, "image/*", "", shareTitle);
                                                    } else {
                                                        IntentUtils.shareImagesToApp(context, uriList, 110);
                                                    }
                                                }
                                            }
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        // On a save error the dialog is dismissed through
                                        // GoHandler, and the handler gets -1. Other images may
                                        // still finish afterwards but will find the dialog closed.
                                        GoHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });

                                        if (handler != null) {
                                            handler.sendEmptyMessage(-1);
                                        }
                                        YjLog.appInfoLog("ImageUtils", "图片保存相册 失败 Exception -- " + e.getMessage() + "--- imgUrl ---" + url);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onFailure() {
                        // A download failure also dismisses the dialog and reports -1 without
                        // trying to save.
                        GoHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        if (handler != null) {
                            handler.sendEmptyMessage(-1);
                        }
                    }
                });
            }
        }
    }

    /**
     * 保存base64的bitmap
     *
     * @param context   上下文
     * @param imgUrl    base64 img url
     * @param handler   消息回调
     */
    public static void saveBase64Image(final Context context, String imgUrl, final Handler handler) {

        // An empty input reports -1 at once, with no decoding.
        if (StringUtils.isNullOrEmpty(imgUrl)) {
            if (handler != null) {
                handler.sendEmptyMessage(-1);
            }
            return;
        }
        // The search starts at index 1 and skips to just past the first comma, dropping a prefix
        // such as "data:image/png;base64,". If there is no comma, indexOf returns -1, substring(0)
        // keeps the whole string, and the input is treated as bare base64.
        int firstIndex = imgUrl.indexOf("," ,1);
        final String base64 = imgUrl.substring( firstIndex + 1);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                try {
                    byte[] decodedImg = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedImg, 0, decodedImg.length);

                    // The name has no "/" or "http" and no dot, so buildImageFile keeps it and
                    // adds ".png". For example, "base_1700" is saved as "base_1700.png".
                    final String photoFileName = "base_" + System.currentTimeMillis();

                    String path = saveBitmapToGallery(context, decodedByte, photoFileName);
                    emitter.onNext(path);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                    YjLog.appInfoLog("ImageUtils", "图片保存相册 失败 Exception -- " + e.getMessage() + "--- imgUrl ---");
                }
            }
        }).compose(RxThreadUtil.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (handler != null) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (handler != null) {
                            handler.sendEmptyMessage(-1);
                        }
                        YjLog.appInfoLog("ImageUtils", "图片保存相册 失败 Exception -- " + e.getMessage() + "--- imgUrl ---");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 解析base64格式图片返回到页面
     *
     * @param imgUrl   base64 img url
     * @param callBack 解析结果回调，失败时回调null
     */
    public static void decodeBase64Bitmap(String imgUrl, final YConsumer<Bitmap> callBack) throws Throwable {

        // An empty input calls back with null synchronously on the caller's thread. Because accept
        // can throw, this method declares Throwable.
        if (StringUtils.isNullOrEmpty(imgUrl)) {
            callBack.accept(null);
            return;
        }
        int firstIndex = imgUrl.indexOf("," ,1);
        final String base64 = imgUrl.substring( firstIndex + 1);
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Exception {
                try {
                    // Bad base64 makes Base64.decode throw IllegalArgumentException, which becomes
                    // onError and then a null callback.
                    byte[] decodedImg = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedImg, 0, decodedImg.length);
                    emitter.onNext(decodedByte);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).compose(RxThreadUtil.applySchedulers())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Bitmap s) {
                        try {
                            // Exceptions thrown by the callback are caught and printed, so they do
                            // not reach the RxJava error path.
                            callBack.accept(s);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        try {
                            callBack.accept(null);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 保存长图
     *
     * @param bitmap 需要保存的位图
     */
    public static String saveLongImage(Bitmap bitmap) {
        // The file name is the current time in milliseconds plus ".jpg", saved in the "longimg"
        // cache folder.
        String path = System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.EMPTY;
        try {

            // On IOException the Uri stays Uri.EMPTY, so the method returns that Uri's string form
            // instead of a path.
            uri = FileUtils.saveBitmapToCache(bitmap, "longimg", path, 60);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri.toString();
    }

    /**
     * 保存图片为png格式到相册
     *
     * @param context 上下文
     */
    public static void saveBitmapAsPng(final Context context, final Bitmap bitmap, final String shareTitle, final Handler handler) {

        // Without a title the name is the current time in milliseconds plus ".png". Because
        // saveBitmapToGallery keeps only the text after the last "/", a title such as "a/b" is
        // saved as "b.png".
        final String fileName = TextUtils.isEmpty(shareTitle) ? System.currentTimeMillis() + ".png" : shareTitle + ".png";
        // subscribeOn takes effect wherever it sits in the chain, so the save runs on
        // Schedulers.io() and results arrive on the main thread. Success posts 17 and failure posts
        // 34.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                try {
                    ImageUtils.saveBitmapToGallery(context, bitmap, fileName);
                    emitter.onNext("200");
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (handler != null) {
                            handler.sendEmptyMessage(17);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (handler != null) {
                            handler.sendEmptyMessage(34);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The bitmap is recycled only when the save completes. After an error it
                        // is left to the caller.
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                });
    }

    /**
     * 下载带水印图片
     *
     * @param context    上下文
     * @param imageUrls  网络图片url
     * @param eventId    事件
     * @param isWatermak true:带水印图片, false:无水印图片
     * @param handler    消息回调
     */
    public static void downloadWithWatermark(final Context context, final String imageUrls, final int eventId, final boolean isWatermak, final Handler handler) {

        // The watermark service is used only when the version info switch equals 1 and isWatermak
        // is true. In every other case the original URLs go straight to downloadImagesList.
        if (YJPersonalizedPreference.getInstance().getVersionInfo().getMaterialWaterMarkSwitch() == 1 && isWatermak) {

            final String url = BaseYJConstants.qiniuWatermarkImgsUrl(imageUrls);

            Observable.create(new ObservableOnSubscribe<SimpleBo>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<SimpleBo> emitter) throws Exception {
                    YJApiNetTools.getInstance().getAsync(url, emitter, SimpleBo.class);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseYJSubscriber<SimpleBo>() {

                        @Override
                        public void doNextError(int errorCode, String errorMsg) {
                            // Any service error falls back to downloading the unmarked original
                            // URLs.
                            ImageUtils.downloadImagesList(context, imageUrls, eventId, isWatermak, handler);
                            YjLog.appInfoLog("ImageUtils", "图片下载打水印 失败 doNextError -- " + errorMsg + " --- 接口url --- " + url);
                        }

                        @Override
                        public void doNext(SimpleBo simpleBo) {
                            // The returned URLs are joined with ";" plus a trailing ";", which
                            // splitImageUrls splits back into a list. An empty or missing data
                            // list yields "", which splits into an empty list, so no download
                            // starts and the handler gets no message.
                            StringBuilder stringBuilder = new StringBuilder();
                            if (!EmptyUtils.isEmpty(simpleBo)) {
                                List<String> list = simpleBo.getData();
                                if (!EmptyUtils.isEmpty(list)) {
                                    for (int i = 0; i < list.size(); i++) {
                                        stringBuilder.append(list.get(i));
                                        stringBuilder.append(";");
                                    }
                                }
                            }
                            ImageUtils.downloadImagesList(context, stringBuilder.toString(), eventId, isWatermak, handler);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport error also falls back to the original URLs, so a
                            // download always starts unless the service returned an empty list.
                            ImageUtils.downloadImagesList(context, imageUrls, eventId, isWatermak, handler);
                            YjLog.appInfoLog("ImageUtils", "图片下载打水印 失败 onError -- " + e.getMessage() + " --- 接口url --- " + url);
                        }
                    });
        } else {
            ImageUtils.downloadImagesList(context, imageUrls, eventId, isWatermak, handler);
        }
    }

    /**
     * 保存bitmap到相册
     *
     * @param context   上下文
     * @param bitmap    位图对象
     * @param photoPath 图片url地址
     * @return 相册本地路径
     * @throws Exception 抛出异常
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap, String photoPath) throws Exception {
        // photoPath must be non-empty, because getImageFile returns null for an empty value and
        // its name is read right away. Only the file name is used. It is written into the
        // "YJ_photo" gallery folder, followed by a media scan, and the returned string is the
        // saved Uri.
        File file = getImageFile(photoPath);

        Uri uri = FileUtils.saveBitmapToGallery(bitmap, "YJ_photo", file.getName());
        CommonTools.scanMediaFile(context, uri);
        return uri.toString();
    }

    /**
     * bitmap保存到图库并返回路径
     *
     * @param context       上下文
     * @param bitmap        位图
     * @param imgUrl        图片url路径
     * @param emitter       结果回传的发射器
     * @throws Exception    抛出异常
     */
    public static void saveBitmapRx(final Context context, final Bitmap bitmap, final String imgUrl, final ObservableEmitter<? super String> emitter) throws Exception {
        // The save runs on Schedulers.io() and the results are forwarded to the outer emitter. This
        // method returns before the save finishes. Unlike buildImageFile, a name without an
        // extension always gets ".png" here.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                String photoFileName;
                // imgUrl must be non-null, because contains() is called on it directly.
                if (imgUrl.contains("http") || imgUrl.contains("https")) {
                    photoFileName = md5(imgUrl);
                } else {
                    photoFileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
                }
                if (!photoFileName.contains(".")) {
                    photoFileName = photoFileName + ".png";
                }
                try {
                    // Only IOException is forwarded as an error. Any other exception thrown here
                    // goes to RxJava's own error handling for this inner observable.
                    Uri uri = FileUtils.saveBitmapToGallery(bitmap, "YJ_photo", photoFileName);
                    CommonTools.scanMediaFile(context, uri);
                    emitter.onNext(uri.toString());
                    emitter.onComplete();
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String path) {
                        YjLog.appInfoLog("ImageUtils", "保存图片 path=" + path);
                        Uri uri = Uri.parse(path);
                        // The media scan runs a second time for the same Uri, this time on the
                        // main thread, after the scan inside subscribe.
                        CommonTools.scanMediaFile(context, uri);
                        // Each outer-emitter call is guarded against null, so passing null runs
                        // the save with no result delivery.
                        if (emitter != null) {
                            emitter.onNext(path);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        YjLog.appInfoLog("ImageUtils",e);
                        if (emitter != null) {
                            emitter.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (emitter != null) {
                            emitter.onComplete();
                        }
                    }
                });
    }

    /**
     * 保存bitmap到相册，文件名按时间戳生成
     *
     * @param context   上下文
     * @param bitmap    位图对象
     * @param photoPath 图片url地址
     * @return 相册本地路径
     * @throws Exception 抛出异常
     */
    public static synchronized String saveBitmapUnique(Context context, Bitmap bitmap, String photoPath) throws Exception {
        // Timestamp naming gives each save its own file. The extension still follows whether
        // photoPath ends in ".jpg".
        File file = buildImageFile(photoPath, true);

        Uri uri = FileUtils.saveBitmapToGallery(bitmap, "YJ_photo", file.getName());
        CommonTools.scanMediaFile(context, uri);
        return uri.toString();
    }

    /**
     * 在对应位置直接保存图片
     */
    public static void saveBitmapAsync(final Context context, final Bitmap bitmap, final String shareTitle, final Handler handler) {

        // Without a title the name is the current time in milliseconds plus ".png". A title keeps
        // its text and gets ".png" appended.
        final String fileName = StringUtils.isNullOrEmpty(shareTitle) ? System.currentTimeMillis() + ".png" : shareTitle + ".png";
        // When subscribeOn appears twice, the one closest to the source wins, so this runs on
        // Schedulers.computation(); saveBitmapRx then does the actual save on Schedulers.io(). Success posts
        // 2 and failure posts 3.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                try {
                    // saveBitmapRx returns right away. This observable's success, error and
                    // completion all come later through the emitter passed in.
                    saveBitmapRx(context, bitmap, fileName, emitter);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (handler != null) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        YjLog.appInfoLog("ImageUtils",e.toString());
                        if (handler != null) {
                            handler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Recycling waits for completion, which only arrives after the inner save
                        // has finished. The isRecycled check avoids recycling twice.
                        if (null != bitmap && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                });
    }

    /**
     * 下载并保存图片
     */
    public static Observable<List<DownloadRecoder>> downloadAndSaveImages(Context context, List<String> imgUrls) {
        // Always shows the loading dialog.
        return downloadAndSaveImagesWithLoading(context, imgUrls, true);
    }

    /**
     * 下载并保存图片，已存在于相册的图片直接返回其uri
     */
    public static Observable<List<DownloadRecoder>> downloadAndSaveImagesWithLoading(Context context, List<String> imgUrls, boolean showLoading) {

        // An empty or null list returns an empty Observable that completes without emitting any
        // list and shows no dialog.
        if (CollectionUtils.isEmpty(imgUrls)) {
            return Observable.empty();
        }

        YJLoadingDialog loadingDialog = null;
        // The dialog appears at call time, not at subscription, so the returned Observable must be
        // subscribed for doFinally to dismiss it.
        if (showLoading) {
            loadingDialog = new YJLoadingDialog(context);
            loadingDialog.showWithText(context.getString(R.string.save_loading));
        }


        final YJLoadingDialog finalLoadingDialog = loadingDialog;
        return Observable.fromIterable(imgUrls)
                .flatMap(new Function<String, Observable<DownloadRecoder>>() {
                    @Override
                    public Observable<DownloadRecoder> apply(String url) throws Throwable {
                        // Looks for an earlier save by the MD5-based name that getImageFile
                        // derives from the URL, inside "YJ_photo". Each URL must be non-empty,
                        // because getImageFile returns null otherwise.
                        Uri uri = FileUtils.findImageUri(getImageFile(url).getName(), "YJ_photo");
                        // A found image is compared by reference against Uri.EMPTY. A record that
                        // already has a Uri skips download and save in the next step.
                        if (uri != Uri.EMPTY) {
                            DownloadRecoder downloadRecoder = new DownloadRecoder();
                            DownloadRecoder.setUri(downloadRecoder, uri);
                            return Observable.just(downloadRecoder);
                        }else {
                            // The network helper emits the downloaded bitmap or an error through
                            // the emitter. An error ends the whole stream, and the collected list
                            // is never emitted.
                            return Observable.create(new ObservableOnSubscribe<Bitmap>() {
                                @Override
                                public void subscribe(@NotNull ObservableEmitter<Bitmap> emitter) {
                                    YJApiNetTools.getInstance().downloadBitmap(url, emitter);
                                }
                            }).map(new Function<Bitmap, DownloadRecoder>() {
                                @Override
                                public DownloadRecoder apply(Bitmap bitmap) throws Throwable {
                                    return new DownloadRecoder(bitmap, url);
                                }
                            });
                        }
                    }
                })
                .map(new Function<DownloadRecoder, DownloadRecoder>() {
                    @Override
                    public DownloadRecoder apply(DownloadRecoder url) throws IOException {
                        // Only records without a Uri, which are fresh downloads, are saved. After
                        // a successful save the bitmap is recycled and cleared. If the save
                        // throws, the record keeps its bitmap and a null Uri, so callers must
                        // check getUri.
                        if (DownloadRecoder.getUri(url) == null) {
                            Uri uri = Uri.EMPTY;
                            try {
                                uri = Uri.parse(saveBitmapToGallery(context, DownloadRecoder.getBitmap(url), DownloadRecoder.getUrl(url)));
                                DownloadRecoder.getBitmap(url).recycle();
                                DownloadRecoder.setBitmap(url, null);
                                DownloadRecoder.setUri(url, uri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return url;
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() {
                        if (finalLoadingDialog != null) {
                            finalLoadingDialog.dismiss();
                        }
                    }
                })
                .toList()
                .toObservable()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Holds either a Uri of an image already in the gallery, or a downloaded bitmap and its source
     * URL waiting to be saved. After a successful save the bitmap is cleared and the Uri is set.
     */
    public static class DownloadRecoder {
        public Uri uri;
        public Bitmap bitmap;
        public String url;

        public DownloadRecoder() {
        }

        public DownloadRecoder(Bitmap bitmap, String url) {
            this.bitmap = bitmap;
            this.url = url;
        }

        public Uri getUri() {
            return uri;
        }

        public static Uri getUri(DownloadRecoder downloadRecoder) {
            return downloadRecoder.uri;
        }

        /**
         * Sets the Uri on the given record and returns the value just stored.
         */
        public static Uri setUri(DownloadRecoder downloadRecoder, Uri uri) {
            downloadRecoder.uri = uri;
            return downloadRecoder.uri;
        }

        public static Bitmap getBitmap(DownloadRecoder downloadRecoder) {
            return downloadRecoder.bitmap;
        }

        /**
         * Sets the bitmap on the given record and returns the value just stored. Passing null
         * releases the record's reference after recycling.
         */
        public static Bitmap setBitmap(DownloadRecoder downloadRecoder, Bitmap bitmap) {
            downloadRecoder.bitmap = bitmap;
            return downloadRecoder.bitmap;
        }

        public static String getUrl(DownloadRecoder downloadRecoder) {
            return downloadRecoder.url;
        }
    }

    /**
     * 取指定大小的位图
     */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, long maxLen) {

        // A null bitmap, a failed compression or an error while decoding all give null.
        if (bitmap == null) {
            return null;
        }
        try {
            // maxLen limits the JPEG byte size, not the memory of the decoded bitmap. The pixel
            // dimensions stay the same, and only the quality is reduced.
            byte[] bytes = compressToSize(bitmap, maxLen);
            if (bytes != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 下载图片
     * @param context       上下文
     * @param imgUrl        图片url
     */
    public void downloadPic(Context context, String imgUrl) {
        // Nothing happens, and no message is shown, unless CommonTools.checkStorageSpace returns 0
        // for the picture directory.
        if (CommonTools.checkStorageSpace(Cxt.getPicDir()) == 0) {
            YJDialog dialog = new YJDialog(context);
            PicDownLoadListener picDownLoadListener = new PicDownLoadListener(dialog, context, imgUrl);

            dialog.showWithStyle(YJDialog.Style.Style7);
            // The download is stored under the picture directory with a millisecond timestamp name
            // ending in ".jpg". The listener then copies it into the gallery.
            String path = System.currentTimeMillis() + ".jpg";
            DownloadManager.getInstance().addAndStartWithName(imgUrl, Cxt.getPicDir(), path, picDownLoadListener);
        }
    }

    /**
     * 下载图片, 加callback回调
     * @param context   上下文
     * @param imgUrl    图片url
     * @param callback  回调
     */
    public void downloadPicWithCallback(@NonNull Context context, @NonNull String imgUrl, @NonNull Consumer<Integer> callback) {
        // Same flow as downloadPic. When a callback is set, a successful download calls it with 0
        // instead of showing the success toast.
        if (CommonTools.checkStorageSpace(Cxt.getPicDir()) == 0) {
            YJDialog dialog = new YJDialog(context);
            PicDownLoadListener picDownLoadListener = new PicDownLoadListener(dialog, context, imgUrl);
            // The parameter is marked non-null, but a null value is still tolerated and simply
            // leaves the default toast behavior in place.
            if (callback != null) {
                picDownLoadListener.setCallback(callback);
            }
            dialog.showWithStyle(YJDialog.Style.Style7);
            String path = System.currentTimeMillis() + ".jpg";
            DownloadManager.getInstance().addAndStartWithName(imgUrl, Cxt.getPicDir(), path, picDownLoadListener);
        }
    }


    /**
     * Connects one download to its progress dialog. The download manager reports success,
     * progress, pause, cancel and failure here, and the dialog's cancel button pauses the download
     * by URL.
     */
    public class PicDownLoadListener implements DownloadListener, YJDialog.OnDialagClickListener {

        public YJDialog dialog;
        public Context context;
        public String url;
        public Consumer<Integer> callback;

        public PicDownLoadListener(YJDialog dialog, Context context, String url) {
            this.dialog = dialog;
            this.context = context;
            this.url = url;
            // Registers itself as the dialog's click listener, so the dialog's cancel button
            // reaches onCancelClick.
            dialog.setClickListener(this);
        }

        @Override
        public void onSuccess(File file) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            try {
                // Copies the downloaded file into the gallery, scans it, and then deletes the
                // original from the picture directory.
                Uri uri = FileUtils.saveImageFileToGallery(file);
                CommonTools.scanMediaFile(context, uri);
                file.delete();
                if (callback == null) {
                    CommonTools.showToastFromResource(context, R.string.download_success);
                }
                if (callback != null) {
                    callback.accept(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
                onFailure();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress(long count, float percent, float progress) {
            if (dialog != null && dialog.isShowing()) {
                // The dialog progress is driven by percent, while the count and progress arguments
                // are ignored.
                dialog.setDownloadProgress(percent);
            }
        }

        public void setCallback(Consumer<Integer> callback) {
            this.callback = callback;
        }

        @Override
        public void onPause() {
            // A paused download only closes the dialog, with no toast or callback.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onCancel() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onFailure() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Always shows the failure toast, even when a callback is set. The callback is never
            // called on failure.
            CommonTools.showToastFromResource(context, R.string.download_failed);
        }

        @Override
        public void onCancelClick() {
            // Cancelling from the dialog pauses this URL's download, which in turn triggers
            // onPause and closes the dialog.
            DownloadManager.getInstance().pause(url);
        }

        @Override
        public void onConfirmClick() {

        }
    }
}

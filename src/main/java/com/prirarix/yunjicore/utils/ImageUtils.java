/*
 * Saves bitmaps to disk and reports how each save went, with helpers for reading image size,
 * building MD5 file names and recycling bitmaps. The save work happens inside RxJava Observables
 * (createQrcodeImage, encodeBitmapToFile, copyImageToAlbum) that do the file I/O on the io
 * scheduler and emit the saved location. The save* wrappers subscribe on the main thread and then
 * send Handler messages (what 2 for success, 3 for failure), request a media scan, or both. These
 * wrappers recycle the passed bitmap after success or failure, except saveBitmapAndNotify with
 * recycleBmp false, so callers must not draw that bitmap afterwards. When roundCorner is set,
 * corners are rounded with radius 10 before saving.
 */
package com.prirarix.yunjicore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prirarix.utils.IOUtils;
import com.prirarix.yunjicore.R;
import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class ImageUtils {

    public static String getPathFromUri(Context context, Uri uri) {
        return PhoneUtils.getFilePathFromUri(context, uri);
    }

    /**
     * Decodes bounds only: inJustDecodeBounds tells BitmapFactory to fill outWidth/outHeight
     * without allocating pixels. The result is {width, height} as written into options by
     * FileUtils.loadBitmap, with srcPath parsed as a Uri first.
     */
    public static int[] getImageSize(String srcPath) {
        int[] result = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        FileUtils.loadBitmap(Uri.parse(srcPath), options);

        result[0] = options.outWidth;
        result[1] = options.outHeight;
        return result;
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes the 16-byte digest as
     * 32 lowercase hex characters. If hashing throws, the decimal String.hashCode() is returned
     * instead, so the result is not always hex or 32 characters long.
     */
    public static String md5Hex(String string) {
        String md5;
        try {
            java.security.MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(string.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps a signed byte into 0..255; for example byte -1 becomes
                // 255, giving "ff" instead of the sign-extended "ffffffff".
                int nibbles = 0xFF & messageDigest[i];
                String hexStr = Integer.toHexString(nibbles);
                if (hexStr.length() == 1) // 如果只有1位前面补0
                    hexString.append('0');
                hexString.append(hexStr);
            }
            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            md5 = String.valueOf(string.hashCode());
        } catch (Exception e) {
            md5 = String.valueOf(string.hashCode());
        }
        return md5;
    }

    /**
     * Skips null and already-recycled bitmaps, and prints any exception from recycle() instead of
     * throwing it.
     */
    public static void recycle(Bitmap bitmap) {
        try {
            if (bitmap != null)
                if (!bitmap.isRecycled())
                    bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩图片
     *
     * @param size         大小(K)
     */
    public static File saveCompressedBitmap(String saveFilePath, Bitmap bitmap, long size) {
        ByteArrayOutputStream compreBaos = null;
        FileOutputStream fos = null;
        try {
            // saveFilePath must contain a '/': the text before the last one is the directory
            // created here. With no '/', substring(0, -1) throws.
            File file = new File(saveFilePath.substring(0, saveFilePath
                    .lastIndexOf("/")));
            if (!file.exists()) {
                // Null is returned when the missing directory can't be created.
                if (!file.mkdirs())
                    return null;
            }

            compreBaos = new ByteArrayOutputStream();
            // Quality starts at 100, and the loop lowers it in steps of 6 while the encoding,
            // counted in whole kilobytes, is larger than size. Quality runs 100, 94, ..., 10, 4,
            // so there are at most 16 re-encodes, and 4 is used even if the target is still
            // missed. Integer division means 200 KB plus up to 1023 bytes counts as 200 and passes
            // for size 200.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, compreBaos);
            int options = 100;
            while (((compreBaos.toByteArray().length / 1024) > size)
                    && (options > 6)) {
                compreBaos.reset(); // 重置baos即清空baos
                options -= 6;
                // 这里压缩options%，把压缩后的数据存放到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, compreBaos);
            }
            // The caller's bitmap is recycled here, before the write and whatever its outcome, so
            // it must not be used after this call.
            if (bitmap != null) {
                bitmap.recycle();
            }

            // A write failure is logged and null is returned, so a non-null result means the
            // bytes were written.
            try {
                fos = new FileOutputStream(saveFilePath);
                byte[] bytes = compreBaos.toByteArray();
                fos.write(bytes);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        } finally {
            // Both streams are closed on every exit path, including the early null returns.
            IOUtils.closeQuietly(fos);
            IOUtils.closeQuietly(compreBaos);
        }

        return new File(saveFilePath);
    }

    /**
     * Exceptions thrown while starting the save show a share_failed toast. A failure of the
     * background write instead reaches the handler as message 3 through saveShareImage.
     */
    public static void saveImgToLocal(final Context context, int type, Bitmap bitmap, boolean roundCorner, final Handler handler) {
        if (roundCorner) {
            // 设置图片圆角
            final int radiu = 10;
            bitmap = YJQrcodeUtils.roundCorners(bitmap, radiu);
        }
        try {
            YjLog.appInfoLog("ImageUtils", "saveImgToLocal from： " + type);
            saveShareImage(context, bitmap, type, handler);
        } catch (Exception e) {
            e.printStackTrace();
            CommonTools.showToastFromResource(context, R.string.share_failed);
        }
    }


    /**
     * The file name is the current time in milliseconds plus ".png", so two saves in the same
     * millisecond get the same name. Only the subscription happens here: the write finishes later
     * on the io scheduler, and no result is reported back to the caller.
     */
    public static void saveBitmapAsPng(final Context context, Bitmap bitmap, boolean roundCorner) throws Exception {
        if (roundCorner) {
            //图片四角设置圆角
            final int radius = 10;
            bitmap = YJQrcodeUtils.roundCorners(bitmap, radius);
        }
        long time = System.currentTimeMillis();
        String fileName = time + ".png";
        saveToAlbum(context, bitmap, fileName);
    }

    /**
     * Names the file the same way as saveBitmapAsPng, but reports to handler (2 on success, 3 on
     * failure). An exception while subscribing also sends 3, so handler must not be null.
     */
    public static void saveImageWithMessage(Context context, Bitmap bitmap, boolean roundCorner, final Handler handler) {
        if (roundCorner) {
            //图片四角设置圆角
            final int radius = 10;
            bitmap = YJQrcodeUtils.roundCorners(bitmap, radius);
        }
        long time = System.currentTimeMillis();
        String fileName = time + ".png";
        try {
            saveBitmapWithHandler(context, bitmap, fileName, handler);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * handler must be non-null. On success it gets what=2 with the saved file path under the
     * "imgPath" key; on failure it gets an empty what=3. The bitmap is recycled in both cases.
     * onSubscribe ignores the Disposable, so nothing here can cancel the save once it has started.
     */
    public static void saveShareImage(final Context context, final Bitmap bitmap, final int type, final Handler handler) throws Exception {
        Observable<String> observable = createQrcodeImage(context, bitmap, type);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String path) {
                        YjLog.appInfoLog("ImageUtils", "保存图片 path=" + path);
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        Bundle data = new Bundle();
                        data.putString("imgPath", path);
                        msg.setData(data);
                        handler.sendMessage(msg);
                        ImageUtils.recycleSilently(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        YjLog.appInfoLog("ImageUtils", "保存图片: " + e.toString());
                        // 保存失败
                        handler.sendEmptyMessage(3);
                        ImageUtils.recycleSilently(bitmap);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 按二维码类型保存图片至qrcode目录
     */
    public static Observable<String> createQrcodeImage(final Context context, final Bitmap bitmap, final int imageType) {
        // Each type code maps to a fixed name in the "qrcode" cache folder, for example 3000 gives
        // qrcode_share_packs.png. A code not listed keeps its initial name. The emitted value is
        // uri.getPath(), a file-system path, while encodeBitmapToFile emits the full Uri string.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String name = "";
                if (imageType == 1000) {
                    name = "qrcode_good_detail.png";
                } else if (imageType == 3000) {
                    name = "qrcode_share_packs.png";
                } else if (imageType == 2000) {
                    name = "qrcode_invite_vip.png";
                } else if (imageType == 4000) {
                    name = "qrcode_day_sign.png";
                } else if (imageType == 5000) {
                    name = "qrcode_img_txt.png";
                } else if (imageType == 6000) {
                    name = "qrcode_img.png";
                }
                try {
                    Uri uri = FileUtils.saveBitmapToCache(bitmap, "qrcode", name);
                    emitter.onNext(uri.getPath());
                    emitter.onComplete();
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Uses savePhotoAlbum false, so encodeBitmapToFile goes through saveBitmapToGallery. On
     * success, the emitted string is parsed back to a Uri and passed to CommonTools.scanMediaFile.
     * A failure is only logged. The bitmap is recycled either way.
     */
    public static void saveToAlbum(final Context context, final Bitmap bitmap, String fileName) throws Exception {
        Observable<String> observable = encodeBitmapToFile(bitmap, fileName, false);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String path) {
                        YjLog.appInfoLog("ImageUtils", "保存图片 path=" + path);
                        // 保存成功
                        CommonTools.scanMediaFile(context, Uri.parse(path));
                        ImageUtils.recycleSilently(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        YjLog.appInfoLog("ImageUtils", "保存图片: " + e.toString());
                        // 保存失败
                        ImageUtils.recycleSilently(bitmap);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Differs from saveBitmapKeepAlbum only in savePhotoAlbum. Here it is false, so
     * encodeBitmapToFile writes with saveBitmapToGallery; there it is true, so it writes with
     * saveBitmapToCache. Both recycle the bitmap.
     */
    public static void saveBitmapWithHandler(final Context context, final Bitmap bitmap, String fileName, final Handler handler) throws Exception {
        saveBitmapAndNotify(context, bitmap, fileName, handler, true, false);
    }

    public static void saveBitmapKeepAlbum(Context context, Bitmap bitmap, String fileName, Handler handler) throws Exception{
        saveBitmapAndNotify(context, bitmap, fileName, handler, true,true);
    }

    /**
     *
     * @param handler handler=null,则不发送msg通知
     * @param recycleBmp 默认是true
     */
    public static void saveBitmapAndNotify(final Context context, final Bitmap bitmap, String fileName, final Handler handler, final boolean recycleBmp, final boolean savePhotoAlbum) throws Exception {
        Observable<String> observable = encodeBitmapToFile(bitmap, fileName, savePhotoAlbum);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String path) {
                        YjLog.appInfoLog("ImageUtils", "保存图片 path=" + path);
                        if (handler != null) {
                            // 保存成功
                            handler.sendEmptyMessage(2);
                        }
                        // The scan runs on every success, whether or not a handler was given.
                        CommonTools.scanMediaFile(context, Uri.parse(path));

                        // With recycleBmp false the bitmap stays usable, and recycling it becomes
                        // the caller's job.
                        if (recycleBmp) { //默认
                            ImageUtils.recycleSilently(bitmap);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        YjLog.appInfoLog("ImageUtils", "保存图片: " + t.toString());
                        if (handler != null) {
                            // 保存失败
                            handler.sendEmptyMessage(3);
                        }

                        if (recycleBmp) {
                            ImageUtils.recycleSilently(bitmap);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 将Bitmap编码并保存到文件
     */
    public static Observable<String> encodeBitmapToFile(final Bitmap bitmap, final String imagePath, final boolean savePhotoAlbum) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                Uri uri;
                String fileName;
                // A path containing "http" is named by its 32-character MD5 hex, which then gets
                // ".png". Otherwise the text after the last '/' is used, or the whole string when
                // there is no '/'.
                if (imagePath.contains("http") || imagePath.contains("https")){
                    //md5 hex
                    fileName = md5Hex(imagePath);
                } else {
                    fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
                }
                // For example "/x/photo" becomes "photo.png".
                if (!fileName.contains(".")) {   //allow fileName contains '.', such as: qr.png
                    fileName = fileName + ".png";
                }
                try {
                    // True writes with saveBitmapToCache and a null folder; false writes with
                    // saveBitmapToGallery into the "YJ_photo" folder. The value emitted is
                    // uri.toString(), which callers parse back with Uri.parse.
                    if (savePhotoAlbum) {
                        uri = FileUtils.saveBitmapToCache(bitmap, null, fileName);
                    } else {
                        uri = FileUtils.saveBitmapToGallery(bitmap, "YJ_photo", fileName);
                    }
                    subscriber.onNext(uri.toString());
                    subscriber.onComplete();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 文件不存在 返回FileNotFoundException
     */
    public static Observable<String> copyImageToAlbum(final String imagePath) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                // Errors are collected in throwable, so the emitter gets exactly one terminal call
                // at the end: onComplete after a successful onNext, or onError.
                Throwable throwable = null;
                File file = new File(imagePath);
                if (file.exists()) {
                    String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                    if (!name.contains(".")) {   //allow fileName contains '.', such as: qr.png
                        name = name + ".png";
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    try {
                        Uri uri = FileUtils.saveBitmapToGallery(bitmap, "YJ_photo", name);
                        // Uri.EMPTY is compared by reference, so only that exact constant returned
                        // by saveBitmapToGallery counts as failure.
                        if (uri != Uri.EMPTY) {
                            emitter.onNext(uri.toString());
                        }else {
                            throwable = new IOException("图片保存失败");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        throwable = e;
                    }
                } else {
                    throwable = new FileNotFoundException("图片文件不存在: " + imagePath);
                }

                if (throwable == null){
                    emitter.onComplete();
                } else {
                    emitter.onError(throwable);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same behaviour as recycle: null and recycled bitmaps are skipped, and exceptions are
     * printed, not thrown.
     */
    public static void recycleSilently(Bitmap bitmap){
        recycle(bitmap);
    }

    /* The short names callers use for the members above. */


    public static void saveImage(Context context, Bitmap bitmap, boolean roundCorner) throws Exception {
        // saveImage and saveImageToGallery both forward unchanged to saveBitmapAsPng, so they
        // behave identically.
        saveBitmapAsPng(context, bitmap, roundCorner);
    }


    public static void saveImageToGallery(Context context, Bitmap bitmap, boolean roundCorner) throws Exception {
        saveBitmapAsPng(context, bitmap, roundCorner);
    }

}

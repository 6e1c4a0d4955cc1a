/*
 * Compresses or copies images from uris, uploads them to cloud storage with an upload token, and
 * checks uploaded images for QR codes. Each instance starts a token fetch when built and keeps the
 * result in tokenInfo. Single uploads go through ensureTokenAndUpload. It fetches a token first if
 * none is held; otherwise it queues an UploadWorker on a lazily created AsyncExecutor. Batch
 * uploads end in uploadFiles, which starts one upload per file and collects the results by list
 * position using the instance-wide completedCount. The static methods build RxJava Observables for
 * compression, server-side QR recognition and a compress, upload and recognize chain that runs
 * only when subscribed.
 */
package com.obleto.prirarix.personalized.qiniu;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.AsyncExecutor;
import com.prirarix.yunjicore.image.Luban2;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.CheckQrcodeBo;
import com.obleto.prirarix.personalized.bo.CloudTokenInfo;
import com.obleto.prirarix.personalized.bo.PicListBo;
import com.obleto.prirarix.personalized.bo.UploadTokenResponse2024;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.MD5Utils;
import com.obleto.prirarix.personalized.utils.qrcode.QrBarUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * qiniu上传帮助类。
 */
public class CloudCompressUtils {
    public Context mContext;                                   //上下文

    /**
     * The constructor overwrites this default, and createDefault passes null. A null or empty
     * prefix makes UploadWorker name keys from the file's MD5.
     */
    public String keyPrefix = "";                //上传的前缀名称
    public boolean useMd5Key;                         //生成的图片名称是否需要用md5来命名
    /**
     * Stays null until a token fetch succeeds. It is set asynchronously by the constructor's fetch
     * and by ensureTokenAndUpload.
     */
    public CloudTokenInfo tokenInfo;                           //七牛卡槽

    public volatile boolean tokenRefreshing = false;
    /**
     * Counts only successful uploads of the current uploadFiles batch. Each call to uploadFiles
     * resets it, so a second batch started on the same instance also resets the count the first
     * batch is using.
     */
    public int completedCount = 0;                             //完成的计数器

    /**
     * Created on the first startUploadWorker call and then reused for every later worker of this
     * instance.
     */
    public AsyncExecutor mExecutor;                            //上传管理器

    /**
     * The token request only starts here and completes later. Uploads issued right after
     * construction can still find tokenInfo null and then run their own fetch. A failed fetch here
     * only shows a toast and reaches no listener.
     */
    public CloudCompressUtils(Context context, String keyPrefix, boolean useMd5Key) {
        tokenRefreshing = false;
        this.keyPrefix = keyPrefix;
        this.useMd5Key = useMd5Key;
        this.mContext = context;
        fetchUploadToken(new BaseYJSubscriber<UploadTokenResponse2024>() {
            @Override
            public void doNext(UploadTokenResponse2024 tokenResponseBo) {
                if (tokenResponseBo != null && tokenResponseBo.getData() != null)
                    tokenInfo = tokenResponseBo.getData();
            }

            @Override
            public void doNextError(int code, String message) {
                CommonTools.showGlobalToastMessage(message);
            }
        });
    }

    /**
     * Null prefix with MD5 naming: a worker names /sdcard/a/photo.jpg as the value of
     * MD5Utils.getFileMd5 followed by .jpg.
     */
    public static CloudCompressUtils createDefault(Context context) {
        return new CloudCompressUtils(context, null, true);
    }

    /**
     * Prefixed timestamp naming, for example prefix shop gives shop_ followed by System.nanoTime()
     * and .jpg in the worker.
     */
    public static CloudCompressUtils createNamed(Context context, String prefix) {
        return new CloudCompressUtils(context, prefix, false);
    }

    public static CloudCompressUtils createNamedWithFlag(Context context, String prefix, int flag) {
        return new CloudCompressUtils(context, prefix, false);
    }

    /**
     * 多张图片上传的监听
     *
     */
    public interface MultiUploadListener {
        /**
         * 上传成功后的回调
         *
         * @param uriList 上传成功的uri集合
         */
        void onSuccess3(List<File> files, List<String> uriList);

        /**
         * 上传失败的回调
         *
         */
        void onFailure(List<File> successUris, List<File> failedUris);
    }

    /**
     * 上传每张图片的监听
     */
    public interface UploadListener {
        void onSuccess4(File file, String uriKey);//成功
        /**
         * 失败回调
         *
         * @param errorCode 失败code：
         *                  300：错误码，上传失败
         *                  404：错误码，token为空或获取失败
         *                  502：上传信息为空或图片不存在
         * @param failedFile 上传失败的文件
         */
        void onFailed2(int errorCode, File failedFile);
    }

    /**
     * 异步上传管理器
     */
    public class UploadWorker extends AsyncExecutor.Worker<Void> {
        public CloudTokenInfo tokenInfo;//图片七牛卡槽
        public String keyPrefix;//七牛云图片前缀
        public boolean useMd5Key;//图片为md5算法生成图片命名
        public UploadListener listener;//图片上传监听
        public File file;//上传的文件
        /**
         * Takes its own copies of the token, prefix and naming flag at creation, so later changes
         * to the outer fields do not affect a worker that is already queued.
         */
        public UploadWorker(File file, CloudTokenInfo tokenInfo, String keyPrefix, boolean useMd5Key
                , UploadListener listener) {
            this.keyPrefix = keyPrefix;
            this.useMd5Key = useMd5Key;
            this.file = file;
            this.tokenInfo = tokenInfo;
            this.listener = listener;
        }

        @Override
        public Void doInBackground() {
            // A file removed after startUploadWorker's existence check returns here without
            // calling either listener method.
            if (!file.exists()) {
                return null;
            }
            String key = null;
            // Builds a timestamp key first. With prefix shop, this gives shop_ followed by the
            // nano time and .jpg.
            if (!useMd5Key) {
                key = keyPrefix + '_' + System.nanoTime() + ".jpg";
            }
            // This test is on keyPrefix, not on key. An empty or null prefix therefore replaces
            // any timestamp key with the MD5 plus the extension taken from the path, for example
            // .png for a.png.
            if (StringUtils.isNullOrEmpty(keyPrefix)) {
                key = MD5Utils.getFileMd5(file) + getFileExtension(file.getAbsolutePath());
                YjLog.trace("CloudToolsQT", "worker>当前图片key名词为空=" + key);
            }

            // 针对final修饰key，使用临时变量来保存其值，确保在onSuccess方法内使用正确的值
            String finalKey = key;
            // This is CloudTools' upload, not this class's overload, and it uses the worker's own
            // token copy.
            CloudTools.uploadWithToken(tokenInfo, file.getAbsolutePath(), key, new CloudUploadListener() {
                @Override
                public void onSuccess(@androidx.annotation.NonNull  String nowPicUri) {
                    // Prefers the uri the upload service reports. When that uri is empty, the key
                    // generated above is passed on instead.
                    if (StringUtils.isNotEmptyObject(nowPicUri)) {
                        listener.onSuccess4(file, nowPicUri);//上传成功后返回图片地址
                    } else {
                        listener.onSuccess4(file, finalKey);//上传成功后返回图片地址
                    }
                }

                @Override
                public void onFailed(@androidx.annotation.NonNull String msg) {
                    // Every upload failure becomes code 300, and the service message is dropped.
                    listener.onFailed2(300, file);
                }
            });
            return null;
        }
    }

    /**
     * Without a token, the upload waits for a fresh fetch and then runs directly through
     * uploadFile. With a token, it is queued on the executor through startUploadWorker.
     */
    public final void ensureTokenAndUpload(File file, UploadListener listener) {
        if (EmptyUtils.isEmpty(tokenInfo)) {
            YjLog.appInfoLog("QiniuUtils", "Token为空重新开始初始化Token");
            fetchUploadToken(new BaseYJSubscriber<UploadTokenResponse2024>() {
                @Override
                public void doNextError(int code, String message) {
                    CommonTools.showGlobalToastMessage(message);
                    // Token fetch errors reach the listener as 404, the same code used for a
                    // response without data.
                    listener.onFailed2(404, file);
                    YjLog.appInfoLog("QiniuUtils", "重新获取Token信息失败");
                }

                @Override
                public void doNext(UploadTokenResponse2024 tokenResponseBo) {
                    YjLog.appInfoLog("QiniuUtils", "重新获取Token信息成功");
                    // A response without data reports 404 to the listener.
                    if (tokenResponseBo != null && tokenResponseBo.getData() != null) {
                        tokenInfo = tokenResponseBo.getData();
                        // Stores the new token for later calls, then uploads on the callback's
                        // thread rather than through the executor.
                        uploadWithToken(tokenResponseBo.getData(), file, listener);
                    } else {
                        listener.onFailed2(404, file);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    YjLog.appInfoLog("QiniuUtils", "重新获取Token信息失败" + throwable.getMessage());
                    listener.onFailed2(404, file);
                }
            });
        } else {
            startUploadWorker(tokenInfo, file, listener);
        }
    }

    /**
     * 七牛云上传
     * @param files 照片文件集合
     * @param listener 单张照片上传监听
     */
    public final void uploadEachFile(List<File> files, UploadListener listener) {
        // Each file is handled on its own. While no token is held, every file in the list starts a
        // separate token fetch, because tokenInfo is only set when a fetch returns.
        for (File file : files) {
            ensureTokenAndUpload(file, listener);
        }
    }

    public final void startUploadWorker(CloudTokenInfo cloudTokenInfo, File file
                , UploadListener listener) {
        // An empty token or a missing or null file is reported as 502 before any worker is
        // created. A null file is passed to the listener as null.
        if (EmptyUtils.isEmpty(cloudTokenInfo) || file == null || !file.exists()) {
            listener.onFailed2(502, file);
            return;
        }
        if (mExecutor == null) {
            mExecutor = new AsyncExecutor();
        }
        UploadWorker uploadWorker = new UploadWorker(file, cloudTokenInfo,
                keyPrefix, useMd5Key, listener);
        mExecutor.execute(uploadWorker);
    }

    /**
     * 上传单张图片
     */
    public static void uploadWithToken(CloudCompressUtils utils, CloudTokenInfo cloudTokenInfo, File file, UploadListener listener) {
        // Delegates to the given instance's uploadFile, so the upload starts on the caller's
        // thread and does not use the executor.
        utils.uploadFile(cloudTokenInfo, file, listener);
    }

    /**
     * 上传单张图片
     */
    private void uploadWithToken(CloudTokenInfo cloudTokenInfo, File file, UploadListener listener) {
        uploadFile(cloudTokenInfo, file, listener);
    }


    /**
     * 上传多张图片
     *
     * @param jpgList  图片文件列表
     * @param listener 回调接口
     */
    private void uploadMultipleWith(List<File> jpgList, MultiUploadListener listener) {
        uploadFiles(jpgList, listener);
    }


    /**
     * 获取七牛上传token
     */
    public final void fetchUploadToken(BaseYJSubscriber<UploadTokenResponse2024> subscriber) {
        // The subscriber's doNext or doNextError receives the response, depending on how it
        // classifies the result.
        CloudTools.fetchUploadToken().subscribe(subscriber);
    }

    /**
     * 使用新的uris上传接口
     *
     */
    @Deprecated
    public void compressAndUploadMultiple(List<Uri> allUris, MultiUploadListener listener) {
        // Compresses all uris, then uploads them through compressUrisForUpload with index 0.
        compressUrisForUpload(0, allUris, listener);
    }


    /**
     * 一次性压缩所有图片并且提供统一接口
     */
    public void compressUrisForUpload(int selectedCategoryIndex
            , final List<Uri> allUris, MultiUploadListener listener) {
        // Decodes with ARGB_8888 and quality 100, and passes 1024 as the size limit to
        // executeCustom. The upload starts only after the whole list has been compressed.
        Luban2.with(mContext).loadUris(allUris)
                .compressConfig(Bitmap.Config.ARGB_8888)
                .setBestQuality(100)
                .executeCustom(1024, new Luban2.OnMultiCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<File> filePaths) {
                // Subscribers receive the compressed local files before the upload starts.
                EventBus.getDefault().post(new PicListBo(filePaths));
                uploadMultipleWith(filePaths, listener);
            }

            @Override
            public void onError(Throwable e, Uri uri) {
                // A compression error is only logged; the listener gets neither onSuccess3 nor
                // onFailure for it.
                YjLog.appInfoLog("QiniuUtils", "图片压缩失败：" + e.getMessage()+", uri: "+uri);
            }
        });
    }

    /**
     * 不压缩，将uri复制为文件后上传多张图片
     */
    public void uploadUrisDirectly(List<Uri> allUris, MultiUploadListener listener) {
        // Copies each uri into the app cache directory with no compression, keeping the order of
        // the input.
        List<File> files = new ArrayList<>(allUris.size());
        for (Uri uri : allUris) {
            try {
                // A uri that fails to copy is skipped. If none copy, nothing is posted and the
                // listener receives onFailure.
                File file = FileUtils.copyUriToDirectory(uri, FileUtils.getAppCacheDir());
                if (file.exists()) {
                    files.add(file);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An empty input list produces no callback at all. A non-empty list in which every copy
        // failed produces onFailure with two empty lists.
        if (EmptyUtils.isNotEmpty(files)) {
            EventBus.getDefault().post(new PicListBo(files));
            uploadFiles(files, listener);
        } else if (!allUris.isEmpty()) {
            listener.onFailure(new ArrayList<>(), new ArrayList<>());
        }
    }


    /**
     * 上传多张图片
     *
     * @param jpgList  图片文件列表
     * @param listener 回调接口
     */
    public final void uploadFiles(List<File> jpgList, MultiUploadListener listener) {
        // Result arrays have one slot per input file and are filled by position, so the output
        // keeps the input order whatever order the uploads finish in. For example, with [a, b, c],
        // if b finishes first it fills slot 1 and the count becomes 1. After a and c finish, the
        // count is 3, which equals the size, and onSuccess3 fires. An empty list starts no
        // uploads, so it gets no callback.
        final int size = jpgList.size();
        completedCount = 0; // 重置已完成的计数器
        List<File> failedFiles = new ArrayList<>(size); // 用于存储上传失败的图片文件
        File[] successUris = new File[size]; // 用于存储成功上传的图片文件，与原列表顺序一致
        String[] successList = new String[size];
        uploadEachFile(jpgList, new UploadListener() {
            @Override
            public void onSuccess4(File file, String uriKey) {
                YjLog.appInfoLog("QiniuUtils", uriKey);
                // indexOf matches with equals. If a File appears twice, both successes write the
                // first slot; the second slot stays null but the count still reaches size.
                int index = jpgList.indexOf(file);
                YjLog.appInfoLog("QiniuUtils"
                        , "第"+index+"图片上传成功" + uriKey);
                if (index != -1 && index < size) { // 确保索引在有效范围内
                    successUris[index] = file;
                    successList[index] = uriKey;
                    completedCount++; // 每次成功上传后，计数器加一
                    // Only successes raise the count, so one failed file keeps onSuccess3 from
                    // ever firing for the batch.
                    if (size == completedCount) { // 所有图片都已上传完成
                        listener.onSuccess3(Arrays.asList(successUris), Arrays.asList(successList));
                    }
                } else {
                    // 处理索引无效的异常情况
                    onFailed2(502, file);
                }
            }

            @Override
            public void onFailed2(final int code, File file) {
                YjLog.appInfoLog("QiniuUtils", String.format("code is %d", code));
                // Runs once per failure, so onFailure can fire several times in one batch. Each
                // call gets a failed list that has grown, and a success list with null slots for
                // files still pending or failed.
                failedFiles.add(file); // 将失败的文件添加到列表中
                listener.onFailure(Arrays.asList(successUris) // 获取成功上传的图片列表
                        , failedFiles); // 获取失败的文件列表
            }
        });
    }

    /**
     * Compresses one uri, then uploads it under the caller's key through CloudTools.uploadFile,
     * which takes no token argument here. A null result or a compression error reports the same
     * message to the listener.
     */
    public void compressAndUpload(Uri originUri, final String key, final CloudUploadListener listener) {
        Luban2.with(mContext)
                .loadUri(originUri)
                .execute(new Luban2.OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file != null) {
                            CloudTools.uploadFile(file.getAbsolutePath(), key, listener);
                        } else {
                            listener.onFailed("图片压缩失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YjLog.appInfoLog("QiniuUtils", e);
                        listener.onFailed("图片压缩失败");
                    }
                });
    }


    /**
     * 上传单张图片
     */
    public final void uploadFile(CloudTokenInfo cloudTokenInfo, File file, UploadListener listener){
        // Unlike startUploadWorker, a missing token or missing file is reported here as 404, and
        // the upload runs on the calling thread.
        if (EmptyUtils.isEmpty(cloudTokenInfo) || !file.exists()) {
            listener.onFailed2(404, file);
            return;
        }
        String key = null;
        if (!useMd5Key) {
            // Uses milliseconds, whereas UploadWorker uses nanoseconds.
            key = keyPrefix + '_' + System.currentTimeMillis() + ".jpg";
        }
        // This test is on key, which is still null when useMd5Key is true, so MD5 naming follows
        // that flag here. With useMd5Key false and a null prefix, the key starts with null_ and
        // stays a timestamp key.
        if (StringUtils.isNullOrEmpty(key)) {
            key = MD5Utils.getFileMd5(file) + getFileExtension(file.getAbsolutePath());
            YjLog.trace("CloudToolsQT", "当前图片key名词为空=" + key);
        }

        // 针对final修饰key，使用临时变量来保存其值，确保在onSuccess方法内使用正确的值
        String finalKey = key;
        CloudTools.uploadWithToken(cloudTokenInfo, file.getAbsolutePath(), key, new CloudUploadListener() {
            @Override
            public void onSuccess(@androidx.annotation.NonNull  String nowPicUri) {
                if (StringUtils.isNotEmptyObject(nowPicUri)) {
                    listener.onSuccess4(file, nowPicUri);
                } else {
                    listener.onSuccess4(file, finalKey);
                }
            }

            @Override
            public void onFailed(@androidx.annotation.NonNull String msg) {
                listener.onFailed2(300, file);
            }
        });
    }

    /**
     * Returns the last dot and what follows it, but only if that dot comes after the last
     * separator. /a/photo.jpg gives .jpg; /a/b.c/file and /a/photo give an empty string; a null or
     * empty path is returned unchanged.
     */
    public static String getFileExtension(String fullPath) {
        if (TextUtils.isEmpty(fullPath)) {
            return fullPath;
        }
        int dotPosition = fullPath.lastIndexOf(".");
        int sepPosition = fullPath.lastIndexOf(File.separator);
        return dotPosition == -1 ? "" : (sepPosition < dotPosition) ? fullPath.substring(dotPosition) : "";
    }


    /**
     * Asks the server whether the uploaded image holds a QR code and emits the decoded text. The
     * request starts only when subscribed, on the io scheduler.
     */
    public static Observable<String> fetchQrcodeData(final String url) {
        return Observable.create((ObservableOnSubscribe<CheckQrcodeBo>)
                        emitter -> {
                            String url1 = Constants.getCheckQrcodeUrl(url);
                            // getAsync receives the emitter, which delivers the parsed
                            // CheckQrcodeBo or an error to the chain below.
                            YJApiNetTools.getInstance()
                                    .getAsync(url1, emitter, CheckQrcodeBo.class);
                        })
                .flatMap(new Function<CheckQrcodeBo, ObservableSource<String>>() {
                    @Override
                    public Observable<String> apply(CheckQrcodeBo checkQrcodeBo) {
                        // Emits only when the response reports no exception, has data and isQrcode
                        // equals 1; any other response becomes an IllegalArgumentException.
                        if (checkQrcodeBo.noException() && checkQrcodeBo.getData() != null && checkQrcodeBo.getData().getIsQrcode() == 1) {
                            return Observable.just(checkQrcodeBo.getData().getQrcodeData());
                        } else {
                            return Observable.error(new IllegalArgumentException("Image is not a qr code"));
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 首先检查输入的参数是否为null或空字符串，如果是，则抛出一个NullPointerException异常，
     * 并传递相应的错误消息。
     *
     * @param arg 待检查的参数
     * @param message 参数名称
     */
    public static <T> void requireNonEmpty(T arg, String message) {
        // Strings count as missing when null or empty; other types only when null. The check
        // throws at once rather than through an Observable.
        if (arg == null || (arg instanceof String && TextUtils.isEmpty((String) arg))) {
            throw new NullPointerException("Illegal argument: because" + message + "is null");
        }
    }

    /**
     * 压缩文件
     */
    public static Observable<File> compressUri(Uri uri, int maxSize) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                // Compression runs synchronously inside subscribe, so it executes on the io thread
                // chosen below.
                try {
                    File compressFile = Luban2.with(Cxt.get().getApplicationContext())
                            .loadUri(uri)
                            .syncExecuteCustom(maxSize);
                    // Emits only to subscribers that are still active. A compressed file that does
                    // not exist becomes a FileNotFoundException.
                    if (compressFile.exists() && !emitter.isDisposed()) {
                        emitter.onNext(compressFile);
                        emitter.onComplete();
                    } else if (!emitter.isDisposed()) {
                        emitter.onError(new FileNotFoundException("Compress file failed, file uri: '" + uri + "'"));
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        // Any compression exception is reported as a RuntimeException naming the
                        // uri.
                        emitter.onError(new RuntimeException("Compress file failed, file uri: '" + uri + "'"));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<File> compressUris(List<Uri> uris, final int maxSize) {
        // concatMap compresses one uri at a time and emits the files in input order. An error on
        // any uri ends the stream.
        return Observable.fromIterable(uris)
                .concatMap(new Function<Uri, Observable<File>>() {
                    @Override
                    public Observable<File> apply(Uri uri) {
                        return compressUri(uri, maxSize);
                    }
                });
    }


    /**
     * 识别二维码数据
     *
     * @param compressFiles 上传后的图片key
     * @return 返回包含识别到的二维码数据的Observable
     */
    public static Observable<String> recognizeQrcode(String compressFiles) {
        return fetchQrcodeData(compressFiles);
    }


    /**
     * 上传文件
     *
     * @param uriString 要上传的文件Uri
     * @return 上传成功后的结果
     */
    @Deprecated
    public static Observable<String> uploadFromUriString(String uriString) {
        // A null or empty string throws here when the method is called, before any Observable
        // exists.
        requireNonEmpty(uriString, "uriString");
        Uri uri = Uri.parse(uriString);
        if (FileUtils.uriExists(uri)) {
            // The key combines qrcode, the current shop id and the upload time. It is computed
            // once, so every subscription to the result reuses it.
            final String key = "qrcode"+ BoHelp.getInstance().getShopSummaryBo().getShopId()+"_" + System.currentTimeMillis() + ".jpg";
            // Builds the compress-then-upload chain without running it. Compression and upload
            // happen only when a subscriber attaches.
            Observable<String> rel = compressUri(uri, 1024)
                    .flatMap(new Function<File, Observable<String>>() {
                        @Override
                        public Observable<String> apply(final File compressFile) {
                            return Observable.create(new ObservableOnSubscribe<String>() {
                                        @Override
                                        public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<String> emitter) throws Throwable {
                                            CloudTools.uploadFile(compressFile.getAbsolutePath(), key
                                                    , new CloudUploadListener() {
                                                        @Override
                                                        public void onSuccess(@androidx.annotation.NonNull String uriKey) {
                                                            emitter.onNext(uriKey);
                                                            emitter.onComplete();
                                                        }
                                                        @Override
                                                        public void onFailed(@androidx.annotation.NonNull String msg) {
                                                            emitter.onError(new NetworkErrorException(msg));
                                                        }
                                                    });
                                        }
                                    })
                                    .subscribeOn(Schedulers.io());
                        }
                    });
            // Local decoding runs now, on the caller's thread, from the uri string, before any
            // subscription.
            com.google.zxing.Result qrResult = QrBarUtil.decodeQrCode(uriString);
            String content = qrResult == null ? null : qrResult.getText();
            // When a QR code is found locally, the caller just gets the upload result and the
            // server check is skipped.
            if (content != null) {
                //本地已经识别出二维码，直接返回
                return rel;
            } else {
                //本地未识别出二维码，上传到服务器进行识别，如果遇到二维码错误提示
                return rel.flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(final String url) {
                        // When the server finds no QR code, this becomes an error. Otherwise the
                        // decoded text is discarded, and the uploaded url is emitted, as in the
                        // local case.
                        return recognizeQrcode(url)
                                .map(new Function<String, String>() {
                                    @Override
                                    public String apply(String code) {
                                        return url;
                                    }
                                });
                    }
                });
            }
        } else {
            // A uri that does not resolve to an existing file fails only when subscribed, with the
            // original string in the message.
            return Observable.error(new FileNotFoundException("File Not found: '" + uriString + '\''));
        }
    }


}

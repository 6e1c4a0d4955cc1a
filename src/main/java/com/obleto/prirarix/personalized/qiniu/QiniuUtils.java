/*
 * Uploads images to Qiniu storage along two separate paths. The instance path keeps an upload
 * token that the constructor fetches asynchronously, compresses images with PicCompressUtils,
 * Luban or Luban2, and uploads each file through callback listeners; uploadEach gathers the
 * per-file results by index into one batch result. The static path builds RxJava 1 Observables
 * that compress, fetch a fresh token, upload synchronously on the io scheduler and emit the public
 * image URL, with an optional server QR-code check. Server requests go through YJApiNetTools,
 * bridged from RxJava 3 emitters. The token, the cancel flag and the success counter are shared by
 * all uploads started on one instance.
 */
package com.obleto.prirarix.personalized.qiniu;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.image.AsyncExecutor;
import com.prirarix.yunjicore.image.Luban;
import com.prirarix.yunjicore.image.Luban2;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.CheckQrcodeBo;
import com.obleto.prirarix.personalized.bo.PicListBo;
import com.obleto.prirarix.personalized.bo.UploadTokenResponse;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.PicCompressUtils;
import com.obleto.prirarix.personalized.utils.qrcode.QrBarUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p>七牛图片上传帮助类
 */

public class QiniuUtils {

    /**
     * Serves as the default key prefix, the empty mime type in UploadOptions and the fallback of
     * getStringOrEmpty.
     */
    private static final String EMPTY = "";
    /**
     * Filled in asynchronously by the constructor's request and refilled by uploadFileWithType
     * when empty; it stays null until the reply arrives, so an upload started right after create
     * takes the refetch path.
     */
    public String token;
    /**
     * True makes uploads pass a null key, leaving the name to the server; false builds the key
     * from keyPrefix, a timestamp and ".jpg".
     */
    private boolean serverFileName;
    /**
     * create(context, type) sets this to null, but it also sets serverFileName to true, so the
     * prefix is not read in that case.
     */
    private String keyPrefix = EMPTY;
    /**
     * Built once in initUploader and reused by every instance upload, including every
     * UploadWorker, so all of them share one progress handler and one cancellation signal.
     */
    private UploadOptions uploadOptions;
    private UploadManager uploadManager;
    private AsyncExecutor executor;
    /**
     * Volatile because cancel() writes it on the caller's thread while the upload code polls it
     * through cancellationSignal on other threads; only the constructor sets it back to false.
     */
    private volatile boolean cancelled = false;
    /**
     * Every create factory passes null here.
     */
    private UpProgressHandler progressHandler;
    private Context context;
    public interface ServerFileNameFactory {
        /**
         * Generate a file name on server side.
         *
         * @param originName The origin file name
         * @return A new file name
         */
        String generateName(String originName);
    }

    /**
     * Passed into uploadOptions, so each upload using those options polls the cancelled flag; the
     * static uploadToQiniu passes null options and is not affected.
     */
    UpCancellationSignal cancellationSignal = new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    };

    /**
     * Starts the token request and then builds the uploader. The request is asynchronous and
     * delivers on the main thread, so token may still be null when the constructor returns; a
     * failed request is dropped silently, and uploadFileWithType retries later.
     */
    private QiniuUtils(Context context, String keyPrefix, boolean sfn, UpProgressHandler progress, int type) {
        cancelled = false;
        progressHandler = progress;
        this.keyPrefix = keyPrefix;
        serverFileName = sfn;
        this.context = context;
        requestToken(type, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo moduleBo) {
                saveToken((UploadTokenResponse) moduleBo);
            }

            protected void saveToken(UploadTokenResponse baseBo) {
                if (baseBo != null && baseBo.getData() != null)
                    token = baseBo.getData().getToken();
            }

            @Override
            public void doNextError(int errorCode, String message) {
            }
        });
        initUploader();
    }

    /**
     * Server-named uploads with the given token type.
     */
    public static QiniuUtils create(Context context,  int type) {
        return new QiniuUtils(context, null, true, null, type);
    }

    /**
     * Prefix-named uploads with token type 0, which means the plain token URL without a type
     * parameter.
     */
    public static QiniuUtils create(Context context, String keyPrefix) {
        return new QiniuUtils(context, keyPrefix, false, null, 0);
    }

    public static QiniuUtils create(Context context, String keyPrefix, int type) {
        return new QiniuUtils(context, keyPrefix, false, null, type);
    }

    private void initUploader() {
        uploadManager = buildUploadManager();
        // Arguments are: no extra params, an empty mime type, CRC checking on, then the progress
        // and cancellation hooks.
        uploadOptions = new UploadOptions(null, EMPTY, true, progressHandler, cancellationSignal);
    }

    private UploadManager buildUploadManager() {
        // Files above 512 KB are sent in 256 KB chunks; for example, a 1000 KB file goes up as
        // three 256 KB chunks plus one of 232 KB. Connect and response timeouts are 5 s and 10 s,
        // with up to 2 retries.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(5)// 链接超时
                .responseTimeout(10) // 服务器响应超时
                .retryMax(2)   //最大的重试次数
                .build();
        return new UploadManager(config);
    }

    private void requestToken(int type, BaseYJSubscriber<UploadTokenResponse> baseYJSubscriber) {

        // Type 0 keeps the plain URL; any other type is appended, e.g. type 3 adds "&type=3".
        final String url = (type == 0 ? BaseYJConstants.uploadTokenUrl() : BaseYJConstants.uploadTokenUrl() + "&type=" + type);
        // The GET runs on the RxJava 3 io scheduler, and the subscriber is called back on the
        // Android main thread.
        io.reactivex.rxjava3.core.Observable.create(new ObservableOnSubscribe<UploadTokenResponse>() {
            @Override
            public void subscribe(ObservableEmitter<UploadTokenResponse> emitter) {
                LogUtils.setLog("Token 请求的完整地址:" + url);
                YJApiNetTools.getInstance().getAsync(url, emitter, UploadTokenResponse.class);
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(baseYJSubscriber);
    }


    /**
     * onSuccess3 receives the key read from the upload response. onFailure receives either an HTTP
     * status from the server or a local code from this class, such as 100, 300, 404 or 502.
     */
    public interface UploadListener {
        void onSuccess3(File file, String key);

        void onFailure(int code, File file);
    }

    /**
     * Uploads one file with the instance's shared UploadManager and no AsyncExecutor. It is
     * reached only after a token refetch, and it reports a missing token or file as 404 without
     * contacting the server.
     */
    private void putFile(String token, final File file, final UploadListener listener){
        if (EmptyUtils.isEmpty(token) || !file.exists()) {
            listener.onFailure(HttpURLConnection.HTTP_NOT_FOUND, file);
            return;
        }
        // For example, prefix "shop" gives "shop_<millis>.jpg"; null leaves the key to the server.
        String fileName = serverFileName ? null : keyPrefix + "_" + System.currentTimeMillis() + ".jpg";

        uploadManager.put(file, fileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    if (info.isOK()) {
                        // The reported key comes from the JSON response, not from fileName; an
                        // exception while handling the response becomes code 300.
                        listener.onSuccess3(file, getStringOrEmpty("key", response));
                    } else {
                        listener.onFailure(info.statusCode, file);
                    }
                } catch (Exception e) {
                    LogUtils.setLog(new StringBuilder().append("上传到七牛服务器成功后处理异常错误信息：").append(e.toString()).toString());
                    e.printStackTrace();
                    listener.onFailure(300, file);
                }
            }
        }, uploadOptions);
    }


    /**
     * Missing paths and directories fail with 502 before any token work.
     */
    public void uploadFromPath(String path, UploadListener listener) {
        final File file = new File(path);
        boolean boo = file.exists() && file.isFile();
        if (boo) {
            uploadFile(file, listener);
        } else {
            LogUtils.setLog("不是正常文件:" + file.getAbsolutePath());
            listener.onFailure(502,file);
        }
    }

    public void uploadFile(final File file, final UploadListener listener) {
        uploadFileWithType(0,file,listener);
    }

    /**
     * With a cached token it uploads at once through uploadFileWithToken on the AsyncExecutor.
     * With no token it first fetches one of the given type, stores it for later calls, then
     * uploads through putFile, so type matters only on that path. Each call made while the token
     * is empty starts its own request.
     */
    public void uploadFileWithType(int type,final File file, final UploadListener listener) {
        boolean emptyToken = EmptyUtils.isEmpty(token);
        if (emptyToken) {
            LogUtils.setLog("Token为空重新开始初始化Token");
            requestToken(type, new BaseYJSubscriber() {
                @Override
                public void doNext(BaseYJBo moduleBo) {
                    saveToken((UploadTokenResponse) moduleBo);
                }

                @Override
                public void doNextError(int errorCode, String message) {
                    // Every token-request error, reported or thrown, becomes a 404 failure for
                    // this file.
                    listener.onFailure(HttpURLConnection.HTTP_NOT_FOUND, file);
                    LogUtils.setLog("");
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.setLog(""+e.getMessage());
                    listener.onFailure(HttpURLConnection.HTTP_NOT_FOUND, file);
                }

                protected void saveToken(UploadTokenResponse baseBo) {
                    LogUtils.setLog("重新获取Token信息成功");
                    if (baseBo != null && baseBo.getData() != null) {
                        token = baseBo.getData().getToken();
                        putFile(token,file,listener);
                    } else {
                        listener.onFailure(HttpURLConnection.HTTP_NOT_FOUND, file);
                    }
                }
            });
        } else {
            uploadFileWithToken(token, file, listener);
        }
    }

    /**
     * A missing token, a null file or an absent file fails with 502 on the caller's thread.
     * Otherwise the upload is queued on the executor, which is created on first use and then
     * reused.
     */
    public void uploadFileWithToken(String token, final File file, final UploadListener listener) {
        if (EmptyUtils.isEmpty(token) || file == null || !file.exists()) {
            listener.onFailure(502,file);
            return;
        }
        if (executor == null) {
            executor = new AsyncExecutor();
        }
        UploadWorker worker = new UploadWorker(file, token, keyPrefix, serverFileName, listener);
        executor.execute(worker);
    }

    /**
     * Only sets the flag. Since nothing but the constructor clears it, every later upload that
     * uses uploadOptions on this instance is cancelled as well.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Copies the upload arguments at queue time and builds a new UploadManager for each upload,
     * while still sharing the outer instance's uploadOptions.
     */
    class UploadWorker extends AsyncExecutor.Worker {
        private File file;
        private String token;
        private String keyPrefix;
        private boolean serverFileName;
        private UploadListener listener;

        public UploadWorker(File file, String token, String keyPrefix, boolean sfn, UploadListener listener) {
            this.keyPrefix = keyPrefix;
            serverFileName = sfn;
            this.file = file;
            this.token = token;
            this.listener = listener;
        }

        @Override
        public Object doInBackground() {
            return doUpload();
        }

        /**
         * Always returns null. A file deleted between queueing and running is skipped with no
         * listener call.
         */
        protected Void doUpload() {
            if (!file.exists())
                return null;
            // Uses nanoTime where putFile uses currentTimeMillis; nanoTime counts from an
            // arbitrary origin and is not wall-clock time.
            String fileName = serverFileName ? null : keyPrefix + "_" + System.nanoTime() + ".jpg";

            // 每次上传使用新建的 UploadManager
            buildUploadManager().put(file, fileName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    try {
                        if (info.isOK()) {
                            listener.onSuccess3(file, QiniuUtils.this.getStringOrEmpty("key", response));
                        } else {
                            listener.onFailure(info.statusCode, file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailure(300, file);
                    }
                }
            }, uploadOptions);
            return null;
        }
    }

    /**
     * Gives EMPTY when the field is absent. A null response object throws here, and the callers'
     * catch turns that into failure code 300.
     */
    private String getStringOrEmpty(String name, JSONObject jsonObject)
            throws Exception {
        String value = EMPTY;
        if (jsonObject.has(name)) {
            if (name == null) return EMPTY;
            value = jsonObject.getString(name);
        }
        return value;
    }

    //luban压缩单张图片
    public void compressAndUpload(File file, final UploadListener listener) {
        // Compresses with Luban and uploads the result through uploadFile, relaying both outcomes;
        // the listener receives the compressed file. A compression error reports code 100 with the
        // original file.
        Luban.form(context)
                .load(file)
                .execute(new Luban.OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadFile(file, new UploadListener() {
                            @Override
                            public void onSuccess3(File file, String key) {
                                KLog.e(key);
                                listener.onSuccess3(file,key);
                            }

                            @Override
                            public void onFailure(int type, File file) {
                                KLog.e(String.format("code is %d", type));
                                listener.onFailure(type, file);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e);
                        listener.onFailure(100, file);
                    }
                });
    }
    /**
     * onSuccess2 receives files and keys in input order. onFailure receives the partly filled
     * success list and all failures so far, and it can fire once for each failed file. onError2
     * reports a compression error for one file.
     */
    public interface MultiUploadListener {
        void onError2(File file);

        void onSuccess2(List<File> file, List<String> key);

        void onFailure(List<File> files, List<File> compleFail);
    }

    //多图片压缩
    public void compressAndUploadMulti(final int type, List<File> list, final MultiUploadListener listener) {
        // Luban batch compression, then uploadEach with the token type; a compression error only
        // reports that file through onError2, and nothing is uploaded from that callback.
        Luban.form(context)
                .load(list)
                .executeMulti(new Luban.OnMultiCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<File> list) {
                        uploadEach(type, list, listener);
                    }

                    @Override
                    public void onError(Throwable e, File file) {
                        KLog.e(e);
                        listener.onError2(file);
                    }
                });
    }

    public void uploadFiles(final List<File> list, final MultiUploadListener listener) {
        // Batch entry point with token type 0.
        compressPicsAndUpload(0,list, listener);
    }

    public void compressPicsAndUpload(final int type,final List<File> files, final MultiUploadListener listener) {
        // PicCompressUtils goes first. Only a full set of outputs is uploaded directly; a partial
        // set or a failure restarts compression of the original files with Luban2.
        PicCompressUtils.compress(files, context, new PicCompressUtils.PicCompressCallback() {
            @Override
            public void onCompressed(CopyOnWriteArrayList<File> list) {
                if (list.size() == files.size()) {
                    LogUtils.setLog("图片都已经压缩完 PicCompressUtils");
                    uploadEach(type,list,listener);
                } else {
                    LogUtils.setLog("图片压缩缺失使用Luban");
                    compressWithLubanAndUpload(type,files,listener);
                }
            }

            @Override
            public void onCompressFailed() {
                // Logs the stack trace of a freshly created exception, which records this call
                // site and not the compression error.
                LogUtils.setLog("PicCompressUtils压缩失败:"+ Log.getStackTraceString(new RuntimeException()));
                compressWithLubanAndUpload(type,files,listener);
            }
        });
    }



    public void compressWithLubanAndUpload(final int type,final List<File> files, final MultiUploadListener listener) {
        // Luban2 at quality 100 and size 1024. On success it posts the compressed list on EventBus
        // as a PicListBo and uploads that list; on an error it uploads the uncompressed originals
        // instead.
        Luban2.with(context)
                .load(files)
                .compressConfig(Bitmap.Config.ARGB_8888)
                .setBestQuality(100)
                .executeCustom(1024,new Luban2.OnMultiCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<File> list) {
                        EventBus.getDefault().post(new PicListBo(list));
                        LogUtils.setLog("图片都已经压缩完" + list.size() + "");
                        uploadEach(type,list, listener);
                    }

                    @Override
                    public void onError(Throwable e, File file) {
                        LogUtils.setLog("图片都已经压缩错误" + e.getMessage());
                        uploadEach(type,files, listener);
                    }
                });
    }


    public void compressWithQualityAndUpload(final List<File> files, int quality,int size, final MultiUploadListener listener) {
        // Like compressWithLubanAndUpload, but the caller picks quality and size, and uploads
        // always use token type 0 through uploadBatch.
        Luban2.with(context)
                .load(files)
                .compressConfig(Bitmap.Config.ARGB_8888)
                .setBestQuality(quality)
                .executeCustom(size,new Luban2.OnMultiCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<File> files) {
                        EventBus.getDefault().post(new PicListBo(files));
                        LogUtils.setLog("图片都已经压缩完" + files.size() + "");
                        uploadBatch(files, listener);
                    }

                    @Override
                    public void onError(Throwable e, File file) {
                        LogUtils.setLog("图片都已经压缩错误" + e.getMessage());
                        uploadBatch(files, listener);
                    }
                });
    }


    public void uploadBatch(final List<File> list, final MultiUploadListener listener) {
        uploadEach(0,list, listener);
    }

    /**
     * Instance field that uploadEach resets at the start of every batch, so batches running at the
     * same time on one instance share it.
     */
    private int completedCount = 0;

    /**
     * Stores each result at the file's index in list, so keys line up with inputs whatever order
     * uploads finish in. For example, if 3 files finish as #2, #0, #1, onSuccess2 fires on the
     * third success with keys in slots 0, 1, 2.
     */
    public void uploadEach(final int type,final List<File> list, final MultiUploadListener listener) {
        final int len = list.size();
        completedCount = 0;

        final List<File> completeFail = new ArrayList<>(len);
        final File[] completeFile = new File[len];
        final String[] completeKey = new String[len];

        uploadEachFile(type,list, new UploadListener() {
            @Override
            public void onSuccess3(final File file, String key) {
                KLog.e(key);
                // indexOf matches with File.equals, i.e. by path; a file not found in list is
                // turned into a 502 failure.
                int fileIndex = list.indexOf(file);
                LogUtils.setLog(""+fileIndex + "图片上传成功" + key);
                if (fileIndex == -1 || fileIndex >= len) {
                    onFailure(HttpURLConnection.HTTP_BAD_GATEWAY, file);
                    return;
                }
                completeFile[fileIndex] = file;
                completeKey[fileIndex] = key;

                // onSuccess2 needs len successes, so it never fires once any file has failed.
                ++completedCount;
                if (len == completedCount) {
                    listener.onSuccess2(Arrays.asList(completeFile), Arrays.asList(completeKey));
                }
            }

            @Override
            public void onFailure(int type, File file) {
                KLog.e(String.format("code is %d", type));
                completeFail.add(file);
                // Fires for every failure, with null in the slots of files not yet succeeded.
                listener.onFailure(Arrays.asList(completeFile), completeFail);
            }
        });
    }

    /**
     * Starts all uploads without waiting; results come back through the one listener in any order.
     */
    private void uploadEachFile(final int type,List<File> files, UploadListener listener) {
        for (File file : files) {
            uploadFileWithType(type,file, listener);
        }
    }

    /**
     * Runs one request of the net tools (RxJava 3) for an RxJava 1 subscriber: a GET without
     * params, a POST of the params otherwise.
     */
    private static <T> void request(final String url, final Map<String, String> params,
                                    final Subscriber<? super T> subscriber, final Class<T> clazz) {
        // Each RxJava 3 event is forwarded to the RxJava 1 subscriber; no scheduler is set here,
        // so the request starts on the subscribing thread.
        io.reactivex.rxjava3.core.Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                // Only null selects GET; an empty map, as fetchUploadToken passes, still sends a
                // POST.
                if (params == null) {
                    YJApiNetTools.getInstance().getAsync(url, emitter, clazz);
                } else {
                    YJApiNetTools.getInstance().postMapAsync(url, params, emitter, clazz);
                }
            }
        }).subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted);
    }

    private static <T> void requireNotEmpty(T data, String name) {
        // Strings must also be non-empty; other types are only checked for null.
        if (data == null || ((data instanceof String) && TextUtils.isEmpty((String) data))) {
            throw new NullPointerException("Illegal argument: because" + name + "is null");
        }
    }

    static Observable<String> checkQrcode(final String imgUrl) {
        return Observable.create(new Observable.OnSubscribe<CheckQrcodeBo>() {
            @Override
            public void call(Subscriber<? super CheckQrcodeBo> subscriber) {
                String url = Constants.getCheckQrcodeUrl(imgUrl);
                request(url, null, subscriber, CheckQrcodeBo.class);
            }
        }).flatMap(new Func1<CheckQrcodeBo, Observable<String>>() {
            @Override
            public Observable<String> call(CheckQrcodeBo bo) {
                // Emits the decoded QR content only when the reply has no exception, has data and
                // isQrcode is 1; anything else errors with IllegalArgumentException.
                if (bo.noException() && bo.getData() != null && bo.getData().getIsQrcode() == 1) {
                    return Observable.just(bo.getData().getQrcodeData());
                } else {
                    return Observable.error(new IllegalArgumentException("Image is not a qr code"));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<String> uploadQrcodeImage(String imgPath) {
        // A null or empty path throws at call time, before any Observable exists; a missing file
        // only errors on subscription.
        requireNotEmpty(imgPath, "imgPath");
        File imgFile = new File(imgPath);
        if (imgFile.exists()) {
            // Built once per call, e.g. shop id 42 gives "qrcode42_<millis>.jpg", so resubscribing
            // reuses the same key.
            final String key = "qrcode" + BoHelp.getInstance().getShopSummaryBo().getShopId() + "_" + System.currentTimeMillis() + ".jpg";
            // Compresses with Luban2 at size 1024, fetches a fresh token, uploads under key and
            // emits the public URL.
            Observable<String> initialOB = compressFile(imgFile, 1024)
                    .flatMap(new Func1<File, Observable<String>>() {
                        @Override
                        public Observable<String> call(final File compressedFile) {
                            return fetchUploadToken().flatMap(new Func1<String, Observable<String>>() {
                                @Override
                                public Observable<String> call(String token) {
                                    return uploadToQiniu(compressedFile, token, key);
                                }
                            });
                        }
                    });
            // The local decode runs right away on the calling thread, while compression and upload
            // wait for subscription.
            if (QrBarUtil.decodeQrCode(imgPath) != null) {
                return initialOB;
            } else {
                // 本地无法识别二维码时交给服务端校验
                return initialOB.flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String url) {
                        return checkQrcode(url).map(new Func1<String, String>() {
                            @Override
                            public String call(String result) {
                                return url;
                            }
                        });
                    }
                });
            }

        } else {
            return Observable.error(new FileNotFoundException("File '" + imgPath + "' Not found"));
        }
    }

    public static Observable<String> fetchUploadToken() {
        return Observable.create(new Observable.OnSubscribe<UploadTokenResponse>() {
            @Override
            public void call(Subscriber<? super UploadTokenResponse> subscriber) {
                // Never adds a type parameter, unlike requestToken.
                String url = BaseYJConstants.uploadTokenUrl();
                final HashMap<String, String> params = new HashMap<>(1);
                request(url, params, subscriber, UploadTokenResponse.class);
            }
        }).flatMap(new Func1<UploadTokenResponse, Observable<String>>() {
            @Override
            public Observable<String> call(UploadTokenResponse uploadTokenResponse) {
                // A reply carrying an exception, lacking data or holding an empty token becomes
                // NetworkErrorException.
                if (uploadTokenResponse.noException() && uploadTokenResponse.getData() != null
                        && !TextUtils.isEmpty(uploadTokenResponse.getData().getToken())) {
                    return Observable.just(uploadTokenResponse.getData().getToken());
                } else {
                    return Observable.error(new NetworkErrorException("Unable to get token from server"));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<String> uploadToQiniu(final File file, final String token, final String key) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ResponseInfo info;
                // A default-configured manager, not the chunked setup of buildUploadManager; with
                // null options, cancel() and progressHandler have no effect here.
                UploadManager uploadManager = new UploadManager();
                info = uploadManager.syncPut(file, key, token, null);

                if (!subscriber.isUnsubscribed()) {
                    // Only status 200 counts as success and emits BASE_IMG_URL followed by the
                    // key; for example, key "a.jpg" yields the base URL plus "a.jpg". Nothing is
                    // emitted once the subscriber has unsubscribed.
                    if (info.statusCode == HttpURLConnection.HTTP_OK) {
                        subscriber.onNext(AppUrlConfig.BASE_IMG_URL + key);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NetworkErrorException("Upload file '" + file.getName() +
                                "' to qiniu failed with statusCode '" + info.statusCode
                                + "', errorMsg '" + info.error + "'"));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<File> compressFile(final File file, final int part) {
        return Observable.create(new Observable.OnSubscribe<File>() {

            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    // Compresses synchronously with the application context, passing part as the
                    // custom size.
                    final File compressedFile = Luban2.with(Cxt.get().getApplicationContext()).load(file).syncExecuteCustom(part);
                    if (compressedFile.exists() && !subscriber.isUnsubscribed()) {
                        subscriber.onNext(compressedFile);
                        subscriber.onCompleted();
                    } else if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new FileNotFoundException("Compress file failed, file path '"
                                + file.getAbsolutePath() + "'"));
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new RuntimeException("Compress file failed, file path '"
                                + file.getAbsolutePath() + "'"));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<List<File>> compressFiles(final List<File> files, final int part) {
        // concatMap compresses one file at a time in input order, and toList emits all results
        // together at the end; the first failure errors the whole list.
        return Observable.from(files).concatMap(new Func1<File, Observable<File>>() {
            @Override
            public Observable<File> call(File file) {
                return compressFile(file, part);
            }
        }).toList();
    }
}

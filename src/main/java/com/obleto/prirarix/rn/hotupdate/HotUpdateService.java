/*
 * Runs a background update of the app's React Native JS bundles. onStartCommand picks a base URL
 * and calls checkGrayPolicy, which moves on to requestUpdate only when the policy endpoint answers
 * "A". requestUpdate fetches update metadata for the local bundle version and stores the target
 * version, URLs, MD5 and full-or-patch choice in instance fields, which downloadZip and
 * unzipAndMerge then read on the same IO thread. A failed patch download or merge sets fullUpdate
 * and retries with the full package URL. The static resolveBundlePath separately picks which
 * bundle version to load, and each catch block reports to TryCatchAspect through join points built
 * once in the static initializer.
 */
package com.obleto.prirarix.rn.hotupdate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseOnSubscribe;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.env.EnvManager;
import com.obleto.prirarix.ud.download.DownloadOkHttp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * Keeps the state of an update run in instance fields. When onStartCommand runs again on a live
 * instance, jsUrl and startTime are replaced, but nothing resets localVersion or fullUpdate, so
 * they keep values from the earlier run.
 */
public class HotUpdateService extends Service {

    @Keep
    public static class Update {
        @Keep
        public static class Body{
            public String buildUrl;//全量包下载地址
            public String patchUrl;//增量包下载地址
            public String bundleMD5;//bundles的MD5
            public String commit;
            public String versionFrom;
            /**
             * Copied into the service's version field, which names the backup location of
             * installed bundles and the version recorded after install.
             */
            public String versionTo;

        }
        /**
         * Only 200 lets requestUpdate continue; any other value ends the run after logging.
         */
        public int code;
        public Body data;
        public String message;

        private Update() {}
    }

    /**
     * Each static part is passed to Factory.makeJP in one catch block, so TryCatchAspect can tell
     * which handler caught the error. All of them are null until initJoinPoints has run.
     */
    public static JoinPoint.StaticPart launchCatch;
    public static JoinPoint.StaticPart resolveRetryCatch;
    public static JoinPoint.StaticPart resolveUnzipCatch;
    public static JoinPoint.StaticPart resolveVersionCatch;
    public static JoinPoint.StaticPart resolveBundleCatch;
    public static JoinPoint.StaticPart downloadCatch;
    public static JoinPoint.StaticPart mergeFailCatch;
    public static JoinPoint.StaticPart mergePrepareCatch;
    public static JoinPoint.StaticPart unzipCatch;
    public static JoinPoint.StaticPart grayPolicyCatch;
    public static JoinPoint.StaticPart updateParseCatch;

    /**
     * Replaced by versionTo after a usable metadata response. From then on it names the backup
     * directory and is the version recorded once installation succeeds.
     */
    public String version = "1.46.17";//当前APP的基准版本
    public String patchUrl;
    public String fullUrl;
    public String bundleMd5;
    public String localVersion = null;//本地bundle的版本
    /**
     * True when no valid local bundle backup exists, when the response has no patch URL, or after
     * a patch download or merge fails. It picks the download URL and decides whether the MD5 is
     * checked on the downloaded zip (full) or on the merged result (patch).
     */
    public boolean fullUpdate = false;
    public String jsUrl;
    /**
     * Set at the start of requestUpdate and used both for the query parameter of the metadata URL
     * and for the elapsed-time logs.
     */
    public long startTime;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Closes the update log before the service is torn down.
        RNUtils.endLog();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A URL passed through launch takes precedence; the configured default is used only when
        // the extra is missing or empty.
        if (intent != null) {
            jsUrl = intent.getStringExtra(HOT_JS_URL);
        }
        if (TextUtils.isEmpty(jsUrl)) {
            jsUrl = AppUrlConfig.HOT_JSBUNDLE_URL;
        }
        // In a debug build on one named test environment, a fixed host overrides both the intent
        // value and the default.
        if(Cxt.isDebug() && EnvManager.Companion.getEnvCode() == 1 && "TEST2".equals(EnvManager.Companion.getDevEnvName())) {
            jsUrl = "https://static.bundle-host.example/rn_v1_android_docker2/";
        }
        checkGrayPolicy();
        // If the process is killed, the system restarts the service with the same intent, so the
        // URL passed by launch is not lost.
        return START_REDELIVER_INTENT;
    }

    public final void checkGrayPolicy() {
        ObservableOnSubscribe<String> onSubscribe = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // The gray-policy endpoint, with the app's common parameters appended by
                // appendAppCont.
                String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryRNGrayPolicy.json?";
                url = BaseYJConstants.appendAppCont(url);
                YJApiNetTools.getInstance().getStringAsync(url, e);
            }
        };

        // The request runs on an IO thread and the result is handled on the main thread. Every
        // path that does not go on to requestUpdate calls stopSelf.
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onError(Throwable t) {
                        stopSelf();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing "data" gives null, which fails the "A" check. A non-string
                            // value throws ClassCastException, which the catch below reports
                            // before stopping the service.
                            String value = (String) jsonObject.opt("data");
                            if ("A".equalsIgnoreCase(value)) {
                                requestUpdate();
                            } else {
                                stopSelf();
                            }
                        } catch (Exception e) {
                            TryCatchAspect.aspectOf().handleException(Factory.makeJP(grayPolicyCatch, this, null, e));
                            e.printStackTrace();
                            stopSelf();
                        }
                    }
                });
    }

    public final void requestUpdate() {
        startTime = System.currentTimeMillis();

        ObservableOnSubscribe<String> onSubscribe = new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // The last recorded version is accepted as localVersion only if its
                // common.android.bundle backup file still exists.
                String ver = ACache.getInstance().getAsString("js_bundle_zip_version");
                RNUtils.startLog("RN => 内置版本:1.46.17,历史版本:" + ver);
                if (!TextUtils.isEmpty(ver) && new File(RNFileConstant.getBackupPath(ver, "common.android.bundle")).exists()) {
                    localVersion = ver;
                }
                // With no usable backup, the built-in version becomes the local version and is
                // written to the cache. fullUpdate is forced because there is no base to patch
                // against.
                if (TextUtils.isEmpty(localVersion)) {
                    fullUpdate = true;
                    localVersion = "1.46.17";
                    ACache.getInstance().put2("js_bundle_zip_version", localVersion);
                }
                // Integer division by 60 comes before multiplying by 1000. For example, a
                // startTime of 125 gives 2, then 2000.
                long currentTimeMillis = (startTime / 60L * 1000L);
                // The metadata file is named after the local version, so the server's answer,
                // including patchUrl, is relative to the bundle this device already has.
                String url = jsUrl + localVersion + ".json?time=" + currentTimeMillis;
                RNUtils.startLog("RN => 增量更新:" + url);
                YJApiNetTools.getInstance().getPlain(url, true, emitter, null);
            }
        };

        // Both subscription and observation use IO threads, so the blocking download, merge and
        // unzip called from onNext never run on the main thread.
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseOnSubscribe<String>() {
                    @Override
                    public void onError(final Throwable throwable) {
                        RNUtils.logMessage("RN => 热更新接口失败 > 终止" + throwable);
                        stopSelf();//当前失败终止
                    }

                    @Override
                    public void onComplete() {
                        stopSelf();//当前成功终止
                    }

                    @Override
                    public void onNext(String value) {
                        RNUtils.logMessage("RN => " + value);
                        Update update = null;
                        try {
                            // A parse failure leaves update null, and the following check ends the
                            // run.
                            update = GsonUtils.fromJson(value, Update.class);
                        } catch (Exception e) {
                            TryCatchAspect.aspectOf().handleException(Factory.makeJP(updateParseCatch, this, null, e));
                            e.printStackTrace();
                        }
                        // These early returns only log. Stopping the service is left to this
                        // chain's onComplete or onError.
                        if(update == null || update.code !=200){
                            RNUtils.logMessage("RN => Code != 200 > END");
                            RNUtils.endLog();
                            return;
                        }
                        if (update.data == null || TextUtils.isEmpty(update.data.versionTo)) {
                            RNUtils.logMessage("RN => URL NULL > END");
                            RNUtils.endLog();
                            return;
                        }
                        version = update.data.versionTo;
                        patchUrl = update.data.patchUrl;
                        fullUrl = update.data.buildUrl;
                        bundleMd5 = update.data.bundleMD5;
                        // Once true, fullUpdate stays true. Otherwise an empty patchUrl alone
                        // switches to the full package; for example, a found local version with
                        // patchUrl "" downloads buildUrl.
                        fullUpdate = fullUpdate || EmptyUtils.isEmpty(patchUrl);
                        String downloadUrl = fullUpdate ? fullUrl : patchUrl;
                        downloadZip(downloadUrl);
                    }
                });
    }

    public final void downloadZip(String downloadUrl) {
        RNUtils.logMessage("UP => Zip开始下载 " + (fullUpdate ? "(全量)" : "(增量)") + " => 清理根目录");
        String zipPath = RNFileConstant.packageZipPath;
        // Removes the zip from any earlier run so a stale file cannot be merged or unzipped.
        RNUtils.deleteFile(zipPath);
        try {
            // A synchronous request, so it blocks whichever thread calls downloadZip.
            Response response = DownloadOkHttp.getInstance().executeSync(downloadUrl);
            if(response.isSuccessful()) {
                ResponseBody body = response.body();
                // The whole body is read into memory before writing. A null body produces an empty
                // file, which then fails the MD5 check or the merge.
                long contentLength = body == null ? 0 : body.contentLength();
                byte[] bytes = (body == null) ? new byte[0] : body.bytes();
                File file = new File(zipPath);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(bytes);
                    fos.flush();
                } finally {
                    fos.close();
                }
                RNUtils.logMessage("UP => Zip下载成功:" + contentLength + "(byte),下载耗时(ms):" + (System.currentTimeMillis() - startTime) + " > unZip");
                unzipAndMerge(file);
            } else{
                // For a full download the thrown exception goes to the catch below and ends the
                // run. For a patch download it switches to full and recurses once. That call runs
                // with fullUpdate true, so there is at most one retry.
                response.close();
                if (fullUpdate) {
                    throw new IOException("js download response code 404," + downloadUrl);
                }
                RNUtils.logMessage("UP => Zip下载失败 > 终止(增量) > 接口非200 > 重置全量 > " + downloadUrl);
                fullUpdate = true;
                downloadZip(fullUrl);
            }
        } catch (IOException e) {
            // Download errors are logged and reported only; nothing is retried from here.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(downloadCatch, this, null, e));
            e.printStackTrace();
            RNUtils.logMessage("UP => Zip下载失败 > 终止" + (fullUpdate ? "(全量)" : "(增量)") + " " + e);
        }
    }

    public final void unzipAndMerge(File tar) {
        try {
            // Patch path: rebuild the new package from a base zip plus the downloaded patch, then
            // continue through the same install steps as a full package.
            if (!fullUpdate) {
                String originPath;
                File newFile;
                try {
                    // The cached version is only used to decide where the base comes from. Both
                    // branches below replace originPath with a file path.
                    originPath = ACache.getInstance().getAsString("js_bundle_zip_version");
                    File lastFile = new File(RNFileConstant.mergePackageZipPath);
                    // The asset copy is used when no version is recorded, when the built-in
                    // version is recorded, or when no saved merge base exists.
                    if (TextUtils.isEmpty(originPath) || "1.46.17".equals(originPath) || !lastFile.exists()) {
                        //没有可用的缓存Zip时，从assets拷贝一份基准包
                        originPath = RNFileConstant.assetPackageZipPath;
                        RNUtils.copyAssetZip(Cxt.get(), originPath);
                    }else {
                        originPath = lastFile.getAbsolutePath();
                    }
                    newFile = new File(RNFileConstant.newPackageZipPath);
                    //该行容错异常堆积文件
                    if (newFile.exists() && newFile.delete()) {
                        RNUtils.logMessage("MERGE => Js文件异常存在 > 删除");
                    }
                    try {
                        // A merge failure of any Throwable switches to a full download. The return
                        // skips the install steps, because downloadZip handles installation
                        // itself.
                        mergeIncremental(originPath, newFile);
                    } catch (Throwable throwable) {
                        TryCatchAspect.aspectOf().handleException(Factory.makeJP(mergeFailCatch, this, null, throwable));
                        throwable.printStackTrace();
                        RNUtils.logMessage("MERGE => 开始全量 > Js合并中出错 " + throwable);
                        fullUpdate = true;
                        downloadZip(fullUrl);
                        return;
                    }
                } catch (Exception e) {
                    //准备合并阶段出错时先上报本阶段的切点，再交给外层统一处理
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(mergePrepareCatch, this, null, e));
                    // The rethrown exception reaches the outer catch, which reports it again under
                    // unzipCatch, so errors while preparing the merge are reported twice.
                    throw e;
                }
                RNUtils.logMessage("RN => RN更新总耗时(ms):" + (System.currentTimeMillis() - startTime));
                // After a verified merge, the base zip and the downloaded patch are deleted, and
                // tar is pointed at the merged zip for the shared install steps.
                RNUtils.deleteFile(originPath);
                RNUtils.deleteFile(tar.getAbsolutePath());
                tar = newFile;
            } else if (bundleMd5 == null || !bundleMd5.equalsIgnoreCase(MD5Util.getMD5(tar))) {
                //全量包校验不通过时直接删除文件
                RNUtils.deleteFile(tar.getAbsolutePath());
                throw new IOException("UNZIP => 全量包校验MD5不通过");
            }
            // Extracts the verified package into rootDir, where the loop below collects its
            // .bundle files.
            RNUtils.unZip(RNFileConstant.rootDir, tar);
            //保存最新基准包，用于增量更新的合并
            RNUtils.deleteFile(RNFileConstant.mergePackageZipPath);
            // The saved copy is the lastFile that the patch branch uses as its base on the next
            // run.
            RNUtils.copyFile(tar, new File(RNFileConstant.mergePackageZipPath));
            RNUtils.deleteFile(tar.getAbsolutePath());
            File root = new File(RNFileConstant.rootDir);
            if (root.isDirectory()) {
                // Only regular files ending in .bundle are moved. The version is recorded only
                // when rootDir is a directory.
                for (File file : root.listFiles()) {
                    //把bundle移动到对应版本的备份位置
                    if (file.isFile() && file.getName().endsWith(".bundle")) {
                        String name = file.getName();
                        RNUtils.moveFile(file, new File(RNFileConstant.getBackupPath(version, name)));
                    }
                }
                //记录最新版本，只记录下载完成版本。
                ACache.getInstance().put2("js_bundle_zip_version", version);
            }
            // Deletes old .bak files in hotUpdateDir, keeping those whose names end with
            // localVersion, the new version, or the current bundle version plus ".bak". For
            // example, with local 1.46.17 and new 1.47.0, "x1.46.17.bak" stays and "x1.45.0.bak"
            // is deleted.
            root = new File(RNFileConstant.hotUpdateDir);
            for(File file : root.listFiles()){
                boolean deleteBundle = file.isFile() && file.getName().endsWith(".bak");
                //不删除本地已存在的包
                if(deleteBundle){
                    deleteBundle = !file.getName().endsWith(localVersion + ".bak");
                }
                //不删除本地已存在的包
                if(deleteBundle){
                    deleteBundle = !file.getName().endsWith(version + ".bak");
                }
                // This check can only keep a file, and it overrides both checks above.
                if(StringUtils.isNotEmptyObject(RNUtils.getBundleVersion()) && file.getName().endsWith(RNUtils.getBundleVersion() + ".bak")){
                    deleteBundle = false;
                }
                if(deleteBundle){
                    RNUtils.deleteFile(file.getAbsolutePath());
                }
            }
            RNUtils.logMessage("RN => " + (fullUpdate ? "全量" : "增量") + "更新完成 > 备份清理缓存完成");
        } catch (Exception e) {
            // Any install error is logged and reported. No retry happens here, unlike a merge
            // failure.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(unzipCatch, this, null, e));
            e.printStackTrace();
            RNUtils.logMessage("RN => RN解压合并错误 > 终止于(全量)" + fullUpdate + e);
        }
    }

    /**
     * The first argument is the base zip (the caller passes originPath), the patch is read from
     * packageZipPath, and the result is written to merge. A verification failure deletes the
     * output and throws.
     */
    public final void mergeIncremental(String patchPath, File merge) throws Exception, Error {
        long startMergeTime = System.nanoTime();
        RNUtils.logMessage("MERGE => Js增量更新 > 合并开始:" + startMergeTime);
        File patch = new File(patchPath);
        if (!patch.exists()) {
            throw new IOException("MERGE => 合并失败 => 不存在基准包");
        }
        String tar = patch.getAbsolutePath();
        RNUtils.logMessage("MERGE => Js合并 > 来自 " + patch.getName());
        boolean result = RNUtils.applyPatch(tar, merge.getAbsolutePath(), RNFileConstant.packageZipPath);
        long now = System.nanoTime();
        // Converts nanoseconds to seconds; for example, 1,500,000,000 ns logs 1.5.
        double costTime = (now - startMergeTime)/(1000d*1000*1000);
        RNUtils.logMessage("MERGE => Js增量更新 > 合并总耗时(s):" + costTime + " > 校验文件");
        // The merged file must match bundleMd5. A null bundleMd5 throws NullPointerException here,
        // which the caller's Throwable catch turns into a full download.
        if (result && bundleMd5.equalsIgnoreCase(MD5Util.getMD5(merge))) {
            RNUtils.logMessage("MERGE => 文件完整 > 增量成功");
        } else {//增量失败的情况下直接删除文件
            merge.delete();
            throw new IOException(result ? "MERGE => 合并成功 > 校验MD5不通过" : "MERGE => 合并失败 > ");
        }
    }

    /**
     * Static accessors that read or write the instance fields from outside code. Each setter
     * returns the value it assigned.
     */
    public static String setVersion(HotUpdateService hotUpdateService, String version) {
        hotUpdateService.version = version;
        return version;
    }

    public static String setPatchUrl(HotUpdateService hotUpdateService, String patchUrl) {
        hotUpdateService.patchUrl = patchUrl;
        return patchUrl;
    }

    public static String setFullUrl(HotUpdateService hotUpdateService, String fullUrl) {
        hotUpdateService.fullUrl = fullUrl;
        return fullUrl;
    }

    public static String setBundleMd5(HotUpdateService hotUpdateService, String bundleMd5) {
        hotUpdateService.bundleMd5 = bundleMd5;
        return bundleMd5;
    }

    public static boolean isFullUpdate(HotUpdateService hotUpdateService) {
        return hotUpdateService.fullUpdate;
    }

    public static boolean setFullUpdate(HotUpdateService hotUpdateService, boolean fullUpdate) {
        hotUpdateService.fullUpdate = fullUpdate;
        return fullUpdate;
    }

    public static String getFullUrl(HotUpdateService hotUpdateService) {
        return hotUpdateService.fullUrl;
    }

    public static String getPatchUrl(HotUpdateService hotUpdateService) {
        return hotUpdateService.patchUrl;
    }

    public static String getJsUrl(HotUpdateService hotUpdateService) {
        return hotUpdateService.jsUrl;
    }


    public static String setLocalVersion(HotUpdateService hotUpdateService, String localVersion) {
        hotUpdateService.localVersion = localVersion;
        return localVersion;
    }

    public static String getLocalVersion(HotUpdateService hotUpdateService) {
        return hotUpdateService.localVersion;
    }

    public static long getStartTime(HotUpdateService hotUpdateService) {
        return hotUpdateService.startTime;
    }

    /**
     * Calls downloadZip directly, so the blocking download and install run on the caller's thread.
     */
    public static void startDownload(HotUpdateService hotUpdateService, String downloadUrl) {
        hotUpdateService.downloadZip(downloadUrl);
    }

    /**
     * Starts a new metadata request with the instance's current fields; localVersion and
     * fullUpdate keep their earlier values.
     */
    public static void triggerUpdate(HotUpdateService hotUpdateService) {
        hotUpdateService.requestUpdate();
    }

    /**
     * Intent extra key shared by launch and onStartCommand.
     */
    private static final String HOT_JS_URL = "HOT_JS_URL";

    /**
     * startService can throw, for example when the app is not allowed to start a background
     * service. The error is reported and swallowed, so callers never see it.
     */
    public static void launch(Context context,String hotUrl) {
        try {
            Intent intent = new Intent(context, HotUpdateService.class);
            intent.putExtra(HOT_JS_URL,hotUrl);
            context.startService(intent);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(launchCatch, (Object) null, (Object) null, e));
            e.printStackTrace();
        }
    }

    /*
     * 检查assets、backup等路径，返回可用bundle的版本号，出错时返回空字符串
     */
    public synchronized static String resolveBundlePath(Context ctx, String ver, String bundleName) {
        //当前执行到的阶段，出错时据此上报对应的切点
        int stage = 1;
        // Synchronized on the class because every path may clear and rewrite the same rootDir.
        // Recursive calls pass null, which starts a fresh stage counter and a fresh catch block.
        try {
            // With no version, the asset package.zip is extracted into an emptied rootDir, and its
            // bundles are moved into the built-in version's backup location.
            if (EmptyUtils.isEmpty(ver)) {
                //清理目录后解压assets里的包
                String dirPath = RNFileConstant.rootDir;
                RNUtils.clearDirectory(dirPath, "");
                RNUtils.logMessage("Assets解压 => 清空文件目录 => 解压");
                InputStream is = ctx.getAssets().open("package.zip");
                RNUtils.unzip(dirPath, is);
                RNUtils.logMessage("Assets解压 => 解压成功 => 移动文件");
                //遍历文件并移动
                File root = new File(dirPath);
                if (root.isDirectory()) {
                    for (File file : root.listFiles()) {
                        //把bundle移动到对应版本的备份位置
                        if (file.isFile() && file.getName().endsWith(".bundle")) {
                            String name = file.getName();
                            RNUtils.moveFile(file, new File(RNFileConstant.getBackupPath("1.46.17", name)));
                        }
                    }
                }
                RNUtils.logMessage("Assets解压 => 移动成功");
                return "1.46.17";
            }
            stage = 2;
            // When compareVersions returns 1 for the built-in version against ver, the asset
            // package is re-extracted and the built-in version is returned.
            if (RNUtils.compareVersions("1.46.17", ver) == 1) {
                RNUtils.logMessage("Assets不解压 => RN校准重置为内置版本:1.46.17");
                return resolveBundlePath(ctx, null, bundleName);
            }
            stage = 3;
            //已存在该版本的bundle文件则直接使用
            File bundle = new File(RNFileConstant.getBackupPath(ver, bundleName));
            // An existing but empty bundle file counts as missing.
            if (bundle.exists() && bundle.isFile() && bundle.length() > 0) {
                RNUtils.logMessage("Assets不解压 => 存在bundle文件 => " + bundle.getName());
                return ver;
            }
            stage = 4;
            RNUtils.logMessage("Assets不解压 => bundle文件丢失 => ");
            // A missing bundle gets the same reset as an empty version. Errors inside that call
            // are caught there, and it returns "", which is passed straight back.
            return resolveBundlePath(ctx, null, bundleName);
        } catch (Exception e) {
            //按阶段贯穿上报：每个阶段还会上报排在它后面的切点
            switch (stage) {
                // Without breaks, stage 4 reports all four join points, stage 1 reports three,
                // stage 2 reports two, and stage 3 reaches only the default case.
                case 4:
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(resolveRetryCatch, (Object) null, (Object) null, e));
                case 1:
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(resolveUnzipCatch, (Object) null, (Object) null, e));
                case 2:
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(resolveVersionCatch, (Object) null, (Object) null, e));
                default:
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(resolveBundleCatch, (Object) null, (Object) null, e));
            }
            RNUtils.logMessage("Assets解压 => 存在严重错误 => " + e);
            YjLog.appInfoLog(HotUpdateService.class.getSimpleName(),e);
            e.printStackTrace();
        }
        // Only the catch path reaches this line; every successful branch returns a version string
        // earlier.
        return "";
    }

    /**
     * Builds every static part from a single Factory for this class. Calling it again replaces all
     * of them.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("HotUpdateService.java", HotUpdateService.class);
        launchCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.HotUpdateService", "java.lang.Exception", "e"), 93);
        resolveRetryCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.HotUpdateService", "java.lang.Exception", "e"), 307);
        resolveUnzipCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.HotUpdateService", "java.lang.Exception", "e"), 307);
        resolveVersionCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.HotUpdateService", "java.lang.Exception", "e"), 307);
        resolveBundleCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.HotUpdateService", "java.lang.Exception", "e"), 307);
        downloadCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.HotUpdateService", "java.io.IOException", "e"), 356);
        mergeFailCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.HotUpdateService", "java.lang.Throwable", "e"), 395);
        mergePrepareCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.HotUpdateService", "java.lang.Exception", "e"), 469);
        unzipCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.HotUpdateService", "java.lang.Exception", "e"), 469);
        //灰度策略与更新接口回调中的切点
        grayPolicyCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.HotUpdateService$1", "java.lang.Exception", "e"), 161);
        updateParseCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.HotUpdateService$3", "java.lang.Exception", "e"), 224);
    }

    static {
        // Runs when the class loads, so the join points exist before any catch block can pass them
        // to makeJP.
        initJoinPoints();
    }

}

/*
 * Runs as a started Android service that checks for, downloads and installs a new web offline
 * package, keeping separate state, preference keys and paths for the test environment
 * (AppUrlConfig.envType == 1) and for production. checkUpdate reads the installed version from
 * WebOFLCache, fetches the update JSON on an RxJava io thread, and in onNext parses it and stores
 * the switch flag. It then applies the gray-scale check and, when the version differs, calls
 * downloadZip synchronously. downloadZip writes the zip to disk and hands it to
 * applyZip/applyTestZip, which either patches a base package through mergeJs or MD5-checks a full
 * package. Those then unzip it, keep a copy as the next merge base and save the new version. The
 * fields set in onNext are read later by downloadZip, applyZip and mergeJs, so they must be filled
 * before the download starts.
 */
package com.obleto.prirarix.personalized.weboffline;

import com.obleto.prirarix.personalized.auth.Authentication;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.ud.download.DownloadOkHttp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * des      Web离线包热更新下载类
 */
public class WebOFLUpdateService extends Service {

    /**
     * Target production version, overwritten with versionTo before downloading and written to
     * WebOFLCache only after the package is fully applied; the default matches the built-in
     * version that applyZip treats as having no merge base.
     */
    private String zipVersion = "0.0.1";
    /**
     * Installed production version read from WebOFLCache; null means nothing is recorded, which
     * makes any non-empty versionTo trigger a download.
     */
    private String cachedVersion = null;
    private String patchUrl;
    private String buildUrl;
    private String bundleMd5;
    //全量
    private boolean fullUpdate = false;

    /**
     * Test-environment counterparts of the production fields above, kept apart so the two
     * environments never share versions, URLs or checksums.
     */
    private String testZipVersion = "0.0.1";
    private String cachedTestVersion = null;
    private String testPatchUrl;
    private String testBuildUrl;
    private String testBundleMd5;
    //全量
    private boolean testFullUpdate = false;

    /**
     * Set when a check starts and used only to log the total elapsed time after the download and
     * after the merge.
     */
    private long startTime;

    /**
     * Starts the service from any Context; the catch swallows failures such as the
     * IllegalStateException Android raises when a background app starts a service, so callers
     * never see an error.
     */
    public static void launch(Context context) {
        try {
            context.startService(new Intent(context, WebOFLUpdateService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkUpdate();
        // START_REDELIVER_INTENT makes the system restart the service and redeliver the intent if
        // the process is killed before the service stops itself, which runs another full check.
        return START_REDELIVER_INTENT;
    }

    private void checkUpdate() {
        startTime = System.currentTimeMillis();
        // Subscription and observation both use the io scheduler, so the network call, the
        // download, the merge and the unzip all run off the main thread, one after another inside
        // onNext.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                //获取本地对比版本
                if (1 == AppUrlConfig.envType) {
                    // Only the cached version for the active environment is read; the other field
                    // stays null for this run.
                    cachedTestVersion  = WebOFLCache.getInstance().read("webofl_h5_zip_version_test");
                } else {
                    cachedVersion  = WebOFLCache.getInstance().read("webofl_h5_zip_version");
                }
                KLog.i("WEBOFL => 内置版本:0.0.1,历史版本:"+cachedVersion);
                KLog.i("WEBOFL => 内置版本:0.0.1,历史版本:"+cachedTestVersion);
                //获取网络版本
                String url;
                if (1 == AppUrlConfig.envType) {
                    url = AppUrlConfig.webOfflineTestUrl;
                } else {
                    url = AppUrlConfig.webOfflineUrl;
                }
                KLog.i("WEBOFL => 增量更新:"+ url);
                // The emitter is passed to the network helper, whose results reach the onNext and
                // onError callbacks below.
                YJApiNetTools.getInstance().getPlain(url, true, emitter, null);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}
            @Override
            public void onNext(@NonNull String s) {
                KLog.i("WEBOFL => "+s);
                try {
                    // A body that fails to parse, or that parses without data, ends the check
                    // silently; an exception thrown during parsing is caught at the bottom and
                    // printed.
                    Update update = GsonUtils.fromJson(s, Update.class);
                    if (update == null || update.data == null) {
                        return;
                    }
                    if (update.code != 200) {
                        KLog.i("WEBOFL => Code != 200 > END");
                        return;
                    }

                    if (1 == AppUrlConfig.envType) {
                        // The switch value is saved before every other check, so the stored switch
                        // stays current even when the update is skipped; any non-zero value stops
                        // here.
                        YJPersonalizedPreference.getInstance().saveInt("webofl_h5_switch_version_test", update.data.closeWebOffline);
                        if (update.data.closeWebOffline != 0) return;
                        if (!checkGrayScale(update.data.reWebOfflineGrayScale)) {
                            KLog.i("WEBOFL => Not Gray > END ");
                            return;
                        }
                        // Downloads only when versionTo is non-empty and either no version is
                        // cached or the cached one is non-empty and differs; for example cached
                        // 1.2.0 and versionTo 1.3.0 downloads, equal values or a cached empty
                        // value do not.
                        if (EmptyUtils.isNotEmpty(update.data.versionTo)
                                && (cachedTestVersion == null ||
                                (EmptyUtils.isNotEmpty(cachedTestVersion)
                                        && !cachedTestVersion.equals(update.data.versionTo)))) {
                            if (EmptyUtils.isNotEmpty(update.data.webOfflineUrlFlag)) {
                                YJPersonalizedPreference.getInstance().save("webofl_urlflag_version_test", update.data.webOfflineUrlFlag);
                            }
                            testZipVersion = update.data.versionTo;
                            testPatchUrl = update.data.patchUrl;
                            testBuildUrl = update.data.buildUrl;
                            testBundleMd5 = update.data.bundleMD5;
                            testFullUpdate |= EmptyUtils.isEmpty(testPatchUrl);
                            testFullUpdate = true;
                            // With the flag set just above, the full build URL is the one passed
                            // to downloadZip.
                            String downloadUrlTest = testFullUpdate ? testBuildUrl : testPatchUrl;
                            downloadZip(downloadUrlTest);
                        }
                    } else {
                        YJPersonalizedPreference.getInstance().saveInt("webofl_h5_switch_version", update.data.closeWebOffline);

                        if (update.data.closeWebOffline != 0) return;
                        if (!checkGrayScale(update.data.reWebOfflineGrayScale)) {
                            KLog.i("WEBOFL => Not Gray > END ");
                            return;
                        }
                        if (EmptyUtils.isNotEmpty(update.data.versionTo)
                                && (cachedVersion == null ||
                                (EmptyUtils.isNotEmpty(cachedVersion)
                                        && !cachedVersion.equals(update.data.versionTo)))) {
                            if (EmptyUtils.isNotEmpty(update.data.webOfflineUrlFlag)) {
                                YJPersonalizedPreference.getInstance().save("webofl_urlflag_version", update.data.webOfflineUrlFlag);
                            }
                            zipVersion = update.data.versionTo;
                            patchUrl = update.data.patchUrl;
                            buildUrl = update.data.buildUrl;
                            bundleMd5 = update.data.bundleMD5;
                            // Same decision as the test branch: the flag ends up true, so the
                            // build URL is downloaded and applyZip takes the MD5-checked full
                            // path.
                            fullUpdate |= EmptyUtils.isEmpty(patchUrl);
                            fullUpdate = true;
                            String downloadUrl = fullUpdate ? buildUrl : patchUrl;
                            downloadZip(downloadUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                KLog.i("WEBOFL => 热更新接口失败 > 终止" + e);
                // stopSelf runs on error and on completion, both after onNext has finished its
                // synchronous download and apply work on the same thread.
                stopSelf();
            }
            @Override
            public void onComplete() {
                stopSelf();
            }
        });
    }

    /**
     * Returns whether this user falls in a gray range given as "start-end", comparing it against
     * the last two digits of the consumer id, and saves the result under the active environment's
     * scope key. Example: "00-49" with consumer id 12345 takes 45, which is inside the range, so
     * it returns true.
     */
    public static synchronized boolean checkGrayScale(String grayScale) {
        if (StringUtils.isNotEmpty(grayScale)) {
            String[] grayUidGroup = grayScale.split("-");
            // A string with no "-" gives a single element, skips the range test and falls through
            // to the false result.
            if (grayUidGroup != null && grayUidGroup.length > 1) {
                //灰度计算方式 ：取uid后2位，范围在设置值内返回true，范围在设置值外返回false
                int gStart = Integer.parseInt(grayUidGroup[0]);
                int gEnd = Integer.parseInt(grayUidGroup[1]);

                // Ids of one or two digits are parsed whole; longer ids use only their last two
                // digits, so the compared value always stays between 0 and 99.
                String strUid = String.valueOf(Authentication.getInstance().getConsumerId());
                int uid;
                if (strUid.length() > 2) {
                    uid = Integer.parseInt(strUid.substring(strUid.length()-2, strUid.length()));
                } else {
                    uid = Integer.parseInt(strUid);
                }
                if (uid >= gStart && uid <= gEnd) {
                    if (1 == AppUrlConfig.envType) {
                        YJPersonalizedPreference.getInstance().save(WebOFLFileConstantTest.scopeName, true);
                    } else {
                        YJPersonalizedPreference.getInstance().save(WebOFLFileConstant.scopeName, true);
                    }
                    return true;
                }
            }

            if (1 == AppUrlConfig.envType) {
                YJPersonalizedPreference.getInstance().save(WebOFLFileConstantTest.scopeName, false);
            } else {
                YJPersonalizedPreference.getInstance().save(WebOFLFileConstant.scopeName, false);
            }
            return false;
        } else {
            // An empty or null gray-scale string includes every user and stores true.
            if (1 == AppUrlConfig.envType) {
                YJPersonalizedPreference.getInstance().save(WebOFLFileConstantTest.scopeName, true);
            } else {
                YJPersonalizedPreference.getInstance().save(WebOFLFileConstant.scopeName, true);
            }
            return true;
        }
    }

    /**
     * Blocks the calling io thread while it fetches the zip into the environment's download path,
     * then applies it; it is also called again from applyZip when a merge fails.
     */
    private void downloadZip(String downloadUrl) {
        if (1 == AppUrlConfig.envType) {
            //1.开始下载
            KLog.i("WEBOFL UP => Zip开始下载 " + (testFullUpdate?"(全量)":"(增量)") + " => 清理根目录");
            // The previous download is removed first, so a stale file cannot be applied if this
            // fetch fails.
            WebOFLUtils.deleteFile(WebOFLFileConstantTest.recruitZipPath);
            try {
                Response response = DownloadOkHttp.getInstance().executeSync(downloadUrl);
                // A non-success response is closed before throwing, which the catch below turns
                // into a logged stop with nothing applied.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("WEBOFL js download response code " + 404);
                }
                ResponseBody body = response.body();
                long contentLength = 0;
                if (body != null) {
                    contentLength = body.contentLength();
                }
                // The whole body is read into memory before writing; a null body produces an empty
                // file.
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                File newPackage = new File(WebOFLFileConstantTest.recruitZipPath);
                FileOutputStream fos = new FileOutputStream(newPackage);
                // The stream is closed in finally, so the file handle is released even when the
                // write fails.
                try { fos.write(bytes); fos.flush(); } finally { fos.close(); }
                KLog.i("WEBOFL UP => Zip下载成功:" + contentLength + "(byte),下载耗时(ms):" + (System.currentTimeMillis() - startTime) + " > unZip");
                applyZip(newPackage);
            } catch (IOException e) {
                e.printStackTrace();
                KLog.i("WEBOFL UP => Zip下载失败 > 终止" + (testFullUpdate?"(全量)":"(增量)") + " " + e);
            }
        } else {
            //1.开始下载
            KLog.i("WEBOFL UP => Zip开始下载 " + (fullUpdate?"(全量)":"(增量)") + " => 清理根目录");
            WebOFLUtils.deleteFile(WebOFLFileConstant.recruitZipPath);
            try {
                Response response = DownloadOkHttp.getInstance().executeSync(downloadUrl);
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("WEBOFL js download response code " + 404);
                }
                ResponseBody body = response.body();
                long contentLength = 0;
                if (body != null) {
                    contentLength = body.contentLength();
                }
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                File newPackage = new File(WebOFLFileConstant.recruitZipPath);
                FileOutputStream fos = new FileOutputStream(newPackage);
                try { fos.write(bytes); fos.flush(); } finally { fos.close(); }
                KLog.i("WEBOFL UP => Zip下载成功:" + contentLength + "(byte),下载耗时(ms):" + (System.currentTimeMillis() - startTime) + " > unZip");
                applyZip(newPackage);
            } catch (IOException e) {
                e.printStackTrace();
                KLog.i("WEBOFL UP => Zip下载失败 > 终止" + (fullUpdate?"(全量)":"(增量)") + " " + e);
            }

        }
    }

    /**
     * Test environment work is delegated to applyTestZip, which mirrors this method with the test
     * paths, checksum and version key.
     */
    private void applyZip(File file) {
        if (1 == AppUrlConfig.envType) {
            applyTestZip(file);
            return;
        }
        try {
            File unzipDir;
            String latestZip;
            /// start mergePackage
            if (!fullUpdate) {
                String mergeVersion = WebOFLCache.getInstance().read("webofl_h5_zip_version");
                File latestZipFile = new File(WebOFLFileConstant.mergePackagePath);
                // The stored merge package is used as the patch base only when a recorded version
                // other than the built-in one exists and the file is present; otherwise the asset
                // zip shipped with the app is copied out and used instead.
                boolean isMergeMode = EmptyUtils.isNotEmpty(mergeVersion) && !"0.0.1".equals(mergeVersion);
                final boolean merged = isMergeMode && latestZipFile.exists();
                if (merged) {
                    // 使用合并后的最新包zip
                    latestZip = latestZipFile.getAbsolutePath();
                } else {
                    // 使用内置包zip
                    latestZip = WebOFLFileConstant.assetZipPath;
                    WebOFLUtils.copyAssetZip(Cxt.get(), latestZip);
                }

                File newPackage = new File(WebOFLFileConstant.newPackagePath);
                // A leftover output from an interrupted earlier merge is removed so the patch
                // writes into a fresh file.
                if (newPackage.exists()) {
                    if (newPackage.delete()) {
                        KLog.i("WEBOFL MERGE => Js文件异常存在 > 删除");
                    }
                }
                // Any merge or checksum failure, including errors, switches to a full update and
                // downloads the build URL, which re-enters this method through downloadZip and
                // takes the MD5 branch.
                try {
                    mergeJs(latestZip, newPackage);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    KLog.i("WEBOFL MERGE => 开始全量 > Js合并中出错 " + throwable);
                    fullUpdate = true;
                    downloadZip(buildUrl);
                    return;
                }
                long endTime = System.currentTimeMillis();
                KLog.i("WEBOFL => WEBOFL更新总耗时(ms):"+(endTime - startTime));
                // After a successful merge the base zip and the downloaded patch are no longer
                // needed; the merged output becomes the package to unpack.
                WebOFLUtils.deleteFile(latestZip);
                WebOFLUtils.deleteFile(file.getAbsolutePath());
                unzipDir = newPackage;

            } else {
                // A full package must match bundleMD5 ignoring case; a null checksum also fails,
                // and the file is deleted before throwing so it cannot be reused.
                if (bundleMd5 == null || !bundleMd5.equalsIgnoreCase(MD5Util.getMD5(file))) {
                    WebOFLUtils.deleteFile(file.getAbsolutePath());
                    throw new IOException("WEBOFL => 全量包校验MD5不通过");
                }
                unzipDir = file;
            }

            //3.解压zip包
            WebOFLUtils.deleteDirectory(WebOFLFileConstant.unzipDirPath);
            WebOFLUtils.unzip(WebOFLFileConstant.unzipDirPath, unzipDir);
            WebOFLUtils.deleteFile(WebOFLFileConstant.mergePackagePath);
            // A copy of the new zip replaces the merge package, which becomes the base for the
            // next incremental patch.
            WebOFLUtils.copyFile(unzipDir, new File(WebOFLFileConstant.mergePackagePath));
            WebOFLUtils.deleteFile(unzipDir.getAbsolutePath());
            KLog.i("WEBOFL => " + (fullUpdate?"全量":"增量")+ "更新完成 > 备份清理缓存完成");
            // The version is saved last, so any exception earlier in the method leaves the old
            // version recorded and the next launch downloads again.
            WebOFLCache.getInstance().save("webofl_h5_zip_version", zipVersion);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("WEBOFL => WEBOFL解压合并错误 > 终止于" + "(全量)" + fullUpdate + e);
        }
    }

    /**
     * Same steps as applyZip's production path, using the test constants, testBundleMd5,
     * testBuildUrl and the test version key.
     */
    private void applyTestZip(File file) {
        try {
            File unzipDir;
            String latestZip;
            /// start mergePackage
            if (!testFullUpdate) {
                String mergeVersion = WebOFLCache.getInstance().read("webofl_h5_zip_version_test");
                File latestZipFile = new File(WebOFLFileConstantTest.mergePackagePath);
                boolean isMergeMode = EmptyUtils.isNotEmpty(mergeVersion) && !"0.0.1".equals(mergeVersion);
                final boolean merged = isMergeMode && latestZipFile.exists();
                if (merged) {
                    // 使用合并后的最新包zip
                    latestZip = latestZipFile.getAbsolutePath();
                } else {
                    // 使用内置包zip
                    latestZip = WebOFLFileConstantTest.assetZipPath;
                    WebOFLUtils.copyAssetZip(Cxt.get(), latestZip);
                }

                File newPackage = new File(WebOFLFileConstantTest.newPackagePath);
                if (newPackage.exists()) {
                    if (newPackage.delete()) {
                        KLog.i("WEBOFL MERGE => Js文件异常存在 > 删除");
                    }
                }
                try {
                    mergeJs(latestZip, newPackage);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    KLog.i("WEBOFL MERGE => 开始全量 > Js合并中出错 " + throwable);
                    testFullUpdate = true;
                    downloadZip(testBuildUrl);
                    return;
                }
                long endTime = System.currentTimeMillis();
                KLog.i("WEBOFL => WEBOFL更新总耗时(ms):"+(endTime - startTime));
                WebOFLUtils.deleteFile(latestZip);
                WebOFLUtils.deleteFile(file.getAbsolutePath());
                unzipDir = newPackage;

            } else {
                // Test full packages are checked against testBundleMd5 the same way; a mismatch or
                // null checksum deletes the file and ends the update.
                if (testBundleMd5 == null || !testBundleMd5.equalsIgnoreCase(MD5Util.getMD5(file))) {
                    WebOFLUtils.deleteFile(file.getAbsolutePath());
                    throw new IOException("WEBOFL => 全量包校验MD5不通过");
                }
                unzipDir = file;
            }

            //3.解压zip包
            WebOFLUtils.deleteDirectory(WebOFLFileConstantTest.unzipDirPath);
            WebOFLUtils.unzip(WebOFLFileConstantTest.unzipDirPath, unzipDir);
            WebOFLUtils.deleteFile(WebOFLFileConstantTest.mergePackagePath);
            WebOFLUtils.copyFile(unzipDir, new File(WebOFLFileConstantTest.mergePackagePath));
            WebOFLUtils.deleteFile(unzipDir.getAbsolutePath());
            KLog.i("WEBOFL => " + (testFullUpdate?"全量":"增量")+ "更新完成 > 备份清理缓存完成");
            // Recording the test version only after unzip and backup succeed keeps a failed
            // install from being treated as current.
            WebOFLCache.getInstance().save("webofl_h5_zip_version_test", testZipVersion);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("WEBOFL => WEBOFL解压合并错误 > 终止于" + "(全量)" + testFullUpdate + e);
        }
    }

    /**
     * Applies the downloaded patch to the base zip, writing the result to newPackage, then checks
     * the result against the expected bundle MD5; any failure deletes the output and throws so the
     * caller falls back to a full download.
     */
    private void mergeJs(String latestZip, File newPackage) throws Exception, Error {
        long mergeStartTime = System.nanoTime();
        KLog.i("WEBOFL MERGE => Js增量更新 > 合并开始:"+mergeStartTime);
        File latestZipFile = new File(latestZip);
        if (!latestZipFile.exists()) {
            throw new IOException("WEBOFL MERGE => 合并失败 => 不存在基准包");
        }
        String oldApkPath = latestZipFile.getAbsolutePath();
        KLog.i("WEBOFL MERGE => Js合并 > 来自 " + latestZipFile.getName());
        String newApkPath;
        if(1 == AppUrlConfig.envType) {
            // The patch argument is the file downloadZip just wrote, so this method relies on that
            // download being on disk.
            newApkPath = WebOFLFileConstantTest.recruitZipPath;
        } else {
            newApkPath = WebOFLFileConstant.recruitZipPath;
        }
        boolean mergeSuccess = WebOFLUtils.applyPatch(oldApkPath, newPackage.getAbsolutePath(), newApkPath);
        // nanoTime differences are divided by one billion to log seconds; for example
        // 2,500,000,000 ns is logged as 2.5.
        KLog.i("WEBOFL MERGE => Js增量更新 > 合并总耗时(s):" + (System.nanoTime() - mergeStartTime) / 1000_000_000d + " > 校验文件");
        String saveMD5;
        if (1 == AppUrlConfig.envType) {
            saveMD5 = testBundleMd5;
        } else {
            saveMD5 = bundleMd5;
        }
        // A null expected checksum throws a NullPointerException here, which the caller's
        // Throwable catch also treats as a merge failure.
        if (mergeSuccess && saveMD5.equalsIgnoreCase(MD5Util.getMD5(newPackage))) {
            KLog.i("WEBOFL MERGE => 文件完整 > 增量成功");
        } else {
            newPackage.delete();
            throw new IOException(mergeSuccess ? "WEBOFL MERGE => 合并成功 > 校验MD5不通过" : "MERGE => 合并失败 > ");
        }
    }

    @Override
    public void onDestroy() {
        WebOFLUtils.endLog();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stops itself when the check
        // ends.
        return null;
    }

    @Keep
    static class Update {
        /**
         * Any value other than 200 ends the check without changing the package.
         */
        public int code;
        public String message;
        public Body data;

        private Update() {}

        @Keep
        public static class Body {
            /**
             * Download sources: patchUrl is the incremental patch and buildUrl the full package,
             * also used as the fallback when a merge fails.
             */
            public String patchUrl;
            public String buildUrl;
            /**
             * Expected MD5 of the final full zip, checked after a direct full download and after
             * merging a patch alike.
             */
            public String bundleMD5;
            public String versionTo;
            public String versionFrom;
            public String commit;
            /**
             * Stored per environment on every successful response; a non-zero value stops the
             * update.
             */
            public int closeWebOffline;
            /**
             * Gray range in "start-end" form, read by checkGrayScale; empty means every user is
             * included.
             */
            public String reWebOfflineGrayScale;
            /**
             * Saved to preferences only when non-empty and only when an update is about to be
             * downloaded.
             */
            public String webOfflineUrlFlag;
        }
    }
}

/*
 * Downloads and installs web offline packages in a background job. enqueueDownload lets work be
 * enqueued at most once per 45 seconds. onHandleWork stores the request URL and starts
 * startOfflineSync unless a sync is already running. The sync posts the stored version JSON to
 * that URL on an IO thread, sorts the returned entries by priority and submits one task per entry
 * with a pool size of two. Each task goes from startUpdate to downloadZip to mergeAndFinish, which
 * checks the MD5, applies a patch when needed, unzips the package and saves the new version, and
 * onTaskFinished stops the service once every entry has been counted.
 */
package com.obleto.prirarix.web.cache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.app.JobIntentService;
import androidx.core.app.SafeJobIntentService;

import com.google.gson.reflect.TypeToken;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.ud.download.DownloadOkHttp;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 功能描述：web离线化
 */
public class WebOfflineCacheService extends SafeJobIntentService {
    /**
     * Static, so it is shared by all instances; it is read and written only inside the
     * synchronized static enqueueDownload.
     */
    public static long lastEnqueueTime = 0;

    /**
     * Set in onHandleWork and read later on an IO thread inside startOfflineSync.
     */
    public String jsUrl;

    /**
     * Set when a sync starts and used only for elapsed-time logging in downloadZip and
     * mergeAndFinish; mergeBundle has its own local startTime in nanoseconds.
     */
    public long startTime;

    /**
     * Stops a second work item from starting another sync while one is in progress; it is cleared
     * only in onDestroy.
     */
    public boolean running = false;

    /**
     * Number of response entries already accounted for; it is only changed under the instance lock
     * in onTaskFinished.
     */
    public volatile int completedCount = 0;

    /**
     * Example: with lastEnqueueTime 0, a call at 100000 ms passes and records 100000; a call at
     * 130000 ms gives 30000, not over 45000, so it is dropped silently; a call at 146000 ms passes
     * again. Every accepted call uses the same job id, 100345.
     */
    public static synchronized void enqueueDownload(Context context, final String jsUrl) {
        try{
            // 45 秒内只允许入队一次
            if (System.currentTimeMillis() - lastEnqueueTime > 45 * 1000) {
                lastEnqueueTime = System.currentTimeMillis();
                Intent intent = new Intent(context, WebOfflineCacheService.class);
                intent.putExtra("WEB_JS_URL", jsUrl);
                enqueueWork(context, WebOfflineCacheService.class, 100345, intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WebLog.logDebugMessage("WebOffline-服务开始-start service");

    }

    @Override
    public void onDestroy() {
        running = false;
        WebLog.logDebugMessage("WebOffline-服务结束-kill service");
        super.onDestroy();
    }

    /**
     * Only the first work item for a running instance starts a sync; later items still overwrite
     * jsUrl, but the running sync has usually read it already.
     */
    @Override
    public void onHandleWork(@androidx.annotation.NonNull Intent intent) {
        try {
            if (intent != null) {
                jsUrl = intent.getStringExtra("WEB_JS_URL");
            }
          if (!running) {
                running = true;
                startOfflineSync();
            } else {
                WebLog.logDebugMessage("web 离线化 => 重叠发起下载过滤.....");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each entry adds 1, whether it was skipped or processed, and whether processing succeeded or
     * threw an Exception. The service stops only on exact equality; for example, with 3 entries
     * the third call makes 3 == 3 and calls stopSelf.
     */
    public synchronized void onTaskFinished(int maxCount, int taskSize) {
        completedCount += taskSize;
        if (maxCount == completedCount) {
            stopSelf();
        }
    }

    /**
     * Plan for one entry. fullUpdate selects buildUrl or patchUrl, and downloadZip and
     * mergeAndFinish may switch it to true to fall back to a full download.
     */
    @Keep
    public static class Update {

        public String individualKey;

        public boolean fullUpdate;

        public String patchUrl;

        public String buildUrl;

        public String bundleMD5 = "";

        public String versionTo;

        public String versionFrom;

        public int priority;

        /**
         * Private, but the enclosing class can still create it in startUpdate.
         */
        private Update() {}
    }

    public final void startOfflineSync() {
        startTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // With no stored version cache, the bundled assets are unpacked before the version
                // JSON is read; an unzip failure is only logged and the request still goes out.
                if (!BaseVersionUtils.hasVersionCache()) {
                   try{
                       ZipUtils.unzipAssetsCache();
                   }catch (Exception e){
                       e.printStackTrace();
                       WebLog.logDebugMessage("web 初始化 => 解压Zip失败");
                   }
                }
                String url = jsUrl;
                WebLog.logDebugMessage("web 离线化 => 更新:" + url);
                String param = BaseVersionUtils.getVersionJson();
                // The emitter is passed to the request, so its outcome reaches the observer below;
                // nothing is emitted here directly.
                YJApiNetTools.getInstance().postStringAsync(url, param, emitter, null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(String result) {
                WebLog.logDebugMessage("web 离线化  => \r\n" + result);
                List<WebCacheVersionMap> source = null;
                try {
                    JSONObject json = new JSONObject(result);
                    String dataStr = json.getString("data");
                    // An anonymous TypeToken subclass keeps the generic List element type, which
                    // Gson needs in order to build WebCacheVersionMap objects.
                    Type type = new TypeToken<List<WebCacheVersionMap>>(){}.getType();
                    source = GsonUtils.fromJson(dataStr, type);
                    // Ascending priority, for example 3,1,2 becomes 1,2,3. This only fixes the
                    // order of submission, because two tasks can run at once.
                    Collections.sort(source, new Comparator<WebCacheVersionMap>() {
                        @Override
                        public int compare(WebCacheVersionMap o1, WebCacheVersionMap o2) {
                            return o1.getPriority() - o2.getPriority();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Parse errors leave source null, so they reach the log-only branch below.
                if (source != null && source.size() > 0) {
                    final int count = source.size();
                    WebLog.logDebugMessage("web 离线化  => 项目数量： " + count);
                    for (WebCacheVersionMap item : source) {
                        // Entries without a build URL count as finished right away, so the total
                        // can still be reached.
                        if (TextUtils.isEmpty(item.getBuildUrl())) {
                            onTaskFinished(count, 1);
                            continue;
                        }
                        ThreadUtils.executeByFixed(2, new Task.SimpleTask<Void>() {
                            @Override
                            public Void doInBackground() {
                                try {
                                    String key = item.getIndividualKey();
                                    // Sets the version from the current version before startUpdate
                                    // reads it as versionTo.
                                    item.setVersion(item.getCurrVersion());// 全量时版本
                                    // Null when nothing is stored for this key, and that forces a
                                    // full update.
                                    WebCacheVersionMap oldItem = BaseVersionUtils.getVersionMap(key);
                                    startUpdate(oldItem, item);
                                    ThreadLog.appendLog(item.getIndividualKey() + " => zip下载流程 > 结束 ");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ThreadLog.appendLog(item.getIndividualKey() + " => 异常终止 > " + e);
                                } finally {
                                    ThreadLog.printLog();
                                }
                                // Runs after the try block so that failed entries are also
                                // counted.
                                onTaskFinished(count, 1);
                                return null;
                            }
                        });
                    }
                } else {
                    WebLog.logDebugMessage("web 离线化 => URL NULL > END");
                }
            }

            @Override
            public void onError(Throwable e) {
                WebLog.logDebugMessage("web 离线化 => 热更新接口失败 > 终止" + e);
                // If the version request fails, the service stops without processing any entries.
                stopSelf();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * o is the stored entry and i the new one. A patch is used only when o exists, its cache
     * directory path is non-empty and i has a patch URL; otherwise the full build is downloaded.
     */
    public final void startUpdate(WebCacheVersionMap o, WebCacheVersionMap i) throws Exception {
        Update update = new Update();
        update.individualKey = i.getIndividualKey();
        update.patchUrl = i.getPatchUrl();
        update.buildUrl = i.getBuildUrl();
        update.versionTo = i.getVersion();
        update.bundleMD5 = i.getBundleMD5();
        update.priority = i.getPriority();
        update.fullUpdate = true;
        if (o != null) {
            update.versionFrom = o.getVersion();
            if (!TextUtils.isEmpty(ZipUtils.getCacheDirPath(o.getIndividualKey(), o.getVersion())) && !TextUtils.isEmpty(update.patchUrl)) {
                update.fullUpdate = false;
            }
        }
        if (TextUtils.isEmpty(i.getBuildUrl())) {
            return;
        }
        downloadZip(update);
    }

    /**
     * A non-success response is closed and turned into an IOException. The body is read fully into
     * memory and written to the new zip path. If a patch download fails, the flag is set to full
     * before retrying, so the retry cannot recurse again.
     */
    public final void downloadZip(Update update) {
        String key = update.individualKey;
        ThreadLog.appendLog(key + " => Zip开始下载 " + (update.fullUpdate ? "(全量)" : "(增量)") + " ");
        try {
            long downloadReadBytes;
            String downLoadUrl = update.fullUpdate ? update.buildUrl : update.patchUrl;
            Response mResponse = DownloadOkHttp.getInstance().executeSync(downLoadUrl);
            if (!mResponse.isSuccessful()) {
                mResponse.close();
                throw new IOException(key + "download response code 404");
            }
            ResponseBody body = mResponse.body();
            // contentLength can be -1 when unknown; it is used only in the log line.
            downloadReadBytes = body == null ? 0 : body.contentLength();
            byte[] data = body == null ? new byte[0] : body.bytes();
            File zipFile = new File(CWebFileConstant.newZipPath(key));
            FileOutputStream outputStream = new FileOutputStream(zipFile);
            try {
                outputStream.write(data);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            ThreadLog.appendLog(key + " => Zip" + "下载成功:" + downloadReadBytes + "(byte),"
                    + "下载耗时(ms):" + (System.currentTimeMillis() - startTime) + " > unZip");
            mergeAndFinish(zipFile, update);
        } catch (Exception e) {
            e.printStackTrace();
            ThreadLog.appendLog(key + " => Zip下载失败 > 终止" + (update.fullUpdate ? "(全量)" : "(增量)") + " " + e);
            if (!update.fullUpdate) {
                update.fullUpdate = true;
                ThreadLog.appendLog(key + " => 重启全量下载 >>>>> ");
                downloadZip(update);
            }
        }
    }

    /**
     * Patch path: merges the old versioned zip with the downloaded patch into the merge path. If
     * that fails for any reason, it switches to a full download. Full path: the downloaded file
     * must match bundleMD5. Both paths then copy the file to the versioned path for versionTo,
     * remove temporary and old files, unzip into rootPath and save the version.
     */
    public final void mergeAndFinish(File bundle, Update update) {
        File targetFile = null;
        try {
            String key = update.individualKey;
            targetFile = bundle;
            if (!update.fullUpdate) {
                targetFile = new File(CWebFileConstant.mergeZipPath(key));
                try {
                    String originFilePath = CWebFileConstant.versionedZipPath(key, update.versionFrom);
                    // Removes merge output left by an earlier run before the patch writes a fresh
                    // file.
                    if(targetFile.exists() && targetFile.delete()){
                        ThreadLog.appendLog(key + "=> MERGE => Js文件异常存在 > 删除");
                    }
                    // mergeBundle checks the merged file's MD5 itself, and the base zip is deleted
                    // only after it succeeds.
                    mergeBundle(originFilePath, bundle, update.bundleMD5, targetFile);
                    CWebUtils.deleteFile(originFilePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                    ThreadLog.appendLog(key + "=> MERGE => 开始全量 > Js合并中出错 " + e);
                    update.fullUpdate = true;
                    downloadZip(update);
                    return;
                }
                ThreadLog.appendLog(update.versionFrom + " => MERGE => 更新总耗时(ms):" + (System.currentTimeMillis() - startTime));
                CWebUtils.deleteFile(bundle.getAbsolutePath());
            } else {
                // A mismatch here is caught by the outer catch and only logged; the full path does
                // not retry.
                if (!update.bundleMD5.equalsIgnoreCase(MD5Util.getMD5(targetFile))) {
                    bundle.delete();
                    throw new IOException(key + " 全量 => 校验MD5不通过 ,删除下载文件");
                }
                ThreadLog.appendLog(key + " 全量 => 文件完整 > 增量全量包成功");
            }

            File destFile = new File(CWebFileConstant.versionedZipPath(key, update.versionTo));
            CWebUtils.copyFile(targetFile, destFile);
            CWebUtils.deleteFile(targetFile.getAbsolutePath());
            if (!TextUtils.isEmpty(update.versionFrom)) {
                String zipNeedDelete = CWebFileConstant.versionZipName(key, update.versionFrom);
                CWebUtils.deleteFile(zipNeedDelete);
            }
            CWebUtils.unzipFile(CWebFileConstant.rootPath, destFile);
            // The new version is saved only after the copy and unzip have succeeded; if an earlier
            // step throws, the stored version stays as it was.
            BaseVersionUtils.saveVersion(new WebCacheVersionMap(update.versionTo, update.individualKey, update.priority, update.bundleMD5, "", "", "", "", "", "", ""));
            ThreadLog.appendLog(update.individualKey + " => " + (update.fullUpdate ? "全量" : "增量") + " > 更新完成 > 备份清理缓存完成");
        } catch (Exception e) {
            e.printStackTrace();
            ThreadLog.appendLog(update.individualKey + " => 解压合并错误 > 终止于(全量)" + update.fullUpdate + e);
        }
    }

    /**
     * applyPatch reads base and patch and writes the output, returning success as a boolean. If it
     * fails or the MD5 does not match, the output is deleted and an IOException is thrown. Error
     * is declared so that callers catch Throwable. Time is reported in seconds, for example
     * 1500000000 ns gives 1.5.
     */
    public final void mergeBundle(String baseName, File patchName, String outMd5, File outputName) throws Exception, Error {
        long startTime = System.nanoTime();
        ThreadLog.appendLog("MERGE => Start ");
        File baseFile = new File(baseName);
        if (!baseFile.exists()) {
            throw new IOException("MERGE => 合并失败 => 不存在基准包");
        }
        String baseFilePath = baseFile.getAbsolutePath();
        ThreadLog.appendLog("Js合并  =>  基准zip: " + baseFile.getName());
        String patchFilePath = patchName.getAbsolutePath();
        boolean isMergeSuccess = CWebUtils.applyPatch(baseFilePath, outputName.getAbsolutePath(), patchFilePath);
        final double costTime = (System.nanoTime() - startTime) / 1000000000d;
        ThreadLog.appendLog("Js合并 => 合并总耗时(s):" + costTime + " > 校验文件");
        if (!isMergeSuccess || !outMd5.equalsIgnoreCase(MD5Util.getMD5(outputName))) {
            outputName.delete();
            throw new IOException(isMergeSuccess ? "MERGE => 合并成功 > 校验MD5不通过" : "MERGE => 合并失败 > ");
        } else {
            ThreadLog.appendLog("MERGE => 文件完整 > 增量成功");
        }
    }
}

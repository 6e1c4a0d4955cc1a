/*
 * Keeps the app's server addresses current. fetchGlobalPath first binds any cached address map
 * from UrlPreference onto IBaseUrl through UrlBinder. It then requests a fresh map and, on
 * success, saves it with a timestamp and the current environment before rebinding it and
 * repointing the monitor. A cached map saved under another environment is dropped first, and a
 * change of its "appPath" entry clears two personalized preference entries. A failed request
 * leaves the cached map marked as not loaded, and checkAndRefreshUrl and createRefreshTask both
 * lead into the same fetch.
 */
package com.obleto.prirarix.personalized.utils;

import android.os.Looper;

import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.hook.init.DelayInitDispatcher;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.GlobalPathResponse;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.preference.UrlPreference;
import com.obleto.report.monitor.utils.MonitorInitUtils;
import com.yunjiglobal.binder.UrlBinder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class GlobalUrlUtils {
    public static void initMonitor() {
        // Called after each UrlBinder.bind in fetchGlobalPath, so the monitor receives whatever
        // IBaseUrl holds at that point.
        MonitorInitUtils.setPipeUrl(IBaseUrl.MONITOR_H5_SPEEDDOMAIN_URL);
    }

    public static void refreshGlobalUrl() { fetchGlobalPath(); }

    public static void clearCache() {
        clearCachedConfig();
    }

    public static void applyMonitorUrl() {
        initMonitor();
    }

    public static void checkAndRefreshUrl() {    // 地址更新时刷新
        // Runs on ThreadUtils' single-thread executor, so the preference reads below happen off
        // the calling thread.
        ThreadUtils.executeBySingle(new Task.SimpleTask<Void>() {    // 单线程执行
            @Override
            public Void doInBackground() {
                GlobalPathResponse response = UrlPreference.getInstance().getGlobalPath();
                VersionBo versionBo = YJPersonalizedPreference.getInstance().getVersionInfo();
                // Refreshes when nothing is cached yet, or when the cached response's canUpdate
                // accepts the urls update time from the stored VersionBo.
                if (response == null || response.canUpdate(versionBo.getUrlsUpdateTime())) {
                    refreshGlobalUrl();
                }
                return null;
            }
        });
    }

    /**
     * fetchGlobalPath reaches this through clearCache whenever the environment or the "appPath"
     * entry changes.
     */
    public static void clearCachedConfig() {
        YJPersonalizedPreference preference = YJPersonalizedPreference.getInstance();
        if (preference != null) {
            preference.save("category", "");
            preference.save("timesbizinfo", "");
        }
    }

    /**
     * 拉取全局接口地址配置并绑定
     */
    public static void fetchGlobalPath() {
        Observable<GlobalPathResponse> queryObservable = Observable.create(new ObservableOnSubscribe<GlobalPathResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPathResponse> emitter) {
                GlobalPathResponse globalPathRespon = UrlPreference.getInstance().getGlobalPath();
                // A cache saved under another AppUrlConfig.currentEnv is deleted and treated as
                // absent, so its addresses are not bound; if the UrlPreference instance is null,
                // the old cache stays in use.
                if (globalPathRespon != null && AppUrlConfig.currentEnv != globalPathRespon.currentEvn) {
                    UrlPreference preference = UrlPreference.getInstance();
                    if (preference != null) {
                        preference.saveGlobalPath(null);
                        clearCache();
                        globalPathRespon = null;
                    }
                }
                // Binding the last good map before the request gives IBaseUrl usable addresses
                // while the network call is pending; maps marked not loaded by clearGlobalPath are
                // skipped.
                if (globalPathRespon != null && globalPathRespon.isLoadSuccess) {
                    Map<String, Object> data = globalPathRespon.data;
                    if (data != null) {
                        UrlBinder.bind(IBaseUrl.class, data);
                        applyMonitorUrl();
                    }
                }

                String queryUrl = BaseYJConstants.queryByUrlPathUrl();
                // Environment 5 uses queryByGammaConfigure.json under the base module URL in place
                // of the BaseYJConstants path.
                if (AppUrlConfig.currentEnv == 5) {
                    queryUrl = AppUrlConfig.getBaseModuleUrl() + "queryByGammaConfigure.json";
                }
                // The emitter is handed to getAsync, so results reach the observer below only
                // through that call.
                YJApiNetTools.getInstance().getAsync(queryUrl, emitter, GlobalPathResponse.class);
            }
        });

        BaseYJSubscriber<GlobalPathResponse> observer = new BaseYJSubscriber<GlobalPathResponse>() {
            @Override
            public void doNext(GlobalPathResponse globalPathResponse) {
                if (globalPathResponse != null && globalPathResponse.noException()) {
                    Map<String, Object> data = globalPathResponse.data;
                    if (data != null) {
                        // The fetch time and environment are stamped here, and fetchGlobalPath's
                        // environment check and checkAndRefreshUrl's canUpdate read them from the
                        // saved copy.
                        globalPathResponse.isLoadSuccess = true;
                        globalPathResponse.updateTime = System.currentTimeMillis();
                        globalPathResponse.currentEvn = AppUrlConfig.currentEnv;

                        try {
                            // A missing or empty old appPath, or any difference, clears the cache,
                            // while a saved response with no data clears nothing. For example, old
                            // "a" and new "b" clear it, but old "a" and new "a" do not.
                            GlobalPathResponse oldResponse = UrlPreference.getInstance().getGlobalPath();
                            if (oldResponse != null && oldResponse.data != null) {
                                String oldPath = (String) oldResponse.data.get("appPath");
                                if (StringUtils.isNullOrEmpty(oldPath) || !oldPath.equals(data.get("appPath"))) {
                                    clearCache();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure here, such as a stored appPath that is not a String,
                            // also clears the cache.
                            e.printStackTrace();

                            clearCache();
                        } finally {
                            // Placed in finally so the new response is saved whether or not the
                            // comparison threw, and always before binding.
                            UrlPreference.getInstance().saveGlobalPath(globalPathResponse);
                        }
                        UrlBinder.bind(IBaseUrl.class, data);
                        applyMonitorUrl();
                    }
                }
            }

            // Keeps the saved map but marks it not loaded, so the next fetchGlobalPath will not
            // bind it. Its appPath is blanked, so the next successful response sees an empty old
            // value and clears the cache; with nothing saved, nothing happens.
            public final void clearGlobalPath() {
                GlobalPathResponse response = UrlPreference.getInstance().getGlobalPath();
                if (response != null) {
                    response.isLoadSuccess = false;
                    response.currentEvn = AppUrlConfig.currentEnv;
                    if (response.data != null) {
                        response.data.put("appPath", "");
                    }
                    UrlPreference.getInstance().saveGlobalPath(response);
                }
            }

            @Override
            public void doNextError(int status, String msg) {
                clearGlobalPath();
            }

            @Override
            public void onError(Throwable e) {
                YjLog.appInfoLog("GlobalUrlUtils", e);
                clearGlobalPath();
            }
        };

        // On the main thread, both the work and the callbacks run on Schedulers.io(). Elsewhere
        // only the subscription moves, to Schedulers.e().
        if (Looper.getMainLooper() != Looper.myLooper()) {    // 非主线程调用
            // Off the main thread, the subscribe body runs on RxJava's single shared worker, and
            // with no observeOn the callbacks run on whichever thread signals the emitter.
            queryObservable.subscribeOn(Schedulers.single()).subscribe(observer);
        } else {    // 主线程调用
            // From the main thread, both the subscribe work and the observer callbacks move to the
            // io scheduler.
            queryObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(observer);
        }
    }

    public static DelayInitDispatcher.Task createRefreshTask() {
        return new DelayInitDispatcher.Task(true, "refreshGlobalUrl") {
            @Override
            public void run() {
                refreshGlobalUrl();
            }
        };
    }

}

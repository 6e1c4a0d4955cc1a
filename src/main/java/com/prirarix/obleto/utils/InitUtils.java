/*
 * Static helpers that start the reporting SDK with the current user's identity and load per-URL
 * cache times. The user id comes from resolveUserId, which handles seller and consumer accounts.
 * doInitReport sets the track logger, initializes YJReportUtils and then calls reportUserInfo,
 * which logs in to the report SDK and stores user, shop and device ids in MUserManagers.
 * loadUrlConfig fetches the cache-time config on the IO scheduler and handles the result on the
 * main thread, falling back to the locally saved copy when the request fails. The shared loading
 * flag stops a second load from starting while one is in flight.
 */
package com.prirarix.obleto.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.obleto.receiver.TrackLogImp;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.JsonUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.rxutil.BaseOnSubscribe;
import com.obleto.prirarix.bsnet.InterCacheManager;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.preference.UrlCachePreference;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YJReportUtils;
import com.obleto.report.monitor.service.MonitorService;
import com.obleto.report.user.MUserManagers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

/**获取用户信息
 */
public class InitUtils {

    /**
     * Set before a load starts and cleared in handleUrlConfig's finally block, on success and
     * failure alike. It is volatile so the reset made on the main thread is seen by whichever
     * thread calls loadUrlConfig next.
     */
    public static volatile boolean loading;

    public static void setLoading(boolean loading) {
        InitUtils.loading = loading;
    }

    public static int getUserId() {
        return resolveUserId();
    }

    public static void initReport(int userId) {
        doInitReport(userId);
    }

    @SuppressWarnings("Duplicates")
    @NonNull
    public static int resolveUserId() {
        int userId;
        // A seller's id is read from the cached shop summary and is 0 when no summary is loaded.
        // Anyone else gets the consumer id from Authentication.
        if (Authentication.getInstance().isSeller()) {
            ShopSummaryBo shopSumBo = BoHelp.getInstance().getShopSummaryBo();
            userId = shopSumBo != null ? shopSumBo.getUserId() : 0;
        } else {
            userId = Authentication.getInstance().getConsumerId();
        }
        return userId;
    }

    public static void doInitReport(int userId) {
        // The order is tracker, then SDK init, then login through reportUserInfo. The int id is
        // passed on as a string, so 0 becomes "0".
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        YJReportTrack.setTrackLog(new TrackLogImp(versionBo));
        YJReportUtils.init(Cxt.get(), AppUrlConfig.SHUSHU_APPID, IBaseUrl.REPORT_URL);
        reportUserInfo(userId + "");
    }

    public static void checkAndReportUser() {
        Task task = new Task.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                // Read from MUserManagers, which reportUserInfo fills through setUserId. The
                // comparison is on strings, so the int id is converted first.
                String currentReportedUserId = MUserManagers.userId;
                int userid = getUserId();
                //登录用户变了需要重新上报登录信息
                boolean loginUserChanged = currentReportedUserId.equals(userid + "");
                if (!YJReportUtils.isInitialized() || !loginUserChanged) {
                    InitUtils.initReport(userid);
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        };
        // On the main thread the work moves to the cached pool. Elsewhere it runs synchronously on
        // the caller's thread.
        if (CommonTools.isMainThread()) {
            ThreadUtils.executeByCached(task);
        } else {
            task.run();
        }
    }

    public static void reportUserInfo(String userid) {
        // Sellers log in to the report SDK under their shop id and everyone else under the passed
        // user id. The shop level is sent in both cases, as primary code and as login level.
        int shopLevel = Authentication.getInstance().getAuthAppCont();
        String shopId = Authentication.getInstance().getShopId() + "";
        //商家用后台传过来的等级 普通用户用uid代表用户身份
        YJReportTrack.setPrimaryCode(shopLevel);
        YJReportUtils.login(shopLevel,
                Authentication.getInstance().isSeller() ? shopId : userid);
        // MUserManagers receives the passed user id even for sellers, alongside the shop id.
        MUserManagers.setUserId(userid);
        MUserManagers.setShopId(shopId);
        MUserManagers.setMobileId(YJUniconDeviceID.generateUniqueDeviceId());
    }

    /**
     * 启动Activity监控
     */
    public static void initActivityMonitor(Activity activity) {
        // Starts the monitor service for this activity, then hands the activity to
        // PhoneUtils.goToHome.
        MonitorService.start(activity);
        PhoneUtils.goToHome(activity);
    }

    public static void loadUrlConfig() {
        // A call made while a load is in flight returns at once and is not queued.
        if (loading) {
            return;
        }
        setLoading(true);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Milliseconds divided by 60000 give whole minutes, so the added value changes
                // once a minute: 119999 ms gives "1" and 120000 gives "2". Calls made within the
                // same minute build identical URLs.
                String timestamp = System.currentTimeMillis() / 60000 + "";
                String url = UrlUtils.addTimestamp(IBaseUrl.CACHE_TIMES_URL.trim(), timestamp);
                // The emitter is handed to getStringAsync. Whatever it emits is delivered to the
                // handlers below on the main thread because of observeOn.
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseOnSubscribe<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed request is passed on as an empty string, which handleUrlConfig
                        // reads as "use the local cache".
                        handleUrlConfig("");
                    }

                    @Override
                    public void onNext(String json) {
                        handleUrlConfig(json);
                    }

                    @Override
                    public void onComplete() {
                    }

                    /**
                     * 处理URL缓存信息
                     */
                    public final void handleUrlConfig(String json) {
                        try {
                            Map<String, Integer> urlMap;
                            if (TextUtils.isEmpty(json)) {
                                //读取本地缓存
                                urlMap = UrlCachePreference.getInstance().getCachedUrls();
                            } else {
                                //保存并解析服务端返回的配置
                                UrlCachePreference.getInstance().saveUrlCache(json);
                                // The server JSON is saved before it is parsed. That saved copy is
                                // what later failed requests fall back to, even if this parse
                                // throws.
                                urlMap = JsonUtils.parseIntMap(json);
                            }
                            // Whichever map was produced, fresh or cached, is handed to
                            // InterCacheManager.
                            InterCacheManager.getInstance().setCacheTimes(urlMap);
                        } catch (Exception e) {
                            // Any failure is only printed, and setCacheTimes is skipped when
                            // reading or parsing throws. The finally block still clears loading,
                            // so the next call can try again.
                            e.printStackTrace();
                        } finally {
                            setLoading(false);
                        }
                    }
                });
    }
}

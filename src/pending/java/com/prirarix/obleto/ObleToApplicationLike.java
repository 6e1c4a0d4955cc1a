/*
 * Bootstraps the app process as the Tinker application delegate. onBaseContextAttached prepares
 * multidex and hot patching first; then onCreate checks resources and, only for processes
 * SystemUtil accepts, runs initAppConfig. initAppConfig derives the debug flag from
 * AppUrlConfig.envType, then runs the main-thread setup, then the I/O-thread setup, then starts
 * InitializeService. The static app and sDebug fields are shared state that every later init step
 * reads, so they must be set before those steps run. onTerminate releases the SDKs set up here,
 * and uploadLogFileResume is a static entry point that restarts LogcatService for listed
 * consumers, throttled to a five-minute window.
 */
package com.prirarix.obleto;

import com.obleto.prirarix.personalized.auth.Authentication;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.facebook.soloader.SoLoader;
import com.prirarix.core.agentweb.AgentInitConfig;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.obleto.monitor.HealthKit;
import com.prirarix.obleto.monitor.MainLoadMonitor;
import com.prirarix.obleto.service.InitializeService;
import com.prirarix.obleto.utils.CrashHandler;
import com.prirarix.obleto.utils.SystemUtil;
import com.prirarix.yunjicore.dialog.DialogManager;
import com.prirarix.yunjicore.hook.FinalizerWatchdogDaemonKiller;
import com.prirarix.yunjicore.hook.ResChecker;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.video.mrecord.RecordYJUtil;
import com.obleto.prirarix.base.db.BaseYJPreference;
import com.obleto.prirarix.item.view.popup.screenshare.ScreenShotManager;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.aserver.LogcatService;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.config.XmlyConfigUtil;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.personalized.env.EnvManager;
import com.obleto.prirarix.personalized.utils.kotlin.TinkerUtils;
import com.obleto.report.monitor.MonitorCrashHandler;
import com.obleto.report.monitor.apm.ApmOverlayController;
import com.obleto.report.monitor.apm.ThreadMonitor;
import com.obleto.report.user.MUserManagers;
import com.obleto.treabox.TreaBox;
import com.obleto.treabox.view.TreaIKit;
import com.obleto.xaop.XAOP;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.annotation.IOThread;
import com.obleto.xaop.enums.ThreadType;
import com.obleto.xaop.util.AppExecutors;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObleToApplicationLike extends DefaultApplicationLike {

    public static final String TAG = "ObleToApplicationLike";
    /**
     * Set in onCreate from getApplication() and null until then; static so static helpers such as
     * the Bugly callbacks can reach the application.
     */
    public static Application app;
    public static boolean isStart = false;
    /**
     * True whenever AppUrlConfig.envType is non-zero; gates logging, ARouter debug mode, the APM
     * overlay, TreaBox and the restart prompt after a patch.
     */
    private static boolean sDebug = false;
    /**
     * Start of the current log-upload window in epoch milliseconds; 0 means no upload has started
     * yet in this process.
     */
    private static long createLogTime;
    private static long currentLogTime;
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final int WARNING_LOG_TIME = 5 * 60 * 1000;//5分钟

    public ObleToApplicationLike(Application application, int tinkerFlags,
                                boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    /**
     * 在Application 创建时 开始执行
     */
    @Override
    public void onCreate() {
        // Runs before super.onCreate so the resource check happens ahead of the delegate's base
        // startup; the same check also runs in onBaseContextAttached.
        ResChecker.checkRes(getApplication());
        super.onCreate();
        this.app = getApplication();
        // If this process is rejected, nothing below runs: Cxt, XAOP, ARouter and the SDKs stay
        // uninitialized and sDebug stays false.
        if (!SystemUtil.shouldInitApp(app)) return;
        initAppConfig();
    }

    /***
     * 初始化配置信息
     */
    private void initAppConfig() {
        FinalizerWatchdogDaemonKiller.kill();
        Cxt.set(app);
        // Example: envType 0 gives sDebug false; envType 3 gives true and calls EnvManager.init;
        // envType 6 gives true but skips EnvManager.
        sDebug = AppUrlConfig.envType != 0;
        if (sDebug && AppUrlConfig.envType != 6) {
            EnvManager.init(AppUrlConfig.class);
        }
        // Order matters: runMainThread sets Cxt's debug flag and initializes XAOP and its
        // executors before runIoThread, whose @IOThread annotation names an XAOP thread type.
        runMainThread();
        runIoThread();
        InitializeService.startService(this.app);
    }

    /***
     * 主线程运行的配置信息
     */
    private void runMainThread() {
        Cxt.setIsDebug(sDebug);
        SoLoader.init(app, false);
        //初始化域名配置信息
        AppUrlConfig.initConfig();
        XAOP.init(app);
        XAOP.debug(sDebug);
        XAOP.setPriority(0);
        XAOP.setErrorHandler(new ErrorHandler());
        // Points AppExecutors at the same single and cached pools that ThreadUtils owns, so both
        // share one set of threads.
        AppExecutors.getInstance().setSingleExecutor(ThreadUtils.getSinglePool());
        AppExecutors.getInstance().setCachedExecutor(ThreadUtils.getCachedPool());
        initARouter();
        initVideoPlay();
        // The APM overlay is only created and enabled for debug builds.
        if (sDebug) {
            ApmOverlayController controller = new ApmOverlayController(this.app);
            controller.setEnabled(true);
        }
    }

    /***
     * 分线程里面运行配置信息
     */
    @IOThread(value = ThreadType.Fixed)
    private void runIoThread() {
        AgentInitConfig.init(app);
        BaseYJPreference.initialize(app);
        // Both media directories sit under DCIM on the primary external storage; the picture dir
        // must be set before RecordYJUtil reads it back through Cxt.getPicDir.
        File sdDir = Environment.getExternalStorageDirectory();
        Cxt.setPicDir(sdDir + "/DCIM/YJ_photo");
        Cxt.setVideoDir(sdDir + "/DCIM/YJ_video");
        RecordYJUtil.setSavePath(Cxt.getPicDir());
        RecordYJUtil.setupCamera(app, Cxt.getVideoDir(), sDebug);
        MUserManagers.versionName = PhoneUtils.getAppVersionName(app);
        LogUtils.init(sDebug);
        DialogManager.init(app);
        // MonitorCrashHandler is initialized first, and its return value is what CrashHandler is
        // initialized with.
        CrashHandler.getInstance().init(MonitorCrashHandler.getInstance().init(app));
        if (sDebug) {//Debug包 Treabox 开启
            List<TreaIKit> list = new ArrayList<>();
            list.add(new HealthKit());
            TreaBox.install(app, list);
        }
        MainLoadMonitor.registerMainListener();
        // initBugly runs after LogUtils.init because its patch listener logs through
        // LogUtils.setLog.
        initBugly();
        initTIM();
        YunCeng.initEx(Cxt.getStr(R.string.appkey), "default");
        setTypeface();
        ScreenShotManager.init(app);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Runs before onCreate; MultiDex.install must come before Beta.installTinker and before
        // any class is loaded from secondary dex files.
        super.onBaseContextAttached(base);
        ResChecker.checkRes(getApplication());
        DexOptFix.fix();
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @Override
    public void onTerminate() {
        // Releases the patch module, router, preferences and IM SDK that onBaseContextAttached and
        // the init methods set up.
        super.onTerminate();
        Beta.unInit();
        ARouter.getInstance().destroy();
        BaseYJPreference.onExit();
        TIMManager.getInstance().unInit();
    }

    private void initBugly() {
        // The development-device flag goes to logcat, to crash user data under TinkerDevEnable, to
        // Bugly.setIsDevelopmentDevice, and again as the debug argument of Bugly.init.
        boolean isDevelopmentDevice = TinkerUtils.isDevelopmentDevice();
        Log.d("isDevelopmentDevice", isDevelopmentDevice + "");
        CrashReport.putUserData(app, "TinkerDevEnable", isDevelopmentDevice + "");
        Bugly.setIsDevelopmentDevice(app, isDevelopmentDevice);
        Beta.enableHotfix = true;//侦听热更新
        Beta.canAutoDownloadPatch = true;//自动下载补丁
        // Only debug builds prompt the user to restart after a patch installs; patches are
        // downloaded and applied automatically in all builds.
        Beta.canNotifyUserRestart = sDebug;//补丁安装成功后是否有提示重启
        Beta.canAutoPatch = true;//是否自动应用补丁
        // Every patch lifecycle event is logged, and the failure, success and rollback events also
        // tag crash reports with TinkerHotfix set to Error, OK, Failure or Rollback, so a crash
        // shows the last patch state.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {
                LogUtils.setLog("补丁下载地址" + s);
            }

            @Override
            public void onDownloadReceived(long l, long l1) {
            }

            @Override
            public void onDownloadSuccess(String s) {
                LogUtils.setLog("补丁下载成功" + s);
            }

            @Override
            public void onDownloadFailure(String s) {
                CrashReport.putUserData(app, "TinkerHotfix", "Error");
                LogUtils.setLog("补丁下载失败" + s);
            }

            @Override
            public void onApplySuccess(String s) {
                CrashReport.putUserData(app, "TinkerHotfix", "OK");
                LogUtils.setLog("补丁应用成功" + s);
            }

            @Override
            public void onApplyFailure(String s) {
                CrashReport.putUserData(app, "TinkerHotfix", "Failure");
                LogUtils.setLog("补丁应用失败" + s);
            }

            @Override
            public void onPatchRollback() {
                CrashReport.putUserData(app, "TinkerHotfix", "Rollback");
                LogUtils.setLog("补丁回滚");
            }
        };
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setEnableNativeCrashMonitor(false);
        // The channel is read from the APK's Walle channel data, falling back to yj when none is
        // present.
        strategy.setAppChannel(WalleChannelReader.getChannel(app, "yj"));//修改渠道
        strategy.setAppVersion(PhoneUtils.getAppVersionName(app));
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                       String errorMessage, String errorStack) {
                // Attaches thread info to each crash: every Integer value from ThreadMonitor is
                // turned into a string under its key; any Throwable here yields null, so no extra
                // data is added.
                try {
                    ArrayMap<String, Integer> info = ThreadMonitor.getThreadInfo();
                    HashMap<String, String> res = new HashMap<>();
                    for (Map.Entry<String, Integer> entry : info.entrySet()) {
                        String value = entry.getValue().toString();
                        res.put(entry.getKey(), value);
                    }
                    return res;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        strategy.setAppPackageName("com.prirarix.obleto");
        // 初始化Bugly
        Bugly.init(app, "YOUR_BUGLY_APP_ID", isDevelopmentDevice, strategy);
        int consumerId = Authentication.getInstance().getConsumerId();
        // Non-positive consumer ids map to -1000: id 0 or -5 gives "-1000", and id 4821 gives
        // "4821".
        CrashReport.setUserId((consumerId <= 0 ? -1000 : consumerId) + "");
    }

    /****
     * 初始化页面跳转框架
     */
    @CatchException
    private void initARouter() {
        // If init throws, it is retried once with debug mode forced on, even outside debug builds;
        // a second failure propagates out of this catch.
        try {
            if (sDebug) {
                ARouter.openLog();
                ARouter.openDebug();
                ARouter.printStackTrace();
            }
            ARouter.init(app);
        } catch (Throwable e) {
            e.printStackTrace();
            ARouter.openDebug();
            ARouter.init(app);
        }
    }

    /***
     * 初始化TIM
     */
    @CatchException
    private void initTIM() {
        // Only the main process sets up the IM SDK.
        if (SessionWrapper.isMainProcess(app)) {
            TIMSdkConfig config;
            int appId = 0;
            try {
                // appId stays 0 if the configured id is not numeric, and the SDK is still
                // initialized with that value.
                appId = Integer.parseInt(AppUrlConfig.getTimAppId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            config = new TIMSdkConfig(appId).enableLogPrint(true).setLogLevel(3).setLogPath(KLog.getConfig().getTxImDir());
            TIMManager.getInstance().init(app, config);
        }
    }

    /***
     * 配置播放信息
     */
    @CatchException
    private void initVideoPlay() {
        IjkPlayerManager.setLogLevel(tv.danmaku.ijk.media.player.IjkMediaPlayer.IJK_LOG_SILENT);
    }

    private void setTypeface() {
        Typeface customFont = Typeface.createFromAsset(app.getAssets(), "fonts/DroidSansFallback.ttf");
        try {
            // Replaces the static Typeface.SERIF through reflection, so code that reads
            // Typeface.SERIF afterwards gets the bundled font; if the field is missing or
            // inaccessible, the stack trace is printed and the stock font stays.
            final Field field = Typeface.class.getDeclaredField("SERIF");
            field.setAccessible(true);
            field.set(null, customFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initXmlyPlay() {
        XmlyConfigUtil.initSdk(app);
    }

    /**
     * Synchronized because it reads and writes the shared static window timestamps. The current
     * consumer id must appear, by contains, in the version's log-file id list. Example: a first
     * call at t=0 starts LogcatService; a call at 120000 ms only records currentLogTime; a call at
     * 300000 ms starts it again and moves the window start to 300000.
     */
    public synchronized static void uploadLogFileResume() {
        try {
            VersionBo versionInfo = YJPersonalizedPreference.getInstance().getVersionInfo();
            YJPersonalizedPreference.getInstance().getBoolean("log_file_pay_verify", false);
            if (versionInfo != null && StringUtils.isNotEmpty((Object) versionInfo.getLogFileConsumerIds())) {
                String consumerId = String.valueOf(Authentication.getInstance().getConsumerId());
                if (versionInfo.getLogFileConsumerIds().contains(consumerId)) {
                    long currentTime = System.currentTimeMillis();
                    if (createLogTime == 0) {
                        createLogTime = currentTime;
                        LogcatService.startService(Cxt.get());
                    } else {
                        currentLogTime = currentTime;
                        if (currentLogTime - createLogTime >= WARNING_LOG_TIME) {
                            LogcatService.startService(Cxt.get());
                            createLogTime = currentLogTime;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers never see it.
            e.printStackTrace();
        }
    }
}

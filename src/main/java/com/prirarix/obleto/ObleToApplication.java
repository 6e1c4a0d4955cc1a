/*
 * Bootstraps the application process: attachBaseContext installs multidex, and onCreate records
 * the static instance2. Only in the main process does onCreate then run initWhenMainProcess, which
 * reads the login_protocol_pop preference and then calls initSdks and runIoThread in that order.
 * The logger, native loader, log utilities, crash reporting, IM SDK, screenshot listener and
 * background service run at startup only when that preference is 1; initCoreComponents repeats all
 * of those except the service. Static helpers build the identity used to match log uploads, and
 * reportUploadIfDue allows at most one app-info upload per five minutes.
 */
package com.prirarix.obleto;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsarel.dexoptfix.DexOptFix;
import com.facebook.soloader.SoLoader;
import com.prirarix.core.agentweb.AgentInitConfig;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.obleto.service.InitializeService2;
import com.prirarix.obleto.utils.AppLifecycleImpl;
import com.prirarix.obleto.utils.CrashHandler;
import com.prirarix.obleto.utils.DeadSystemExceptionUtils;
import com.prirarix.obleto.utils.NetMonitor;
import com.prirarix.obleto.utils.SystemUtil;
import com.prirarix.obleto.view.cloudtoken.CloudTokenUtil;
import com.prirarix.yunjicore.dialog.DialogManager;
import com.prirarix.yunjicore.hook.FinalizerWatchdogDaemonKiller;
import com.prirarix.yunjicore.hook.ResChecker;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.meituan.android.walle.WalleChannelReader;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.video.mrecord.RecordYJUtil;
import com.obleto.prirarix.base.AppLifecycle;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.base.db.BaseYJPreference;
import com.obleto.prirarix.item.utils.aspectj.ActivityLifeUtils;
import com.obleto.prirarix.item.view.popup.screenshare.ScreenShotManager;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.log.config.YjLogConfig;
import com.obleto.prirarix.log.format.FileOutputFormatter;
import com.obleto.prirarix.log.print.file.upload.DefaultFileUploader;
import com.obleto.prirarix.log.print.file.upload.Uploader;
import com.obleto.prirarix.log.print.file.writer.DefaultFileWriter;
import com.obleto.prirarix.log.print.file.writer.Writer;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.aop.BasicsDataAspectJ;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.env.EnvManager;
import com.obleto.prirarix.personalized.listener.BaseRnVersion;
import com.obleto.prirarix.personalized.web.WebPreloadManager;
import com.obleto.prirarix.rn.hotupdate.RNUtils;
import com.obleto.report.monitor.MonitorCrashHandler;
import com.obleto.report.monitor.apm.ApmOverlayController;
import com.obleto.report.monitor.apm.ThreadMonitor;
import com.obleto.report.user.MUserManagers;
import com.obleto.xaop.XAOP;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.annotation.IOThread;
import com.obleto.xaop.enums.ThreadType;
import com.obleto.xaop.util.AppExecutors;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ObleToApplication extends ObleToApp {

    /**
     * Static handle to the running application, assigned at the start of onCreate; the static
     * initializers below read it, so they must not run before onCreate has set it.
     */
    public static ObleToApplication instance2;
    /**
     * Set in initWhenMainProcess from AppUrlConfig.pendingRequestCount being non-zero; stays false
     * in any process where that method does not run.
     */
    public static boolean debugMode = false;
    /**
     * 上次上传的时间
     */
    public static long lastUploadTime = 0L;
    /**
     * 上次检查是否要上传的时间
     */
    public static long lastCheckTime = 0L;
    /**
     * Value of the login_protocol_pop preference read at startup, defaulting to 0; only the value
     * 1 enables the gated steps in initWhenMainProcess, initSdks and runIoThread.
     */
    public int loginProtocolState;
    public static boolean started = false;
    /**
     * 5 * 60 * 1000 = 300000 ms, the minimum gap reportUploadIfDue keeps between two uploads after
     * the first one.
     */
    private static final long UPLOAD_INTERVAL = 5 * 60 * 1000;

    @Override
    public AppLifecycle createLifecycle() {
        // The lifecycle object is built around the instance returned by the inherited getInstance,
        // not around instance2.
        return new AppLifecycleImpl(getInstance());
    }

    public final void onPreCreate(Context base) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init chain because initWhenMainProcess and every static helper it
        // reaches use instance2 rather than this.
        instance2 = this;
        ResChecker.checkRes(this);
        onPreCreate(this);
        DeadSystemExceptionUtils.installCatchInstrumentation();
        // Secondary processes stop after installing the dead-system instrumentation: no
        // preferences, SDKs or services are set up there, and debugMode stays false.
        if (SystemUtil.isMainProcess(this)) {
            initWhenMainProcess();
        }
        YjLog.appInfoLog("ObleToApplication", "onCreate");
    }

    public final void initWhenMainProcess() {
        // Any non-zero pendingRequestCount turns debug mode on; the value 6 additionally skips the
        // environment override below.
        debugMode = AppUrlConfig.pendingRequestCount != 0;
        Cxt.set(instance2);
        // Preferences are initialized before AppPreference is read on the next line; an unset
        // login_protocol_pop yields 0, which leaves every gated step off.
        BaseYJPreference.initialize(instance2);
        loginProtocolState = AppPreference.getInstance().getInt("login_protocol_pop", 0);
        if(loginProtocolState==1){
            initLogger();
        }
        NetMonitor.getInstance(instance2);
        FinalizerWatchdogDaemonKiller.kill();
        // The environment override applies only in debug mode, and only when pendingRequestCount
        // is not 6.
        if (debugMode && 6 != AppUrlConfig.pendingRequestCount) {
            EnvManager.applyEnv(AppUrlConfig.class);
        }
        // initSdks runs before runIoThread, so XAOP and the AppExecutors pools are already
        // configured when the XAOP-annotated runIoThread is called.
        initSdks();
        runIoThread();
        if(loginProtocolState==1){
            // The background service starts only when loginProtocolState is 1; initCoreComponents
            // does not start it.
            InitializeService2.startService(instance2);
        }

        YjLog.appInfoLog("ObleToApplication", "InitializeService2 startService");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ResChecker.checkRes(this);
        DexOptFix.fix(null);
        // Installing multidex here, before onCreate, makes classes in secondary dex files loadable
        // by the time the init chain starts.
        MultiDex.install(base);

    }

    @Override
    public void onTerminate() { // 程序终止的时候执行
        // Android calls onTerminate only in emulated process environments, so this teardown of
        // ARouter, preferences and the IM SDK is not a dependable exit hook.
        super.onTerminate();
        ARouter.getInstance().destroy();
        BaseYJPreference.onExit();
        TIMManager.getInstance().unInit();
    }

    public final void initSdks() {

        // debugMode is already final for this run, because initWhenMainProcess computes it before
        // calling this method.
        Cxt.setIsDebug(debugMode);
        if(loginProtocolState==1){
            // The native loader is set up here only when loginProtocolState is 1; otherwise it is
            // left for initCoreComponents.
            SoLoader.init(instance2, false);
        }
        AppUrlConfig.initNetwork(new BaseRnVersion() {
            @NonNull
            @Override
            public String getRnVersion() {
                // The bundle version is preferred, and the zip version is used when the bundle
                // version is null or empty.
                String versionName = RNUtils.getBundleVersion();
                if (StringUtils.isNullOrEmpty(versionName)) {
                    versionName = RNUtils.getZipVersion();
                }
                return versionName;
            }
        });

        XAOP.init(instance2);
        XAOP.debug(debugMode);
        // Priority 0 and the ErrorHandler are set before any annotated method such as
        // initVideoPlay or runIoThread is called.
        XAOP.setPriority(0);
        XAOP.setErrorHandler(new ErrorHandler());
        // AppExecutors is pointed at the shared ThreadUtils single and cached pools, so work
        // scheduled through it shares those threads.
        AppExecutors.getInstance().setSingleExecutor(ThreadUtils.getSinglePool());
        AppExecutors.getInstance().setCachedExecutor(ThreadUtils.getCachedPool());
        initARouter(); //初始化ARouter
        initVideoPlay();
        CloudTokenUtil.registerForegroundListener();
        if (debugMode) {
            // The APM overlay is shown only in debug mode.
            new ApmOverlayController(instance2).setOverlayShown(true);
        }
    }


    @CatchException
    private void initVideoPlay() {
        // 8: 播放器日志静默
        IjkPlayerManager.setLogLevel(8);
    }

    @CatchException
    private void initARouter() {
        // If init throws, the stack trace is printed and init is retried once with debug mode
        // forced on, whatever debugMode says; a throw from the retry is not caught by this try.
        try {
            if (debugMode) {
                ARouter.openLog();     // 打印日志
                ARouter.openDebug();   // 开启调试模式
                ARouter.printStackTrace();
            }
            ARouter.init(instance2);
        } catch (Throwable e) {
            e.printStackTrace();

            ARouter.openDebug();   // 开启调试模式
            ARouter.init(instance2);
        }
    }


    /**
     * Loads the fallback font from assets and writes it into the static Typeface.SERIF field by
     * reflection, so later uses of the serif typeface get this font. If the field cannot be found
     * or set, the trace is printed and SERIF stays unchanged. createFromAsset sits outside the
     * try, so a missing asset throws to the caller.
     */
    public final void replaceSerifFont() {
        Typeface typeface = Typeface.createFromAsset(instance2.getAssets(), "fonts/DroidSansFallback.ttf");
        try {
            Field field = Typeface.class.getDeclaredField("SERIF");
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @IOThread(ThreadType.Fixed)
    private void runIoThread() {

        AgentInitConfig.init(instance2);
        // Each URL reported to the preload listener is forwarded to WebPreloadManager through
        // preloadWebUrl.
        AgentInitConfig.setPreloadListener(s -> preloadWebUrl(s));
        // The directories are stored in Cxt first because the recorder setup on the following
        // lines reads them back from Cxt.
        Cxt.setPicDir(FileUtils.getImagesDir().getAbsolutePath());
        Cxt.setVideoDir(FileUtils.getVideoDir().getAbsolutePath());
        RecordYJUtil.setSavePath(Cxt.getPicDir());
        RecordYJUtil.setupCamera(instance2, Cxt.getVideoDir(), debugMode);
        MUserManagers.extraParams = PhoneUtils.getAppVersionName(instance2);
        if(loginProtocolState==1){
            LogUtils.init(debugMode);
        }


        DialogManager.init(instance2);
        // The crash handler is chained to the monitor handler on every start, whether or not the
        // crash-report SDK is initialized below.
        CrashHandler.getInstance().setMonitorHandler(MonitorCrashHandler.getInstance().withContext(instance2));
        if(loginProtocolState==1){
            initCrashReport();
            initTIM();
        }

        // The serif font is replaced on every start, whatever loginProtocolState is.
        replaceSerifFont();
        if(loginProtocolState==1){
            ScreenShotManager.register(instance2);
        }
        ActivityLifeUtils.INSTANCE.addAllActivityLifecycle(instance2);

    }

    public static void preloadWebUrl(String preUrl) {
        WebPreloadManager.getInstance().preloadForPage(preUrl);
    }

    /**
     * Runs, in one call, the steps that initWhenMainProcess, initSdks and runIoThread skip when
     * loginProtocolState is not 1; calling it after those already ran repeats them.
     */
    public static void initCoreComponents() {
        initLogger();
        SoLoader.init(instance2, false);
        LogUtils.init(debugMode);
        initCrashReport();
        initTIM();
        ScreenShotManager.register(instance2);
    }

    /**
     * Builds the uploader and the file writer, passes both to YjLog in a config that keeps log
     * files under the external cache dir in "logs" with the package name as the file prefix, and
     * then flushes pending log info.
     */
    public static void initLogger() {
        Uploader fileUploader = new DefaultFileUploader(new Uploader.UploadInfo() {

            @Nullable
            @Override
            public Context getContext() {
                return instance2.getApplicationContext();
            }

            @Nullable
            @Override
            public String getUploadUrl() {
                return BaseYJConstants.uploadTokenUrl();
            }

            @Nullable
            @Override
            public String getUniqueIdentity() {
                // Picks the first usable identity. A stored phone wins, with a leading "86"
                // removed (for example "86123" becomes "123"). Without a phone, and only when a
                // shop summary exists, a non-zero consumer id comes next, then the shop id; in
                // every other case the device id is used.
                int consumerId;
                int shopId;
                String phone = Authentication.getInstance().getPhone();
                if (StringUtils.isNullOrEmpty(phone)) {
                    if (BoHelp.getInstance().getShopSummaryBo() != null) {
                        consumerId = Authentication.getInstance().getConsumerId();
                        if (consumerId != 0) {
                            phone = String.valueOf(consumerId);
                        } else {
                            shopId = Authentication.getInstance().getShopId();
                            // A shop id of 968 is not used; the device id is returned instead.
                            if (shopId != 968) {
                                phone = String.valueOf(shopId);
                            } else {
                                phone = YJUniconDeviceID.generateUniqueDeviceId();
                            }
                        }
                    } else {
                        phone = YJUniconDeviceID.generateUniqueDeviceId();
                    }
                } else {
                    if (phone.startsWith("86")) {
                        phone = phone.substring(2);
                    }
                }
                return phone;
            }

            @Nullable
            @Override
            public String getGrayIdentity() {
                // The shop id as a decimal string, so a missing id yields "0".
                return "" + Authentication.getInstance().getShopId();
            }
        });

        Writer fileWriter = new DefaultFileWriter(new Writer.FileReady() {
            FileOutputFormatter formatter;

            @Override
            public void onReady(@NotNull Writer writer) {
                // The formatter is created once and reused for every later onReady call on this
                // callback.
                if (formatter == null) {
                    formatter = new FileOutputFormatter();
                }
                String basicsJson = BasicsDataAspectJ.collectBasicsMonitor();
                // Each file the writer makes ready gets an app_base_info record with the collected
                // basics JSON written at its head.
                writer.writeToFileHead(formatter.format(YjLog.obtainLogObj("app_base_info", "ObleToApplication", basicsJson)));
            }
        }, null);

        YjLogConfig config = new YjLogConfig.Builder()
                .setDebug(debugMode)
                .setCacheDir(new File(instance2.getExternalCacheDir(), "logs").getPath())
                .setCacheFilePrefixName(instance2.getPackageName())
                .setFileUploader(fileUploader)
                .setFileWriter(fileWriter)
                .build();
        YjLog.init(instance2, config);
        YjLog.flushLogInfo();
    }

    public static void initCrashReport() {
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(instance2);
        userStrategy.setEnableNativeCrashMonitor(false);
        // The channel comes from the APK, with "yj" passed as the fallback, and is saved under
        // "channel" for other code to read.
        final String channel = WalleChannelReader.getChannel(instance2, "yj");
        YjLog.appInfoLog("ObleToApplication", "channel = " + channel);
        AppPreference.getInstance().save("channel", channel);

        userStrategy.setAppChannel(channel);
        userStrategy.setAppVersion(PhoneUtils.getAppVersionName(instance2));
        userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    ArrayMap<String, Integer> monitor = ThreadMonitor.getThreadCounts();
                    Map<String, String> result = new HashMap<>();
                    for (Map.Entry<String, Integer> entry : monitor.entrySet()) {
                        String value = entry.getValue().toString();
                        result.put(entry.getKey(), value);
                    }
                    return result;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        userStrategy.setAppPackageName("com.prirarix.obleto");
        CrashReport.initCrashReport(instance2, "YOUR_BUGLY_APP_ID", false, userStrategy);
        String userId;
        int consumerId = Authentication.getInstance().getConsumerId();
        // Only a positive consumer id is used; 0 or a negative id reports "-1000".
        userId = consumerId > 0 ? String.valueOf(consumerId) : "-1000";
        CrashReport.setUserId(userId);
    }

    @CatchException
    private static void initTIM() {
        //只在主进程进行初始化
        if (SessionWrapper.isMainProcess(instance2)) {
            int sdkAppId = 0;
            try {
                // An unparsable app id leaves sdkAppId at 0, and the SDK is still initialized with
                // that value.
                sdkAppId = Integer.parseInt(AppUrlConfig.getTimSdkAppId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //初始化SDK基本配置
            TIMSdkConfig config = new TIMSdkConfig(sdkAppId)
                    .enableLogPrint(true)
                    .setLogLevel(3)
                    .setLogPath(KLog.getConfig().getTxImDir());

            TIMManager.getInstance().init(instance2, config);
        }
    }

    /**
     * The first call uploads at once and stamps the time. Later calls upload only when at least
     * UPLOAD_INTERVAL has passed since the last upload. Example: a first call at 1000000 uploads;
     * a call at 1200000 (gap 200000) does not; a call at 1300000 (gap 300000) uploads and moves
     * lastUploadTime to 1300000. The method is synchronized because the timestamps are static and
     * shared.
     */
    public static synchronized void reportUploadIfDue() {
        try {
            long nowTime = System.currentTimeMillis();
            if (lastUploadTime == 0) {
                //第一次进入，加入上传队列，然后更新上一次上传时间，return
                lastUploadTime = nowTime;
                uploadAppInfo();
                return;
            }

            lastCheckTime = nowTime;
            if ((nowTime - lastUploadTime) >= UPLOAD_INTERVAL) {
                uploadAppInfo();
                lastUploadTime = lastCheckTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks YjLog to upload, with a condition that accepts the upload only when the server's
     * addressee list names this device or user.
     */
    public static void uploadAppInfo() {
        YjLog.appInfoLog("ObleToApplication", "上报来源：Application");
        YjLog.uploadToService(Cxt.get(), true, new Uploader.Condition() {
            @Override
            public boolean shouldUpload(@NotNull List<String> addressees) {
                // Mirrors getUniqueIdentity loosely. The normalized phone is checked first. When a
                // shop summary exists, the consumer id, the shop id and the device id are each
                // checked as strings, with no zero or 968 exclusions. Without a summary, only the
                // device id counts.
                String phone = Authentication.getInstance().getPhone();
                // The ternary binds looser than &&, so this reads as (non-empty and starts with
                // "86") ? stripped phone : phone, and a null phone is looked up as null.
                if (addressees.contains(StringUtils.isNotEmptyObject(phone) &&
                        phone.startsWith("86") ? phone.substring(2) : phone)) {
                    return true;
                } else if (BoHelp.getInstance().getShopSummaryBo() != null) {
                    if (addressees.contains(String.valueOf(Authentication.getInstance()
                            .getConsumerId()))) {
                        return true;
                    }
                    if (addressees.contains(String.valueOf(Authentication.getInstance()
                            .getShopId()))) {
                        return true;
                    }
                    if (addressees.contains(YJUniconDeviceID.generateUniqueDeviceId())) {
                        return true;
                    }
                } else {
                    return addressees.contains(YJUniconDeviceID.generateUniqueDeviceId());
                }
                return false;
            }
        });
    }
}

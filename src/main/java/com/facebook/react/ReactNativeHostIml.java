/*
 * Supplies the React Native host that builds and caches one ReactInstanceManager for the
 * application. getReactInstanceManager creates the manager lazily through
 * createReactInstanceManager, which pulls its settings from the other overrides: the package list,
 * the bundle path from getJSBundleFile, developer support and the exception handler. Developer
 * support and the handler both depend on the debug check in isDevEvn, so debug builds get
 * developer support and no custom handler. Outside debug, native-module exceptions become an
 * error-scheme event posted on the default EventBus through notifyRNException.
 */
package com.facebook.react;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.BV.LinearGradient.LinearGradientPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.brentvatne.react.ReactVideoPackage;
import com.corbt.keepawake.KCKeepAwakePackage;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.RedBoxHandler;
import com.facebook.react.packagerconnection.PackagerConnectionSettings;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.facebook.soloader.SoLoader;
import com.github.yamill.orientation.OrientationPackage;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.StringUtils;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactnativecommunity.blurview.BlurViewPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.rnfs.RNFSPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.env.EnvManager;
import com.obleto.prirarix.rn.RNCWebViewNewPackage;
import com.obleto.prirarix.rn.RNMainReactPackage;
import com.obleto.prirarix.rn.RNSchemePackage;
import com.obleto.prirarix.rn.ReactRefreshViewPackage;
import com.obleto.prirarix.rn.contact.ReactNativeContacts;
import com.obleto.prirarix.rn.dao.RNSchemeEventBo;
import com.obleto.prirarix.rn.fastimage.FastImageViewPackage;
import com.obleto.prirarix.rn.hotupdate.RNUtils;
import com.obleto.prirarix.rn.utils.RNLogUtils;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 封装ReactInstanceManager接口控制器，内部实现，不对外
 */
public class ReactNativeHostIml extends ReactNativeHost {
    private static final String TAG = "ReactNativeHostIml";
    /**
     * Read only by getExceptionHandler, which hands the handler to the builder outside debug
     * builds.
     */
    private WeakReference<WeakExceptionHandler> weakExceptionHandlerRef;
    private final WeakExceptionHandler exceptionHandler;
    protected PackagerConnectionSettings connectionSettings;
    /**
     * Null until the first getReactInstanceManager call and again after clear(); hasInstance
     * reports exactly this.
     */
    @Nullable
    private ReactInstanceManager mReactInstanceManager;

    /**
     * 业务层实例化
     */
    public ReactNativeHostIml(Application host) {
        super(host);
        connectionSettings = new PackagerConnectionSettings(host);
        // Sets the debug server host on the packager settings at construction, before any manager
        // is built.
        connectionSettings.setDebugServerHost("templocalhost:8081");
        exceptionHandler = new WeakExceptionHandler();
        // A strong reference in a field keeps the handler alive for the lifetime of this host.
        weakExceptionHandlerRef = new WeakReference<>(exceptionHandler);
    }


    /**
     * 获取获取comm版本号
     *
     * @param filePath filePath
     */
    private void getRNManagerCommVersion(String filePath) {
        // Parses only paths that are non-empty, end in .bak and contain a slash; any other path
        // leaves commVersion at its previous value.
        if (!StringUtils.isNullOrEmpty(filePath) && filePath.endsWith(".bak") && filePath.contains("/")) {
            try {
                String[] filePathArray = filePath.split("/");
                String fileName = filePathArray[filePathArray.length - 1];
                // Drops a fixed 22-character prefix and the 4-character .bak suffix: for a
                // 30-character name the version is characters 22 to 25. Names shorter than 26
                // characters throw and are caught below, leaving commVersion unchanged.
                commVersion = fileName.substring(22, fileName.length() - 4);
            } catch (Exception e) {
                e.printStackTrace();
                YjLog.appInfoLog(TAG, "comm版本号解析深度异常");
            }
        }
        YjLog.appInfoLog(TAG, "comm版本号：" + commVersion);
    }


    /**
     * @return 开发环境判断
     */
    private boolean isDevEvn() {
        // Logs whether the environment code is 1, but the returned result depends only on
        // Cxt.isDebug().
        YjLog.appInfoLog(TAG, "环境检查：" + (EnvManager.Companion.getEnvCode() == 1));
        //线上包不走测试环境
        if (Cxt.isDebug()) {
            YjLog.appInfoLog(TAG, "----RNManager 开发者模式-----");
            return true;
        }
        return false;
    }

    /**
     * Routes native-module call exceptions: JSApplicationIllegalArgumentException is only written
     * out by RNLogUtils.print2SD, while every other exception first triggers the error-scheme
     * event and is then written out the same way.
     */
    public class WeakExceptionHandler implements NativeModuleCallExceptionHandler {
        @Override
        public void handleException(Exception e) {
            if (e instanceof JSApplicationIllegalArgumentException) {
            } else {
                //跳转到错误页，并弹日志
                notifyRNException("网络异常" + "\nN_111");
            }
            RNLogUtils.print2SD(e);
        }
    }

    /**
     * Last parsed bundle version, refreshed on every getJSBundleFile call.
     */
    private String commVersion = "";

    /**
     * 获取bundle文件路径
     */
    @Nullable
    @Override
    public String getJSBundleFile() {
        Application application = getApplication();
        String androidBundle = "common.android.bundle";
        // Resolving the path also updates commVersion from its file name; a null path here makes
        // createReactInstanceManager fall back to the asset name.
        String path = RNUtils.getBundlePath(application, androidBundle);
        getRNManagerCommVersion(path);
        return path;
    }

    @Nullable
    @Override
    public String getBundleAssetName() {
        return null;
    }

    @Override
    public String getJSMainModuleName() {
        return "RN_YUNJIN";
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // True in debug builds or when the stored version info reports isRNShop; otherwise false.
        boolean isDev = false;
        if (isDevEvn()) {
            return true;
        }
        if (AppPreference.getInstance().getVersionInfo().isRNShop()) {
            return true;
        }
        return isDev;
    }


    @Override
    public List<ReactPackage> getPackages() {
        // Creates a fresh fixed-size list of new package instances on every call, so each manager
        // creation registers its own set of packages.
        return Arrays.<ReactPackage>asList(
                new RNMainReactPackage(),
                new RNCWebViewNewPackage(),
                new RNCViewPagerPackage(),
                new NetInfoPackage(),
                new ReactVideoPackage(),
                new RNGestureHandlerPackage(),
                new VectorIconsPackage(),
                new RNSchemePackage(),
                new LinearGradientPackage(),
                new KCKeepAwakePackage(),
                new OrientationPackage(),
                new FastImageViewPackage(),
                new RNViewShotPackage(),
                new RNFSPackage(),
                new ReactRefreshViewPackage(),
                new LottiePackage(),
                new RNDeviceInfo(),
                new BlurViewPackage(),
                new ReactNativeContacts()
        );
    }

    /**
     * 获取ReactInstanceManager
     */
    @Override
    public ReactInstanceManager getReactInstanceManager() {
        // recreate() returns false here, so the manager is built once and reused until clear(); a
        // subclass returning true would destroy and rebuild it on every call.
        if ((mReactInstanceManager == null) || recreate()) {
            // Destroys any previous manager first so two instances never coexist.
            clear();
            YjLog.appInfoLog(TAG,"Rim  create");
            try {
                mReactInstanceManager = createReactInstanceManager();
            } catch (Exception e) {
                e.printStackTrace();
                // After a failed build, initialises SoLoader and retries once; a second failure
                // propagates to the caller.
                SoLoader.init(getApplication(), false);
                mReactInstanceManager = createReactInstanceManager();
            }
        }
        return mReactInstanceManager;
    }

    @Override
    public boolean hasInstance() {
        return mReactInstanceManager != null;
    }

    /**
     * 是否重新创建
     *
     * @return 是否重新创建
     */
    public boolean recreate() {
        return false;
    }

    /**
     * 销毁当前的ReactInstanceManager
     */
    @Override
    public void clear() {
        // Does nothing when no manager exists, so repeated calls are harmless.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
    }

    /**
     * @return UI实现提供者
     */
    @Override
    public UIImplementationProvider getUIImplementationProvider() {
        // Returning null here, as in the two overrides below, leaves the choice to
        // ReactInstanceManagerBuilder's own handling.
        return null;
    }

    /**
     * @return ReactNative JS线程管理
     */
    @Nullable
    @Override
    public JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
        return null;
    }

    /**
     * @return ReactNative内部通知处理
     */
    @Nullable
    @Override
    public RedBoxHandler getRedBoxHandler() {
        return null;
    }

    /**
     * @return ReactNative JS异常处理
     */
    @Nullable
    public NativeModuleCallExceptionHandler getExceptionHandler() {
        // Debug builds pass null so the builder keeps its own exception handling; otherwise the
        // handler held by this host is returned.
        if (isDevEvn()) {
            return null;
        } else {
            return weakExceptionHandlerRef.get();
        }
    }

    /**
     * 创建ReactInstanceManager
     */
    @Override
    @SuppressWarnings("deprecation")
    public ReactInstanceManager createReactInstanceManager() {
        // The start and end markers bracket only the builder setup, not build() itself.
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START);
        ReactInstanceManagerBuilder mRIMBuilder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .addPackages(getPackages())
                .setJSMainModulePath(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                .setUIImplementationProvider(getUIImplementationProvider())
                .setJSIModulesPackage(getJSIModulePackage())
                .setNativeModuleCallExceptionHandler(getExceptionHandler())
                .setLazyViewManagersEnabled(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
        String jsBundleFile = getJSBundleFile();
        // Prefers the bundle file; when it is null the asset name must be non-null, and since
        // getBundleAssetName returns null here, assertNotNull throws in that case.
        if (jsBundleFile != null) {
            mRIMBuilder.setJSBundleFile(jsBundleFile);
        } else {
            mRIMBuilder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
        }
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END);
        return mRIMBuilder.build();
    }

    /**
     * ReactNative业务逻辑通知收集
     */
    public static void notifyRNException(String errorMessage) {
        String schemeUrl = "obleto://rn_error";
        // A null or empty message posts the bare scheme; otherwise the message is appended as the
        // errorMsg query value, as with the network-error text sent by WeakExceptionHandler.
        if (!TextUtils.isEmpty(errorMessage)) {
            schemeUrl += "?errorMsg=" + errorMessage;
        }
        // Delivery depends on subscribers registered for RNSchemeEventBo on the default EventBus;
        // the second constructor argument is passed as null.
        EventBus.getDefault().post(new RNSchemeEventBo(schemeUrl, null));
    }
}

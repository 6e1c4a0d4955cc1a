/*
 * Supplies the core React Native native modules and view managers as a lazy TurboReactPackage.
 * getModule builds a module from its registered name on demand. getReactModuleInfoProvider tells
 * the framework which names exist: first it loads a generated provider class by reflection, and if
 * that class is absent it reads the @ReactModule annotations of the same module classes. Each
 * catch clause reports through TryCatchAspect using a join point descriptor that the static
 * initializer builds at class load. createViewManagers returns a fresh list of built-in view
 * managers on every call.
 */
package com.obleto.prirarix.rn;

import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.animated.NativeAnimatedModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.modules.accessibilityinfo.AccessibilityInfoModule;
import com.facebook.react.modules.appstate.AppStateModule;
import com.facebook.react.modules.blob.BlobModule;
import com.facebook.react.modules.blob.FileReaderModule;
import com.facebook.react.modules.camera.CameraRollManager;
import com.facebook.react.modules.camera.ImageEditingManager;
import com.facebook.react.modules.camera.ImageStoreManager;
import com.facebook.react.modules.clipboard.ClipboardModule;
import com.facebook.react.modules.datepicker.DatePickerDialogModule;
import com.facebook.react.modules.dialog.DialogModule;
import com.facebook.react.modules.i18nmanager.I18nManagerModule;
import com.facebook.react.modules.image.ImageLoaderModule;
import com.facebook.react.modules.intent.IntentModule;
import com.facebook.react.modules.network.NetworkingModule;
import com.facebook.react.modules.permissions.PermissionsModule;
import com.facebook.react.modules.share.ShareModule;
import com.facebook.react.modules.sound.SoundManagerModule;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.facebook.react.modules.storage.AsyncStorageModule;
import com.facebook.react.modules.timepicker.TimePickerDialogModule;
import com.facebook.react.modules.toast.ToastModule;
import com.facebook.react.modules.vibration.VibrationModule;
import com.facebook.react.modules.websocket.WebSocketModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.art.ARTRenderableViewManager;
import com.facebook.react.views.art.ARTSurfaceViewManager;
import com.facebook.react.views.checkbox.ReactCheckBoxManager;
import com.facebook.react.views.drawer.ReactDrawerLayoutManager;
import com.facebook.react.views.image.ReactImageManager;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.facebook.react.views.picker.ReactDialogPickerManager;
import com.facebook.react.views.picker.ReactDropdownPickerManager;
import com.facebook.react.views.progressbar.ReactProgressBarViewManager;
import com.facebook.react.views.scroll.ReactHorizontalScrollContainerViewManager;
import com.facebook.react.views.scroll.ReactHorizontalScrollViewManager;
import com.facebook.react.views.scroll.ReactScrollViewManager;
import com.facebook.react.views.slider.ReactSliderManager;
import com.facebook.react.views.swiperefresh.SwipeRefreshLayoutManager;
import com.facebook.react.views.switchview.ReactSwitchManager;
import com.facebook.react.views.text.ReactRawTextManager;
import com.facebook.react.views.text.ReactTextViewManager;
import com.facebook.react.views.text.ReactVirtualTextViewManager;
import com.facebook.react.views.text.frescosupport.FrescoBasedReactTextInlineImageViewManager;
import com.facebook.react.views.textinput.ReactTextInputManager;
import com.facebook.react.views.view.ReactViewManager;
import com.facebook.react.views.viewpager.ReactViewPagerManager;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.rn.fresco.FrescoModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RNMainReactPackage extends TurboReactPackage {
    static {
        initJoinPoints();
    }

    @Override
    @Nullable
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        // Maps a module name to a new instance bound to reactContext, and every call creates a new
        // object. The names must agree with the name() values of the @ReactModule annotations that
        // key the fallback map, or an advertised module cannot be built. For example,
        // "ToastAndroid" yields a ToastModule, while "toastandroid" or "Foo" falls through to
        // null.
        switch(name) {
            case "ToastAndroid":
                return new ToastModule(reactContext);
            case "AsyncSQLiteDBStorage":
                return new AsyncStorageModule(reactContext);
            case "ImageStoreManager":
                return new ImageStoreManager(reactContext);
            case "SoundManager":
                return new SoundManagerModule(reactContext);
            case "DialogManagerAndroid":
                return new DialogModule(reactContext);
            case "CameraRollManager":
                return new CameraRollManager(reactContext);
            case "TimePickerAndroid":
                return new TimePickerDialogModule(reactContext);
            case "FileReaderModule":
                return new FileReaderModule(reactContext);
            case "PermissionsAndroid":
                return new PermissionsModule(reactContext);
            case "ImageLoader":
                return new ImageLoaderModule(reactContext);
            case "I18nManager":
                return new I18nManagerModule(reactContext);
            case "AccessibilityInfo":
                return new AccessibilityInfoModule(reactContext);
            case "StatusBarManager":
                return new StatusBarModule(reactContext);
            case "WebSocketModule":
                return new WebSocketModule(reactContext);
            // This FrescoModule is the app's own class from the rn.fresco package, not a React
            // Native module.
            case "FrescoModule":
                return new FrescoModule(reactContext);
            case "DatePickerAndroid":
                return new DatePickerDialogModule(reactContext);
            case "ImageEditingManager":
                return new ImageEditingManager(reactContext);
            case "Clipboard":
                return new ClipboardModule(reactContext);
            case "IntentAndroid":
                return new IntentModule(reactContext);
            case "AppState":
                return new AppStateModule(reactContext);
            case "Networking":
                return new NetworkingModule(reactContext);
            case "BlobModule":
                return new BlobModule(reactContext);
            case "ShareModule":
                return new ShareModule(reactContext);
            case "NativeAnimatedModule":
                return new NativeAnimatedModule(reactContext);
            case "Vibration":
                return new VibrationModule(reactContext);
        }

        // Unmatched names return null, as @Nullable allows, because switch on String compares
        // exactly. A null name throws NullPointerException at the switch instead.
        return null;
    }

    /**
     * Static descriptor for the ClassNotFoundException catch clause; Factory.makeJP combines it
     * with the caught exception at runtime.
     */
    public static JoinPoint.StaticPart classNotFoundPoint;

    public static void initJoinPoints() {
        // Builds one static join point per catch clause of getReactModuleInfoProvider. Each is
        // tagged "exception-handler" and carries a catch-clause signature naming this class and
        // the caught exception type. Calling it again replaces all three fields with new
        // descriptors.
        Factory factory = new Factory("RNMainReactPackage.java", RNMainReactPackage.class);
        classNotFoundPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.RNMainReactPackage", "java.lang.ClassNotFoundException", "e"), 214);
        instantiationFailPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.RNMainReactPackage", "java.lang.InstantiationException", "e"), 267);
        illegalAccessPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.RNMainReactPackage", "java.lang.IllegalAccessException", "e"), 270);
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        try {
            // Prefers the generated provider for MainReactPackage, loaded by name. newInstance
            // needs an accessible no-argument constructor, and failing that the last two catch
            // clauses apply.
            Class<?> reactModuleInfoProviderClass = Class.forName("com.facebook.react.MainReactPackage$$ReactModuleInfoProvider");
            return (ReactModuleInfoProvider)reactModuleInfoProviderClass.newInstance();
        } catch (ClassNotFoundException e) {
            // The missing class is reported through the aspect and then recovered from: the same
            // information is rebuilt from annotations instead of failing.
            JoinPoint point = Factory.makeJP(classNotFoundPoint, this, (Object)null, e);
            TryCatchAspect.aspectOf().handleException(point);
            // Lists the same module classes that getModule can construct. A new module has to be
            // added both here and as a switch case; otherwise it is either not advertised or not
            // constructible.
            Class<? extends NativeModule>[] moduleList = new Class[]{AccessibilityInfoModule.class, AppStateModule.class, BlobModule.class, FileReaderModule.class, AsyncStorageModule.class, CameraRollManager.class, ClipboardModule.class, DatePickerDialogModule.class, DialogModule.class, FrescoModule.class, I18nManagerModule.class, ImageEditingManager.class, ImageLoaderModule.class, ImageStoreManager.class, IntentModule.class, NativeAnimatedModule.class, NetworkingModule.class, PermissionsModule.class, ShareModule.class, StatusBarModule.class, SoundManagerModule.class, TimePickerDialogModule.class, ToastModule.class, VibrationModule.class, WebSocketModule.class};
            Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap();
            Class[] modules = moduleList;
            int count = moduleList.length;

            for(int i = 0; i < count; ++i) {
                Class<? extends NativeModule> moduleClass = modules[i];
                // Each listed class must carry @ReactModule. Otherwise getAnnotation returns null
                // and the next line throws NullPointerException.
                ReactModule reactModule = (ReactModule)moduleClass.getAnnotation(ReactModule.class);
                // Keys entries by the annotation name, so two classes with the same name() keep
                // only the later one. The final false marks every entry as not a TurboModule; the
                // other flags are copied from the annotation.
                reactModuleInfoMap.put(reactModule.name(), new ReactModuleInfo(reactModule.name(), moduleClass.getName(), reactModule.canOverrideExistingModule(), reactModule.needsEagerInit(), reactModule.hasConstants(), reactModule.isCxxModule(), false));
            }

            // The anonymous provider returns the map captured by this call, and each fallback call
            // builds a new map.
            return new ReactModuleInfoProvider() {
                @Override
                public Map<String, ReactModuleInfo> getReactModuleInfos() {
                    return reactModuleInfoMap;
                }
            };
        } catch (InstantiationException e) {
            JoinPoint point = Factory.makeJP(instantiationFailPoint, this, (Object)null, e);
            TryCatchAspect.aspectOf().handleException(point);
            // Instantiation and access failures are not recovered: after being reported they
            // become unchecked exceptions, so only a missing class takes the annotation path.
            throw new RuntimeException("No ReactModuleInfoProvider for CoreModulesPackage$$ReactModuleInfoProvider", e);
        } catch (IllegalAccessException e) {
            JoinPoint point = Factory.makeJP(illegalAccessPoint, this, (Object)null, e);
            TryCatchAspect.aspectOf().handleException(point);
            throw new RuntimeException("No ReactModuleInfoProvider for CoreModulesPackage$$ReactModuleInfoProvider", e);
        }
    }

    /**
     * Descriptors for the other two catch clauses, set together with classNotFoundPoint in
     * initJoinPoints.
     */
    public static JoinPoint.StaticPart instantiationFailPoint;
    public static JoinPoint.StaticPart illegalAccessPoint;

    @Override
    public List<ViewManager> createViewManagers(	ReactApplicationContext reactContext) {
        // New view manager instances are created on every call. The three ARTRenderableViewManager
        // factory calls produce its group, shape and text variants.
        List<ViewManager> viewManagers = new ArrayList();
        viewManagers.add(ARTRenderableViewManager.createARTGroupViewManager());
        viewManagers.add(ARTRenderableViewManager.createARTShapeViewManager());
        viewManagers.add(ARTRenderableViewManager.createARTTextViewManager());
        viewManagers.add(new ReactCheckBoxManager());
        viewManagers.add(new ReactDialogPickerManager());
        viewManagers.add(new ReactDrawerLayoutManager());
        viewManagers.add(new ReactDropdownPickerManager());
        viewManagers.add(new ReactHorizontalScrollViewManager());
        viewManagers.add(new ReactHorizontalScrollContainerViewManager());
        viewManagers.add(new ReactProgressBarViewManager());
        viewManagers.add(new ReactScrollViewManager());
        viewManagers.add(new ReactSliderManager());
        viewManagers.add(new ReactSwitchManager());
        viewManagers.add(new SwipeRefreshLayoutManager());
        viewManagers.add(new ARTSurfaceViewManager());
        viewManagers.add(new FrescoBasedReactTextInlineImageViewManager());
        viewManagers.add(new ReactImageManager());
        viewManagers.add(new ReactModalHostManager());
        viewManagers.add(new ReactRawTextManager());
        viewManagers.add(new ReactTextInputManager());
        viewManagers.add(new ReactTextViewManager());
        viewManagers.add(new ReactViewManager());
        viewManagers.add(new ReactViewPagerManager());
        viewManagers.add(new ReactVirtualTextViewManager());
        return viewManagers;
    }
}

/*
 * Hosts a script page in a FragmentActivity and forwards its lifecycle, key, back, intent and
 * permission calls to a ReactActivityNewDelegate created in onCreate. Before the delegate's
 * onCreate builds its root view, initialReactContext makes sure the ReactInstanceManager obtained
 * through RNLightManager has a context. If creation has not started, it registers a one-shot
 * listener and starts creation in the background; otherwise it loads the bundle and attaches at
 * once. Subclasses supply the bundle path and may supply a component name, launch options and the
 * payload sent with the onPageResume and onPageHide events emitted to the script side.
 */
package com.facebook.react;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.prirarix.utils.CompatUtils;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.rn.RNLightManager;

import javax.annotation.Nullable;

public abstract class BaseScriptReactActivity extends FragmentActivity implements
    DefaultHardwareBackBtnHandler, PermissionAwareActivity {

  private static final String TAG = "BaseScriptReactActivity";
  /**
   * Set first in onCreate, and every forwarding override dereferences it, so none of them may run
   * before onCreate.
   */
  private ReactActivityNewDelegate mDelegate;
  /**
   * The manager the pending listener was added to, kept so onDestroy can remove the listener from
   * it; it only matters while mContextListener is non-null.
   */
  private ReactInstanceManager mPendingInstanceManager;
  /**
   * Non-null only between registration and the first context-initialized callback, which is how
   * onDestroy detects a listener that never fired.
   */
  private ReactInstanceManager.ReactInstanceEventListener mContextListener;

  private void attachReactRootView(Bundle saveInstanceState) {
    // The delegate's onCreate builds the ReactDelegate and loads the main component when one is
    // named; both paths of initialReactContext call this only after loadJSBundle.
    mDelegate.onCreate(saveInstanceState);
  }

  private void initialReactContext(final Bundle saveInstanceState) {
    ReactNativeHost mReactNativeHost = RNLightManager.getInstance()
        .ensureReactNativeHost(getApplication(), true);
    final ReactInstanceManager reactInstanceManager = mReactNativeHost.getReactInstanceManager();
    // Once creation has started, finished or not, no listener is added and the bundle load and
    // attach run immediately.
    if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
      mPendingInstanceManager = reactInstanceManager;
      // The anonymous listener captures saveInstanceState, so the deferred attach receives the
      // same bundle that onCreate got.
      mContextListener = new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
              loadJSBundle();
              attachReactRootView(saveInstanceState);
              // The listener removes itself and clears the field, so it fires only once and
              // onDestroy later finds nothing to remove.
              reactInstanceManager.removeReactInstanceEventListener(this);
              mContextListener = null;
            }
          };
      reactInstanceManager.addReactInstanceEventListener(mContextListener);
      // The listener is registered before background creation starts, so the initialized callback
      // cannot be missed.
      reactInstanceManager.createReactContextInBackground();
    } else {
      loadJSBundle();
      attachReactRootView(saveInstanceState);
    }
  }

  private void loadJSBundle() {
    String bundleFile1 = getBundleFile();
    // The bundle path comes from the subclass, and the manager is read through the delegate's
    // host, which the delegate resolves with the same RNLightManager call.
    RNLightManager.loadJsBundle(this, getReactNativeHost().getReactInstanceManager(), bundleFile1);
  }

  /**
   * Get the current {@link ReactInstanceManager} held by this delegate's {@link ReactNativeHost}
   */
  public final ReactInstanceManager getReactInstanceManager() {
    return mDelegate.getReactInstanceManager();
  }

  /**
   * Get the current {@link ReactNativeHost} used by this delegate.
   */
  public final ReactNativeHost getReactNativeHost() {
    return mDelegate.getReactNativeHost();
  }

  /**
   * Called in onCreate, override if you have a custom delegate implementation.
   */
  public ReactActivityNewDelegate createReactActivityDelegate() {
    // Passes the subclass's component name and launch options. With the default null name, the
    // delegate's onCreate skips loadApp, so nothing is shown until loadApp is called.
    return new ReactActivityNewDelegate(this, getMainComponentName(), getLaunchOptions());
  }

  @Nullable
  public String getMainComponentName() {
    return null;
  }

  @Nullable
  public Bundle getLaunchOptions() {
    return null;
  }

  /**
   * Has no effect until the delegate's onCreate has built its ReactDelegate, because the delegate
   * ignores earlier calls.
   */
  public final void loadApp(String appKey) {
    mDelegate.loadApp(appKey);
  }

  public final void loadError(View errorView) {
    mDelegate.loadError(errorView);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    mDelegate.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // The delegate returns false while no ReactDelegate exists, so back then falls through to the
    // default behavior.
    if (!mDelegate.onBackPressed()) {
      super.onBackPressed();
    }
  }

  /** What back does when the script page does not handle it. */
  @Override
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The delegate is created before anything else so that the later steps here, and every
    // forwarding override, can use it.
    mDelegate = createReactActivityDelegate();
    CompatUtils.fixBug2O(this);
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the activity is set up before the delegate's loadApp may call
    // setContentView.
    initialReactContext(savedInstanceState);
    ActivityManagers.getInstance().addActivity(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A listener still registered means the context never initialized while this activity lived.
    // Removing it stops a later callback from loading a bundle and attaching a root view to a
    // destroyed activity.
    if (mContextListener != null) {
      mPendingInstanceManager.removeReactInstanceEventListener(mContextListener);
      mContextListener = null;
    }
    mDelegate.onDestroy();
    ActivityManagers.getInstance().removeActivity(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The delegate only claims the developer-menu key; any key it returns false for goes to the
    // default handling.
    return mDelegate.onKeyDown(keyCode, event) ||
        super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    return mDelegate.onKeyLongPress(keyCode, event) ||
        super.onKeyLongPress(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return mDelegate.onKeyUp(keyCode, event) ||
        super.onKeyUp(keyCode, event);
  }

  @Override
  public void onNewIntent(Intent intent) {
    if (!mDelegate.onNewIntent(intent)) {
      super.onNewIntent(intent);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    mDelegate.onPause();
    // Sent after the delegate has paused, carrying the subclass payload; nothing is emitted while
    // no current context exists.
    sendEvent2RN("onPageHide", getRNLifeCycleParam());
  }

  @Override
  public void onRequestPermissionsResult(
      final int requestCode,
      final String[] permissions,
      final int[] grantResults) {
    mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    mDelegate.onResume();
    sendEvent2RN("onPageResume", getRNLifeCycleParam());
  }

  @Override
  public void requestPermissions(
      String[] permissions, int requestCode, PermissionListener listener) {
    mDelegate.requestPermissions(permissions, requestCode, listener);
  }

  public Object getRNLifeCycleParam() {
    return null;
  }

  /**
   * Events are dropped without notice when the manager or its current context is null, for example
   * on an onResume that comes before the context finishes initializing.
   */
  public void sendEvent2RN(String eventName, @androidx.annotation.Nullable Object params) {
    RNLightManager rnLightManager = RNLightManager.getInstance();
    Application application = getApplication();
    ReactNativeHost mReactNativeHost = rnLightManager.ensureReactNativeHost(application, true);
    ReactInstanceManager reactInstanceManager = mReactNativeHost.getReactInstanceManager();
    if (reactInstanceManager == null) {
      return;
    }
    ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
    if (reactContext != null) {
      reactContext
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit(eventName, params);
    }
  }

  @Override
  public void setRequestedOrientation(int requestedOrientation) {

    // Only on API 26 and only for translucent or floating windows, as judged by CompatUtils, the
    // request is logged and dropped instead of being passed to the framework.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
        && CompatUtils.isTranslucentOrFloating(this)) {
      YjLog.appInfoLog(TAG, "avoid calling setRequestedOrientation when Oreo.");
    } else {
      super.setRequestedOrientation(requestedOrientation);
    }
  }

  /**
   * The path handed to RNLightManager.loadJsBundle once the context is available.
   */
  public abstract String getBundleFile();

}

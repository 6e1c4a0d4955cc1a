/*
 * Shows a script component inside a Fragment: onCreateView inflates a layout holding a
 * ReactRootView, and onActivityCreated starts the app in it through RNLightManager with the
 * subclass bundle, component name and launch options. onResume, onPause and onDestroy forward host
 * events to the ReactInstanceManager, using the attached context as the Activity, and emit
 * onPageResume and onPageHide events to the script side. Alongside this, the fragment tracks real
 * visibility from its hidden state, its user-visible hint and its parent's visibility. On changes
 * it calls lazyLoad once and the onFragmentResume and onFragmentPause hooks, and passes visibility
 * on to shown BaseYJFragment children.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.prirarix.utils.Cxt;
import com.obleto.prirarix.base.comm.YJHashCode;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.rn.RNLightManager;

import java.util.List;

public abstract class BaseScriptReactFragment extends Fragment implements YJHashCode {

  private final String TAG = "BaseScriptReactFragment";

  /**
   * Set at the end of onActivityCreated; until then setUserVisibleHint dispatches nothing.
   */
  private boolean isViewCreated = false;

  /**
   * Stays true until the first visible dispatch, which is the only one that calls lazyLoad.
   */
  private boolean mIsFirstVisible = true;

  /**
   * The last visibility dispatched. dispatchUserVisibleHint returns early when asked for the same
   * state, so the hooks fire only on changes.
   */
  private boolean currentVisibleState = false;

  /**
   * Filled on the first uniqueHashCode call rather than in onCreate; zero means not yet taken.
   */
  private long onCreateTime = 0L;

  private Handler mHandler;

  public void onFragmentPause() {

  }

  public void onFragmentResume() {

  }

  public void onFragmentResume(boolean first) {

  }

  public void lazyLoad() {

  }

  /**
   * Skips children that are not added, are hidden or have a false hint, so a child the user cannot
   * see is never told it became visible; only BaseYJFragment children are reached.
   */
  private void dispatchChildVisibleState(boolean visible) {

    if (!isAdded()) {
      return;
    }
    List<Fragment> childFragments = getChildFragmentManager().getFragments();

    if (childFragments == null || childFragments.isEmpty()) {
      return;
    }

    for (Fragment fragment : childFragments) {
      if (fragment instanceof BaseYJFragment && fragment.isAdded() && !fragment.isHidden()
          && fragment.getUserVisibleHint()) {
        ((BaseYJFragment) fragment).dispatchUserVisibleHint(visible);
      }
    }
  }

  private void dispatchUserVisibleHint(boolean isVisible) {

    // Under a BaseScriptReactFragment parent whose last dispatched state is invisible, a visible
    // request is dropped and currentVisibleState stays unchanged.
    if (isVisible && isParentInvisible()) {
      return;
    }

    if (currentVisibleState == isVisible) {

      return;
    }
    // The new state is recorded before the isAdded check, so a visible request made while detached
    // is still remembered and a repeat of it is ignored.
    currentVisibleState = isVisible;
    if (isVisible) {

      if (!isAdded()) {
        return;
      }

      // The first visible dispatch calls lazyLoad and then onFragmentResume(true); later ones call
      // onFragmentResume(false). Both paths then call the no-argument onFragmentResume.
      if (mIsFirstVisible) {
        lazyLoad();
        onFragmentResume(true);
        mIsFirstVisible = false;
      } else {
        onFragmentResume(false);
      }

      onFragmentResume();
      // Children are told on a later main-looper turn, after this fragment's own resume hooks have
      // run.
      enqueueDispatchVisible();
    } else {
      // When hiding, children are told first and synchronously, and then this fragment's pause
      // hook runs.
      dispatchChildVisibleState(false);
      onFragmentPause();
    }
  }

  private void enqueueDispatchVisible() {
    getHandler().post(new Runnable() {
      @Override
      public void run() {
        dispatchChildVisibleState(true);
      }
    });
  }

  private Handler getHandler() {
    if (mHandler == null) {
      // Created on first use and bound to the main looper, so posted dispatches run on the UI
      // thread whichever thread asked for them.
      mHandler = new Handler(Looper.getMainLooper());
    }
    return mHandler;
  }

  private boolean isParentInvisible() {
    Fragment parentFragment = getParentFragment();
    // Only a parent of this same type is consulted; any other parent, or no parent, counts as
    // visible.
    if (parentFragment instanceof BaseScriptReactFragment) {
      BaseScriptReactFragment baseScriptReactFragment = (BaseScriptReactFragment) parentFragment;
      return !baseScriptReactFragment.isSupportVisible();
    }
    return false;
  }

  private boolean isSupportVisible() {
    return currentVisibleState;
  }

  public void resetHeight() {

  }

  protected Context mContext;

  protected ReactRootView mReactRootView;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept as the host. onResume, onPause and onDestroy cast it to Activity, and onResume also
    // needs it to implement DefaultHardwareBackBtnHandler.
    mContext = context;
  }

  public ReactNativeHost getReactNativeHost() {
    // Resolved through RNLightManager on every call rather than cached in the fragment.
    Application application = Cxt.getApplication();
    ReactNativeHost mReactNativeHost = RNLightManager.getInstance()
        .ensureReactNativeHost(application, true);
    return mReactNativeHost;
  }

  public abstract String getBundleFile();

  @Nullable
  public String getMainComponentName() {
    return null;
  }

  @Nullable
  public Bundle getLaunchOptions() {
    return null;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The subclass hook resetHeight runs before the app is started in mReactRootView.
    resetHeight();
    RNLightManager rnLightManager = RNLightManager.getInstance();
    ReactNativeHost reactNativeHost = getReactNativeHost();
    ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
    // Relies on mReactRootView, which onCreateView set earlier in the fragment lifecycle.
    rnLightManager
        .startReactApp(mReactRootView, reactInstanceManager, getMainComponentName(), getBundleFile(),
            getLaunchOptions());
    isViewCreated = true;

    // The first visible dispatch happens here, or later through setUserVisibleHint, once the view
    // exists and the fragment is shown with a true hint.
    if (!isHidden() && getUserVisibleHint()) {
      dispatchUserVisibleHint(true);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View root = inflater
        .inflate(com.obleto.prirarix.personalized.R.layout.yj_react_root_view, container, false);
    // The root view is looked up by id in the inflated layout and kept for starting and unmounting
    // the app.
    mReactRootView = root.findViewById(com.obleto.prirarix.personalized.R.id.react_root_view);
    return root;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Any throwable in this block is printed and swallowed, so the log line still runs and the
    // destroy completes.
    try {
      if (mReactRootView != null) {
        mReactRootView.unmountReactApplication();
        mReactRootView = null;
      }
      ReactNativeHost reactNativeHost = getReactNativeHost();
      if (reactNativeHost.hasInstance()) {
        reactNativeHost.getReactInstanceManager().onHostDestroy((Activity) mContext);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    YjLog.appInfoLog(TAG, "---onDestroy---");
  }

  @Override
  public void onPause() {
    super.onPause();
    try {
      ReactNativeHost reactNativeHost = getReactNativeHost();
      if (reactNativeHost.hasInstance()) {
        reactNativeHost.getReactInstanceManager().onHostPause((Activity) mContext);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    sendEvent2RN("onPageHide", getRNLifeCycleParam());

    // Only a fragment currently dispatched as visible with a true hint is hidden, so
    // onFragmentPause is not called twice.
    if (currentVisibleState && getUserVisibleHint()) {
      dispatchUserVisibleHint(false);
    }

    YjLog.appInfoLog(TAG, "---onPause---");
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      ReactNativeHost reactNativeHost = getReactNativeHost();
      if (reactNativeHost.hasInstance()) {
        // A host that lacks DefaultHardwareBackBtnHandler raises a ClassCastException, which the
        // catch below prints; the resume event is still sent.
        if (mContext instanceof DefaultHardwareBackBtnHandler) {
          reactNativeHost.getReactInstanceManager()
              .onHostResume((Activity) mContext, (DefaultHardwareBackBtnHandler) mContext);
        } else {
          throw new ClassCastException(
              "Host Activity does not implement DefaultHardwareBackBtnHandler");
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    sendEvent2RN("onPageResume", getRNLifeCycleParam());

    YjLog.appInfoLog(TAG, "---onResume---");

    // Skips the very first visible dispatch, which onActivityCreated handles, and shows again a
    // fragment that was previously visible and is returning from pause.
    if (!mIsFirstVisible && !isHidden() && !currentVisibleState && getUserVisibleHint()) {
      dispatchUserVisibleHint(true);
    }
  }

  public Object getRNLifeCycleParam() {
    return null;
  }

  public void sendEvent2RN(String eventName, @Nullable Object params) {
    // Every failure is caught and printed, so the lifecycle callers never see an exception; no
    // event goes out while the current context is null.
    try {
      ReactNativeHost reactNativeHost = getReactNativeHost();
      ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
      if (reactInstanceManager == null) {
        return;
      }
      ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
      if (null == reactContext) {
        YjLog.appInfoLog(TAG, "reactContext==null");
        return;
      }

      reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit(eventName, params);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public long uniqueHashCode() {
    // The value is taken once, at the first call, and returned unchanged afterwards; for example,
    // a first call reading 5000 ns returns 5000, and so does every later call.
    if (onCreateTime == 0L) {
      onCreateTime = System.nanoTime();
    }
    return onCreateTime;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Before onActivityCreated only the framework stores the hint; after it, a dispatch happens
    // only when the hint differs from currentVisibleState.
    if (isViewCreated) {
      if (isVisibleToUser && !currentVisibleState) {
        dispatchUserVisibleHint(true);
      } else if (!isVisibleToUser && currentVisibleState) {
        dispatchUserVisibleHint(false);
      }
    }
  }
}

/*
 * Adapts a ReactDelegate to an Activity: the owning activity forwards its lifecycle, key, back,
 * intent and permission calls here. This class passes each call to the ReactDelegate or straight
 * to the ReactInstanceManager. onCreate must run first, because it builds the ReactDelegate around
 * the host from RNLightManager and loads the main component when a name was given. Calls that need
 * the ReactDelegate do nothing or return false before then. Permission results are held as a
 * callback and replayed on the next onResume to the listener given to requestPermissions.
 */
package com.facebook.react;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.PermissionListener;
import com.obleto.prirarix.rn.RNLightManager;

public class ReactActivityNewDelegate {
    private @Nullable
    final Activity mActivity;
    private @Nullable
    final String mMainComponentName;
    private @Nullable Callback mPermissionsCallback;
    private @Nullable PermissionListener mPermissionListener;
    private ReactDelegate mReactDelegate;
    /**
     * Launch options; stays null when the two-argument constructor is used.
     */
    private Bundle bundle;

    public ReactActivityNewDelegate(
            Activity activity, @Nullable String mainComponentName, Bundle bundle) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
        this.bundle = bundle;
    }

    /**
     * @deprecated use {@link #ReactActivityNewDelegate(Activity, String, Bundle)}
     */
    @Deprecated
    public ReactActivityNewDelegate(Activity activity, @Nullable String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    public @Nullable
    Bundle getLaunchOptions() {
        return bundle;
    }

    /**
     * The anonymous ReactDelegate built in onCreate calls this method, so a subclass override here
     * supplies the root view.
     */
    public ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactDelegate.getReactInstanceManager();
    }

    public Context getContext() {
        // Throws if the constructor received a null activity.
        return Assertions.assertNotNull(mActivity);
    }

    public Activity getPlainActivity() {
        return ((Activity) getContext());
    }

    public ReactNativeHost getReactNativeHost() {
        ReactNativeHost mReactNativeHost = RNLightManager.getInstance()
                .ensureReactNativeHost(getPlainActivity().getApplication(), true);
        return mReactNativeHost;
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    public void loadApp(String appKey) {
        if (mReactDelegate != null) {
            mReactDelegate.loadApp(appKey);
            // After loading, the root view becomes the activity's whole content, replacing
            // anything set earlier, such as an error view.
            getPlainActivity().setContentView(mReactDelegate.getReactRootView());
        }
    }

    public void loadError(View error) {
        if (error != null) {
            // A null error view is ignored and the current content is kept.
            getPlainActivity().setContentView(error);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactDelegate != null) {
            mReactDelegate.onActivityResult(

                    requestCode, resultCode, data, true);
        }
    }

    public boolean onBackPressed() {
        if (mReactDelegate == null) {
            return false;
        }
        return mReactDelegate.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        String mainComponentName = getMainComponentName();
        mReactDelegate =
                new ReactDelegate(getPlainActivity(), getReactNativeHost(), mainComponentName, getLaunchOptions()) {
                    @Override
                    public ReactRootView createRootView() {
                        return ReactActivityNewDelegate.this.createRootView();
                    }
                };

        // Checks the constructor's value; a null name leaves the page empty until loadApp is
        // called.
        if (mMainComponentName != null) {
            loadApp(mainComponentName);
        }
    }

    public void onDestroy() {
        // If the ReactDelegate's destroy throws, the manager's no-argument onHostDestroy is tried
        // as a fallback; failures of either are only printed.
        try {
            if (mReactDelegate != null) {
                mReactDelegate.onHostDestroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                if (getReactInstanceManager() != null) {
                    getReactInstanceManager().onHostDestroy();
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fast-forward is claimed only when an instance exists and developer support is on.
        // Tracking is started so that the same key can later reach onKeyLongPress.
        if (getReactNativeHost().hasInstance()
                && getReactNativeHost().getUseDeveloperSupport()
                && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            event.startTracking();
            return true;
        }
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (getReactNativeHost().hasInstance()
                && getReactNativeHost().getUseDeveloperSupport()
                && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
            return true;
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Before onCreate there is no ReactDelegate, so key-up is never claimed.
        if (mReactDelegate == null) {
            return false;
        }
        return mReactDelegate.shouldShowDevMenuOrReload(keyCode, event);
    }

    public boolean onNewIntent(Intent intent) {
        // Returns true whenever an instance exists, so the activity then skips its own
        // onNewIntent.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    public void onPause() {
        // Same fallback pattern as onDestroy, using onHostPause.
        try {
            if (mReactDelegate != null) {
                mReactDelegate.onHostPause();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                if (getReactInstanceManager() != null) {
                    getReactInstanceManager().onHostPause();
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // The result is not delivered now: the callback is stored and run by onResume, and a newer
        // result arriving before onResume replaces an older one. The listener is cleared only when
        // it returns true, so otherwise it keeps receiving results.
        mPermissionsCallback =
                new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        if (mPermissionListener != null
                                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                            mPermissionListener = null;
                        }
                    }
                };
    }

    public void onResume() {
        if (mReactDelegate != null) {
            mReactDelegate.onHostResume();
        }
        // Runs after the ReactDelegate has resumed; the stored callback is invoked once and then
        // dropped.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
    }

    /**
     * {@link Activity#onWindowFocusChanged(boolean)}
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onWindowFocusChange(hasFocus);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(
            String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is kept until it accepts a result, and a second request made before then
        // replaces it.
        mPermissionListener = listener;
        getPlainActivity().requestPermissions(permissions, requestCode);
    }

}

/*
 * Registers the community React Native WebView module and its view manager as a single React
 * package. The manager is given a WebViewConfig that hands each WebView it creates to
 * WebViewUtils.setupWebView, along with the activity ActivityManagers reports as top. Each create
 * method returns a new one-element list.
 */
package com.obleto.prirarix.rn;

import android.webkit.WebView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativecommunity.webview.RNCWebViewManager;
import com.reactnativecommunity.webview.RNCWebViewModule;
import com.reactnativecommunity.webview.WebViewConfig;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import java.util.Collections;
import java.util.List;

public class RNCWebViewNewPackage implements ReactPackage {

    public RNCWebViewNewPackage() {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList((NativeModule) new RNCWebViewModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList((ViewManager)
                new RNCWebViewManager(new WebViewConfig() {
                @Override
                public void configWebView(final WebView webView) {
                     // Runs for each WebView the manager creates, so the top activity is looked up
                     // at that moment, not when the package is built.
                     WebViewUtils.setupWebView(webView, ActivityManagers.getInstance().getTopActivity());
                }
            }));
    }
}

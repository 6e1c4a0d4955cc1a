// Stand-in for react-native-webview's RNCWebViewManager (React Native's JS engine is not rebuilt here): makes the WebView behind JS's "RNCWebView", set up by the given config.
package com.reactnativecommunity.webview;

import android.webkit.WebView;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class RNCWebViewManager extends ViewManager<WebView, ReactShadowNode> {
    public static final String REACT_CLASS = "RNCWebView";

    private final WebViewConfig webViewConfig;

    public RNCWebViewManager(WebViewConfig webViewConfig) {
        this.webViewConfig = webViewConfig;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        WebView webView = new WebView(reactContext);
        webViewConfig.configWebView(webView);
        return webView;
    }
}

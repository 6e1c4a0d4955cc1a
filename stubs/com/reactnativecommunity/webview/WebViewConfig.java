// Stand-in for react-native-webview's WebViewConfig (React Native's JS engine is not rebuilt here): sets up each WebView the manager makes.
package com.reactnativecommunity.webview;

import android.webkit.WebView;

public interface WebViewConfig {
    void configWebView(WebView webView);
}

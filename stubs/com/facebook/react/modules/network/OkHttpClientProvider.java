// Stand-in for React Native's OkHttpClientProvider (the JS engine is not rebuilt here): its TLS 1.2 switch, which only Android 4.1-4.4 needs; the app starts at Android 5.0, so builders pass through unchanged.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {
        return client;
    }
}

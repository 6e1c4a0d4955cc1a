// Stand-in for React Native's PackagerConnectionSettings (the JS engine is not rebuilt here): where the development bundle server is.
package com.facebook.react.packagerconnection;

import android.content.Context;

public class PackagerConnectionSettings {
    private String debugServerHost;

    public PackagerConnectionSettings(Context appContext) {
    }

    public void setDebugServerHost(String host) {
        debugServerHost = host;
    }
}

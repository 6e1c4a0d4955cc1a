// Stand-in for React Native's WebSocketModule (the JS engine is not rebuilt here): the "WebSocketModule" native module that JS's web sockets, with none of its JS calls.
package com.facebook.react.modules.websocket;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = WebSocketModule.NAME)
public class WebSocketModule extends ReactContextBaseJavaModule {
    public static final String NAME = "WebSocketModule";

    public WebSocketModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}

// Stand-in for React Native's NetworkingModule (the JS engine is not rebuilt here): the "Networking" native module that JS's HTTP requests, with none of its JS calls.
package com.facebook.react.modules.network;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = NetworkingModule.NAME)
public class NetworkingModule extends ReactContextBaseJavaModule {
    public static final String NAME = "Networking";

    public NetworkingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}

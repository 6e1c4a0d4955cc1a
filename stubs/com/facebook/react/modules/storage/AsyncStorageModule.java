// Stand-in for React Native's AsyncStorageModule (the JS engine is not rebuilt here): the "AsyncSQLiteDBStorage" native module that JS's key-value storage, with none of its JS calls.
package com.facebook.react.modules.storage;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = AsyncStorageModule.NAME)
public class AsyncStorageModule extends ReactContextBaseJavaModule {
    public static final String NAME = "AsyncSQLiteDBStorage";

    public AsyncStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}

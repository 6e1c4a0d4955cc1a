// Stand-in for React Native's FileReaderModule (the JS engine is not rebuilt here): the "FileReaderModule" native module that reads blobs for JS, with none of its JS calls.
package com.facebook.react.modules.blob;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = FileReaderModule.NAME)
public class FileReaderModule extends ReactContextBaseJavaModule {
    public static final String NAME = "FileReaderModule";

    public FileReaderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}

package com.obleto.prirarix.rn.fresco;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * The image pipeline's native module, registered by RNMainReactPackage under the name JS asks for.
 */
@ReactModule(name = FrescoModule.NAME)
public class FrescoModule extends ReactContextBaseJavaModule {
    public static final String NAME = "FrescoModule";

    public FrescoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Whether Fresco's image pipeline is set up, so its caches may be asked.
     */
    public static boolean hasBeenInitialized() {
        return Fresco.hasBeenInitialized();
    }

    @Override
    public String getName() {
        return NAME;
    }
}

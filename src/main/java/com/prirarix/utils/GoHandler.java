package com.prirarix.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The one handler of the main thread that the app posts its UI work to.
 */
public final class GoHandler extends Handler {

    private static volatile GoHandler instance;

    private GoHandler() {
        super(Looper.getMainLooper());
    }

    public static GoHandler getInstance() {
        if (instance == null) {
            synchronized (GoHandler.class) {
                if (instance == null) {
                    instance = new GoHandler();
                }
            }
        }
        return instance;
    }
}

// Stand-in for the Tencent camera SDK's GeneralFpsService (com.tencent.ttpic, not served by Maven Central): the frame-rate sampling the feedback screen stops when an upload fails; here it keeps only whether sampling runs.
package com.tencent.ttpic.openapi.util;

public class GeneralFpsService {
    private static volatile boolean running;

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }
}

// Stand-in for the Tencent camera SDK's GeneralFpsService (com.tencent.ttpic, not served by Maven Central): the frame-rate sampling the feedback screen stops when an upload fails; no camera SDK samples here, so there is nothing to stop.
package com.tencent.ttpic.openapi.util;

public class GeneralFpsService {

    public static void stop() {
    }
}

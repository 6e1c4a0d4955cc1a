// Stand-in for Tencent MTA's StatService (not on Maven Central): the page and event analytics calls; there is no analytics service here, so nothing is sent.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }
}

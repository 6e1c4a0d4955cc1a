// Stand-in for the LiteAV SDK's log (the SDK is not served): writes to android.util.Log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

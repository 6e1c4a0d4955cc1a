// Stand-in for the SDK's log switch (vendor SDK, not served).
package com.welvarex.utils;

public class LFLog {
    public static boolean sIsDebug = false;
}

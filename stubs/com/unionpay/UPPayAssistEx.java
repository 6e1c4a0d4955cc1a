// Stand-in for the UnionPay plug-in's UPPayAssistEx (a billing service, not served by Maven Central): the plug-in is not installed, so no payment starts.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        return PLUGIN_NOT_FOUND;
    }

    /** Asks which phone-maker pay (Samsung, Huawei, ...) the device has; with no plug-in the callback hears an error. */
    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError(null, null, "01", "plug-in not installed");
        }
        return PLUGIN_NOT_FOUND;
    }
}

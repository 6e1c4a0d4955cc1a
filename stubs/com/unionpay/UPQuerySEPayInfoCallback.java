// Stand-in for the UnionPay plug-in's UPQuerySEPayInfoCallback (a billing service, not served by Maven Central): the answer to which phone-maker pay the device has.
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String seName, String seType, int cardNumbers, Bundle reserved);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}

// Stand-in for the CPCN (China Payment and Clearing Network) pay SDK's CPCNPay (a billing service, not served by Maven Central): no payment service here, so nothing is paid.
package com.cpcn.cpcn_pay_sdk;

import android.content.Context;

public class CPCNPay {
    /** Starts a payment for the app id and authorisation code; nothing is paid here. */
    public static void a(Context context, String appId, String authCode) {
    }
}

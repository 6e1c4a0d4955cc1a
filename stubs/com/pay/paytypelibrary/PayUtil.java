// Stand-in for the cashier SDK's PayUtil (a billing service, not served by Maven Central): no cashier here, so nothing is paid.
package com.pay.paytypelibrary;

import android.app.Activity;

public class PayUtil {
    public static void CashierPay(Activity activity, String payParamJson) {
    }
}

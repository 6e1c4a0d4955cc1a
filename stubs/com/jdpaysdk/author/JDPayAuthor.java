// Stand-in for the JD Pay SDK's JDPayAuthor (a billing service, not served by Maven Central): no JD Pay here, so the payment is never authorised.
package com.jdpaysdk.author;

import android.app.Activity;

public class JDPayAuthor {
    public void author(Activity activity, String orderId, String merchant, String appId, String signData, String extraInfo) {
    }
}

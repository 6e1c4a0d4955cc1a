// Stand-in for the Ximalaya open SDK's request error (not served by Maven Central).
package com.ximalaya.ting.android.opensdk.httputil;

public class XimalayaException extends Exception {

    public XimalayaException(String message) {
        super(message);
    }
}

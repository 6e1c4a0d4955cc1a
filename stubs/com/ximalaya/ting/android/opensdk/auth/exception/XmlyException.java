// Stand-in for the Ximalaya open SDK's sign-in error (not served by Maven Central).
package com.ximalaya.ting.android.opensdk.auth.exception;

public class XmlyException extends Exception {

    public XmlyException(String message) {
        super(message);
    }
}

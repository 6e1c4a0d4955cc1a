// Stand-in for React Native's JSApplicationIllegalArgumentException (the JS engine is not rebuilt here): JS called a native method with a bad argument.
package com.facebook.react.bridge;

public class JSApplicationIllegalArgumentException extends RuntimeException {
    public JSApplicationIllegalArgumentException(String detailMessage) {
        super(detailMessage);
    }
}

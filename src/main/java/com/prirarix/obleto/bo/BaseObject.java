package com.prirarix.obleto.bo;

import java.io.Serializable;

/**
 * Base of the app's replies: the server's error code (0 is success) and its message.
 */
public class BaseObject implements Serializable {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

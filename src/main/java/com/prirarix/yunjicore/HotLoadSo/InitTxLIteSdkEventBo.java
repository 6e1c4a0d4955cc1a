package com.prirarix.yunjicore.HotLoadSo;

/**
 * Posted on the event bus once the live and record SDK's native libraries are in place, or have
 * failed to come; a failure carries its code and message.
 */
public class InitTxLIteSdkEventBo {

    private final boolean success;
    private final int errorCode;
    private final String errorMsg;

    public InitTxLIteSdkEventBo(boolean success) {
        this(success, 0, "");
    }

    public InitTxLIteSdkEventBo(boolean success, int errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The fetch is over, whatever its outcome; the event is only posted then. */
    public boolean isFinished() {
        return true;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

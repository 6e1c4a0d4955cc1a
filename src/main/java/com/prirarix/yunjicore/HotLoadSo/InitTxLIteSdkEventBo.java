package com.prirarix.yunjicore.HotLoadSo;

/**
 * Posted on the event bus once the live and record SDK's native libraries are in place, or have
 * failed to come.
 */
public class InitTxLIteSdkEventBo {

    private final boolean success;

    public InitTxLIteSdkEventBo(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}

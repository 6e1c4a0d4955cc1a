/*
 * Immutable event: the constructor fixes whether the network is available, and isAvailable only
 * reads that value.
 */
package com.obleto.prirarix.personalized.bo;

/**
 * 网络状态改变
 */
public class NetStateChangedEvent {
    private final boolean mIsAvailable;

    public NetStateChangedEvent(boolean isAvailable) {
        mIsAvailable = isAvailable;
    }

    public boolean isAvailable() {
        return mIsAvailable;
    }
}

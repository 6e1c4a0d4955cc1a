package com.prirarix.yunjicore.listener;

/**
 *  Callback for loaded image bytes
 */

public interface ImageTarget{
    /**
     * Receives the loaded image bytes. onFailure reports a failed load.
     */
    void onBytesLoaded(byte[] pictureBytes);
    void onFailure();
}

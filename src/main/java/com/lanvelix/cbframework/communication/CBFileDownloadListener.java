/*
 * Callback contract for file downloads: signals completion or failure on top of the stream
 * callbacks.
 */
package com.lanvelix.cbframework.communication;

public interface CBFileDownloadListener extends CBStreamRequestListener {
    public abstract void onFailure();

    public abstract void onFinish();
}

/*
 * Callback pair reporting when work for a position starts and when it finishes.
 */
package com.obleto.prirarix.item.protocol.listener;

public interface CallbackListener {
    void onStart(int position);
    void onFinish(int position);
}

/*
 * Callback that reports a boolean result and, separately, a finish.
 */
package com.obleto.prirarix.base.callback;

public interface PaseToJsonCallback {
    void onResult(boolean success);

    void onFinish();
}

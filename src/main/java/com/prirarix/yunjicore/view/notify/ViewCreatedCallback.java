/*
 * Callback set through setViewCreatedCallback; receives the notify banner and a view.
 */
package com.prirarix.yunjicore.view.notify;

import android.view.View;

public interface ViewCreatedCallback {
    void onViewCreated(INotifyView notifyView, View view);
}

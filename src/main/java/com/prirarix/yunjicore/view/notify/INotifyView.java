package com.prirarix.yunjicore.view.notify;

import android.content.Context;

/**
 * The banner that shows notify messages on a screen.
 */
public interface INotifyView {
    void close();

    Context getContext();
}

/*
 * Callback set through setDismissListener; receives a list of tags and the message.
 */
package com.prirarix.yunjicore.view.notify;

import java.util.List;

public interface OnDismissListener {
    void onDismiss(List<String> tags, ICallBackMessage message);
}

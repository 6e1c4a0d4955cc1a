/*
 * Callback set through setShowListener; receives a list of tags and the message.
 */
package com.prirarix.yunjicore.view.notify;

import java.util.List;

public interface OnShowListener {
    void onShow(List<String> tags, ICallBackMessage message);
}

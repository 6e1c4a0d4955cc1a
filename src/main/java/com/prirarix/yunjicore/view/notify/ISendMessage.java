package com.prirarix.yunjicore.view.notify;

/**
 * A notify message being built; sendToTarget hands it to the screens its tag names.
 */
public interface ISendMessage {
    ISendMessage setLifeCycle(NotifyLifeCycle lifeCycle);

    ISendMessage setDuration(long duration);

    ISendMessage setExtra(Object extra);

    ISendMessage setDismissListener(OnDismissListener dismissListener);

    ISendMessage setShowListener(OnShowListener showListener);

    ISendMessage setViewCreatedCallback(ViewCreatedCallback viewCreatedCallback);

    ISendMessage setTag(Tag tag);

    void sendToTarget();
}

package com.prirarix.yunjicore.view.notify;

/**
 * What a listener may read of the message it is called for.
 */
public interface ICallBackMessage {
    boolean isDismissible();

    Object getExtra();
}

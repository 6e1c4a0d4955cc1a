/*
 * Builds one notification: the layout to inflate, how many seconds it stays, a tag naming which
 * pages may show it, the lifecycle event that drops it from a queue, and callbacks for view
 * creation, show and dismiss. Each setter returns the same object so calls can be chained, and
 * sendToTarget hands the finished message to NotifyManager for dispatch.
 */
package com.prirarix.yunjicore.view.notify;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

class NotifyMessage implements ISendMessage, ICallBackMessage {
    public Tag tag;
    public int layoutRes;
    /**
     * Counted in seconds: NotifyView starts a timer of this length once the slide-in ends.
     */
    public long duration = 5;
    /**
     * NotifyView sets this to false when the user swipes the message away, and isDismissible reads
     * it back.
     */
    public boolean dismissible = true;
    public Object extra;
    public NotifyLifeCycle lifeCycle;
    public OnDismissListener dismissListener;
    public ViewCreatedCallback viewCreatedCallback;
    public OnShowListener showListener;

    public boolean sent;

    public NotifyMessage(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public boolean isDismissible() {
        return dismissible;
    }

    @Override
    public Object getExtra() {
        return extra;
    }

    @NotNull
    @Override
    public ISendMessage setLifeCycle(@NonNull NotifyLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
        return this;
    }

    @NonNull
    @Override
    public NotifyMessage setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @NonNull
    @Override
    public NotifyMessage setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    @NonNull
    @Override
    public NotifyMessage setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @NonNull
    @Override
    public NotifyMessage setShowListener(OnShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    @NonNull
    @Override
    public NotifyMessage setViewCreatedCallback(ViewCreatedCallback viewCreatedCallback) {
        this.viewCreatedCallback = viewCreatedCallback;
        return this;
    }

    @NonNull
    @Override
    public NotifyMessage setTag(@NotNull Tag tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public void sendToTarget() {
        // Works only once, so a second call does nothing. A message with no tag is marked sent but
        // never dispatched, which also keeps onMessage from reading a null tag.
        if (sent) {
            return;
        }
        sent = true;
        if (null != tag) {
            NotifyManager.dispatch(this);
        }
    }
}

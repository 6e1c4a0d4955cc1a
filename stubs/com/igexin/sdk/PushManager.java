// Stand-in for the Getui push SDK's PushManager (a push service, not served by Maven Central): no push server here, so no client id is ever given; alias and tags are only kept.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String alias;
    private Tag[] tags = new Tag[0];

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private IUserLoggerInterface logger;

    public void initialize(Context context) {
    }

    /** The SDK's debug lines go to this logger. */
    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
        if (logger != null) {
            logger.log("push sdk: no push service here");
        }
    }

    /** The id the push server gives this device; null while none has been given. */
    public String getClientid(Context context) {
        return null;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        return true;
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        this.tags = tags != null ? tags : new Tag[0];
        return 0;
    }

    /** Reports what the user did with a pushed message; there is no push server to report to. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}

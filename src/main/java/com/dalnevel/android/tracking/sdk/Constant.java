/*
 * Shared names and mutable SDK-wide settings: the keys and values exchanged with the server,
 * shared-preference keys, the retry count, the per-event-kind handler slots and the event types
 * sent to /ngevent. MaxentTracking writes the retry count and handler slots. TrackingConnector
 * reads them when a send finishes, and TrackingCore reads the preference keys and version codes.
 */
package com.dalnevel.android.tracking.sdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Constant data class, define parameter names
 */
class Constant {
    /**
     * Values of the "command" field in the server's reply, compared in
     * TrackingConnector.handleResponse; a reply whose command matches neither value changes no
     * preference.
     */
    final static class CommandType {
        public static final String RECORD = "record";
        public static final String SILENCE = "slience";
    }

    final static class MessageType {
        public static final String MESSAGE = "message";
    }

    /**
     * Form field names of each POST body built by TrackingConnector.
     */
    final static class POSTPARALABEL {
        public static final String TRACKER_APP_KEY = "tid";
        public static final String TRACKER_SDK_VERSION = "sdkversion";
        public static final String TICK = "tick";
        public static final String MX_PARA = "mxpara";
    }

    final static class JSONPARALABEL {
        public static final String COMMAND = "command";
    }

    /**
     * Preferences file and keys: POSTBACK_SETTING holds the silence flag, and APP_VERSION holds
     * the app version saved when the record command arrives.
     */
    final static class PreferenceKey {
        public static final String PREFERENCE_NAME = "MAXENT_TRACKING";
        public static final String POSTBACK_SETTING = "POSTBACKSETTING";
        public static final String APP_VERSION = "APPVERSION";
    }

    /**
     * Used by TrackingCore.getAppVersionStatus as the tact codes for no stored version, same
     * version and changed version.
     */
    final static class NetworkType {
        public static final String NOTSET = "0";
        public static final String WIFI = "1";
        public static final String NOCHECKED = "2";
    }

    /**
     * Number of retries after the first attempt, so each event gets up to retryCount + 1 POSTs;
     * the default 3 gives four.
     */
    static int retryCount = 3;
    /**
     * One success slot per event kind; null means no success callback is made for that kind.
     */
    static NetworkSuccessHandler activationSuccessHandler = null;
    static NetworkSuccessHandler createAccountSuccessHandler = null;
    static NetworkSuccessHandler loginSuccessHandler = null;
    static NetworkSuccessHandler transactionSuccessHandler = null;
    static NetworkSuccessHandler updateAccountSuccessHandler = null;
    static NetworkSuccessHandler logoutSuccessHandler = null;
    static NetworkSuccessHandler customizeSuccessHandler = null;
    /**
     * Error slots, one per event kind; null means failures of that kind are only logged.
     */
    static NetworkErrorHandler activationErrorHandler = null;
    static NetworkErrorHandler createAccountErrorHandler = null;
    static NetworkErrorHandler loginErrorHandler = null;
    static NetworkErrorHandler transactionErrorHandler = null;
    static NetworkErrorHandler updateAccountErrorHandler = null;
    static NetworkErrorHandler logoutErrorHandler = null;
    static NetworkErrorHandler customizeErrorHandler = null;

    /**
     * Event types posted to /ngevent; any type not listed, apart from "0", goes to /event.
     */
    static final Set<String> ngEventTypes = new HashSet<>();
    static {
        ngEventTypes.add("active");
        ngEventTypes.add("add_item_to_cart");
        ngEventTypes.add("create_account");
        ngEventTypes.add("create_content");
        ngEventTypes.add("create_order");
        ngEventTypes.add("customize");
        ngEventTypes.add("remove_item_from_cart");
        ngEventTypes.add("inactive");
        ngEventTypes.add("login");
        ngEventTypes.add("logout");
        ngEventTypes.add("send_message");
        ngEventTypes.add("submit_review");
        ngEventTypes.add("transaction");
        ngEventTypes.add("update_account");
        ngEventTypes.add("update_order");
    }

}

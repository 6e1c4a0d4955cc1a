/*
 * Carries one event's fields from TrackingCore.track to TrackingConnector, plus the handler kinds
 * chosen from its type string.
 */
package com.dalnevel.android.tracking.sdk;

import java.util.Map;

class TrackingEvents {
    private String trackingId;
    private NetworkErrorHandler.ErrorHandlerType errorType = null;
    private NetworkSuccessHandler.SuccessHandlerType successType = null;

    private final String appKey;
    private final String sdkVersion;
    private final String tick;
    private final Map<String, String> params;
    private final String eventType;
    /**
     * Only the seven types create_account, active, login, transaction, update_account, logout and
     * customize get handler kinds; any other type leaves both null. A null tick becomes an empty
     * string. params is kept as the same map, so addTimestamp changes the map TrackingCore built.
     */
    TrackingEvents(String appKey, String sdkVersion, String tick, String type, Map<String, String> params) {
        this.appKey = appKey;
        this.sdkVersion = sdkVersion;
        this.tick = tick == null ? "" : tick;
        this.params = params;
        this.eventType = type;
        if (type.equals("create_account")) {
            this.errorType = NetworkErrorHandler.ErrorHandlerType.createAccount;
            this.successType = NetworkSuccessHandler.SuccessHandlerType.createAccount;
        }
        if (type.equals("active")) {
            this.errorType = NetworkErrorHandler.ErrorHandlerType.activation;
            this.successType = NetworkSuccessHandler.SuccessHandlerType.activation;
        }
        if (type.equals("login")) {
            this.errorType = NetworkErrorHandler.ErrorHandlerType.login;
            this.successType = NetworkSuccessHandler.SuccessHandlerType.login;
        }
        if (type.equals("transaction")) {
            this.errorType = NetworkErrorHandler.ErrorHandlerType.transaction;
            this.successType = NetworkSuccessHandler.SuccessHandlerType.transaction;
        }
        if (type.equals("update_account")) {
            this.errorType = NetworkErrorHandler.ErrorHandlerType.updateAccount;
            this.successType = NetworkSuccessHandler.SuccessHandlerType.updateAccount;
        }
        if (type.equals("logout")) {
            this.errorType = NetworkErrorHandler.ErrorHandlerType.logout;
            this.successType = NetworkSuccessHandler.SuccessHandlerType.logout;
        }
        if (type.equals("customize")) {
            this.errorType = NetworkErrorHandler.ErrorHandlerType.customizeEvent;
            this.successType = NetworkSuccessHandler.SuccessHandlerType.customizeEvent;
        }
    }

    String getTick() {
        return tick;
    }


    String getSdkVersion() {
        return sdkVersion;
    }

    Map<String, String> getParams() {
        return params;
    }

    /**
     * Replaces the value after __timestamp with the current milliseconds, ending at the next comma
     * or closing brace, whichever comes first. In {"a":1,"__timestamp":0,"b":2} the 0 is replaced.
     */
    void addTimestamp() {
        String m = params.get("message");
        int fromPos = m.indexOf("__timestamp");
        int startPos = m.indexOf(":", fromPos) + 1;
        int commaPos = m.indexOf(",", startPos);
        int endPos = m.indexOf("}", startPos);
        // With no later comma, as in {"__timestamp":0}, the closing brace ends the value.
        if (commaPos == -1) {
            commaPos = endPos;
        }
        endPos = Math.min(commaPos, endPos);
        String preJson = m.substring(0, startPos);
        String postJson = m.substring(endPos, m.length());
        m = preJson + System.currentTimeMillis() + postJson;
        params.put("message", m);
    }

    String getEventType() {
        return eventType;
    }

    String getAppKey() {
        return appKey;
    }

    String getTrackingId() {
        return trackingId;
    }

    void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    NetworkSuccessHandler.SuccessHandlerType getSuccessType() {
        return successType;
    }

    NetworkErrorHandler.ErrorHandlerType getErrorType() {
        return errorType;
    }
}

/*
 * Public entry point of the SDK: static methods that configure and feed the TrackingCore
 * singleton. initialize sets up the core. The retry and handler setters write static fields in
 * Constant, which TrackingConnector reads on its worker thread when each send finishes.
 * reportCustomizeEvent packages caller data as a customize event and hands it to
 * TrackingCore.track.
 */
package com.dalnevel.android.tracking.sdk;

import android.content.Context;
import android.util.Log;

import com.dalnevel.avsc.Customize;

import java.util.Map;

public class MaxentTracking {
    public enum SocialSignOnType {
        WEI_XIN, QQ, WEI_BO, ALIPAY, FACEBOOK, OTHERS
    }

    public enum LoginStatus {
        SUCCESS, FAILURE
    }

    public enum TransactionStatus {
        SUCCESS, FAILURE, PENDING
    }

    /**
     * Must run before the other calls here that reach TrackingCore; a null context makes init
     * throw IllegalArgumentException.
     */
    public static void initialize(Context context, String appKey, String url) {
        TrackingCore.getInstance().init(context, appKey, url);
    }

    /**
     * Negative counts are ignored and keep the current value; 0 means a single attempt with no
     * retry.
     */
    public static void setRetryCount(int count) {
        Constant.retryCount = count < 0 ? Constant.retryCount : count;
    }

    /**
     * Handlers are stored in static Constant fields and called later from the connector's worker
     * thread. Passing null clears the chosen slot, and all sets every one of the seven slots to
     * the same handler.
     */
    public static void setSuccessHandler(NetworkSuccessHandler.SuccessHandlerType which, NetworkSuccessHandler feedbackHandler) {
        switch (which) {
            case activation:
                Constant.activationSuccessHandler = feedbackHandler;
                break;
            case createAccount:
                Constant.createAccountSuccessHandler = feedbackHandler;
                break;
            case login:
                Constant.loginSuccessHandler = feedbackHandler;
                break;
            case transaction:
                Constant.transactionSuccessHandler = feedbackHandler;
                break;
            case updateAccount:
                Constant.updateAccountSuccessHandler = feedbackHandler;
                break;
            case logout:
                Constant.logoutSuccessHandler = feedbackHandler;
                break;
            case customizeEvent:
                Constant.customizeSuccessHandler = feedbackHandler;
                break;
            case all:
                Constant.activationSuccessHandler = feedbackHandler;
                Constant.createAccountSuccessHandler = feedbackHandler;
                Constant.loginSuccessHandler = feedbackHandler;
                Constant.transactionSuccessHandler = feedbackHandler;
                Constant.updateAccountSuccessHandler = feedbackHandler;
                Constant.logoutSuccessHandler = feedbackHandler;
                Constant.customizeSuccessHandler = feedbackHandler;
                break;
        }
    }

    /**
     * Works like setSuccessHandler for the error slots, which TrackingConnector.notifyError reads
     * after every attempt for an event has failed.
     */
    public static void setErrorHandler(NetworkErrorHandler.ErrorHandlerType which, NetworkErrorHandler feedbackHandler) {
        switch (which) {
            case activation:
                Constant.activationErrorHandler = feedbackHandler;
                break;
            case createAccount:
                Constant.createAccountErrorHandler = feedbackHandler;
                break;
            case login:
                Constant.loginErrorHandler = feedbackHandler;
                break;
            case transaction:
                Constant.transactionErrorHandler = feedbackHandler;
                break;
            case updateAccount:
                Constant.updateAccountErrorHandler = feedbackHandler;
                break;
            case logout:
                Constant.logoutErrorHandler = feedbackHandler;
                break;
            case customizeEvent:
                Constant.customizeErrorHandler = feedbackHandler;
                break;
            case all:
                Constant.activationErrorHandler = feedbackHandler;
                Constant.createAccountErrorHandler = feedbackHandler;
                Constant.loginErrorHandler = feedbackHandler;
                Constant.transactionErrorHandler = feedbackHandler;
                Constant.updateAccountErrorHandler = feedbackHandler;
                Constant.logoutErrorHandler = feedbackHandler;
                Constant.customizeErrorHandler = feedbackHandler;
                break;
        }
    }

    /**
     * Builds a Customize record from the caller's type and fields, plus the app key, user id,
     * tracking id and current time held by TrackingCore. It then tracks the record's text as a
     * "customize" event, which goes to /ngevent and the customizeEvent handlers.
     */
    public static void reportCustomizeEvent(String apiKey, String customizeType, Map<String, String> fields) {
        try {
            Customize.Builder builder = Customize.newBuilder();
            builder.setType(customizeType);
            builder.setApiKey(TrackingCore.getInstance().getAppKey());
            builder.setUserId(TrackingCore.getInstance().getUserId());
            builder.setSessionId(TrackingCore.getInstance().getTrackingId());
            builder.setFields(fields);
            builder.setTimestamp(TrackingCore.getInstance().getTimestamp());
            Customize customize = builder.build();
            // track returns before any network work, so send failures reach the error handlers,
            // not this catch.
            TrackingCore.getInstance().track("customize", apiKey, null, null, customize.toString());
        } catch (Exception e) {
            // Failures while building or queuing are logged under the maxent tag and not rethrown.
            Log.e("maxent", "Error when " + "reportCustomizeEvent" + " " + e.getMessage());
        }
    }
}

package com.dalnevel.android.tracking.sdk;

import androidx.annotation.Keep;

@Keep
public interface NetworkSuccessHandler {

    /**
     * Success fires only after an HTTP 200 whose body parses as JSON with a command field.
     */
    enum SuccessHandlerType {
        activation,
        createAccount,
        login,
        transaction,
        updateAccount,
        logout,
        customizeEvent,
        all,
    }

    ;

    /**
     * Custom success feedback for return code of 200;
     *
     * @param which - which type of tracking event;
     * @param tick  - tracking id;
     * @param data  - input data string for the submitted data;
     */
    void getNetworkFeedback(NetworkSuccessHandler.SuccessHandlerType which, String tick, String data);
}

package com.dalnevel.android.tracking.sdk;

import androidx.annotation.Keep;

@Keep
public interface NetworkErrorHandler {

    /**
     * Selects which stored handler slot to set. all assigns one handler to every event kind.
     */
    enum ErrorHandlerType {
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
     * Custom error feedback for network error;
     *
     * @param which   - which type of tracking event;
     * @param tick    - tracking id;
     * @param message - error message;
     * @param data    - input data string for the submitted data;
     */
    void getNetworkFeedback(NetworkErrorHandler.ErrorHandlerType which, String tick, String message, String data);
}

/*
 * An unchecked exception for JSON errors; the cause constructor reuses the cause's message.
 */
package com.dalnevel.json;

public class JSONException extends RuntimeException {
    private static final long serialVersionUID = 0;

    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

/*
 * Throws NullPointerException with the message's string form when the reference is null, otherwise
 * returns the reference unchanged.
 */
package com.dalnevel.android.tracking.common;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}

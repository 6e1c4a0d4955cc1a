/*
 * Declares an empty nested annotation type, ErrorKey, that has no members.
 */
package com.obleto.live.utils.apm;

public class LiveApmConstant {

    public @interface ErrorKey {
    }
}

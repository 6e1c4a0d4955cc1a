/*
 * Marker annotation that is discarded after compilation, nested in a holder class.
 */
package com.obleto.prirarix.base.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EnvType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface EType {
    }
}

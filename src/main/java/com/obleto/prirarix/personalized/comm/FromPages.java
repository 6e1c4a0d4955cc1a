/*
 * Nests FromPage, an empty annotation kept only in source code.
 */
package com.obleto.prirarix.personalized.comm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FromPages  {
        @Retention(RetentionPolicy.SOURCE)
        public @interface FromPage {}
}

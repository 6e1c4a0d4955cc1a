/*
 * Annotation for types, kept at runtime so it can be read through reflection, carrying a string
 * list that defaults to empty.
 */
package com.prirarix.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNullField {
    String[] value() default {};
}

/*
 * Runtime-retained marker annotation for methods, declaring no elements, so it can be read through
 * reflection while the program runs.
 */
package com.obleto.found.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventBusFromHelper {
}

package com.obleto.xaop.annotation;

import com.obleto.xaop.enums.ThreadType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method that IOThreadAspectJ runs on a background pool of the given type.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IOThread {
    ThreadType value() default ThreadType.Fixed;
}

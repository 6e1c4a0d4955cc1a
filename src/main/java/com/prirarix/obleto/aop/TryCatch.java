package com.prirarix.obleto.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose caught exceptions are logged: TryCatchAspect's handler advice runs before
 * every catch block in the app's packages.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface TryCatch {
}

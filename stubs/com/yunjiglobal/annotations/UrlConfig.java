// Stand-in for the url-binder library's @UrlConfig: marks a static String field that a config map may override.
package com.yunjiglobal.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface UrlConfig {
}

/*
 * Defines a callback taking a nullable request and an int result code marked by a source-only
 * annotation, returning a boolean.
 */
package com.obleto.prirarix.personalized.auth;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IAuthObserver {
    @Retention(RetentionPolicy.SOURCE)
    @interface Type{

    }
    /**
     * 接收检测登录校验结果
     */
    boolean onAuthResult(@Nullable IAuth yjRequest, @Type int authResult);
}

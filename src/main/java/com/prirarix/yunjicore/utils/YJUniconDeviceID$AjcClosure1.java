/*
 * AspectJ AroundClosure whose run() calls YJUniconDeviceID.getDeviceId with the JoinPoint that
 * generateUniqueDeviceId stored at state[0].
 */
package com.prirarix.yunjicore.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class YJUniconDeviceID$AjcClosure1 extends AroundClosure {
    public YJUniconDeviceID$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return YJUniconDeviceID.getDeviceId((JoinPoint) this.state[0]);
    }
}

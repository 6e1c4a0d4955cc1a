/*
 * Carries the activity and its onDestroy join point for the aspect. run unpacks them from state in
 * that order, calls handleDestroy and returns null.
 */
package com.obleto.prirarix.order.activity.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DestroyClosure extends AroundClosure {

    public DestroyClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        CustomerServiceActivity.handleDestroy((CustomerServiceActivity) objArr2[0], (JoinPoint) objArr2[1]);
        return null;
    }
}

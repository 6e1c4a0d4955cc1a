package com.obleto.prirarix.base.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for onCreate. Its state holds the activity, the saved state and the join
 * point, and run passes them to onCreateBody.
 */
public class BaseYJActivity$OnCreateClosure extends AroundClosure {
    public BaseYJActivity$OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BaseYJActivity.onCreateBody((BaseYJActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

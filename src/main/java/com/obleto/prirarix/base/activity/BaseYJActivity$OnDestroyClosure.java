package com.obleto.prirarix.base.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for onDestroy. Its state holds the activity and the join point, and run
 * passes both to onDestroyBody.
 */
public class BaseYJActivity$OnDestroyClosure extends AroundClosure {
    public BaseYJActivity$OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BaseYJActivity.onDestroyBody((BaseYJActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

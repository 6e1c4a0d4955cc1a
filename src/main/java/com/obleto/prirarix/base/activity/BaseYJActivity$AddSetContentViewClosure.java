package com.obleto.prirarix.base.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for addSetContentView. Its state holds the activity and the join point,
 * and run passes both to addSetContentViewBody.
 */
public class BaseYJActivity$AddSetContentViewClosure extends AroundClosure {
    public BaseYJActivity$AddSetContentViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BaseYJActivity.addSetContentViewBody((BaseYJActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

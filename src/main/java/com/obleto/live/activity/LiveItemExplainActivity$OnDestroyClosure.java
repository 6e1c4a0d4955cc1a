/*
 * Adapts the woven onDestroy to an AspectJ around-closure: run unpacks the activity and join point
 * held in state and passes them to releaseOnDestroy.
 */
package com.obleto.live.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveItemExplainActivity$OnDestroyClosure extends AroundClosure {
    public LiveItemExplainActivity$OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        LiveItemExplainActivity.releaseOnDestroy((LiveItemExplainActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

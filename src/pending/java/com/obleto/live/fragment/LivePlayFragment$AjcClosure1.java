/*
 * Around-advice closure: run passes its stored LivePlayFragment and JoinPoint to the static
 * releaseAllResources and returns null.
 */
package com.obleto.live.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LivePlayFragment$AjcClosure1 extends AroundClosure {
    public LivePlayFragment$AjcClosure1(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LivePlayFragment.releaseAllResources((LivePlayFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}

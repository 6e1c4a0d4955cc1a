/*
 * AspectJ around-closure: run unpacks the fragment and join point from its state array, in that
 * order, and calls initNewViewPagerBody, so the around advice can proceed into the real work.
 */
package com.prirarix.obleto.activity.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectionFragment$AjcClosure1 extends AroundClosure {
    public SelectionFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectionFragment.initNewViewPagerBody((SelectionFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}

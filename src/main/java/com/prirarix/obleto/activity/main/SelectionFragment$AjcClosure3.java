/*
 * AspectJ around-closure: run takes the fragment and join point from its state array, in that
 * order, and calls initTabViewBody when the around advice proceeds.
 */
package com.prirarix.obleto.activity.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectionFragment$AjcClosure3 extends AroundClosure {
    public SelectionFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectionFragment.initTabViewBody((SelectionFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}

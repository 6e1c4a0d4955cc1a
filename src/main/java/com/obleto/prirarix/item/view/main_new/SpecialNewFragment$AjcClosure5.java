/*
 * Wraps SpecialNewFragment.onTimeSlotSelected as an AspectJ AroundClosure. run unpacks the
 * fragment, an Integer and the JoinPoint from state in that order, so the constructor's array must
 * follow the same order.
 */
package com.obleto.prirarix.item.view.main_new;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecialNewFragment$AjcClosure5 extends AroundClosure {
    public SpecialNewFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SpecialNewFragment.onTimeSlotSelected(
                (SpecialNewFragment) state[0],
                (Integer) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}

/*
 * AspectJ around-closure for setTitlebar. Its state array must hold the fragment, a boxed int
 * offset, a boxed boolean suspension and the join point, in that order. Conversions unboxes the
 * two middle values before setTitlebarBody is called.
 */
package com.prirarix.obleto.activity.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectionFragment$AjcClosure5 extends AroundClosure {
    public SelectionFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectionFragment.setTitlebarBody((SelectionFragment) state[0], Conversions.intValue(state[1]),
                Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}

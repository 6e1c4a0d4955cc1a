/*
 * Wraps SpecialNewFragment.reportLeaveExposure as an AspectJ AroundClosure. run reads the fragment
 * from state[0] and the JoinPoint from state[1], ignores its own args, and returns null.
 */
package com.obleto.prirarix.item.view.main_new;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecialNewFragment$AjcClosure3 extends AroundClosure {
    public SpecialNewFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SpecialNewFragment.reportLeaveExposure(
                (SpecialNewFragment) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}

/*
 * Runs SpecialFragment.aroundBodyWithInteger with the fragment at state index 0, the Integer at 1
 * and the JoinPoint at 2, ignoring the run argument and returning null.
 */
package com.obleto.prirarix.item.view.main.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecialFragment$AjcClosure5 extends AroundClosure {
    public SpecialFragment$AjcClosure5(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SpecialFragment.aroundBodyWithInteger((SpecialFragment) state[0], (Integer) state[1], (JoinPoint) state[2]);
        return null;
    }
}

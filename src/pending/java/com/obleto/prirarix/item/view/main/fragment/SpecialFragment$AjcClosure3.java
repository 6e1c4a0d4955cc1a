/*
 * Runs SpecialFragment.aroundBody with the fragment at state index 0 and the JoinPoint at index 1,
 * ignoring the run argument and returning null.
 */
package com.obleto.prirarix.item.view.main.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecialFragment$AjcClosure3 extends AroundClosure {
    public SpecialFragment$AjcClosure3(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SpecialFragment.aroundBody((SpecialFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}

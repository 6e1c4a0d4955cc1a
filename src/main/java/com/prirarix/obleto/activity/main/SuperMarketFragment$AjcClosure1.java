/*
 * Around-advice closure that, when proceeded, calls SuperMarketFragment.resetWebView with the
 * fragment and join point held in its state array; run ignores its own arguments.
 */
package com.prirarix.obleto.activity.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SuperMarketFragment$AjcClosure1 extends AroundClosure {
    public SuperMarketFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SuperMarketFragment.resetWebView((SuperMarketFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}

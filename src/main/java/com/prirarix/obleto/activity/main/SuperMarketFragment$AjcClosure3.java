/*
 * Around-advice closure that, when proceeded, calls SuperMarketFragment.loadMarketPage with the
 * fragment and join point held in its state array; run ignores its own arguments.
 */
package com.prirarix.obleto.activity.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SuperMarketFragment$AjcClosure3 extends AroundClosure {
    public SuperMarketFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SuperMarketFragment.loadMarketPage((SuperMarketFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}

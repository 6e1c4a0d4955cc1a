/*
 * Packs the fragment, product list, two boolean flags and join point into an AroundClosure, so an
 * around handler can later run HeadLineFragment.handleHeadLineProductSuccess; run ignores its
 * arguments and unboxes the stored slots in order.
 */
package com.obleto.prirarix.market.activity.headlines.view;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HeadLineFragment$AjcClosure1 extends AroundClosure {
    public HeadLineFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HeadLineFragment.handleHeadLineProductSuccess((HeadLineFragment) state[0], (List) state[1],
                Conversions.booleanValue(state[2]), Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}

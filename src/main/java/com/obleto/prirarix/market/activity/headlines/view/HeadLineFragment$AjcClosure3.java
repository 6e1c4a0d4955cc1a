/*
 * Packs the fragment, material list, int insert position, completion flag and join point into an
 * AroundClosure, so an around handler can later run HeadLineFragment.handleMaterialProductSuccess;
 * run ignores its arguments and unboxes the slots in order.
 */
package com.obleto.prirarix.market.activity.headlines.view;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HeadLineFragment$AjcClosure3 extends AroundClosure {
    public HeadLineFragment$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HeadLineFragment.handleMaterialProductSuccess((HeadLineFragment) state[0], (List) state[1],
                Conversions.intValue(state[2]), Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}

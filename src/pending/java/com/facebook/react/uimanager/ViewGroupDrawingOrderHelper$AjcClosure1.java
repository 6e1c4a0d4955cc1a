/*
 * Holds the arguments of an AspectJ around advice on getChildDrawingOrder, so that proceeding from
 * the advice calls getChildDrawingOrder_aroundBody0 with the captured values.
 */
package com.facebook.react.uimanager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewGroupDrawingOrderHelper$AjcClosure1 extends AroundClosure {
    public ViewGroupDrawingOrderHelper$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array holds the helper instance, two ints and the JoinPoint, in that order.
        // The ints are unboxed, the body runs, and its int result is boxed for the Object return.
        return Conversions.intObject(ViewGroupDrawingOrderHelper.getChildDrawingOrder_aroundBody0((ViewGroupDrawingOrderHelper) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}

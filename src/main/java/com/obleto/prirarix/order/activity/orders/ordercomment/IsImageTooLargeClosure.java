/*
 * Wraps a call to OrderToCommentActivity.isImageTooLarge as an AspectJ around-closure: the state
 * array holds the activity, the path and the join point, and run boxes the boolean result.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IsImageTooLargeClosure extends AroundClosure {
    public IsImageTooLargeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(OrderToCommentActivity.isImageTooLarge((OrderToCommentActivity) state[0], (String) state[1], (JoinPoint) state[2]));
    }
}

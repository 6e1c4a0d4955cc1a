/*
 * Wraps the body of isLarger as an AspectJ around closure, so that the SecureAspectJ advice can
 * run it through proceed. The state array holds the activity, the path and the join point, and the
 * boolean result comes back boxed.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AddCommentActivity$AjcClosure1 extends AroundClosure {
    public AddCommentActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AddCommentActivity activity = (AddCommentActivity)state[0];
        Object path = state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        // The state slots must match the order in which isLarger builds the array: activity, path,
        // join point.
        boolean larger = AddCommentActivity.isLargerBody(activity, (String) path, joinPoint);
        return Conversions.booleanObject(larger);
    }
}

/*
 * Wraps onDestroy for AspectJ around advice: run reads the activity and the join point from the
 * state array, in the order onDestroy stored them, and calls onDestroyOrigin.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentSuccessActivity$OnDestroyClosure extends AroundClosure {
    public   CommentSuccessActivity$OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentSuccessActivity.onDestroyOrigin((CommentSuccessActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

/*
 * Carries the arguments of CommentSuccessActivity.onCreate through AspectJ around advice; run
 * unpacks the state array in the order onCreate built it (activity, bundle, join point) and calls
 * onCreateOrigin.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentSuccessActivity$OnCreateClosure extends AroundClosure {
    public   CommentSuccessActivity$OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentSuccessActivity.onCreateOrigin((CommentSuccessActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

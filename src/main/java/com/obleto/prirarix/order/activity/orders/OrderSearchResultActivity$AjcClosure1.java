/*
 * Wraps an activity and its onDestroy join point for an around advice; run reads both back from
 * the state array and calls OrderSearchResultActivity.releaseOnDestroy, returning null.
 */
package com.obleto.prirarix.order.activity.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderSearchResultActivity$AjcClosure1 extends AroundClosure {
    public OrderSearchResultActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OrderSearchResultActivity.releaseOnDestroy((OrderSearchResultActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}

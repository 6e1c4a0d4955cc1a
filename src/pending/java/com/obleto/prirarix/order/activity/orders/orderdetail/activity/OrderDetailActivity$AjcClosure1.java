/*
 * Wraps a call to OrderDetailActivity.aroundBody0 in an AspectJ AroundClosure, so around advice
 * can continue into that body by calling run.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderDetailActivity$AjcClosure1 extends AroundClosure
{
    public OrderDetailActivity$AjcClosure1(Object[] paramArrayOfObject)
    {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject)
    {
        Object[] arrayOfObject = this.state;
        // Arguments come from the state array saved by the constructor, not from run's own
        // parameter. Index 0 must be the activity and index 1 the JoinPoint, or the casts fail.
        OrderDetailActivity.aroundBody0((OrderDetailActivity)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
        return null;
    }
}

/*
 * An AspectJ AroundClosure that lets SecureAspectJ proceed into NewOrderListFragment's section
 * refresh body, unpacking the state array built by notifyItemChanged.
 */
package com.obleto.prirarix.order.activity.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NewOrderListFragment$AjcClosure1 extends AroundClosure {
    public NewOrderListFragment$AjcClosure1(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        // The slots follow the array in notifyItemChanged: the fragment, the boxed position, then
        // the join point.
        NewOrderListFragment.refreshItemByType_aroundBody0((NewOrderListFragment)closureState[0], Conversions.intValue(closureState[1]), (JoinPoint)closureState[2]);
        return null;
    }
}

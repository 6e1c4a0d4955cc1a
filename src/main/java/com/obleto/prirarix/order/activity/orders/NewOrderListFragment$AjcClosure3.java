/*
 * An AroundClosure through which SecureAspectJ runs the section-rebuilding body behind setAdapter.
 */
package com.obleto.prirarix.order.activity.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewOrderListFragment$AjcClosure3 extends AroundClosure {
    public NewOrderListFragment$AjcClosure3(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        // The slots follow the array in setAdapter: the fragment, then the join point. The result
        // is always null.
        NewOrderListFragment.setAdapter_aroundBody2((NewOrderListFragment)closureState[0], (JoinPoint)closureState[1]);
        return null;
    }
}

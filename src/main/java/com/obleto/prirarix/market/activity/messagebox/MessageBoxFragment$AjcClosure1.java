/*
 * Carries the arguments saved by MessageBoxFragment.setUserVisibleHint into its around-advice. run
 * unpacks the saved state array (the fragment, the boxed visibility flag and the join point),
 * calls onVisibilityChanged with them and returns null.
 */
package com.obleto.prirarix.market.activity.messagebox;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MessageBoxFragment$AjcClosure1 extends AroundClosure {
    public MessageBoxFragment$AjcClosure1(Object[] closureState)
    {
        super(closureState);
    }

    @Override
    public Object run(Object[] args) {
        Object[] ajcArgs = (Object[]) state;
        MessageBoxFragment.onVisibilityChanged((MessageBoxFragment)ajcArgs[0], Conversions.booleanValue(ajcArgs[1]), (JoinPoint)ajcArgs[2]);
        return null;
    }
}

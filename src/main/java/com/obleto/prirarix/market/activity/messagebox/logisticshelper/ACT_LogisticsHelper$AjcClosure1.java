/*
 * AspectJ around-closure for onDestroy: run unpacks the activity and join point stored at
 * construction, calls unregisterAndDismiss with them and returns null since the method is void.
 */
package com.obleto.prirarix.market.activity.messagebox.logisticshelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_LogisticsHelper$AjcClosure1 extends AroundClosure {
    public ACT_LogisticsHelper$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        ACT_LogisticsHelper.unregisterAndDismiss((ACT_LogisticsHelper) state[0], (JoinPoint) state[1]);
        return null;
    }
}

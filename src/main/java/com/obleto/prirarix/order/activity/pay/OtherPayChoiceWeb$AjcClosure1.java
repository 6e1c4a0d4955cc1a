/*
 * Carries OtherPayChoiceWeb's destroy steps to an around advice as a closure.
 */
package com.obleto.prirarix.order.activity.pay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OtherPayChoiceWeb$AjcClosure1 extends AroundClosure {
    public OtherPayChoiceWeb$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] aroundArgs) {
        // Slot 0 holds the activity and slot 1 its join point, the order onDestroy packs them in.
        Object[] state = this.state;
        OtherPayChoiceWeb.unregisterOnDestroy((OtherPayChoiceWeb) state[0], (JoinPoint) state[1]);
        return null;
    }
}

/*
 * Wraps the activity's destroy cleanup as an around-advice closure. The state array holds the
 * PayBuyActivity and its JoinPoint, and run passes both to PayBuyActivity.cleanupOnDestroy and
 * returns null.
 */
package com.obleto.prirarix.order.activity.pay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayBuyActivity$CleanupOnDestroyClosure extends AroundClosure {
    public PayBuyActivity$CleanupOnDestroyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PayBuyActivity.cleanupOnDestroy((PayBuyActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

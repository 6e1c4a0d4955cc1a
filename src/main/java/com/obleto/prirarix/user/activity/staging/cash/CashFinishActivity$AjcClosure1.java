/*
 * Carries the activity and the join point for an around advice; run casts state[0] and state[1],
 * calls CashFinishActivity.cancelTimerOnDestroy and returns null.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CashFinishActivity$AjcClosure1 extends AroundClosure {
    public CashFinishActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CashFinishActivity.cancelTimerOnDestroy((CashFinishActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

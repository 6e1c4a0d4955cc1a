/*
 * Carries the activity and its onDestroy join point in a state array; run casts them back, calls
 * onDestroyAroundBody and returns null.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_TaskCenter$AjcClosure1 extends AroundClosure {
    public ACT_TaskCenter$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_TaskCenter.onDestroyAroundBody((ACT_TaskCenter) state[0], (JoinPoint) state[1]);
        return null;
    }
}

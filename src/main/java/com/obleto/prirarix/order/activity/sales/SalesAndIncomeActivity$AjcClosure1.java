/*
 * Around-closure that keeps the activity and its join point in its state array and, when
 * RenderAspect proceeds, runs the real onDestroy body by passing both to destroyAndUnregister.
 */
package com.obleto.prirarix.order.activity.sales;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SalesAndIncomeActivity$AjcClosure1 extends AroundClosure {
    public SalesAndIncomeActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SalesAndIncomeActivity.destroyAndUnregister((SalesAndIncomeActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

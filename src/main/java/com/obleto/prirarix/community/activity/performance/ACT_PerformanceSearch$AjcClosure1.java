/*
 * Lets RenderAspect run the onDestroy body of ACT_PerformanceSearch as an AspectJ around closure.
 */
package com.obleto.prirarix.community.activity.performance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_PerformanceSearch$AjcClosure1 extends AroundClosure {
    public ACT_PerformanceSearch$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The constructor hands args to AroundClosure as state, and onDestroy fills it with the
        // activity at index 0 and the join point at index 1.
        Object[] state = this.state;
        ACT_PerformanceSearch.onDestroyBody((ACT_PerformanceSearch) state[0], (JoinPoint) state[1]);
        // The wrapped body is void, so the closure always returns null.
        return null;
    }
}

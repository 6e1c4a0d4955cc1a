/*
 * Closure that the RenderAspect destroy advice proceeds through: run unpacks the activity and join
 * point from state, calls releaseOnDestroy, and returns null because the wrapped method returns
 * nothing.
 */
package com.obleto.prirarix.order.activity.workorder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FunctionFeedbackActivity$AjcClosure3 extends AroundClosure {
    public FunctionFeedbackActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FunctionFeedbackActivity.releaseOnDestroy((FunctionFeedbackActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

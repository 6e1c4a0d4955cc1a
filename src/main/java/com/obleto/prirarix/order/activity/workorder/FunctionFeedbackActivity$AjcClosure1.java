/*
 * Closure that the SecureAspectJ around advice runs to reach the real size check: its state array
 * holds the activity, the path and the join point, and run boxes the boolean returned by
 * isFileOversize.
 */
package com.obleto.prirarix.order.activity.workorder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FunctionFeedbackActivity$AjcClosure1 extends AroundClosure {
    public FunctionFeedbackActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FunctionFeedbackActivity functionFeedbackActivity = (FunctionFeedbackActivity) state[0];
        return Conversions.booleanObject(FunctionFeedbackActivity.isFileOversize(functionFeedbackActivity, (String) state[1], (JoinPoint) state[2]));
    }
}

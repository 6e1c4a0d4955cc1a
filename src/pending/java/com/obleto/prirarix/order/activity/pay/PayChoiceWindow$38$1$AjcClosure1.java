/*
 * Around-closure that holds the runnable and its join point; when SecureAspectJ proceeds, it runs
 * the runnable's real body, finishWindow, with both.
 */
package com.obleto.prirarix.order.activity.pay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayChoiceWindow$38$1$AjcClosure1 extends AroundClosure {
    public PayChoiceWindow$38$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PayChoiceWindow$38$1.finishWindow((PayChoiceWindow$38$1) state[0], (JoinPoint) state[1]);
        return null;
    }
}

/*
 * Around-closure whose state holds the window and its join point; proceeding through it calls
 * PayChoiceWindow.onDismissed with both.
 */
package com.obleto.prirarix.order.activity.pay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayChoiceWindow$AjcClosure7 extends AroundClosure {
    public PayChoiceWindow$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PayChoiceWindow.onDismissed((PayChoiceWindow) state[0], (JoinPoint) state[1]);
        return null;
    }
}

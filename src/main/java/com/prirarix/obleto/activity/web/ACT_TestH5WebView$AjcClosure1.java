/*
 * Around closure for setButtonText: state holds the activity, the boxed status and the join point,
 * and run unboxes the status and calls setCookieTextAdvice.
 */
package com.prirarix.obleto.activity.web;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ACT_TestH5WebView$AjcClosure1 extends AroundClosure {
    public ACT_TestH5WebView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_TestH5WebView.setCookieTextAdvice((ACT_TestH5WebView) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}

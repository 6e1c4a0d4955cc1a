/*
 * Around closure for onDestroy: state holds the activity and the join point, and run calls
 * onDestroyAdvice.
 */
package com.prirarix.obleto.activity.web;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_TestH5WebView$AjcClosure3 extends AroundClosure {
    public ACT_TestH5WebView$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_TestH5WebView.onDestroyAdvice((ACT_TestH5WebView) state[0], (JoinPoint) state[1]);
        return null;
    }
}

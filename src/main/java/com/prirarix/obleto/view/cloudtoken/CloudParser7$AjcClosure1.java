/*
 * Wraps a deferred call to CloudParser7.handleClick so that AspectJ around advice can run it when
 * the advice proceeds.
 */
package com.prirarix.obleto.view.cloudtoken;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloudParser7$AjcClosure1 extends AroundClosure {
    public CloudParser7$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the array passed to the constructor and ignores run's own args: slot 0 is the
        // target, 1 the View, 2 the JoinPoint.
        Object[] state = this.state;
        CloudParser7.handleClick((CloudParser7) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

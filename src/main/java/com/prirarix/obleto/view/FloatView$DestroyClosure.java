/*
 * Wraps FloatView's destroy body for an around advice; the state array holds the FloatView at
 * index 0 and the join point at index 1.
 */
package com.prirarix.obleto.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FloatView$DestroyClosure extends AroundClosure {
    public FloatView$DestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        FloatView.destroyBody((FloatView) state[0], (JoinPoint) state[1]);
        return null;
    }
}

/*
 * Wraps FloatView's hide-task cancel body for an around advice; run reads the FloatView and join
 * point from the state array, ignoring args.
 */
package com.prirarix.obleto.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FloatView$RemoveTimerTaskClosure extends AroundClosure {
    public FloatView$RemoveTimerTaskClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        FloatView.cancelHideTask((FloatView) state[0], (JoinPoint) state[1]);
        return null;
    }
}

/*
 * run casts state[0] and state[1] to ACT_LessonDetail and JoinPoint, calls destroyResources with
 * them, and returns null.
 */
package com.obleto.prirarix.market.activity.classroom;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DestroyResourcesClosure extends AroundClosure {
    public DestroyResourcesClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ((ACT_LessonDetail) state[0]).destroyResources((JoinPoint) state[1]);
        return null;
    }
}

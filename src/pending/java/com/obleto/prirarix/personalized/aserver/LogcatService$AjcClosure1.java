/*
 * Wraps a call for AspectJ around advice: run calls LogcatService.doStartService with state[0] as
 * the Context and state[1] as the JoinPoint, then returns null.
 */
package com.obleto.prirarix.personalized.aserver;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LogcatService$AjcClosure1 extends AroundClosure {
    public LogcatService$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // Reads the array given to the constructor, not run's argument; a wrong type at either
        // index throws ClassCastException.
        Object[] objArr2 = this.state;
        LogcatService.doStartService((Context) objArr2[0], (JoinPoint) objArr2[1]);
        return null;
    }
}

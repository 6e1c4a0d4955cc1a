/*
 * Holds the activity and its join point as closure state so that, when the around advice on
 * onDestroy proceeds, run forwards both to ACT_CreateLive.onDestroyAdvice.
 */
package com.obleto.live.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_CreateLive$AjcClosure1 extends AroundClosure {
    public ACT_CreateLive$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_CreateLive.onDestroyAdvice((ACT_CreateLive) state[0], (JoinPoint) state[1]);
        return null;
    }
}

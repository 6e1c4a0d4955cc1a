/*
 * Carries the activity and its join point in the state array, and run passes both to
 * ACT_MainCommentDetail.onDestroyAdvice, returning null because onDestroy returns nothing.
 */
package com.obleto.found.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_MainCommentDetail$AjcClosure1 extends AroundClosure {
    public ACT_MainCommentDetail$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_MainCommentDetail.onDestroyAdvice((ACT_MainCommentDetail) state[0], (JoinPoint) state[1]);
        return null;
    }
}

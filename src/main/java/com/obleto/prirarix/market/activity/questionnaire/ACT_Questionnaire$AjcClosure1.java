/*
 * An AspectJ around-closure whose run ignores its argument and calls
 * ACT_Questionnaire.superOnDestroyStatic with the activity and join point stored in its state
 * array, returning null.
 */
package com.obleto.prirarix.market.activity.questionnaire;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_Questionnaire$AjcClosure1 extends AroundClosure {
    public ACT_Questionnaire$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_Questionnaire.superOnDestroyStatic((ACT_Questionnaire) state[0], (JoinPoint) state[1]);
        return null;
    }
}

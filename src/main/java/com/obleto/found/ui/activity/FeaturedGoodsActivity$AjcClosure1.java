/*
 * Around-closure whose run takes the activity from state index 0 and the join point from index 1,
 * passes them to FeaturedGoodsActivity.onDestroyAdvice and returns null.
 */
package com.obleto.found.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeaturedGoodsActivity$AjcClosure1 extends AroundClosure {
    public FeaturedGoodsActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        FeaturedGoodsActivity.onDestroyAdvice((FeaturedGoodsActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

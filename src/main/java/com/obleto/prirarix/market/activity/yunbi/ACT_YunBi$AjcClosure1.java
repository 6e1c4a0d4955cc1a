/*
 * Lets the render aspect's around advice run this activity's real teardown: run takes the stored
 * activity and join point and passes both to onDestroyAdvice.
 */
package com.obleto.prirarix.market.activity.yunbi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_YunBi$AjcClosure1 extends AroundClosure {
    public ACT_YunBi$AjcClosure1(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_YunBi.onDestroyAdvice((ACT_YunBi) state[0], (JoinPoint) state[1]);
        return null;
    }
}

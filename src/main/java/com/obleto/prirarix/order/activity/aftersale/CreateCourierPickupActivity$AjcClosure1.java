/*
 * Wraps the onDestroy body as an around closure so RenderAspect's advice can run it; run ignores
 * its argument and passes the activity and join point held in state to onDestroyAdvice.
 */
package com.obleto.prirarix.order.activity.aftersale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateCourierPickupActivity$AjcClosure1 extends AroundClosure {
    public CreateCourierPickupActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CreateCourierPickupActivity.onDestroyAdvice((CreateCourierPickupActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

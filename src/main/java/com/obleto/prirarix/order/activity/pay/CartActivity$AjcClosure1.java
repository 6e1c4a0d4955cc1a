/*
 * Wraps a CartActivity and its onDestroy join point so an around advice can run the real teardown,
 * which run does by calling destroyAndUnregister with state[0] and state[1].
 */
package com.obleto.prirarix.order.activity.pay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CartActivity$AjcClosure1 extends AroundClosure {
    public CartActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        CartActivity.destroyAndUnregister((CartActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

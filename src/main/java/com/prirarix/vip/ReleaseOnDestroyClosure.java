/*
 * AspectJ around-closure whose run forwards the activity and join point held in state to
 * VipACT_Main.onDestroyBody, then returns null.
 */
package com.prirarix.vip;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReleaseOnDestroyClosure extends AroundClosure {
    public ReleaseOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VipACT_Main.onDestroyBody((VipACT_Main) state[0], (JoinPoint) state[1]);
        return null;
    }
}

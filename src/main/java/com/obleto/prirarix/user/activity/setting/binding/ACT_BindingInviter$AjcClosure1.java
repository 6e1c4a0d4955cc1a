/*
 * Packages a pending onDestroy call: run passes the stored activity and join point to
 * ACT_BindingInviter.onDestroyAdvice and returns null, so the aspect controls when destruction
 * happens.
 */
package com.obleto.prirarix.user.activity.setting.binding;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_BindingInviter$AjcClosure1 extends AroundClosure {
    public ACT_BindingInviter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_BindingInviter.onDestroyAdvice((ACT_BindingInviter) state[0], (JoinPoint) state[1]);
        return null;
    }
}

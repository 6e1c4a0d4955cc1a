/*
 * Around-advice closure for onDestroy: run takes the activity and the join point from state slots
 * 0 and 1, passes them to onDestroyAspect and returns null.
 */
package com.obleto.prirarix.user.activity.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_RegisterWebview$AjcClosure3 extends AroundClosure {
    public ACT_RegisterWebview$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_RegisterWebview target = (ACT_RegisterWebview)state[0];
        ACT_RegisterWebview.onDestroyAspect(target, (JoinPoint) state[1]);
        return null;
    }
}

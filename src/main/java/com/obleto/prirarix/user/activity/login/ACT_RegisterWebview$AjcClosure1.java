/*
 * Around-advice closure for onCreate: the state array holds the activity, the saved Bundle and the
 * join point, and run unpacks them in that order to call onCreateAspect.
 */
package com.obleto.prirarix.user.activity.login;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_RegisterWebview$AjcClosure1 extends AroundClosure {
    public ACT_RegisterWebview$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_RegisterWebview target = (ACT_RegisterWebview)state[0];
        ACT_RegisterWebview.onCreateAspect(target, (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

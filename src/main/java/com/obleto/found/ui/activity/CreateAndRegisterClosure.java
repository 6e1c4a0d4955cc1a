/*
 * Wraps the activity's create step as an around-advice closure: run takes the activity, saved
 * bundle and join point from state slots 0, 1 and 2, calls ACT_RobGoods.createAndRegister, and
 * returns null because onCreate is void.
 */
package com.obleto.found.ui.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateAndRegisterClosure extends AroundClosure {
    public CreateAndRegisterClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        ACT_RobGoods activity = (ACT_RobGoods) state[0];
        Bundle bundle = (Bundle)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        ACT_RobGoods.createAndRegister(activity, bundle, joinPoint);
        return null;
    }
}

/*
 * Wraps the destroy step the same way: run takes the activity and join point from state slots 0
 * and 1, calls ACT_RobGoods.destroyAndUnregister, and returns null for the void onDestroy.
 */
package com.obleto.found.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DestroyAndUnregisterClosure extends AroundClosure {
    public DestroyAndUnregisterClosure(Object[] args) {super(args);}
    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        ACT_RobGoods activity = (ACT_RobGoods) state[0];
        JoinPoint joinPoint = (JoinPoint)state[1];
        ACT_RobGoods.destroyAndUnregister(activity, joinPoint);
        return null;
    }
}

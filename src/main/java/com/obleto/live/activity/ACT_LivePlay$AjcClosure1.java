/*
 * Closure that RenderAspect receives for onCreate; its run unpacks the activity, bundle and join
 * point from the state array and calls proceedOnCreate, returning null.
 */
package com.obleto.live.activity;

public class ACT_LivePlay$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {

    public ACT_LivePlay$AjcClosure1(Object[] args) {
        super(args);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = (Object[]) this.state;
        com.obleto.live.activity.ACT_LivePlay.proceedOnCreate((com.obleto.live.activity.ACT_LivePlay) state[0], (android.os.Bundle) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }

}

/*
 * Wraps the argument array {activity, bundle, join point} so that RenderAspect can run
 * ACT_LiveAnchor's onCreate body through run().
 */
package com.obleto.live.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_LiveAnchor$AjcClosure1 extends AroundClosure {
    public ACT_LiveAnchor$AjcClosure1(Object[] args) {
        super(args);
        
    }
    @Override
    public Object run(Object[] args) {
        // The indexes and casts must match the order of the array built in
        // ACT_LiveAnchor.onCreate.
        Object[] state = ((Object[])this.state);
        ACT_LiveAnchor.onCreateAround((ACT_LiveAnchor)state[0],(Bundle)state[1],(JoinPoint)state[2]);
        return null;
    }
}

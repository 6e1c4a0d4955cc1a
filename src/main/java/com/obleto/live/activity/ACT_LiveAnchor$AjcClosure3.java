/*
 * Holds the pair {activity, join point} that ACT_LiveAnchor.onDestroy builds, and run() passes it
 * to onDestroyAround.
 */
package com.obleto.live.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_LiveAnchor$AjcClosure3 extends AroundClosure {
    public ACT_LiveAnchor$AjcClosure3(Object[] args) {
        super(args);
        
    }
    @Override
    public Object run(Object[] args) {
        // Index 0 must be the activity and index 1 the join point, matching that array.
        Object[] state = ((Object[])this.state);
        ACT_LiveAnchor.onDestroyAround((ACT_LiveAnchor)state[0],(JoinPoint)state[1]);
        return null;
    }
}

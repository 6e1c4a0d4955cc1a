/*
 * Holds the activity and the join point that onDestroy captures, so RenderAspect's around advice
 * can run the real teardown through run().
 */
package com.obleto.found.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_Community$AjcClosure1 extends AroundClosure {
    public ACT_Community$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_Community.doOnDestroy((ACT_Community) state[0], (JoinPoint) state[1]);
        return null;
    }
}

/*
 * Lets RenderAspect resume the activity's real destroy work: run() unpacks the activity and join
 * point stored in state and passes them to unregisterAndSuperDestroy.
 */
package com.obleto.found.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_AttentionDetai$AjcClosure1 extends AroundClosure {
    public ACT_AttentionDetai$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_AttentionDetai.unregisterAndSuperDestroy((ACT_AttentionDetai) state[0], (JoinPoint) state[1]);
        return null;
    }
}

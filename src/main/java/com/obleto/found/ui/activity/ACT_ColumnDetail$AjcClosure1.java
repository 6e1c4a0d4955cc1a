/*
 * Carries the activity in state[0] and its onDestroy join point in state[1], so that
 * RenderAspect's advice can run the real destroy logic through run.
 */
package com.obleto.found.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_ColumnDetail$AjcClosure1 extends AroundClosure {
    public ACT_ColumnDetail$AjcClosure1(Object[] arr) {
        super(arr);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_ColumnDetail.releaseVideosOnDestroy((ACT_ColumnDetail) state[0], (JoinPoint) state[1]);
        return null;
    }
}

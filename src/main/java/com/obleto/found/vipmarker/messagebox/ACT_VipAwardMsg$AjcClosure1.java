/*
 * Holds the activity and join point that ACT_VipAwardMsg.onDestroy hands to RenderAspect. run
 * unpacks them from state in that order and executes saveAwardOnDestroy, the actual destroy body.
 */
package com.obleto.found.vipmarker.messagebox;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_VipAwardMsg$AjcClosure1 extends AroundClosure {
    public ACT_VipAwardMsg$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_VipAwardMsg.saveAwardOnDestroy((ACT_VipAwardMsg) state[0], (JoinPoint) state[1]);
        return null;
    }
}

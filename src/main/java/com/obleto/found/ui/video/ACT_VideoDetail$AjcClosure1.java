/*
 * AspectJ around-closure whose run takes the activity and join point from its state array, in that
 * order, and calls ACT_VideoDetail.onDestroyBody with them.
 */
package com.obleto.found.ui.video;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_VideoDetail$AjcClosure1 extends AroundClosure {
    public ACT_VideoDetail$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ACT_VideoDetail.onDestroyBody((ACT_VideoDetail) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

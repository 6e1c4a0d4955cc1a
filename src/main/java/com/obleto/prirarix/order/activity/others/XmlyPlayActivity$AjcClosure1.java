/*
 * Holds the activity and join point packed by XmlyPlayActivity.onDestroy. run passes them to
 * onDestroyAdvice, so RenderAspect's around advice can proceed into the real teardown.
 */
package com.obleto.prirarix.order.activity.others;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class XmlyPlayActivity$AjcClosure1 extends AroundClosure {
    public XmlyPlayActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] obj) {
        Object[] objArr = this.state;
        XmlyPlayActivity.onDestroyAdvice((XmlyPlayActivity) objArr[0], (JoinPoint) objArr[1]);
        return null;
    }
}

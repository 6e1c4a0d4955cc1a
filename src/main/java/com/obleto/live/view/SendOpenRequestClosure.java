/*
 * Closure that SecureAspectJ runs for the open request; it passes the view and join point held in
 * its state to LiveTreasureBoxView.sendOpenRequest.
 */
package com.obleto.live.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendOpenRequestClosure extends AroundClosure {
    public SendOpenRequestClosure(Object[] objArr) {
        super(objArr);
    }

    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        LiveTreasureBoxView.sendOpenRequest((LiveTreasureBoxView) objArr2[0], (JoinPoint) objArr2[1]);
        return null;
    }
}

/*
 * Deferred onDestroy body for RenderAspect: run reads the activity and the JoinPoint from state
 * slots 0 and 1, calls onDestroyAspect and returns null.
 */
package com.obleto.prirarix.user.activity.recruit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfirmInvitePeopleInfoActivity$AjcClosure3 extends AroundClosure {
    public ConfirmInvitePeopleInfoActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override public Object run(Object[] args) {
        Object[] state = this.state;
        ConfirmInvitePeopleInfoActivity.onDestroyAspect((ConfirmInvitePeopleInfoActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

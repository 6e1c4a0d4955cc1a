/*
 * Carries the activity and its onDestroy join point into RenderAspect and, when run, performs the
 * activity's teardown through onDestroyAdvice.
 */
package com.obleto.prirarix.community.activity.invitediamond;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyAdviceClosure extends AroundClosure {
    public OnDestroyAdviceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the array given to the constructor, not the args passed to run: index 0 holds the
        // activity and index 1 the join point.
        Object[] state = this.state;
        ACT_InviteDiamondMember.onDestroyAdvice((ACT_InviteDiamondMember) state[0], (JoinPoint) state[1]);
        return null;
    }
}

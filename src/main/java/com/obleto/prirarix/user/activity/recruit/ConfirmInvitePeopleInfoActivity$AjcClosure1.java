/*
 * Holds the arguments of the activity's onCreate so RenderAspect can run its body later. run
 * unpacks the state array as activity, Bundle and JoinPoint, in that order, and calls
 * onCreateAspect.
 */
package com.obleto.prirarix.user.activity.recruit;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfirmInvitePeopleInfoActivity$AjcClosure1 extends AroundClosure {
    public ConfirmInvitePeopleInfoActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override public Object run(Object[] args) {
        Object[] state = this.state;
        ConfirmInvitePeopleInfoActivity.onCreateAspect((ConfirmInvitePeopleInfoActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

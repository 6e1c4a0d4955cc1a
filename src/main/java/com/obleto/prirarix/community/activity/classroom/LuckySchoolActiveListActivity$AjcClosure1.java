/*
 * Closure that runs the list activity's onDestroy work. The state array holds the activity at
 * index 0 and the join point at index 1, and run ignores its own arguments.
 */
package com.obleto.prirarix.community.activity.classroom;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LuckySchoolActiveListActivity$AjcClosure1 extends AroundClosure {
    public LuckySchoolActiveListActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LuckySchoolActiveListActivity.releaseAudioAndDestroy((LuckySchoolActiveListActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

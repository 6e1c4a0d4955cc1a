/*
 * Holds the activity and its onDestroy join point so the aspect's around advice can run the real
 * teardown through releaseResources.
 */
package com.obleto.prirarix.order.activity.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TraOrderSearchResultActivity$AjcClosure1 extends AroundClosure {
    public TraOrderSearchResultActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Ignores args and reads the two slots onDestroy filled: slot 0 is the activity and slot 1
        // is the join point.
        TraOrderSearchResultActivity.releaseResources((TraOrderSearchResultActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

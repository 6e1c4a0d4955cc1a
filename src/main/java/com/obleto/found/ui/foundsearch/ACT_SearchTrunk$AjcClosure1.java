/*
 * AspectJ around-closure for the search activity's onDestroy. run() reads the activity from state
 * slot 0 and the join point from slot 1, and passes both to releaseVideosOnDestroy.
 */
package com.obleto.found.ui.foundsearch;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_SearchTrunk$AjcClosure1 extends AroundClosure {
    public ACT_SearchTrunk$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        ACT_SearchTrunk.releaseVideosOnDestroy((ACT_SearchTrunk) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}

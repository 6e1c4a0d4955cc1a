/*
 * Closure handed to the aspect by setLiveImInfo; running it ignores args, calls handleLiveImInfo
 * and returns null.
 */
package com.obleto.live.popwin;

import com.obleto.prirarix.personalized.bo.LiveImType1Bo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveTreasureBoxPw$AjcClosure1 extends AroundClosure {
    public LiveTreasureBoxPw$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes 0 to 2 must match the order of the state array built in setLiveImInfo.
        LiveTreasureBoxPw.handleLiveImInfo((LiveTreasureBoxPw)state[0], (LiveImType1Bo)state[1], (JoinPoint)state[2]);
        return null;
    }
}

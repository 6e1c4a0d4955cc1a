/*
 * Closure handed to the aspect by prizeBoxView; running it ignores args, calls bindPrizeBox and
 * returns null.
 */
package com.obleto.live.popwin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveTreasureBoxPw$AjcClosure3 extends AroundClosure {
    public LiveTreasureBoxPw$AjcClosure3(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes 0 to 2 must match the order of the state array built in prizeBoxView.
        LiveTreasureBoxPw.bindPrizeBox((LiveTreasureBoxPw)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}

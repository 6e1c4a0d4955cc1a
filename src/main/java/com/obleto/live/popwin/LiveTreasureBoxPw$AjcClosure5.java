/*
 * Closure handed to the aspect by welcomeBoxView; running it ignores args, calls bindWelcomeBox
 * and returns null.
 */
package com.obleto.live.popwin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveTreasureBoxPw$AjcClosure5 extends AroundClosure {
    public LiveTreasureBoxPw$AjcClosure5(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes 0 to 2 must match the order of the state array built in welcomeBoxView.
        LiveTreasureBoxPw.bindWelcomeBox((LiveTreasureBoxPw)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}

/*
 * Holds the activity, WelcomeBo and join point captured by WelcomeLinkView.welcome2Link. When run,
 * it ignores its own arguments, passes those three values to jumpToTarget in that order, and
 * returns null.
 */
package com.prirarix.obleto.activity.welcome;

import android.app.Activity;

import com.obleto.prirarix.personalized.bo.WelcomeBo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WelcomeLinkView$AjcClosure1 extends AroundClosure {
    public WelcomeLinkView$AjcClosure1(Object[] closureState) {
        super(closureState);

    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        WelcomeLinkView.jumpToTarget((Activity)state[0], (WelcomeBo)state[1], (JoinPoint)state[2]);
        return null;
    }
}

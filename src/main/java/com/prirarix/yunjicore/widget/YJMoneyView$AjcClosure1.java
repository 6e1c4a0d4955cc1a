/*
 * AroundClosure that, when the aspect proceeds, calls YJMoneyView.loadTypeface with the view and
 * join point stored at indexes 0 and 1 of its state, and returns null because that method returns
 * nothing.
 */
package com.prirarix.yunjicore.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class YJMoneyView$AjcClosure1  extends AroundClosure {

    public YJMoneyView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        YJMoneyView.loadTypeface((YJMoneyView) state[0], (JoinPoint) state[1]);
        return null;
    }
}

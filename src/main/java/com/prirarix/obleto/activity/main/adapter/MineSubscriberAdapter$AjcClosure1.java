/*
 * Runs MineSubscriberAdapter.computeItemHeights as an AspectJ around closure, which takes the
 * adapter and its join point from the state array captured at construction.
 */
package com.prirarix.obleto.activity.main.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineSubscriberAdapter$AjcClosure1 extends AroundClosure {
    public MineSubscriberAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MineSubscriberAdapter.computeItemHeights((MineSubscriberAdapter) state[0], (JoinPoint) state[1]);
        return null;
    }
}

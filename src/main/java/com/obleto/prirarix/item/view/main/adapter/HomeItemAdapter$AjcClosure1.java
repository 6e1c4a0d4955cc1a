/*
 * Runs HomeItemAdapter.loadTypeface as an AspectJ around closure, taking the adapter and the join
 * point from the state array that initTypeface builds.
 */
package com.obleto.prirarix.item.view.main.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeItemAdapter$AjcClosure1 extends AroundClosure {
    public HomeItemAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeItemAdapter.loadTypeface((HomeItemAdapter) state[0], (JoinPoint) state[1]);
        return null;
    }
}

/*
 * Runs SpecialFragment.aroundBodyWithRecyclerView from the saved state array: element 0 is the
 * fragment, 1 the RecyclerView and 2 the JoinPoint. The run argument is ignored and null is
 * returned.
 */
package com.obleto.prirarix.item.view.main.fragment;

import androidx.recyclerview.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecialFragment$AjcClosure1 extends AroundClosure {
    public SpecialFragment$AjcClosure1(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SpecialFragment.aroundBodyWithRecyclerView((SpecialFragment) state[0], (RecyclerView) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * Wraps a call to SpecialNewFragment.reportSubjectOnScroll as an AspectJ AroundClosure. The
 * constructor stores the fragment, RecyclerView and JoinPoint in state, and run passes them on in
 * that order, ignoring its own args and returning null.
 */
package com.obleto.prirarix.item.view.main_new;

import androidx.recyclerview.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecialNewFragment$AjcClosure1 extends AroundClosure {
    public SpecialNewFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SpecialNewFragment.reportSubjectOnScroll(
                (SpecialNewFragment) state[0],
                (RecyclerView) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}

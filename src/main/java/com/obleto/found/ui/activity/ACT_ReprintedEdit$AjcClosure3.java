/*
 * AspectJ around-closure for onDestroy: run reads the activity at index 0 and the join point at
 * index 1 of its state, calls onDestroyBody and returns null.
 */
package com.obleto.found.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_ReprintedEdit$AjcClosure3 extends AroundClosure {
    public ACT_ReprintedEdit$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        int i = 0 + 1;
        ACT_ReprintedEdit.onDestroyBody((ACT_ReprintedEdit) state[0], (JoinPoint) state[i]);
        return null;
    }
}

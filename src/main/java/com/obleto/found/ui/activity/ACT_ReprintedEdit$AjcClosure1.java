/*
 * AspectJ around-closure for onCreate: run unpacks the state array built in
 * ACT_ReprintedEdit.onCreate (activity, saved bundle, join point) and calls onCreateBody,
 * returning null.
 */
package com.obleto.found.ui.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_ReprintedEdit$AjcClosure1 extends AroundClosure {
    public ACT_ReprintedEdit$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_ReprintedEdit.onCreateBody((ACT_ReprintedEdit) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

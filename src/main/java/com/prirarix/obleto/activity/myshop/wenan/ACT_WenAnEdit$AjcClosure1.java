/*
 * Carries the activity, saved-state bundle and join point captured in onCreate; run passes them,
 * in that order, to ACT_WenAnEdit.onCreateAdvice and ignores its own arguments.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_WenAnEdit$AjcClosure1 extends AroundClosure {
    public ACT_WenAnEdit$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_WenAnEdit.onCreateAdvice((ACT_WenAnEdit) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

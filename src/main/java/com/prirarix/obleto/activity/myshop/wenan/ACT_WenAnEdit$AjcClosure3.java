/*
 * Carries the activity and join point captured in onDestroy; run passes them to
 * ACT_WenAnEdit.onDestroyAdvice, ignores its own arguments and returns null.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_WenAnEdit$AjcClosure3 extends AroundClosure {
    public ACT_WenAnEdit$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_WenAnEdit.onDestroyAdvice((ACT_WenAnEdit) state[0], (JoinPoint) state[1]);
        return null;
    }
}

/*
 * AspectJ around closure: run casts its two state slots to the activity and the join point and
 * calls ACT_VideoEdit.releaseOnDestroy with them, returning null.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_VideoEdit$AjcClosure3 extends AroundClosure {
    public ACT_VideoEdit$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_VideoEdit.releaseOnDestroy((ACT_VideoEdit) state[0], (JoinPoint) state[1]);
        return null;
    }
}

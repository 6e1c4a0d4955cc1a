/*
 * AspectJ around closure: run casts its three state slots to the activity, the Bundle and the join
 * point and calls ACT_VideoEdit.onCreateBody with them, returning null.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_VideoEdit$AjcClosure1 extends AroundClosure {
    public ACT_VideoEdit$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACT_VideoEdit.onCreateBody((ACT_VideoEdit) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

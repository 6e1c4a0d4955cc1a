/*
 * AspectJ around closure: run ignores its argument, casts the saved state back to the context,
 * subject id and join point, calls the empty body ACTAddQunMaterialWebView.reportSubjectBody and
 * returns null.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACTAddQunMaterialWebView$AjcClosure1 extends AroundClosure {
    public ACTAddQunMaterialWebView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACTAddQunMaterialWebView.reportSubjectBody((Context) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * AspectJ around closure: run casts the saved state to the context, subject id and join point and
 * calls ACTAddQunMaterialWebView.catchReportException with them, so proceeding from the IOThread
 * advice continues into the CatchException advice.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACTAddQunMaterialWebView$AjcClosure3 extends AroundClosure {
    public ACTAddQunMaterialWebView$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ACTAddQunMaterialWebView.catchReportException((Context) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}

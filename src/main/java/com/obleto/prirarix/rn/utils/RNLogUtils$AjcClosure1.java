/*
 * Around-closure that, when run, passes the string array and join point stored in its state to
 * RNLogUtils.print2SD_aroundBody0, then returns null.
 */
package com.obleto.prirarix.rn.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RNLogUtils$AjcClosure1 extends AroundClosure {
    public RNLogUtils$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] temp = this.state;

        RNLogUtils.print2SD_aroundBody0((String[]) temp[0], (JoinPoint) temp[1]);

        return null;
    }
}

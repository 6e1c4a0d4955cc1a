/*
 * Wraps the state array packed by ScanActivityNew.onCreate; run ignores its own argument and casts
 * the three state entries back to the activity, bundle and join point to call doOnCreate.
 */
package com.obleto.prirarix.user.activity.qrcode;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DoOnCreateClosure extends AroundClosure {
    public DoOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivityNew.doOnCreate((ScanActivityNew) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

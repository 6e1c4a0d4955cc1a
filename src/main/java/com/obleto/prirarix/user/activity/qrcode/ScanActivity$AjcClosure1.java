/*
 * Holds the activity, bundle and join point in state, and on run passes them to
 * ScanActivity.aroundOnCreate, ignoring the args parameter.
 */
package com.obleto.prirarix.user.activity.qrcode;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$AjcClosure1 extends AroundClosure {
   public ScanActivity$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ScanActivity.aroundOnCreate((ScanActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      return null;
   }
}

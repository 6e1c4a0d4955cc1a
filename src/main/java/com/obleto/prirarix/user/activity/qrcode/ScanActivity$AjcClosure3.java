/*
 * Holds the activity and join point in state, and on run passes them to
 * ScanActivity.aroundOnDestroy, ignoring the args parameter.
 */
package com.obleto.prirarix.user.activity.qrcode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$AjcClosure3 extends AroundClosure {
   public ScanActivity$AjcClosure3(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ScanActivity.aroundOnDestroy((ScanActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}

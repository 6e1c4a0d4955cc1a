/*
 * Holds the activity and join point passed in by ACT_CashRecordList.onDestroy. run ignores its own
 * arguments, calls disposeOnDestroy with them, and returns null.
 */
package com.obleto.prirarix.user.activity.cash;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_CashRecordList$AjcClosure1 extends AroundClosure {
   public ACT_CashRecordList$AjcClosure1(Object[] closureState) {
      super(closureState);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      ACT_CashRecordList.disposeOnDestroy((ACT_CashRecordList)closureState[0], (JoinPoint)closureState[1]);
      return null;
   }
}

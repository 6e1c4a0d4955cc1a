/*
 * Carries the activity and its onDestroy join point for RenderAspect. When the aspect runs it, run
 * reads state index 0 as the activity and index 1 as the join point, calls callSuperOnDestroy and
 * returns null.
 */
package com.obleto.prirarix.order.activity.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyRealNameWebActivity$CallSuperOnDestroyClosure extends AroundClosure {
   public ModifyRealNameWebActivity$CallSuperOnDestroyClosure(Object[] state) { super(state); }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ModifyRealNameWebActivity self = (ModifyRealNameWebActivity)state[0];
      JoinPoint thisJoinPoint = (JoinPoint)state[1];
      ModifyRealNameWebActivity.callSuperOnDestroy(self, thisJoinPoint);
      return null;
   }
}

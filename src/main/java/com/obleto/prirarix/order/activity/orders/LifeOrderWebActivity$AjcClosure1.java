/*
 * Wraps the activity's destroy logic as an AspectJ around-closure: run unpacks the activity and
 * join point from the saved state, calls LifeOrderWebActivity.doOnDestroy and returns null.
 */
package com.obleto.prirarix.order.activity.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LifeOrderWebActivity$AjcClosure1 extends AroundClosure {
   public LifeOrderWebActivity$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      LifeOrderWebActivity.doOnDestroy((LifeOrderWebActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}

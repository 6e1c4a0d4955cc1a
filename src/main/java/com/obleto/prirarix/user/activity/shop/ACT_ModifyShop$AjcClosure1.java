/*
 * Wraps the activity's destroy logic as an AspectJ around closure: run takes the activity and join
 * point from the saved state and calls onDestroyBody.
 */
package com.obleto.prirarix.user.activity.shop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_ModifyShop$AjcClosure1 extends AroundClosure {
   public ACT_ModifyShop$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ACT_ModifyShop.onDestroyBody((ACT_ModifyShop)state[0], (JoinPoint)state[1]);
      return null;
   }
}

/*
 * Wraps the activity's onDestroy body as an AspectJ around closure: run takes the activity and the
 * join point from the stored state array and passes them to the static body.
 */
package com.obleto.prirarix.vipuser.invite;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_VipInvite$AjcClosure1 extends AroundClosure {
   public ACT_VipInvite$AjcClosure1(Object[] args) { super(args); }
   @Override
   public Object run(Object[] args) {
       Object[] state = (Object[]) this.state;
       ACT_VipInvite arg0 = (ACT_VipInvite)state[0];
       ACT_VipInvite.onDestroy_aroundBody0(arg0, (JoinPoint) state[1]);
       return null;
   }
}

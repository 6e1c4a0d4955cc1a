/*
 * Wraps the activity's destroy step as an AspectJ around-closure. run takes the activity from
 * state slot 0 and the join point from slot 1, then passes both to releaseHandler.
 */
package com.obleto.prirarix.vipuser.invite;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_VipShopkeeper$AjcClosure1 extends AroundClosure{
  public ACT_VipShopkeeper$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    {
      ACT_VipShopkeeper.releaseHandler((ACT_VipShopkeeper) state[0], (JoinPoint) state[1]);
    }
    return null;
  }
}

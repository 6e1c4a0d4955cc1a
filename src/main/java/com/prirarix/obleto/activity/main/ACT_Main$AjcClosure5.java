/*
 * Lets AspectJ around advice proceed with ACT_Main.onDestroy; run ignores its args, calls it on
 * the activity in state slot 0, and returns null.
 */
package com.prirarix.obleto.activity.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_Main$AjcClosure5 extends AroundClosure {
  public ACT_Main$AjcClosure5(Object[] state) {
    super(state);
  }
  
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((ACT_Main)state[0]).onDestroy();
    return null;
  }
}

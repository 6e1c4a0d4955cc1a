/*
 * AspectJ around-closure whose run calls onDestroy on the ACT_UserCenter held at state[0] and
 * returns null.
 */
package com.obleto.found.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_UserCenter$AjcClosure3 extends AroundClosure{
  public ACT_UserCenter$AjcClosure3(
      Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((ACT_UserCenter)state[0]).onDestroy();
    return null;
  }
}

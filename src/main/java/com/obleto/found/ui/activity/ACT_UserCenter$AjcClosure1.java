/*
 * AspectJ around-closure whose run calls pageLoad on the ACT_UserCenter at state[0], with two
 * strings and a map from state[1..3], and returns null.
 */
package com.obleto.found.ui.activity;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_UserCenter$AjcClosure1 extends AroundClosure{
  public ACT_UserCenter$AjcClosure1(
      Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((ACT_UserCenter)state[0]).pageLoad((String)state[1],(String)state[2],(Map)state[3]);
    return null;
  }
}

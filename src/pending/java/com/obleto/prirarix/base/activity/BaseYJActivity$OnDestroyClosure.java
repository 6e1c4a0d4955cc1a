package com.obleto.prirarix.base.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AroundClosure whose state is [activity, joinPoint]; run ignores its args.
 */
public class BaseYJActivity$OnDestroyClosure extends AroundClosure
{
  public BaseYJActivity$OnDestroyClosure(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    BaseYJActivity.onDestroyBody((BaseYJActivity)state[0], (JoinPoint)state[1]);
    return null;
  }
}

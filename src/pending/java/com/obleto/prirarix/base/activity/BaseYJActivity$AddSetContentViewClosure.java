package com.obleto.prirarix.base.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AroundClosure whose state is [activity, joinPoint]; run ignores its args.
 */
public class BaseYJActivity$AddSetContentViewClosure extends AroundClosure
{
  public BaseYJActivity$AddSetContentViewClosure(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    BaseYJActivity.addSetContentViewBody((BaseYJActivity)state[0], (JoinPoint)state[1]);
    return null;
  }
}

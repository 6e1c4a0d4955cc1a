package com.obleto.prirarix.base.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AroundClosure whose state is [activity, savedInstanceState, joinPoint]; run ignores its args.
 */
public class BaseYJActivity$OnCreateClosure extends AroundClosure
{
  public BaseYJActivity$OnCreateClosure(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    BaseYJActivity.onCreateBody((BaseYJActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
    return null;
  }
}

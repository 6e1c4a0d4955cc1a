/*
 * AspectJ around-closure for the activity's onDestroy: its state array holds the activity and the
 * join point, and run passes both to unregisterAndDestroy and returns null.
 */
package com.obleto.prirarix.user.activity.cash;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountDetailsActivity$AjcClosure1 extends AroundClosure {
  public AccountDetailsActivity$AjcClosure1(java.lang.Object[] args) {
    super(args);
  }

  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = this.state;
    AccountDetailsActivity.unregisterAndDestroy((com.obleto.prirarix.user.activity.cash.AccountDetailsActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}

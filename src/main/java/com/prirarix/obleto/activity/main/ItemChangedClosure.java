/*
 * Closure handed to SecureAspectJ's aroundCatchException by MineFragment.notifyItemChanged. Its
 * state array holds the fragment, the ItemConst and the JoinPoint, in that order, and run passes
 * them to MineFragment.doNotifyItemChanged and returns null.
 */
package com.prirarix.obleto.activity.main;

import com.prirarix.obleto.activity.main.contract.IMineView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemChangedClosure extends AroundClosure {
  public ItemChangedClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    Object target = state[0];
    Object itemConst = state[1];
    JoinPoint joinPoint = (JoinPoint) state[2];
    MineFragment.doNotifyItemChanged((MineFragment) target, (IMineView.ItemConst) itemConst, joinPoint);
    return null;
  }
}

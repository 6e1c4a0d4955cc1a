/*
 * An AspectJ around-closure that, when run, unpacks its saved state and calls the page listener's
 * static page-selected handler, returning null.
 */
package com.obleto.prirarix.item.view.tomorrow.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ACT_Tomorrow$TomorrowOnPageChangeListener$AjcClosure1 extends AroundClosure {
  public ACT_Tomorrow$TomorrowOnPageChangeListener$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // The state order is fixed by onPageSelected: listener first, then the boxed position, then
    // the join point.
    ACT_Tomorrow.TomorrowOnPageChangeListener listener = (ACT_Tomorrow.TomorrowOnPageChangeListener)state[0];
    ACT_Tomorrow.TomorrowOnPageChangeListener.handlePageSelected(listener, Conversions.intValue(state[1]), (JoinPoint)state[2]);
    return null;
  }
}

/*
 * Holds the arguments of one isLarger call (the activity, the path and the join point). When the
 * AspectJ runtime proceeds past the around advice, it runs isFileTooLarge on them and boxes the
 * boolean result.
 */
package com.obleto.prirarix.order.activity.service.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SupplyMaterialDialogActivity$AjcClosure1 extends AroundClosure {
  public SupplyMaterialDialogActivity$AjcClosure1(Object[] args) {
    super(args);
  }
  
  @Override
  public Object run(Object[] args) {
    Object[] closureState = this.state;
    return Conversions.booleanObject(SupplyMaterialDialogActivity.isFileTooLarge((SupplyMaterialDialogActivity)closureState[0], (String)closureState[1], (JoinPoint)closureState[2]));
  }
}

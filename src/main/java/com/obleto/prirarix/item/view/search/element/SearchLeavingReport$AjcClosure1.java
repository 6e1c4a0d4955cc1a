/*
 * Packs the report body as an AroundClosure: state holds the SearchLeavingReport and its join
 * point, and run() passes both to reportVisibleItems, returning null.
 */
package com.obleto.prirarix.item.view.search.element;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchLeavingReport$AjcClosure1 extends AroundClosure {
   public SearchLeavingReport$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      SearchLeavingReport.reportVisibleItems((SearchLeavingReport)state[0], (JoinPoint)state[1]);
      return null;
   }
}

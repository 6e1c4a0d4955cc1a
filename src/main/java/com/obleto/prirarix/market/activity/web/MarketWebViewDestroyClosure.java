/*
 * Holds the activity and its onDestroy join point, so the render aspect can run
 * ACT_MarketWebView.releaseWebView as the body of onDestroy.
 */
package com.obleto.prirarix.market.activity.web;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MarketWebViewDestroyClosure extends AroundClosure {
   public MarketWebViewDestroyClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ACT_MarketWebView.releaseWebView((ACT_MarketWebView) state[0], (JoinPoint) state[1]);
      return null;
   }
}

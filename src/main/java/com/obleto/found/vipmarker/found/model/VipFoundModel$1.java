/*
 * Error fallback for getFoundList's onErrorReturn: any Throwable becomes a null FoundResponse, so
 * the list stream emits null instead of failing.
 */
package com.obleto.found.vipmarker.found.model;

import com.obleto.prirarix.personalized.bo.FoundResponse;

import rx.functions.Func1;

final class VipFoundModel$1 implements Func1 {
  

  public FoundResponse onErrorFallback(Throwable throwable) {
    return null;
  }

  public Object call(Object o) {
    return this.onErrorFallback((java.lang.Throwable)o);
  }
}

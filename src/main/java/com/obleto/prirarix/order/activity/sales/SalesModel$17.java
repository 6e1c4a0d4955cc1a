/*
 * Fetches the page at url as a raw string and lets YJApiNetTools drive the emitter; url must be
 * assigned before anyone subscribes.
 */
package com.obleto.prirarix.order.activity.sales;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class SalesModel$17 implements ObservableOnSubscribe<String> {
  public String url;
  
  @Override
  public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
    YJApiNetTools.getInstance().getStringAsync(this.url, emitter);
  }
}

/*
 * Passes the raw response body of a GET on url to the emitter as a String; url is read at
 * subscription time.
 */
package com.obleto.prirarix.market.activity.diamond.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class DiamondMode$3 implements ObservableOnSubscribe<String> {
  public String url;
  @Override
  public void subscribe(ObservableEmitter<String> emitter) {
    YJApiNetTools.getInstance().getStringAsync(url, emitter);
  }
}

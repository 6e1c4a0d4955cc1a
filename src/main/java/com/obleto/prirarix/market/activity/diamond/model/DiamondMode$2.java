/*
 * Emits the parsed DiamondCartAmountResponse from a GET on url into the subscriber's emitter. url
 * must be assigned before subscription, because it is read only when subscribe runs.
 */
package com.obleto.prirarix.market.activity.diamond.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.entitys.DiamondCartAmountResponse;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class DiamondMode$2 implements ObservableOnSubscribe<DiamondCartAmountResponse> {
  public String url;
  @Override
  public void subscribe(ObservableEmitter<DiamondCartAmountResponse> emitter) {
    YJApiNetTools.getInstance().getAsync(url, emitter, DiamondCartAmountResponse.class);
  }
}

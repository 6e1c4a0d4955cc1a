/*
 * Emits a ShareItemPriceBo by handing the emitter to YJApiNetTools.getWithCache with the shareId
 * field. That public field must be set before subscription, since it is read only inside
 * subscribe.
 */
package com.prirarix.obleto.activity.yunjibuy.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.ShareItemPriceBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ItemDetailModel$2 implements ObservableOnSubscribe<ShareItemPriceBo> {
  public String shareId;

  @Override
  public void subscribe(final ObservableEmitter<ShareItemPriceBo> e) throws Exception {
    YJApiNetTools.getInstance().getWithCache(shareId, 300, e, ShareItemPriceBo.class);
  }
}

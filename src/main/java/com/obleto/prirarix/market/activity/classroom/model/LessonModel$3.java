/*
 * Emits a LessonListRsp fetched from the url field by passing the emitter to
 * YJApiNetTools.getAsync. url is read only when subscribe runs, so it has to be assigned before
 * any subscription.
 */
package com.obleto.prirarix.market.activity.classroom.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.entitys.LessonListRsp;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class LessonModel$3 implements ObservableOnSubscribe<LessonListRsp> {
   public String url;

   public void subscribe(ObservableEmitter<LessonListRsp> emitter) throws Exception {
      YJApiNetTools.getInstance().getAsync(this.url, emitter, LessonListRsp.class);
   }
}

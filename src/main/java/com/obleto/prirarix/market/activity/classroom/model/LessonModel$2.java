/*
 * Emits a LessonChannelListRsp fetched from the url field. subscribe hands the emitter to
 * YJApiNetTools.getAsync, along with the class to parse into. url is read at subscribe time, so it
 * has to be assigned before any subscription.
 */
package com.obleto.prirarix.market.activity.classroom.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.entitys.LessonChannelListRsp;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class LessonModel$2 implements ObservableOnSubscribe<LessonChannelListRsp> {
   public String url;

   public void subscribe(ObservableEmitter<LessonChannelListRsp> emitter) throws Exception {
      YJApiNetTools.getInstance().getAsync(this.url, emitter, LessonChannelListRsp.class);
   }
}

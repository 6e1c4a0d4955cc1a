/*
 * Observable source for headline or choice posts. On subscribe, call starts an async GET of url
 * with HeadLineAndChoiceBo as the target type. VipFoundModel sets url before this is subscribed.
 */
package com.obleto.found.vipmarker.found.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.HeadLineAndChoiceBo;

import rx.Observable;
import rx.Subscriber;

final class VipFoundModel$3 implements Observable.OnSubscribe {
  String url;

  public void fetchHeadLine(Subscriber<? super HeadLineAndChoiceBo> subscriber) {
    YJApiNetTools.getInstance().getAsync(url, subscriber, HeadLineAndChoiceBo.class);
  }

  public void call(Object o) {
    this.fetchHeadLine((Subscriber)o);
  }
}

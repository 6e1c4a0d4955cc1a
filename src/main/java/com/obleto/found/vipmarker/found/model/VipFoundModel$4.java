/*
 * Observable source for the discover ads. On subscribe, call starts an async GET of url with
 * DiscoverAdListBo as the target type. VipFoundModel sets url before this is subscribed.
 */
package com.obleto.found.vipmarker.found.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.DiscoverAdListBo;

import rx.Observable;
import rx.Subscriber;

final class VipFoundModel$4 implements Observable.OnSubscribe {
  String url;

  public void fetchAdList(Subscriber<? super DiscoverAdListBo> subscriber) {
    YJApiNetTools.getInstance().getAsync(url, subscriber, DiscoverAdListBo.class);
  }

  public void call(Object o) {
    this.fetchAdList((Subscriber)o);
  }
}

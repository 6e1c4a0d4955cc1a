/*
 * Observable source for one list page. On subscribe, call passes the subscriber to fetchFound,
 * which starts an async GET of url with FoundResponse as the target type. url must be set first.
 */
package com.obleto.found.vipmarker.found.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.FoundResponse;

import rx.Observable;
import rx.Subscriber;

final class VipFoundModel$2 implements Observable.OnSubscribe {
  String url;

  public void fetchFound(Subscriber<? super FoundResponse> subscriber) {
    YJApiNetTools.getInstance().getAsync(url, subscriber, FoundResponse.class);
  }

  public void call(Object o) {
    this.fetchFound((Subscriber)o);
  }
}

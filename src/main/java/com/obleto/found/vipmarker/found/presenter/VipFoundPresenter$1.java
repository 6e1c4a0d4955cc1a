/*
 * Subscriber for list pages after the first. doNext casts each result to FoundResponse and gives
 * its data to the view, which it looks up through owner and owner.presenterId. owner must be set
 * before subscribing, as loadFoundList does.
 */
package com.obleto.found.vipmarker.found.presenter;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.vipmarker.found.contract.VipFoundContract;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.FoundResponse;

class VipFoundPresenter$1 extends BaseYJSubscriber {
  VipFoundPresenter owner;

  protected void showFoundResponse(FoundResponse foundResponse) {
    // A null response or empty data reaches the view as showFoundList(null), not as an empty list.
    if(foundResponse == null || CollectionUtils.isEmpty(foundResponse.getData())) {
      ((VipFoundContract.FoundListDataView)this.owner.getView(this.owner.presenterId, VipFoundContract.FoundListDataView.class)).showFoundList(null);
    } else {
      ((VipFoundContract.FoundListDataView)this.owner.getView(this.owner.presenterId, VipFoundContract.FoundListDataView.class)).showFoundList(foundResponse.getData());
    }

  }

  public void doNext(BaseYJBo t) {
    this.showFoundResponse((FoundResponse) t);
  }

  /**
   * Both this and doNextError show the empty state rather than a list.
   */
  public void onError(Throwable t) {
    ((VipFoundContract.FoundListDataView)this.owner.getView(this.owner.presenterId, VipFoundContract.FoundListDataView.class)).showEmpty();
  }

  public void doNextError(int code, String msg) {
    ((VipFoundContract.FoundListDataView)this.owner.getView(this.owner.presenterId, VipFoundContract.FoundListDataView.class)).showEmpty();
  }
}

/*
 * Success action of the first-page zip: call casts the merged list and passes it to the view's
 * showFoundList. owner must be set first, and the call runs on the main thread through observeOn.
 */
package com.obleto.found.vipmarker.found.presenter;

import com.obleto.found.vipmarker.found.contract.VipFoundContract;
import com.obleto.prirarix.personalized.bo.FoundBo;

import java.util.List;

import rx.functions.Action1;

class VipFoundPresenter$2 implements Action1 {
  VipFoundPresenter owner;

  public void showList(List<FoundBo> list) {
    ((VipFoundContract.FoundListDataView)this.owner.getView(this.owner.presenterId, VipFoundContract.FoundListDataView.class)).showFoundList(list);
  }

  public void call(Object o) {
    this.showList((List)o);
  }
}

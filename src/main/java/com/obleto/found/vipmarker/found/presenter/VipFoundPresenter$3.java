/*
 * Error action of the first-page zip. A failed headline, choice or ad request lands here and makes
 * the view show its empty state.
 */
package com.obleto.found.vipmarker.found.presenter;

import com.obleto.found.vipmarker.found.contract.VipFoundContract;

import rx.functions.Action1;

class VipFoundPresenter$3 implements Action1 {
  VipFoundPresenter owner;

  public void showError(Throwable throwable) {
    ((VipFoundContract.FoundListDataView)this.owner.getView(this.owner.presenterId, VipFoundContract.FoundListDataView.class)).showEmpty();
  }

  public void call(Object o) {
    this.showError((Throwable)o);
  }
}

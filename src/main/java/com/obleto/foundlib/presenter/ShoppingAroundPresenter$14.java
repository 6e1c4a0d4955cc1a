/*
 * Subscriber that passes a UserTextFocusResponseBo result, or a server error code and message, to
 * the UserTextFocusData view that the presenter holds under its presenterId. The presenter field
 * must be set before either callback runs, since both read it without a null check.
 */
package com.obleto.foundlib.presenter;

import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

class ShoppingAroundPresenter$14 extends BaseYJSubscriber<UserTextFocusResponseBo> {

   public ShoppingAroundPresenter presenter;

   public void doNext(UserTextFocusResponseBo result) {
      ShoppingAroundPresenter presenter = this.presenter;
      ((ShoppingAroundContract.UserTextFocusData) presenter.getView(presenter.presenterId, ShoppingAroundContract.UserTextFocusData.class)).onUserTextFocusLoaded(result);
   }

   public void doNextError(int errCode, String errMsg) {
      ShoppingAroundPresenter presenter = this.presenter;
      ((ShoppingAroundContract.UserTextFocusData) presenter.getView(presenter.presenterId, ShoppingAroundContract.UserTextFocusData.class)).onUserTextFocusFailed(errCode, errMsg);
   }
}

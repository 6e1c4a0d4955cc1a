/*
 * Passes the forbid confirmation result, either a BooleanDataBo or a server error, to the
 * AnchorConfirmForbidView registered for the presenter's id.
 */
package com.obleto.live.presenter;

import com.obleto.foundlib.bo.BooleanDataBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.live.contract.LiveRoomContract;

/**
 * Forwards the anchor's forbid confirmation result to the AnchorConfirmForbidView.
 */
class LiveRoomPresenter$3 extends BaseYJSubscriber<BooleanDataBo> {
   /**
    * Set once by the constructor and used for each view lookup.
    */
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$3(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   /**
    * The code and message are passed on as received. onError is not overridden, so this class
    * makes no view callback for thrown errors.
    */
   @Override
   public void doNextError(int errorCode, String errorMessage) {
      ((LiveRoomContract.AnchorConfirmForbidView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.AnchorConfirmForbidView.class)).onConfirmForbidFailed(errorCode, errorMessage);
   }

   @Override
   public void doNext(BooleanDataBo bo) {
      ((LiveRoomContract.AnchorConfirmForbidView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.AnchorConfirmForbidView.class)).onConfirmForbidLoaded(bo);
   }
}

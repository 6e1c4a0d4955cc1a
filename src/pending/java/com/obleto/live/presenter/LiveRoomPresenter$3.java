package com.obleto.live.presenter;

import com.obleto.foundlib.bo.BooleanDataBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.live.contract.LiveRoomContract;

/**
 * Forwards the anchor's forbid confirmation result to the AnchorConfirmForbidView, with one key
 * accessor per callback.
 */
class LiveRoomPresenter$3 extends BaseYJSubscriber<BooleanDataBo> {
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$3(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   /**
    * The server's code and message reach the view unchanged.
    */
   @Override
   public void doNextError(int errorCode, String errorMessage) {
      ((LiveRoomContract.AnchorConfirmForbidView)LiveRoomPresenter.getConfirmForbidViewOnNextError(this.presenter, LiveRoomPresenter.getConfirmForbidViewKeyOnNextError(this.presenter), LiveRoomContract.AnchorConfirmForbidView.class)).onConfirmForbidFailed(errorCode, errorMessage);
   }

   @Override
   public void doNext(BooleanDataBo bo) {
      ((LiveRoomContract.AnchorConfirmForbidView)LiveRoomPresenter.getConfirmForbidViewOnNext(this.presenter, LiveRoomPresenter.getConfirmForbidViewKeyOnNext(this.presenter), LiveRoomContract.AnchorConfirmForbidView.class)).onConfirmForbidLoaded(bo);
   }
}

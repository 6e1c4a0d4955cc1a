/*
 * Each callback looks the CollectAwardView up again under presenterId. Only the success path and
 * the server-error path reach it.
 */
package com.obleto.live.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.live.contract.LiveRoomContract;

/**
 * Forwards the award collection outcome to the CollectAwardView on success and failure.
 */
class LiveRoomPresenter$26 extends BaseYJSubscriber<BaseYJBo> {
   /**
    * Set once by the constructor and used for each lookup.
    */
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$26(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void doNext(BaseYJBo bo) {
      ((LiveRoomContract.CollectAwardView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.CollectAwardView.class)).onCollectAwardSuccess(bo);
   }

   /**
    * The server code and message are passed on as received.
    */
   @Override
   public void doNextError(int errorCode, String errorMessage) {
      ((LiveRoomContract.CollectAwardView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.CollectAwardView.class)).onCollectAwardFailed(errorCode, errorMessage);
   }

   @Override
   public void onError(Throwable e) {
      // For thrown errors this class sends no CollectAwardView callback, and leaves them to the
      // base subscriber's own handling.
      super.onError(e);
   }
}

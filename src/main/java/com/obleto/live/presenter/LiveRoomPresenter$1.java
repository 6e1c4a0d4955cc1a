/*
 * Each callback of this presenter-bound subscriber routes the agreement result to the
 * LiveAgreementView that the presenter returns for presenterId.
 */
package com.obleto.live.presenter;

import com.obleto.foundlib.bo.LiveAgreementResponse;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.live.contract.LiveRoomContract;

/**
 * Forwards the agreement query result to the LiveAgreementView. Each callback looks the view up
 * again under the presenter's id.
 */
class LiveRoomPresenter$1 extends BaseYJSubscriber<LiveAgreementResponse> {
   /**
    * The presenter supplies both the view lookup and the id, and is set once by the constructor.
    */
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$1(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void doNext(LiveAgreementResponse response) {
      ((LiveRoomContract.LiveAgreementView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.LiveAgreementView.class)).onAgreementLoaded(response);
   }

   @Override
   public void doNextError(int errorCode, String errorMessage) {
      ((LiveRoomContract.LiveAgreementView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.LiveAgreementView.class)).onAgreementFailed(errorCode, errorMessage);
   }

   /**
    * A thrown error joins the server-error path with code -1 and an empty message, so the view
    * receives onAgreementFailed(-1, "").
    */
   @Override
   public void onError(Throwable e) {
      this.doNextError(-1, "");
   }
}

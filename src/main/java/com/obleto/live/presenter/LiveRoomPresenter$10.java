/*
 * Sends the outcome of a KBPS change request to the IChangeLiveKBPSView found under the
 * presenter's id. Success passes the server response on, and any failure gives a bare failure
 * callback.
 */
package com.obleto.live.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.live.contract.LiveRoomContract;

class LiveRoomPresenter$10 extends BaseYJSubscriber<BaseYJBo> {
   /**
    * Used on every callback to look up the view again.
    */
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$10(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void doNext(BaseYJBo bo) {
      ((LiveRoomContract.IChangeLiveKBPSView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.IChangeLiveKBPSView.class)).onChangeKbpsSuccess(bo);
   }

   /**
    * The server error code and message are dropped, so the view only learns that the change
    * failed.
    */
   @Override
   public void doNextError(int errorCode, String errorMessage) {
      ((LiveRoomContract.IChangeLiveKBPSView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.IChangeLiveKBPSView.class)).onChangeKbpsFailed();
   }

   /**
    * The view is fetched again here.
    */
   @Override
   public void onError(Throwable e) {
      ((LiveRoomContract.IChangeLiveKBPSView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.IChangeLiveKBPSView.class)).onChangeKbpsFailed();
   }
}

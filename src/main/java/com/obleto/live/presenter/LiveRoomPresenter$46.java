/*
 * Each callback of this presenter-bound subscriber ends at the IQueryLiveNoticeView for
 * presenterId, and thrown errors join the failure path.
 */
package com.obleto.live.presenter;

import com.obleto.foundlib.bo.LiveNoticeResponse;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.live.contract.LiveRoomContract;

/**
 * Forwards the live notice query result to the IQueryLiveNoticeView. Each callback looks the view
 * up again.
 */
class LiveRoomPresenter$46 extends BaseYJSubscriber<LiveNoticeResponse> {
   /**
    * Set once by the constructor and used for each view lookup.
    */
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$46(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void doNext(LiveNoticeResponse response) {
      ((LiveRoomContract.IQueryLiveNoticeView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.IQueryLiveNoticeView.class)).onNoticeLoaded(response);
   }

   /**
    * The server code and message reach the view unchanged.
    */
   @Override
   public void doNextError(int errorCode, String errorMessage) {
      ((LiveRoomContract.IQueryLiveNoticeView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.IQueryLiveNoticeView.class)).onNoticeFailed(errorCode, errorMessage);
   }

   @Override
   public void onError(Throwable e) {
      // A thrown error reaches onNoticeFailed with code -1 and the throwable's message, which can
      // be null.
      this.doNextError(-1, e.getMessage());
   }
}

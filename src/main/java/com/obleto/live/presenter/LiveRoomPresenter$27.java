/*
 * Reports a winners request to the LiveWinnersView under the presenter's id, through a single
 * onWinnersResult callback carrying a success flag.
 */
package com.obleto.live.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.live.contract.LiveRoomContract;

class LiveRoomPresenter$27 extends BaseYJSubscriber<BaseYJBo> {
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$27(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   /**
    * Success passes no data from the response: the flag is true, the code 0 and the message null.
    */
   @Override
   public void doNext(BaseYJBo bo) {
      ((LiveRoomContract.LiveWinnersView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.LiveWinnersView.class)).onWinnersResult(true, 0, null);
   }

   @Override
   public void doNextError(int errorCode, String errorMessage) {
      ((LiveRoomContract.LiveWinnersView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.LiveWinnersView.class)).onWinnersResult(false, errorCode, errorMessage);
   }

   /**
    * Thrown errors become a failure with code -1 and a null message.
    */
   @Override
   public void onError(Throwable e) {
      this.doNextError(-1, null);
   }
}

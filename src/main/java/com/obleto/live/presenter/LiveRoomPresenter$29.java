/*
 * Handles a vote request: each outcome is logged under the LiveRoomPresenter tag, and server
 * errors may be passed on to the LiveVoteView under the presenter's id.
 */
package com.obleto.live.presenter;

import android.text.TextUtils;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.live.contract.LiveRoomContract;

class LiveRoomPresenter$29 extends BaseYJSubscriber<BaseYJBo> {
   /**
    * Set once by the constructor and used for each view lookup.
    */
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$29(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void doNext(BaseYJBo bo) {
      // The response object itself is never read, so none of its data reaches the view.
      YjLog.appInfoLog("LiveRoomPresenter", "doNext, 成功");
      ((LiveRoomContract.LiveVoteView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.LiveVoteView.class)).onVoteFailed(0, null);
   }

   @Override
   public void doNextError(int errorCode, String errorMessage) {
      YjLog.appInfoLog("LiveRoomPresenter", "doNextError, errorCode:" + errorCode + " errorMessage:" + errorMessage);
      // The view hears of a server error only when the code is not -1 and the message is
      // non-empty. For example, code 3 with an empty message is logged but never shown.
      if (errorCode != -1 && !TextUtils.isEmpty(errorMessage)) {
         ((LiveRoomContract.LiveVoteView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.LiveVoteView.class)).onVoteFailed(errorCode, errorMessage);
      }

   }

   @Override
   public void onError(Throwable e) {
      e.printStackTrace();
      // Forwarding with code -1 means the check above filters thrown errors out, so they end up
      // only in the stack trace and the log.
      this.doNextError(-1, "e:" + e.toString());
   }
}

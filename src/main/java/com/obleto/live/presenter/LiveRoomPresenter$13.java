package com.obleto.live.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.live.contract.LiveRoomContract;

/**
 * Result of finishing a chat live. Server errors and throwables both end in
 * onFinishChatLiveFailed, which gets no code or message. Each callback fetches the view again.
 */
class LiveRoomPresenter$13 extends BaseYJSubscriber<BaseYJBo> {
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$13(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void doNext(BaseYJBo bo) {
      ((LiveRoomContract.FinishChatLiveView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.FinishChatLiveView.class)).onFinishChatLiveSuccess(bo);
   }

   @Override
   public void doNextError(int errorCode, String errorMessage) {
      ((LiveRoomContract.FinishChatLiveView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.FinishChatLiveView.class)).onFinishChatLiveFailed();
   }

   @Override
   public void onError(Throwable e) {
      ((LiveRoomContract.FinishChatLiveView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.FinishChatLiveView.class)).onFinishChatLiveFailed();
   }
}

package com.obleto.live.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.live.contract.LiveRoomContract;

/**
 * Result of finishing a chat live. Server errors and throwables both end in
 * onFinishChatLiveFailed, which gets no code or message. Each callback fetches the view through
 * its own key accessor.
 */
class LiveRoomPresenter$13 extends BaseYJSubscriber<BaseYJBo> {
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$13(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void doNext(BaseYJBo bo) {
      ((LiveRoomContract.FinishChatLiveView)LiveRoomPresenter.getFinishChatLiveViewOnNext(this.presenter, LiveRoomPresenter.getFinishChatLiveViewKeyOnNext(this.presenter), LiveRoomContract.FinishChatLiveView.class)).onFinishChatLiveSuccess(bo);
   }

   @Override
   public void doNextError(int errorCode, String errorMessage) {
      ((LiveRoomContract.FinishChatLiveView)LiveRoomPresenter.getFinishChatLiveViewOnNextError(this.presenter, LiveRoomPresenter.getFinishChatLiveViewKeyOnNextError(this.presenter), LiveRoomContract.FinishChatLiveView.class)).onFinishChatLiveFailed();
   }

   @Override
   public void onError(Throwable e) {
      ((LiveRoomContract.FinishChatLiveView)LiveRoomPresenter.getFinishChatLiveViewOnError(this.presenter, LiveRoomPresenter.getFinishChatLiveViewKeyOnError(this.presenter), LiveRoomContract.FinishChatLiveView.class)).onFinishChatLiveFailed();
   }
}

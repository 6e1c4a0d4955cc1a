package com.obleto.live.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.live.contract.LiveRoomContract;

/**
 * Result of creating a chat live. Server errors and throwables both end in onCreateChatLiveFailed,
 * which gets no code or message. Each callback fetches the view again.
 */
class LiveRoomPresenter$11 extends BaseYJSubscriber<BaseYJBo> {
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$11(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void doNext(BaseYJBo bo) {
      ((LiveRoomContract.CreateChatLiveView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.CreateChatLiveView.class)).onCreateChatLiveSuccess(bo);
   }

   @Override
   public void doNextError(int errorCode, String errorMessage) {
      ((LiveRoomContract.CreateChatLiveView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.CreateChatLiveView.class)).onCreateChatLiveFailed();
   }

   @Override
   public void onError(Throwable e) {
      ((LiveRoomContract.CreateChatLiveView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.CreateChatLiveView.class)).onCreateChatLiveFailed();
   }
}

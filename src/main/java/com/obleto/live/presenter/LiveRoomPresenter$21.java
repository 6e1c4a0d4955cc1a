/*
 * Routes the result of a chat room info request to the ChatRoomView under the presenter's id, with
 * separate callbacks for success and failure.
 */
package com.obleto.live.presenter;

import com.obleto.foundlib.bo.ChatRoomInfoBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.live.contract.LiveRoomContract;

class LiveRoomPresenter$21 extends BaseYJSubscriber<ChatRoomInfoBo> {
   /**
    * Used on every callback to look up the view again.
    */
   public LiveRoomPresenter presenter;

   LiveRoomPresenter$21(LiveRoomPresenter presenter) {
      this.presenter = presenter;
   }

   /**
    * Server failures keep their own code and message.
    */
   @Override
   public void doNextError(int errorCode, String errorMessage) {
      ((LiveRoomContract.ChatRoomView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.ChatRoomView.class)).onChatRoomFailed(errorCode, errorMessage);
   }

   /**
    * Thrown errors are reported with code -1 and the throwable's message, which may be null.
    */
   @Override
   public void onError(Throwable e) {
      ((LiveRoomContract.ChatRoomView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.ChatRoomView.class)).onChatRoomFailed(-1, e.getMessage());
   }

   @Override
   public void doNext(ChatRoomInfoBo bo) {
      ((LiveRoomContract.ChatRoomView)this.presenter.getView(this.presenter.presenterId, LiveRoomContract.ChatRoomView.class)).onChatRoomLoaded(bo);
   }
}

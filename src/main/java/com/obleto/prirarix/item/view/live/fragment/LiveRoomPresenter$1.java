/*
 * Carries the result of a feature-items request to the presenter's ILiveFeatureItemList view,
 * sending the data on success and a code and message on failure.
 */
package com.obleto.prirarix.item.view.live.fragment;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.view.live.bo.LiveFeatureItemsResponse;
import com.obleto.prirarix.item.view.live.contract.LiveRoomContract;

class LiveRoomPresenter$1 extends BaseYJSubscriber<LiveFeatureItemsResponse> {
  /**
   * Must be set before any callback runs, because every handler reaches presenterId and the view
   * through it.
   */
  public LiveRoomPresenter presenter;

  @Override
  public void doNextError(int code, String errorMsg) {
    // The view is looked up on each callback, not cached, using the presenter's id and the
    // interface class.
    LiveRoomContract.ILiveFeatureItemList errorView = (LiveRoomContract.ILiveFeatureItemList)LiveRoomPresenter.getFeatureErrorView(this.presenter, LiveRoomPresenter.getFeatureErrorViewId(this.presenter), LiveRoomContract.ILiveFeatureItemList.class);
    errorView.onLiveFeatureItemsError(code, errorMsg);

  }

  @Override
  public void onError(Throwable e) {
    // Any throwable becomes code -1 with an empty message, so the view only handles
    // onLiveFeatureItemsError.
    this.doNextError(-1, "");
  }

  @Override
  public void doNext(LiveFeatureItemsResponse response) {
    LiveRoomContract.ILiveFeatureItemList itemView = (LiveRoomContract.ILiveFeatureItemList)LiveRoomPresenter.getFeatureView(this.presenter, LiveRoomPresenter.getFeatureViewId(this.presenter), LiveRoomContract.ILiveFeatureItemList.class);
    itemView.onLiveFeatureItemsLoaded(response.getData());

  }
}

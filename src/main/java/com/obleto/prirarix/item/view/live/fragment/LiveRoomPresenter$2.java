/*
 * Carries the result of a suggest-items request to the presenter's ILiveSuggestItemList view,
 * sending the data on success and a code and message on failure.
 */
package com.obleto.prirarix.item.view.live.fragment;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.view.live.bo.LiveSuggestItemsResponse;
import com.obleto.prirarix.item.view.live.contract.LiveRoomContract;

class LiveRoomPresenter$2 extends BaseYJSubscriber<LiveSuggestItemsResponse> {
  /**
   * Must be set before any callback runs, because every handler reaches presenterId and the view
   * through it.
   */
  public LiveRoomPresenter presenter;

  @Override
  public void doNextError(int code, String errorMsg) {
    // The view is looked up on each callback, not cached, using the presenter's id and the
    // interface class.
    LiveRoomContract.ILiveSuggestItemList errorView = (LiveRoomContract.ILiveSuggestItemList)LiveRoomPresenter.getSuggestErrorView(this.presenter, LiveRoomPresenter.getSuggestErrorViewId(this.presenter), LiveRoomContract.ILiveSuggestItemList.class);
    errorView.onLiveSuggestItemsError(code, errorMsg);

  }

  @Override
  public void onError(Throwable e) {
    // Any throwable becomes code -1 with an empty message, so the view only handles
    // onLiveSuggestItemsError.
    this.doNextError(-1, "");
  }

  @Override
  public void doNext(LiveSuggestItemsResponse response) {
    LiveRoomContract.ILiveSuggestItemList itemView = (LiveRoomContract.ILiveSuggestItemList)LiveRoomPresenter.getSuggestView(this.presenter, LiveRoomPresenter.getSuggestViewId(this.presenter), LiveRoomContract.ILiveSuggestItemList.class);
    itemView.onLiveSuggestItemsLoaded(response.getData());

  }
}

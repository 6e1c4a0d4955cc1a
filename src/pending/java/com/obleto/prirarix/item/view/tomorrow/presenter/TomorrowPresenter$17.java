/*
 * Subscribes to a banner-management response, shows it through showBanners on the
 * IActivityTimesView, and routes both failure kinds into one showErrorMessage call with 0 first.
 */
package com.obleto.prirarix.item.view.tomorrow.presenter;

import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract;
import com.obleto.prirarix.personalized.bo.BannerManageResponse;

class TomorrowPresenter$17 extends BaseYJSubscriber {
  /**
   * presenter must be set before any callback runs, since every view lookup uses its getView and
   * taskId.
   */
  TomorrowPresenter presenter;

  @Override
  public void doNext(BaseYJBo res) {
    this.showBannerManage((BannerManageResponse)res);
  }

  @Override
  public void onError(Throwable throwable) {
    throwable.printStackTrace();
    // Transport failures are printed and reach doNextError as -1 with the exception text, then are
    // logged and shown like business errors.
    this.doNextError(-1, throwable.toString());
  }

  @Override
  public void doNextError(int errorCode, String errorMessage) {
    LogUtils.setLog(errorMessage);
    KLog.i("errorCode=" + errorCode + "errorMessage=" + errorMessage);
    TomorrowContract.IActivityTimesView view = (TomorrowContract.IActivityTimesView)presenter.getView(presenter.taskId, TomorrowContract.IActivityTimesView.class);
    view.showErrorMessage(0, errorCode, errorMessage);
  }

  protected void showBannerManage(BannerManageResponse response) {
    TomorrowContract.IActivityTimesView view = (TomorrowContract.IActivityTimesView)presenter.getView(presenter.taskId, TomorrowContract.IActivityTimesView.class);
    view.showBanners(response);
  }
}

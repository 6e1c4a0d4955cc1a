/*
 * Shows a SessionShareBo on the IModuleView together with the users and type values held in its
 * fields, and reports failures to the same view.
 */
package com.obleto.prirarix.item.view.tomorrow.presenter;

import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract;
import com.obleto.prirarix.personalized.bo.SessionShareBo;

class TomorrowPresenter$20 extends BaseYJSubscriber {
  /**
   * users and type must be set before the response arrives; users goes to both view calls, type
   * only to showSessionShare.
   */
  int users;
  int type;
  TomorrowPresenter presenter;

  @Override
  public void doNext(BaseYJBo res) {
    this.showSessionShare((SessionShareBo)res);
  }

  @Override
  public void onError(Throwable throwable) {
    throwable.printStackTrace();
    this.doNextError(-1, throwable.toString());
  }

  @Override
  public void doNextError(int errorCode, String errorMessage) {
    LogUtils.setLog(errorMessage);
    KLog.i("errorCode=" + errorCode + "errorMessage=" + errorMessage);
    TomorrowContract.IModuleView moduleView = (TomorrowContract.IModuleView)presenter.getView(presenter.taskId, TomorrowContract.IModuleView.class);
    // The view receives 514 and the users value as its first two arguments; errorCode itself is
    // only logged.
    moduleView.showErrorMessage(514, this.users, errorMessage);
  }

  protected void showSessionShare(SessionShareBo sessionShareBo) {
    TomorrowContract.IModuleView moduleView = (TomorrowContract.IModuleView)presenter.getView(presenter.taskId, TomorrowContract.IModuleView.class);
    moduleView.showSessionShare(this.users, sessionShareBo, this.type);
  }
}

/*
 * Subscriber for BaseYJBo results whose success and error callbacks are both empty, so any result
 * is dropped.
 */
package com.obleto.prirarix.user.activity.setting;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;

class ACT_Setting$21 extends BaseYJSubscriber<BaseYJBo> {
  ACT_Setting$21() {
  }

  @Override
  public void doNextError(int rspCode, String msg) {
  }

  @Override
  public void doNext(BaseYJBo object) {
  }
}

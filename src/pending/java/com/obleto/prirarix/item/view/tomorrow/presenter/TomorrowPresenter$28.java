/*
 * Handles a session biz-list response: it stamps activityTimesId on every entry, numbers entries
 * within their bizType, caches the list in ItemPreference and shows it on the IModuleTimesBizView.
 * Every failure ends there as a 513 error.
 */
package com.obleto.prirarix.item.view.tomorrow.presenter;

import com.prirarix.utils.log.LogUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.TimeBizResponse;
import com.obleto.prirarix.item.comm.ItemPreference;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;

import java.util.ArrayList;
import java.util.List;

class TomorrowPresenter$28 extends BaseYJSubscriber {
  /**
   * activityTimesId must be set before the response arrives; it is written onto every entry and
   * passed to showTimesBiz.
   */
  int activityTimesId;
  TomorrowPresenter presenter;

  @Override
  public void doNext(BaseYJBo resData) {
    this.showTimeBizResponse((TimeBizResponse)resData);
  }

  @Override
  public void onError(Throwable throwable) {
    throwable.printStackTrace();
    LogUtils.setLog(throwable);
    // Transport errors are printed, logged through LogUtils and forwarded as -1 with the exception
    // text.
    this.doNextError(-1, throwable.toString());
  }

  @Override
  public void doNextError(int errorCode, String errorMessage) {
    TomorrowContract.IModuleTimesBizView wallBoard = (TomorrowContract.IModuleTimesBizView)presenter.getView(presenter.taskId, TomorrowContract.IModuleTimesBizView.class);
    wallBoard.showErrorMessage(513, errorCode, errorMessage);
  }

  protected void showTimeBizResponse(TimeBizResponse timeBizResponse) {
    if(timeBizResponse != null) {
      List<TimesBizInfo> data = timeBizResponse.getData();
      List<TimesBizInfo> types = new ArrayList<>();
      List<TimesBizInfo> types2 = new ArrayList<>();

      // Entries of bizType 1 and 2 go to separate lists in server order; entries of any other type
      // get no position.
      for (TimesBizInfo timesBizInfo : data) {
        timesBizInfo.setActivityTimesId(this.activityTimesId);
        if(timesBizInfo.getBizType() == 1) {
          types.add(timesBizInfo);
        } else if(timesBizInfo.getBizType() == 2) {
          types2.add(timesBizInfo);
        }
      }

      // Each entry gets its index within its own list, matched by reference: bizTypes [2, 1, 2]
      // give positions 0, 0, 1.
      for (TimesBizInfo timesBizInfo : data) {
        int i;
        for(i = 0; i < types.size(); ++i) {
          if(timesBizInfo == types.get(i)) {
            timesBizInfo.setPostion(i);
            break;
          }
        }

        for(i = 0; i < types2.size(); ++i) {
          if(timesBizInfo == types2.get(i)) {
            timesBizInfo.setPostion(i);
            break;
          }
        }
      }

      // The list is cached before the view call, so the stored list already carries the positions.
      ItemPreference.saveTimeBizResponse(timeBizResponse);
      TomorrowContract.IModuleTimesBizView wallBoard = (TomorrowContract.IModuleTimesBizView)presenter.getView(presenter.taskId, TomorrowContract.IModuleTimesBizView.class);
      wallBoard.showTimesBiz(this.activityTimesId, timeBizResponse.getData());
    } else {
      // A null response becomes a NullPointerException passed to onError, which leads to
      // doNextError(-1, ...) and a 513 error on the view.
      this.onError(new NullPointerException("服务器返回数据有问题"));
    }

  }
}

/*
 * Subscriber for a TimeBizResponse of one session. On success it stamps each TimesBizInfo with
 * activityTimesId, numbers each entry within its bizType group, saves the response through
 * ItemPreference, and hands the full list to the view's onTimesBizLoaded. Failures, including a
 * null response, reach onRequestError with type 1.
 */
package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.TimeBizResponse;
import com.obleto.prirarix.item.comm.ItemPreference;
import com.obleto.prirarix.item.view.main.contract.SaleChannelContract;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动场次信息回调
 */
class SaleChannelPresenter$3 extends BaseYJSubscriber {
    int activityTimesId;

    SaleChannelPresenter outerPresenter;

    @Override
    public void doNext(BaseYJBo any) {
        onTimeBizSuccess((TimeBizResponse)any) ;
    }

    @Override
    public void onError(Throwable e) {
        int errorCode = -1;
        String message = e.toString();

        doNextError(errorCode ,message);
    }



    @Override
    public void doNextError(int errorCode, String message) {

        ((SaleChannelContract.IRequestCallback) outerPresenter.castView(outerPresenter.baseView,SaleChannelContract.IRequestCallback.class)).onRequestError(1 , errorCode ,message);
    }

    protected void onTimeBizSuccess(TimeBizResponse response){
        if (response != null) {
            List<TimesBizInfo> list = response.getData();
            List<TimesBizInfo> recommendList = new ArrayList<>();
            List<TimesBizInfo> timelineList = new ArrayList<>();

            // bizType 1 entries go to recommendList and bizType 2 entries to timelineList. Any
            // other type joins neither list, and its position is left as it was.
            for (TimesBizInfo timesBizInfo : list) {
                timesBizInfo.setActivityTimesId(activityTimesId);//场次bo设置场次id
                if (timesBizInfo.getBizType() == 1) {
                    recommendList.add(timesBizInfo);
                } else if (timesBizInfo.getBizType() == 2) {
                    timelineList.add(timesBizInfo);
                }
            }

            // The identity comparison finds each entry's index within its own group. For example,
            // bizTypes [1, 2, 1, 3, 2] get positions 0, 0, 1, unchanged, 1.
            for (TimesBizInfo info : list) {
                for (int i = 0; i < recommendList.size(); i++) {
                    if (info == recommendList.get(i)) {
                        info.setPostion(i);
                        break;
                    }
                }
                for (int j = 0; j < timelineList.size(); j++) {
                    if (info == timelineList.get(j)) {
                        info.setPostion(j);
                        break;
                    }
                }
            }

            // Saved only after the ids and positions are set, so the stored response carries them.
            // The view then gets response.getData(), the whole list rather than the split lists.
            ItemPreference.saveTimeBizResponse(response);
            ((SaleChannelContract.IRequestCallback) outerPresenter.castView(outerPresenter.baseView, SaleChannelContract.IRequestCallback.class)).onTimesBizLoaded(activityTimesId, response.getData());
        } else {
            // A null response is routed through onError, which reports code -1 with the
            // exception's toString under type 1.
            onError(new NullPointerException("服务器返回数据有问题"));
        }
    }

}

/*
 * Builds RxJava sources for the task reward endpoints: prize details, the latest draw result,
 * rewards that are not real-time, and the flow record. Each method builds its URL when it is
 * called, so the user id read from BoHelp is the one current at that moment. The request itself
 * starts only on subscription, when the emitter is handed to YJApiNetTools.getAsync along with the
 * response class to parse.
 */
package com.obleto.prirarix.personalized.task;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.PrizeInfoBo;
import com.obleto.prirarix.personalized.bo.UnRealTimeMsgBo;
import com.obleto.prirarix.personalized.comm.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class AwardModel
{
    /**
     * 获取任务的奖品信息
     */
    public static Observable<PrizeInfoBo> getPrizeInfo(int prizeId) {
        // The URL takes both the current user id and prizeId.
        final String prizeUrl = Constants.getPrizeInfoUrl(
                BoHelp.getInstance().getUser_Id(), prizeId);
        return Observable.create(new ObservableOnSubscribe<PrizeInfoBo>() {

            @Override
            public void subscribe(ObservableEmitter<PrizeInfoBo> emitter) {
                YJApiNetTools.getInstance().<PrizeInfoBo>getAsync(prizeUrl, emitter, PrizeInfoBo.class);
            }
        });
    }

    /**
     * 请求最近的抽奖结果
     */
    public static Observable<BaseYJBo> fetchActionResult(int type){
        // The result type is passed through to the URL builder together with a fixed first
        // argument.
        final String resultUrl = Constants.getRewardUrl("4", type);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(resultUrl, e, BaseYJBo.class);
            }
        });
    }

    /**
     * 获取非实时奖励信息
     */
    public static Observable<UnRealTimeMsgBo> fetchUnRealTimeMsgs(){
        final String url = Constants.getTaskPopupInfoUrl();
        return Observable.create(new ObservableOnSubscribe<UnRealTimeMsgBo>() {
            @Override
            public void subscribe(ObservableEmitter<UnRealTimeMsgBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, UnRealTimeMsgBo.class);
            }
        });
    }

    /**
     * 获取流水记录
     */
    public static Observable<BaseYJBo> fetchAwardRecord(String flowType, int flag, String backName, int offset){
        // All four query values and the current user id go into the URL, and offset supports
        // paging through the record.
        String url = Constants.getCallbackUserTaskTipsUrl(
                flowType, BoHelp.getInstance().getUser_Id(), flag, backName, offset);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }
}

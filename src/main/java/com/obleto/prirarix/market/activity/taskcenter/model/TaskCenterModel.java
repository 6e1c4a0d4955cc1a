/*
 * Supplies the task center's network reads as RxJava observables: reward results, fraud reminder
 * data, ongoing and ranked tasks, logistics, award pop-ups, daily reward detail, monthly history,
 * and address submission. Each method wraps one YJApiNetTools.getAsync call, so nothing is
 * requested until subscription, and every subscription repeats the request. Every method other
 * than getTaskString and getFromSupplier builds its URL when called. getTaskString instead builds
 * it at subscription through getFromSupplier. getCurrentReward alone turns errors into a value.
 */
package com.obleto.prirarix.market.activity.taskcenter.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.entitys.HistoryTaskDateBo;
import com.obleto.prirarix.market.entitys.HistoryTaskListBo;
import com.obleto.prirarix.market.entitys.MultiTaskDayRewardDetailResponse;
import com.obleto.prirarix.market.entitys.PrizeLogisticBo;
import com.obleto.prirarix.market.entitys.TaskCenterAwardPopBo;
import com.obleto.prirarix.market.entitys.TaskCenterListBo;
import com.obleto.prirarix.market.entitys.TaskLogisticsInfoBo;
import com.obleto.prirarix.market.entitys.TaskRankListBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.CurrentRewardBo;
import com.obleto.prirarix.personalized.bo.CurrentRewardHelpBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public class TaskCenterModel extends BaseYJModel
{

    /**
     * 任务开奖结果弹框
     */
    public Observable<CurrentRewardHelpBo> getCurrentRewardHelp()
    {
        // Resolved once per call of this method; each subscriber still triggers its own request.
        final String url = BaseYJConstants.rewardCenterSubjectIdUrl();
        return Observable.create(new ObservableOnSubscribe<CurrentRewardHelpBo>()
        {
            @Override
            public void subscribe(ObservableEmitter<CurrentRewardHelpBo> e) throws Exception
            {
                YJApiNetTools.getInstance().getAsync(url, e, CurrentRewardHelpBo.class);
            }
        });
    }


    /**
     * 获取当前任务所有的奖项，出错时返回空列表
     */
    public Observable<CurrentRewardBo> getCurrentReward()
    {
        final String url = BaseYJConstants.currentRewardUrl();
        return Observable.create(new ObservableOnSubscribe<CurrentRewardBo>()
        {
            @Override
            public void subscribe(ObservableEmitter<CurrentRewardBo> e) throws Exception
            {
                YJApiNetTools.getInstance().getAsync(url, e, CurrentRewardBo.class);
            }
        }).onErrorReturn(new Function<Throwable, CurrentRewardBo>() {
            /**
             * Applies the function to the value to produce the result value.
             * @param throwable the value to transform
             * @return the transformed value
             */
            @Override
            public CurrentRewardBo apply(Throwable throwable) throws Exception {
                // Any upstream error becomes a normal emission: an empty data list with error code
                // -6900, after which the stream completes. Subscribers therefore get no onError
                // here and must check the code or the empty list instead.
                CurrentRewardBo bo = new CurrentRewardBo();
                bo.setData(new ArrayList<>());
                bo.setErrorCode(-6900);
                return bo;
            }
        });
    }


    /**
     * 获取防诈骗数据
     */
    public  Observable<BaseDataBo>  getBaseData(){
        // URL fixed at call time; the response is parsed as BaseDataBo.
        final String url= Constants.fraudReminderNameUrl();
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url,e,BaseDataBo.class);
            }
        });

    }

    /**
     * 用户参与的任务
     * @param number
     */
    public Observable<TaskCenterListBo> getUserParticipationTask(int number) {
        // The first URL argument is always the literal "1"; only number varies between calls.
        String url = Constants.ongoingAndPreheatTaskUrl("1", number);
        return Observable.create(new ObservableOnSubscribe<TaskCenterListBo>() {
            @Override
            public void subscribe(ObservableEmitter<TaskCenterListBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, TaskCenterListBo.class);
            }
        });
    }

    /**
     * 获取任务排行榜内容
     * @param number
     */
    public Observable<TaskRankListBo> getTaskRankList(String number) {
        // The user id is read from BoHelp when this method runs, not at subscription. An
        // observable kept across a user change still requests with the earlier id.
        String url = Constants.topTaskListUrl(number, BoHelp.getInstance().getUser_Id());
        return Observable.create(new ObservableOnSubscribe<TaskRankListBo>() {
            @Override
            public void subscribe(ObservableEmitter<TaskRankListBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, TaskRankListBo.class);
            }
        });
    }

    /**
     * 获取任务中心物流信息
     * @param activityId
     */
    public Observable<TaskLogisticsInfoBo> getTaskLogisticsInfo(int activityId) {
        // activityId goes into the URL immediately; the response is parsed as TaskLogisticsInfoBo.
        String url = Constants.taskLogisticsInfoUrl(activityId);
        return Observable.create(new ObservableOnSubscribe<TaskLogisticsInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<TaskLogisticsInfoBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, TaskLogisticsInfoBo.class);
            }
        });
    }

    /**
     * 获取详情H5url
     * @param subjectId
     * @param userId
     * @param userType
     */
    public Observable<String> getTaskString(final String subjectId, final int userId, final String userType) {
        // Unlike the other methods, the URL is produced inside the supplier, so
        // userBrowseSubjectUrl runs again on every subscription. The response body is requested as
        // a String. The parameters are final so the anonymous Function0 can capture them.
        return getFromSupplier(new Function0<String>() {
            @Override
            public String invoke() {
                return Constants.userBrowseSubjectUrl(subjectId, userId, userType);
            }
        },String.class);
    }

    // url 在订阅时才生成
    public static  <T>  Observable<T> getFromSupplier(final Function0<String> urlSupplier, final Class<T> clazz){
        // urlSupplier.invoke() is called inside subscribe, once per subscriber, and clazz tells
        // getAsync which type to emit. If the supplier throws, Observable.create catches it and
        // delivers it as onError rather than letting it escape.
        return  Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {

                YJApiNetTools.getInstance().getAsync(urlSupplier.invoke(), e, clazz);
            }
        });

    }


    /**
     * 获取奖品列表的物流信息(根据订单号)
     * @param orderNo
     * @param expressNo
     */
    public Observable<PrizeLogisticBo> getPrizeLogisticByOrder(String orderNo, String expressNo) {
        // Both orderNo and expressNo go into the URL at call time. The result type is the same
        // PrizeLogisticBo that getPrizeLogisticByTrack returns.
        String url = Constants.prizeLogisticUrl(orderNo,expressNo);
        return Observable.create(new ObservableOnSubscribe<PrizeLogisticBo>() {
            @Override
            public void subscribe(ObservableEmitter<PrizeLogisticBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, PrizeLogisticBo.class);
            }
        });
    }

    /**
     * Same result type as getPrizeLogisticByOrder, but keyed by shipment and tracking code through
     * updatePrizeLogisticsUrl.
     */
    public Observable<PrizeLogisticBo> getPrizeLogisticByTrack(String trackingShipment, String trackingCode) {
        String url = Constants.updatePrizeLogisticsUrl(trackingShipment,trackingCode);
        return Observable.create(new ObservableOnSubscribe<PrizeLogisticBo>() {
            @Override
            public void subscribe(ObservableEmitter<PrizeLogisticBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, PrizeLogisticBo.class);
            }
        });
    }

    /**
     * 任务中心中奖信息接口
     * @param subjectType
     * @param prizeId
     */
    public Observable<TaskCenterAwardPopBo> getAwardPop(int subjectType, String prizeId) {
        // subjectType and prizeId are both fixed into the URL when this method runs, and the
        // response is parsed as TaskCenterAwardPopBo.
        String url = Constants.awardPopUrl(subjectType, prizeId);
        return Observable.create(new ObservableOnSubscribe<TaskCenterAwardPopBo>() {
            @Override
            public void subscribe(ObservableEmitter<TaskCenterAwardPopBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, TaskCenterAwardPopBo.class);
            }
        });
    }

    /**
     * 多目标任务详情每日奖励获取
     * @param subjectId
     * @param date
     */
    public Observable<MultiTaskDayRewardDetailResponse> getDayRewardDetail(int subjectId, long date) {
        // subjectId and the long date go into the URL unchanged when called.
        String url = Constants.dateConsumeDetailUrl(subjectId, date);
        return Observable.create(new ObservableOnSubscribe<MultiTaskDayRewardDetailResponse>() {
            @Override
            public void subscribe(ObservableEmitter<MultiTaskDayRewardDetailResponse> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, MultiTaskDayRewardDetailResponse.class);
            }
        });
    }

    /**
     * 历史任务列表(按月)
     */
    public Observable<HistoryTaskListBo> getHistoryTaskList(int taskStatus, String monthDate) {
        // Uses a named ObservableOnSubscribe rather than an anonymous one. url must be assigned
        // before Observable.create, though it is only read when a subscriber arrives.
        TaskCenterModel$13 source = new TaskCenterModel$13();
        source.url = Constants.historyTaskListUrl(taskStatus, monthDate);
        return Observable.create(source);
    }

    /**
     * 历史任务的月份
     */
    public Observable<HistoryTaskDateBo> getHistoryTaskDates(int taskStatus) {
        // Same pattern as getHistoryTaskList, with only taskStatus in the URL and
        // HistoryTaskDateBo as the result.
        TaskCenterModel$14 source = new TaskCenterModel$14();
        source.url = Constants.historyTaskDateUrl(taskStatus);
        return Observable.create(source);
    }

    /**
     * 提交奖品收货地址
     */
    public Observable<BaseYJBo> submitTaskAddress(int taskId, String name, String phone, String address, boolean isDefault) {
        // All five form values, including name, phone and address, are passed to
        // submitTaskAddressUrl. They are sent through the same getAsync call as the reads, and the
        // reply is parsed as BaseYJBo.
        final String url = Constants.submitTaskAddressUrl(taskId, name, phone, address, isDefault);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        });
    }
}

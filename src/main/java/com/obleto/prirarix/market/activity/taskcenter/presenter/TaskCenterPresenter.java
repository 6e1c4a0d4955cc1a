/*
 * Drives the task center screens: it loads the task list, reward cards, history pages, logistics
 * details and reward claims, mostly through TaskCenterModel, and pushes results to views looked up
 * by presenterId. The shared taskList holds every row the views draw, mixing tasks, reward cards
 * (types 1000 to 1002), month headers (-1), a divider (-2) and placeholder rows. isLoading gates
 * both loadTaskList overloads, and subscribers clear it on response or error. History runs
 * loadTaskList or selectDate into loadHistory, whose $10 subscriber rebuilds taskList through the
 * static accessors.
 */
package com.obleto.prirarix.market.activity.taskcenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.contract.TaskCenterContract;
import com.obleto.prirarix.market.activity.taskcenter.model.TaskCenterModel;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.MultiTaskDayRewardDetailResponse;
import com.obleto.prirarix.market.entitys.ParticipationTaskBo;
import com.obleto.prirarix.market.entitys.PrizeLogisticBo;
import com.obleto.prirarix.market.entitys.TaskCenterAwardPopBo;
import com.obleto.prirarix.market.entitys.TaskCenterListBo;
import com.obleto.prirarix.market.entitys.TaskLogisticsInfoBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.CurrentRewardBo;
import com.obleto.prirarix.personalized.bo.CurrentRewardHelpBo;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.task.AwardModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 赚钱中心的presenter
 *
 */
public class TaskCenterPresenter extends TaskCenterContract.TaskCenterPresenter {
    /**
     * Next page index passed to getUserParticipationTask. Page 0 is also zipped with the current reward
     * data. The history subscribers read and advance it too.
     */
    public int pageIndex;
    /**
     * Rows drawn by the list views, shared with the subscribers through getTaskList; it mixes
     * tasks, reward cards, month headers, a divider and placeholder rows.
     */
    public List<TaskCenterBo> taskList;
    /**
     * isLoading drops overlapping loadTaskList calls until a subscriber clears it; hasMore is set
     * only by the history subscriber.
     */
    public boolean isLoading,hasMore;
    /**
     * Months offered for selection, filled by TaskCenterPresenter$11.
     */
    public List<String> historyDates;
    public int helpSubjectId;
    /**
     * Both participationTaskNum and rewardAmount are updated only by a successful
     * loadParticipation response.
     */
    public int participationTaskNum;
    public String rewardAmount;
    public int pendingCount;
    /**
     * Task whose address submitAddress sends; nothing is sent unless a task row has this id.
     */
    public int currentTaskId;


    public TaskCenterPresenter(Context context, int presenterId) {
        super(context, presenterId);
        this.pageIndex = 0;
        this.taskList = new ArrayList<>();
        this.historyDates = new ArrayList<>();
        // Starts from the saved preference so a value exists before loadHelpSubjectId answers.
        this.helpSubjectId = YJPersonalizedPreference.getInstance().getRewardCenterHelpSubjectId();
        // The model is registered under presenterId; every getModel2 call below looks it up with
        // the same id.
        putModel(presenterId,new TaskCenterModel());
    }

    // 供历史任务订阅者访问的静态方法

    public static BaseYJView getHistoryView(TaskCenterPresenter presenter, int viewId, Class viewClass) {
        // Lets the subscriber classes reach getView; getHistoryErrorView and getDetailView do
        // exactly the same.
        return presenter.getView(viewId, viewClass);
    }

    public static int getHistoryViewId(TaskCenterPresenter presenter) {
        // Every view id accessor returns presenterId, so history, error and detail views all
        // resolve under the same id.
        return presenter.presenterId;
    }

    public static BaseYJView getHistoryErrorView(TaskCenterPresenter presenter, int viewId, Class viewClass) {
        return presenter.getView(viewId, viewClass);
    }

    public static int getHistoryErrorViewId(TaskCenterPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getDetailView(TaskCenterPresenter presenter, int viewId, Class viewClass) {
        return presenter.getView(viewId, viewClass);
    }

    public static int getDetailViewId(TaskCenterPresenter presenter) {
        return presenter.presenterId;
    }

    public static boolean setLoading(TaskCenterPresenter presenter, boolean loading) {
        presenter.isLoading = loading;
        // Returns its argument so the call can be chained; the subscribers ignore the result.
        return loading;
    }

    public static List<TaskCenterBo> getTaskList(TaskCenterPresenter presenter) {
        return presenter.taskList;
    }

    public static int getPageIndex(TaskCenterPresenter presenter) {
        return presenter.pageIndex;
    }

    public static int incrementPageIndex(TaskCenterPresenter presenter) {
        // Post-increment: it returns the index before it was advanced, e.g. 0 while pageIndex
        // becomes 1.
        return presenter.pageIndex++;
    }

    public static boolean setHasMore(TaskCenterPresenter presenter, boolean hasMore) {
        presenter.hasMore = hasMore;
        return hasMore;
    }

    public static List<String> getHistoryDates(TaskCenterPresenter presenter) {
        return presenter.historyDates;
    }

    /**
     * 获取赚钱中心活动pop
     * @param pageType 页面类型
     * @param activityId 活动Id
     */
    public void loadAwardPop(int pageType, String activityId) {
        // Errors are ignored, and the view receives whatever getData returns, without a success
        // check.
        Observable<TaskCenterAwardPopBo>  observable = getModel2(presenterId,TaskCenterModel.class).getAwardPop(pageType,activityId);
        subscribe2(observable, new BaseYJSubscriber<TaskCenterAwardPopBo>() {
            @Override
            public void doNext(TaskCenterAwardPopBo data) {
                ((TaskCenterContract.TaskCenterListView) getView(presenterId, TaskCenterContract.TaskCenterListView.class)).showAwardPop(data.getData());
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {

            }
        });
    }

    public List<TaskCenterBo> getTasks(){
        // Returns the live list rather than a copy, so changes made by the subscribers show
        // through it.
        return taskList;
    }

    public void loadDayRewardDetail(int typeIndex,long lastCalendarTimeMilliseconds) {
        subscribe2(getModel2(presenterId,TaskCenterModel.class).getDayRewardDetail(typeIndex,lastCalendarTimeMilliseconds), new BaseYJSubscriber<MultiTaskDayRewardDetailResponse>() {
            @Override
            public void doNext(MultiTaskDayRewardDetailResponse multiTaskDayRewardDetailResponse) {
                // A null or failing response leaves the view unchanged, while a transport error
                // sends null to the view.
                if (multiTaskDayRewardDetailResponse == null || !multiTaskDayRewardDetailResponse.noException()) {
                    return;
                }

                ((TaskCenterContract.TaskCenterListView) getView(presenterId, TaskCenterContract.TaskCenterListView.class)).showDayRewardDetail(multiTaskDayRewardDetailResponse.getData());
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((TaskCenterContract.TaskCenterListView) getView(presenterId, TaskCenterContract.TaskCenterListView.class)).showDayRewardDetail(null);
            }
        });
    }

    /**
     * 获取帮助id，失败时使用本地保存的值
     */
    public void loadHelpSubjectId(){
        subscribe2(getModel2(presenterId,TaskCenterModel.class).getCurrentRewardHelp(), new BaseYJSubscriber<CurrentRewardHelpBo>() {
            @Override
            public void doNext(CurrentRewardHelpBo data) {
                // The fetched id is saved so the constructor and the error path below can fall
                // back to it later.
                helpSubjectId = data.getData();
                YJPersonalizedPreference.getInstance().saveRewardCenterHelpSubjectId(helpSubjectId);
                ((TaskCenterContract.TaskCenterListView) getView(presenterId, TaskCenterContract.TaskCenterListView.class)).showTaskCount(helpSubjectId);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                // On failure the last saved id is shown instead.
                helpSubjectId = YJPersonalizedPreference.getInstance().getRewardCenterHelpSubjectId();
                ((TaskCenterContract.TaskCenterListView) getView(presenterId, TaskCenterContract.TaskCenterListView.class)).showTaskCount(helpSubjectId);
            }
        });
    }

    public void loadTaskList(final boolean isPullRefresh) {
        // A second call while a request is in flight returns at once; it is not queued.
        if (isLoading)
            return;
        isLoading = true;

        // Pull refresh always reloads page 0; otherwise the next unloaded page is requested.
        final int loadPageIndex = isPullRefresh ? 0 : pageIndex;

        Observable<TaskCenterListBo> observable = getModel2(presenterId,TaskCenterModel.class).getUserParticipationTask(loadPageIndex);
        // Page 0 waits for both the task list and the current rewards; zipWith emits only when
        // both succeed, and an error from either reaches doNextError.
        if (loadPageIndex == 0) {
            observable = observable.zipWith(getModel2(presenterId,TaskCenterModel.class).getCurrentReward(), new BiFunction<TaskCenterListBo, CurrentRewardBo, TaskCenterListBo>() {
                @Override
                public TaskCenterListBo apply(TaskCenterListBo listBo, CurrentRewardBo rewardBo) {
                    // Reward cards go before the page's tasks, and the error code of the combined
                    // result is reset to 0; getTaskList must not be null here.
                    listBo.getTaskList().addAll(0, convertRewardList(rewardBo.getData()));
                    listBo.setErrorCode(0);
                    return listBo;
                }
            });
        }

        subscribe2(observable, new BaseYJSubscriber<TaskCenterListBo>() {
            // The view is looked up once, when the subscriber is created at call time.
            TaskCenterContract.TaskCenterListView listView = ((TaskCenterContract.TaskCenterListView) getView(presenterId, TaskCenterContract.TaskCenterListView.class));
            @Override
            public void doNext(TaskCenterListBo data) {
                isLoading = false;
                List<TaskCenterBo> taskCenterList = data.getTaskList();

                if (!data.noException() || taskCenterList == null) {
                    String errorMessage = null;
                    // With nothing shown yet, the error text becomes a placeholder row with tab
                    // state 0; with rows already shown they stay, and the message goes to
                    // showTaskList instead.
                    if (taskList.isEmpty()) {
                        TaskCenterBo bo = new TaskCenterBo();
                        bo.taskName = data.getErrorMessage();
                        taskList.add(bo);
                        listView.showTaskTab(0);
                    } else {
                        errorMessage = data.getErrorMessage();
                    }
                    listView.showTaskList(isPullRefresh, errorMessage, data.getErrorCode());

                } else {

                    if (isPullRefresh) {
                        taskList.clear();
                        // After a refresh page 0 has just loaded, so the next page is 1; a
                        // load-more advances by one, and a failure leaves pageIndex unchanged.
                        pageIndex = 1;
                    } else {
                        pageIndex++;
                    }

                    taskList.addAll(taskCenterList);
                    // Tab state 0 means empty, 2 last page, 1 more pages. Example with pageSize
                    // 10: 7 rows give 2, and 10 rows give 1. On page 0 the reward cards count
                    // toward the size. Because convertRewardList always returns at least one row,
                    // the empty case is not reached there.
                    if (taskList.isEmpty()) {
                        TaskCenterBo bo = new TaskCenterBo();
                        bo.taskName =  "暂无任务哦～";
                        taskList.add(bo);
                        listView.showTaskTab(0);
                    } else if (taskCenterList.size() < data.getPageSize()) {
                        listView.showTaskTab(2);
                    } else {
                        listView.showTaskTab(1);
                    }

                    listView.showTaskList(isPullRefresh, null, data.getErrorCode());
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                isLoading = false;

                String error = null;
                // Same placeholder rule as above, but the row is blank, and an existing list gets
                // the network_error string instead.
                if (taskList.isEmpty()) {
                    taskList.add(new TaskCenterBo());
                    listView.showTaskTab(0);
                } else {
                    error = context.getString(R.string.network_error);
                }
                listView.showTaskList(isPullRefresh, error, errorCode);
            }
        });
    }


    /**
     * 加载 任务中心 - 基础统一配置 - 物流信息地址
     */
    public void loadLogisticsUrl() {
        Observable<BaseDataBo> observable = getModel2(presenterId,TaskCenterModel.class).getBaseData();
        subscribe2(observable, new BaseYJSubscriber<BaseDataBo>() {

            @Override
            public void doNextError(int errorCode, String errorMessage) {

            }

            @Override
            public void doNext(BaseDataBo baseDataBo) {
                // An empty value is dropped; otherwise it goes to onCopyExpressNo.
                if (!TextUtils.isEmpty(baseDataBo.getData())) {
                    ((TaskCenterContract.TaskLogisticsInfoClick) getView(presenterId, TaskCenterContract.TaskLogisticsInfoClick.class)).onCopyExpressNo(baseDataBo.getData());
                }
            }
        });
    }

    /**
     * This request is not routed through the model or subscribe2. It is issued directly with
     * YJApiNetTools on Schedulers.io(), and onError is overridden to do nothing.
     */
    public void loadParticipation() {
        String url = Constants.participationTaskUrl();
        Observable.create(new ObservableOnSubscribe<ParticipationTaskBo>() {
            @Override
            public void subscribe(ObservableEmitter<ParticipationTaskBo> emitter) {
                // The emitter and the response class are passed to getAsync, which delivers the
                // result into this Observable.
                YJApiNetTools.getInstance().getAsync(url, emitter, ParticipationTaskBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ParticipationTaskBo>() {
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void doNext(ParticipationTaskBo data) {
                        // Only a successful response with data updates the two fields, and then
                        // the list is redrawn through showTaskList with no error message.
                        if (data.noException()) {
                            ParticipationTaskBo.DataBean bean = data.data;
                            if (bean != null) {
                                participationTaskNum = bean.participationTaskNum;
                                rewardAmount = bean.rewardAmount;
                                ((TaskCenterContract.TaskCenterListView) getView(presenterId, TaskCenterContract.TaskCenterListView.class)).showTaskList(false, null, data.getErrorCode());
                            }
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        // Empty messages are not shown.
                        if (!TextUtils.isEmpty(errorMessage))
                            CommonTools.showGlobalToastMessage(errorMessage);
                    }
                });
    }

    /**
     * 将对象映射出来的数据转换成任务的bo
     */
    public final TaskCenterBo convertRewardToTask(CurrentRewardBo.DataBean rewardBo) {
        TaskCenterBo taskBo = new TaskCenterBo();
        // A null reward yields an empty card of type 1001; convertRewardList relies on this for
        // its empty case.
        if (rewardBo != null) {
            // 1000 is the default reward card type; targets 3 to 5 switch it to 1002.
            taskBo.taskType = 1000;
            //rewardTarget 为 3、4、5 时是数据类任务，其中 3 为售卖任务
            if (rewardBo.getRewardTarget() == 3 ||
                rewardBo.getRewardTarget() == 4 ||
                rewardBo.getRewardTarget() == 5) {

                taskBo.isSaleTask = rewardBo.getRewardTarget() == 3;
                taskBo.taskType = 1002;
            }
            String updatedTime;
            long lastUpdatedTime = rewardBo.getLastUpdatedTime();
            updatedTime = DateUtils.formatDotDateTimeSecondStrict(lastUpdatedTime);
            // A zero time gives an empty message, though the date is formatted either way.
            taskBo.remindMessage = lastUpdatedTime == 0 ? "" : Cxt.getStr(R.string.earning_update_time02, updatedTime);
            taskBo.taskName = rewardBo.getRewardName();
            taskBo.currentSales = rewardBo.getCurrentSales();
            taskBo.currentSalesStr = rewardBo.getCurrentSalesStr();
            taskBo.rewardLadderList = rewardBo.getRewardLadderList();
            taskBo.taskInstruction = rewardBo.getRewardInstruction();
            taskBo.rewardDate = rewardBo.getRewardDate();
            taskBo.saleRewardMoney = rewardBo.getSaleRewardMoney();
            taskBo.showDetail = rewardBo.getShowDetail();
            taskBo.rewardTarget = rewardBo.getRewardTarget();
            taskBo.rewardCondition = rewardBo.getRewardCondition();
            taskBo.currentItemCount = rewardBo.getCurrentItemCount();
            double currentRewardMoney = rewardBo.getCurrentRewardValDouble();
            // Styles other than 1 and 2 leave rewardName and isCashReward at their defaults.
            if (rewardBo.getRewardStyle() == 1) {
                taskBo.rewardName = "元现金";
                taskBo.isCashReward = true;
            } else if (rewardBo.getRewardStyle() == 2) {
                taskBo.rewardName = "云币";
                taskBo.isCashReward = false;
            }
            // Cash uses the double value, so 12.5 shows as "12.5" and 12.0 as "12.0"; other styles
            // use getCurrentRewardVal.
            taskBo.rewardMoney = rewardBo.getRewardStyle() == 1 ? "" + rewardBo.getCurrentRewardValDouble() : "" + rewardBo.getCurrentRewardVal();
            taskBo.rewardMoneyDouble = rewardBo.getCurrentRewardValDouble();
            taskBo.rewardMoneyHint = rewardBo.getSubTitle();
            taskBo.rewardId = rewardBo.getRewardId();
            taskBo.currentOrderCount = rewardBo.getCurrentOrderCount();
            // The calendar is copied only when present, so a null keeps the task's default.
            if (null != rewardBo.getRewardCalendar()) {
                taskBo.rewardCalendar = rewardBo.getRewardCalendar();
            }
            //找到下一个尚未达到的阶梯目标
            List<CurrentRewardBo.RewardLadderBo> list = rewardBo.getRewardLadderList();
            // Takes the first rung, in list order, above currentSales; the list must not be null.
            // Example: rungs 10, 20, 50 with currentSales 15 give 20; with 60 none matches and the
            // target stays 0.
            double nextLevelTarget = 0;
            for (int i = 0, len = list.size(); i < len; i++) {
                CurrentRewardBo.RewardLadderBo rewardLadderBo = list.get(i);
                if (taskBo.currentSales < rewardLadderBo.getLadderValue()) {
                    nextLevelTarget = rewardLadderBo.getLadderValue();
                    break;
                }
            }
            int currentTargetNum;
            if (nextLevelTarget > taskBo.currentSales) {
                // The cast binds to nextLevelTarget before the subtraction: 20.0 with sales 15
                // gives 5, and 20.5 also gives 5. A reached or absent target gives 0.
                currentTargetNum = (int) nextLevelTarget - taskBo.currentSales;
            } else {
                currentTargetNum = 0;
            }

            // Flag 1 picks the 01 strings and flag 2 the plain ones: target 1 uses
            // earning_acquire_sale and target 2 earning_acquire_brokerage. Any other target or
            // flag leaves taskNotice unset.
            if (rewardBo.getRewardFlag() == 1) {
                if (rewardBo.getRewardTarget() == 1) {
                    taskBo.taskNotice = Cxt.getStr(R.string.earning_acquire_sale01, currentTargetNum);
                } else if (rewardBo.getRewardTarget() == 2) {
                    taskBo.taskNotice = Cxt.getStr(R.string.earning_acquire_brokerage01, currentTargetNum);
                }
            } else if (rewardBo.getRewardFlag() == 2) {
                if (rewardBo.getRewardTarget() == 1) {
                    taskBo.taskNotice = Cxt.getStr(R.string.earning_acquire_sale, currentTargetNum);
                } else if (rewardBo.getRewardTarget() == 2) {
                    taskBo.taskNotice = Cxt.getStr(R.string.earning_acquire_brokerage, currentTargetNum);
                }
            } else if (rewardBo.getRewardFlag() == 3) {
                //封顶
                if (rewardBo.getRewardCondition() == 1) {
                    taskBo.taskNotice = Cxt.getStr(R.string.earning_max_reward02);
                } else {
                    // Below the cap, earning_max_reward is shown; at or above it,
                    // earning_acquire_maxreward gets the cap truncated to int, e.g. 99.9 becomes
                    // 99.
                    if (rewardBo.getMaxReward() > currentRewardMoney) {
                        taskBo.taskNotice = Cxt.getStr(R.string.earning_max_reward);
                    } else {
                        int maxReward = (int) rewardBo.getMaxReward();
                        taskBo.taskNotice = Cxt.getStr(R.string.earning_acquire_maxreward, maxReward);
                    }
                }
            }
            taskBo.sessionName = rewardBo.getButtonName();
            taskBo.sessionId = rewardBo.getVenueId();
        } else {
            taskBo.taskType = 1001;
        }
        return taskBo;
    }

    /**
     * 将顶部接口数据映射到taskbo中
     */
    public final List<TaskCenterBo> convertRewardList(List<CurrentRewardBo.DataBean> beans) {
        List<TaskCenterBo> list = new ArrayList<>();
        // Null or empty input gives one 1001 placeholder card, so the result is never empty;
        // otherwise there is one card per bean, in the same order.
        if (CollectionUtils.isEmpty(beans)) {
            list.add(convertRewardToTask(null));
        } else {
            for (int i = 0; i < beans.size(); i++) {
                CurrentRewardBo.DataBean bean = beans.get(i);
                TaskCenterBo task = convertRewardToTask(bean);
                list.add(task);
            }
        }
        return list;
    }

    public void loadLogisticsInfo(int taskId) {
        Observable<TaskLogisticsInfoBo> observableLogistics = getModel2(presenterId,TaskCenterModel.class).getTaskLogisticsInfo(taskId);
        subscribe2(observableLogistics, new BaseYJSubscriber<TaskLogisticsInfoBo>() {



            @Override
            public void doNext(TaskLogisticsInfoBo task) {
                // A failing response is ignored; only transport errors reach onCopyLogisticsNo,
                // with their message.
                if (task.noException()) {
                    ((TaskCenterContract.LogisticsInfoClick) getView(presenterId, TaskCenterContract.LogisticsInfoClick.class)).showLogisticsInfo(task);
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((TaskCenterContract.LogisticsInfoClick) getView(presenterId, TaskCenterContract.LogisticsInfoClick.class)).onCopyLogisticsNo(errorMessage);
            }
        });
    }

    public void submitLogistics(String orderNo, int type, String code) {
        // Guests send nothing.
        if (Authentication.getInstance().isGuest()) {
            return;
        }

        Observable<String> observable = getModel2(presenterId,TaskCenterModel.class).getTaskString(orderNo, type, code);
        // Both the result and any error are ignored.
        subscribe2(observable, new BaseJsonSubscriber() {

            @Override
            public void doNext(JSONObject jsonObject) {
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 获取物流详情
     */
    public void loadPrizeLogistics(String orderType, String orderNo) {
        Observable<PrizeLogisticBo> observable = getModel2(presenterId,TaskCenterModel.class).getPrizeLogisticByOrder(orderType, orderNo);
        subscribe2(observable, new BaseYJSubscriber<PrizeLogisticBo>() {
            @Override
            public void doNext(PrizeLogisticBo data) {
                // Failing responses are ignored; transport errors go to onTrackLogistics.
                if (data.noException()) {
                    ((TaskCenterContract.TaskLogisticsInfoClick) getView(presenterId, TaskCenterContract.TaskLogisticsInfoClick.class)).showPrizeLogisticDetail(data);
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((TaskCenterContract.TaskLogisticsInfoClick) getView(presenterId, TaskCenterContract.TaskLogisticsInfoClick.class)).onTrackLogistics(errorMessage);
            }

        });
    }

    /**
     * 获取物流详情
     */
    public void loadPrizeLogisticsInfo(String trackCode, String companyName) {
        Observable<PrizeLogisticBo> observable = getModel2(presenterId,TaskCenterModel.class).getPrizeLogisticByTrack(trackCode, companyName);
        subscribe2(observable, new BaseYJSubscriber<PrizeLogisticBo>() {

            @Override
            public void doNext(PrizeLogisticBo data) {
                if (data.noException()) {
                    ((TaskCenterContract.TaskLogisticsInfoClick) getView(presenterId, TaskCenterContract.TaskLogisticsInfoClick.class)).showPrizeLogistic(data);
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                // Error code -1 routes the message to onCallCourier, and any other code to
                // onCopyOrderNo.
                if (errorCode == -1) {
                    ((TaskCenterContract.TaskLogisticsInfoClick) getView(presenterId, TaskCenterContract.TaskLogisticsInfoClick.class)).onCallCourier(errorMessage);
                } else {
                    ((TaskCenterContract.TaskLogisticsInfoClick) getView(presenterId, TaskCenterContract.TaskLogisticsInfoClick.class)).onCopyOrderNo(errorMessage);
                }
            }
        });
    }


    /**
     * 历史任务列表：首次加载和下拉刷新从最近的月份重新加载，上拉从列表末月接着加载
     */
    public void loadTaskList(int taskStatus, boolean isRefresh) {
        // Shares isLoading with the other loadTaskList overload, so a running load of either kind
        // blocks this one.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Refresh or an empty list starts from the latest month with a null cursor. Otherwise the
        // cursor is the last row's monthDate. $10 stamps monthDate on every task and never ends
        // the list with a header, so after a history load this is the last task's month.
        String cursor = isRefresh || taskList.isEmpty() ? null : taskList.get(taskList.size() - 1).monthDate;
        loadHistory(taskStatus, isRefresh, cursor);
    }

    /**
     * 选择月份：从该月往前重新加载
     */
    public void selectDate(int taskStatus, String monthDate) {
        // The list is cleared first, so $10 copies no old rows even though the cursor is set;
        // isLoading is set without the guard, so this runs even during another load.
        taskList.clear();
        isLoading = true;
        loadHistory(taskStatus, true, monthDate);
    }

    public final void loadHistory(int taskStatus, boolean isRefresh, String cursor) {
        // All four fields must be set before subscribe2, since the callbacks read them; the view
        // is resolved now, at request time.
        TaskCenterPresenter$10 subscriber = new TaskCenterPresenter$10();
        subscriber.presenter = this;
        subscriber.view = (TaskCenterContract.HistoryTaskView) getView(presenterId, TaskCenterContract.HistoryTaskView.class);
        subscriber.refresh = isRefresh;
        subscriber.cursor = cursor;
        // The request carries taskStatus and the cursor, so a null cursor asks for the latest
        // months.
        subscribe2(getModel2(presenterId, TaskCenterModel.class).getHistoryTaskList(taskStatus, cursor), subscriber);
    }

    /**
     * 有历史任务的月份，供月份选择
     */
    public void loadTaskSummary(int taskStatus) {
        TaskCenterPresenter$11 subscriber = new TaskCenterPresenter$11();
        subscriber.presenter = this;
        // The result only fills historyDates; no view is notified.
        subscribe2(getModel2(presenterId, TaskCenterModel.class).getHistoryTaskDates(taskStatus), subscriber);
    }

    /**
     * 领取奖励
     */
    public void receiveReward(TaskCenterBo task) {
        TaskCenterPresenter$13 subscriber = new TaskCenterPresenter$13();
        subscriber.presenter = this;
        subscriber.task = task;
        // The claim goes through AwardModel rather than TaskCenterModel, but success is handled by
        // the same $13 subscriber as submitAddress.
        subscribe2(AwardModel.fetchActionResult(task.taskId), subscriber);
    }

    /**
     * 为当前任务的实物奖品提交收货地址，成功后该任务记为已领取
     */
    public void submitAddress(String name, String phone, String address, boolean isDefault) {
        for (TaskCenterBo task : taskList) {
            // Only the first real task row (taskType above 0) with currentTaskId is used; with no
            // match, no request is sent.
            if (task.taskType > 0 && task.taskId == currentTaskId) {
                TaskCenterPresenter$13 subscriber = new TaskCenterPresenter$13();
                subscriber.presenter = this;
                subscriber.task = task;
                subscribe2(getModel2(presenterId, TaskCenterModel.class).submitTaskAddress(currentTaskId, name, phone, address, isDefault), subscriber);
                return;
            }
        }
    }
}

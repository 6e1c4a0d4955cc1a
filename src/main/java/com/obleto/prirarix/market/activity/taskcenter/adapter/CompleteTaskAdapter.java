/*
 * Row adapter for the completed-task list, backed directly by the presenter's task list, so it
 * shows presenter updates once it is notified. Each row is drawn by whichever of the four
 * delegates accepts the item. The row delegates call back into the package-private methods here to
 * open reward screens, receive rewards, show the award dialog and send tracking events.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.app.Activity;
import android.content.Context;

import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.obleto.prirarix.market.activity.taskcenter.ACT_TaskCenterLogistics;
import com.obleto.prirarix.market.activity.taskcenter.presenter.TaskCenterPresenter;
import com.obleto.prirarix.market.activity.yunbi.ACT_YunBi;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.eventbusbo.AwardEventBo;
import com.obleto.prirarix.personalized.task.AwardRemindDialog;
import com.obleto.prirarix.personalized.utils.AccountInfoUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import kotlin.jvm.functions.Function1;

public class CompleteTaskAdapter extends MultiItemTypeAdapter<TaskCenterBo> {
    private TaskCenterPresenter presenter;

    public CompleteTaskAdapter(Context context, TaskCenterPresenter presenter) {
        // No copy is made: the adapter and the presenter share one list object.
        super(context, presenter.getTasks());
        this.presenter = presenter;

        addItemViewDelegate(new UnGetRewardTipDelegate(presenter));
        addItemViewDelegate(new TaskDateHeadDelegate(presenter, 1));
        addItemViewDelegate(new CompleteTaskExpandDelegate(this));
        addItemViewDelegate(new CompleteTaskCollapseDelegate(this));
    }

    Context getContext() {
        return mContext;
    }

    /**
     * Records the task id on the presenter before opening the address screen for that task.
     */
    void launchTask(TaskCenterBo bo) {
        presenter.currentTaskId = bo.taskId;
        ACTLaunch.getInstance().openTaskAwardAddress((Activity) mContext, bo.taskId);
    }

    /**
     * Fetches the account to get the avatar for the award dialog. On failure it calls
     * onSuccess(null), so the dialog still opens with an empty head URL.
     */
    void showAwardDialog(TaskCenterBo taskBo) {
        AccountInfoUtils accountInfo = new AccountInfoUtils();
        accountInfo.fetchAccountInfo(new AccountInfoUtils.AccountBoL() {
            @Override
            public void onSuccess(AccountBo bo) {
                AwardEventBo<Object> shareDataBo = new AwardEventBo<>();

                if (bo != null && bo.getData() != null) {
                    shareDataBo.headUrl = bo.getData().getHeadUrl();
                } else {
                    shareDataBo.headUrl = "";
                }
                // The progress value plus its unit is wrapped in a font tag for highlighting, for
                // example 12 and "km" produce "12km" inside the tag.
                shareDataBo.title = "我以<font color=#FFD447>" + CommonTools.formatDecimal(taskBo.progressValue) + taskBo.taskTargetUnit + "</font>的";
                shareDataBo.title += (taskBo.taskType == 1 ? "" : "");
                shareDataBo.subTitle = String.format("完成%s奖励活动", taskBo.taskName);
                shareDataBo.awardImgUrl = taskBo.imgUrl;
                // Reward types 3 and 4 put the reward name before the reward content, while other
                // types show the content alone.
                if (taskBo.rewardType == 3 || taskBo.rewardType == 4) {
                    shareDataBo.content = taskBo.rewardName + taskBo.rewardGetContent;
                } else {
                    shareDataBo.content = taskBo.rewardGetContent;
                }
                shareDataBo.taskId = taskBo.taskId;
                shareDataBo.rewardType = taskBo.rewardType;

                AwardRemindDialog dialog = new AwardRemindDialog((Activity) mContext);
                dialog.bindAwardEvent(shareDataBo);
                dialog.show();
            }

            @Override
            public void onFailure(String failMsg, int failCode) {
                onSuccess(null);
            }
        });
    }

    /**
     * Not yet received (getStatus 0): type 4 opens the address screen and every other type is
     * received through the presenter. Once received, the click routes by reward type. The default
     * case opens the main screen and finishes the host, so mContext must be an Activity.
     */
    void onTaskClick(TaskCenterBo bo) {
        if (bo.getStatus == 0) {    // 未领取
            if (bo.rewardType == 4) {   // 物流，点击领取，跳转物流选择界面
                launchTask(bo);
            } else {    // 其余领取手动调用
                presenter.receiveReward(bo);
            }
        } else {    // 已领取
            switch (bo.rewardType) {
                case 1: // 云币
                    ACT_YunBi.launch(mContext, ACT_YunBi.class);
                    break;
                case 2: // 优惠券
                    ActMarketLaunch.getInstance().openCouponList();
                    break;
                case 3: // 实物
                    showAwardDialog(bo);
                    break;
                case 4: // 物流
                    ACT_TaskCenterLogistics.launch(mContext, bo.taskId);
                    break;
                case 5: // 钱包
                    ACTLaunch.getInstance().openBalancePay();
                    break;
                default:    // 其他
                    ACTLaunch.getInstance().openActMainIfLogged();
                    ((Activity) mContext).finish();
                    break;
            }
        }
    }

    /**
     * The position sent to tracking is the result of ExtensionsKt.filteredIndexOf over the
     * presenter's list, filtered on taskType > 0, turned into a string.
     */
    void reportTrack(TaskCenterBo closeTaskBo, String eventName) {
        YJReportTrack.trackOperationContent("", String.valueOf(ExtensionsKt.filteredIndexOf(presenter.getTasks(), closeTaskBo,
                new Function1<TaskCenterBo, Boolean>() {
                    @Override
                    public Boolean invoke(TaskCenterBo taskCenterBo) {
                        return taskCenterBo.taskType > 0;
                    }
                })), eventName, "");
    }
}

/*
 * Queues award events for one activity and shows them one at a time. bizType 1 uses a
 * NotifyManager head notification and bizType 2 uses the reusable get-award dialog. Events enter
 * through showOrQueue for real-time messages, or through pollUnRealTimeMessages, which feeds
 * enqueueAwards; only rewardType 1 to 5 is accepted. Each head notification, dialog dismissal and
 * skipped event calls showNextPending, which chains the queue forward. The shared flags decide
 * when to advance: active is switched by resume and pause, and enabled by setEnabled. suppressed
 * keeps the state alive while the address page is open. shared hands the job of advancing the
 * queue to the prize flow.
 */
package com.obleto.prirarix.personalized.task;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.prirarix.yunjicore.dialog.DialogManager;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.notify.ICallBackMessage;
import com.prirarix.yunjicore.view.notify.INotifyView;
import com.prirarix.yunjicore.view.notify.NotifyManager;
import com.prirarix.yunjicore.view.notify.OnDismissListener;
import com.prirarix.yunjicore.view.notify.OnShowListener;
import com.prirarix.yunjicore.view.notify.Tag;
import com.prirarix.yunjicore.view.notify.ViewCreatedCallback;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.PrizeInfoBo;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.bo.UnRealTimeMsgBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.eventbusbo.AwardEventBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 奖励弹窗管理器
 *
 */
public class AwardDialogManager {
    /**
     * Used as the context for dialogs, toasts and navigation. Its class name is also the tag for
     * the dismissals done in pause.
     */
    public FragmentActivity activity;
    //　页面可见
    public boolean active = true;
    // 打开设置地址页面
    public boolean suppressed;
    /**
     * FIFO queue: awards are appended at the tail and taken from index 0.
     */
    public List<AwardEventBo> pendingAwards = new LinkedList<>();
    /**
     * Created lazily on first use and then reused for every bizType 2 award.
     */
    public AwardGetDialog getDialog;
    public AwardRemindDialog remindDialog;
    /**
     * Starts false, so nothing is queued or shown until setEnabled(true) is called.
     */
    public boolean enabled;
    /**
     * Starts at 0, so the first poll result always passes the three-minute throttle.
     */
    public long lastPollTime = 0;
    public long lastRemindTime = 0;
    /**
     * True while the share flow runs from the head notification. Its dismiss listener then does
     * not advance the queue; the remind dialog's dismissal or a failed prize fetch resets this
     * flag and advances the queue instead.
     */
    public boolean shared;
    /**
     * Compared with an award's excludeChannels in showAward. When it is null or empty, only "all"
     * excludes an award.
     */
    public String channel;

    public AwardDialogManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates the get-award dialog once and wires its address and task-completion callbacks. The
     * dialog's dismissal moves the queue on.
     */
    public final void ensureGetDialog() {
        if (getDialog == null) {
            getDialog = new AwardGetDialog(activity, new AwardGetDialog.AddressChangeListener() {
                @Override
                public void requestAddress(int type) {
                    // Set before the address page opens, so the pause that follows keeps the queue
                    // and the dialog. onActivityResult can then fill the address into the dialog
                    // that is still showing.
                    suppressed = true;
                    ACTLaunch.getInstance().openTaskAwardAddress(activity, type);
                }

                @Override
                public void saveAddress(TaskCenterBo bo) {
                }

                @Override
                public void submitTaskComplete(TaskCenterBo taskBo) {
                    // Runs on an IO thread and delivers the result on the main thread. On success
                    // it sets completeType to 2 on the same TaskCenterBo the dialog passed in;
                    // otherwise it shows the server's error message or a network-error toast.
                    AwardModel.fetchActionResult(taskBo.taskId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseYJBo>() {
                                @Override
                                public void accept(BaseYJBo bo) {
                                    if (bo.noException()) {
                                        taskBo.completeType = 2;
                                    } else {
                                        CommonTools.showToastMessage(activity, bo.getErrorMessage());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    CommonTools.showToastMessage(activity, "网络错误");
                                }
                            });

                }
            });
            getDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showNextPending();
                }
            });
        }
    }

    public final void createRemindDialog() {
        if (remindDialog == null) {
            remindDialog = new AwardRemindDialog(activity);
            // The remind dialog closes the share flow. Resetting shared lets later head
            // notifications advance the queue themselves again.
            remindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    shared = false;
                    showNextPending();
                }
            });
        }
    }

    /**
     * Covers all three surfaces: head notifications for this activity, the get-award dialog and
     * the remind dialog.
     */
    public final boolean isDialogShowing() {
        return NotifyManager.isShowing(activity) ||
                (getDialog != null && getDialog.isShowing()) ||
                (remindDialog != null && remindDialog.isShowing());
    }

    /**
     * 轮询
     */
    public void pollUnRealTimeMessages() {
        // Skips one poll after returning from the address page. suppressed is cleared right after
        // the request is started or skipped, not when the result arrives, so the next poll runs
        // normally.
        if (!suppressed && enabled) {
            AwardModel.fetchUnRealTimeMsgs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UnRealTimeMsgBo>() {
                        @Override
                        public void accept(UnRealTimeMsgBo unRealTimeMsgBo) {
                            // Drops a result that arrives after the page became inactive.
                            if (!active) {
                                return;
                            }
                            // Throttles to one accepted result per 180000 ms, counted from when
                            // results arrive. For example, with lastPollTime at 100000, a result
                            // at 250000 is dropped because 150000 < 180000, and a result at 300000
                            // is accepted.
                            if (System.currentTimeMillis() - lastPollTime < 3 * 60 * 1000) {
                                return;
                            }
                            enqueueAwards(unRealTimeMsgBo.data);
                            lastPollTime = System.currentTimeMillis();
                        }
                    }, new Consumer<Throwable>() {
                        // Polling errors are ignored; the next poll simply tries again.
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }
        suppressed = false;
    }

    /**
     * 实时消息
     */
    public void showOrQueue(AwardEventBo taskEvent) {
        // Requires the page to be active, the manager to be enabled and rewardType in 1 to 5. For
        // example, rewardType 0 or 6 is dropped silently.
        boolean enable = active && enabled;
        int rewardType = taskEvent.rewardType;
        enable = enable && (rewardType > 0 && rewardType <= 5);
        if (enable) {
            if (isDialogShowing()) {
                // The current surface's dismiss listener picks this up later through
                // showNextPending.
                pendingAwards.add(taskEvent);
            } else {
                showAward(taskEvent);
            }
        }
    }

    public void enqueueAwards(List<AwardEventBo> awardEventBos) {
        // A null list, a disabled manager or an inactive page leaves the queue unchanged.
        if (awardEventBos == null || !enabled || !active) {
            return;
        }

        for (AwardEventBo awardEventBo : awardEventBos) {
            int rewardType = awardEventBo.rewardType;
            boolean canShow = rewardType > 0 && rewardType <= 5;
            if (canShow) {
                pendingAwards.add(awardEventBo);
            }
        }
        // When something is already showing, its dismissal drains the queue. Starting here as well
        // would stack two surfaces.
        if (!isDialogShowing()) {
            showNextPending();
        }
    }

    /**
     * Shows at most one award per call. The rest follow as each surface is dismissed, or as
     * showAward skips an event and calls back here.
     */
    public final void showNextPending() {
        if (pendingAwards.size() > 0) {
            AwardEventBo bo = pendingAwards.get(0);
            pendingAwards.remove(0);
            showAward(bo);
        }
    }

    /**
     * 1006 is the request code checked for the address page, and -1 is Activity.RESULT_OK. The
     * Bundle under "data" is applied only while the get-award dialog is still open.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1006
                && resultCode == -1
                && data != null) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle == null) {
                return;
            }
            if (getDialog != null && getDialog.isShowing()) {
                getDialog.applyAddress(bundle);
            }
        }
    }


    /**
     * Only reopens the gate. Awards cleared by pause are not restored.
     */
    public void resume() {
        active = true;

    }

    /**
     * Clears the queue before dismissing the surfaces. The dismiss listeners then find the queue
     * empty and do not reopen anything on a paused page. While suppressed, everything is left as
     * it is for the address-page round trip.
     */
    public void pause() {
        active = false;
        if (!suppressed) {
            pendingAwards.clear();
            DialogManager.getInstance().dismissByTag(activity, activity.getClass().getName());
            if (getDialog != null && getDialog.isShowing()) {
                getDialog.dismiss();
            }
            if (remindDialog != null && remindDialog.isShowing()) {
                remindDialog.dismiss();
            }
        }
    }

    /**
     * Reports the award to the server without waiting: success and failure are both ignored.
     */
    public final void reportAward(AwardEventBo bo) {
        AwardModel.fetchAwardRecord(bo.msgCode, bo.taskId, bo.sceneCode, bo.bizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseYJBo>() {
                               @Override
                               public void accept(BaseYJBo bo) throws Exception {

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           }
                );
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * On missing data or an error, the fetch resets shared and advances the queue itself. This is
     * needed because the closed head notification skipped that step. On success, the remind
     * dialog's dismissal does the same.
     */
    public final void showPrizeDialog(final AwardEventBo bo) {
        AwardModel.getPrizeInfo(bo.taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PrizeInfoBo>() {
                    @Override
                    public void accept(PrizeInfoBo prizeInfoBo) {
                        if (prizeInfoBo.data == null || !prizeInfoBo.noException()) {
                            CommonTools.showToastMessage(activity, prizeInfoBo.getErrorMessage());
                            shared = false;
                            showNextPending();
                            return;
                        }
                        createRemindDialog();
                        remindDialog.bindAwardEvent(prizeInfoBo.data);
                        remindDialog.show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommonTools.showToastMessage(activity, "网络错误");
                        shared = false;
                        showNextPending();
                    }
                });
    }


    /**
     * A null event, an excluded channel and an unknown bizType all call showNextPending, so later
     * items are not stranded. A run of skipped items goes one call deeper per item.
     */
    public final void showAward(AwardEventBo taskEvent) {
        if (taskEvent == null) {
            showNextPending();
            return;
        }
        int type = taskEvent.bizType;
        if (type == 1) {
            // Exclusion uses exact string equality. For example, with channel "x", excludeChannels
            // "x" or "all" skips the award, but "x,y" does not.
            boolean flag = "all".equals(taskEvent.excludeChannels)
                    || (!TextUtils.isEmpty(channel) && channel.equals(taskEvent.excludeChannels));
            if (flag) {
                showNextPending();
                return;
            }
            NotifyManager.obtain(R.layout.layout_award_head_dialog)
                    .setViewCreatedCallback(new MyViewCreatedCallback(taskEvent))
                    .setShowListener(new OnShowListener() {
                        @Override
                        public void onShow(@NotNull List<String> tags, @NotNull ICallBackMessage message) {

                            // The extra is the taskEvent passed to setExtra below. The report and
                            // the tracking therefore happen only once the notification is actually
                            // shown.
                            Object obj = message.getExtra();
                            if (obj instanceof AwardEventBo) {
                                AwardEventBo afterBo = ((AwardEventBo) obj);
                                reportAward(afterBo);
                                if (!TextUtils.isEmpty(afterBo.sceneCode)) {
                                    if (afterBo.sceneCode.startsWith("PC")) {
                                        YJReportTrack.trackFloatLoadDefault("社群传播弹窗");
                                    } else if (afterBo.sceneCode.startsWith("AP")) {
                                        YJReportTrack.trackFloatLoadDefault("任务触发通知弹窗");
                                    } else if (afterBo.sceneCode.startsWith("AJ")) {
                                        YJReportTrack.trackFloatLoadDefault("任务进度通知弹窗");
                                    }
                                }
                            }
                        }
                    })
                    .setDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(@NotNull List<String> tags, @NotNull ICallBackMessage message) {
                            // When shared is set, the share button closed the notification, and
                            // the prize flow will advance the queue.
                            if (!shared) {
                                showNextPending();
                            }
                        }
                    })
                    .setTag(Tag.of(
                            "com.prirarix.obleto.activity.main.ACT_Main",
                            "com.obleto.prirarix.order.activity.pay.PayDoneActivity"
                    ))
                    .setDuration(taskEvent.fadeTime)
                    .setExtra(taskEvent)
                    .sendToTarget();
        } else if (type == 2) {
            // Unlike head notifications, which report in onShow, the get-award dialog reports as
            // soon as show() is called.
            ensureGetDialog();
            getDialog.bindAwardData(taskEvent);
            getDialog.show();
            reportAward(taskEvent);
        } else {
            showNextPending();
        }
    }

    /**
     * Fills the inflated head-notification layout from one award and sets the button's action.
     */
    public class MyViewCreatedCallback implements ViewCreatedCallback {
        public AwardEventBo award;

        private MyViewCreatedCallback(AwardEventBo award) {
            this.award = award;
        }

        @Override
        public void onViewCreated(@NonNull final INotifyView notifyView, @NotNull View view) {
            TextView tvHeadDialogTitle = view.findViewById(R.id.tv_head_dialog_title);
            TextView tvHeadDialogSubtile = view.findViewById(R.id.tv_head_dialog_subtitle);
            TextView tvHeadDialogBtn = view.findViewById(R.id.tv_head_dialog_btn);
            ImageView ivHeadDialog = view.findViewById(R.id.iv_head_dialog);
            // set text
            tvHeadDialogTitle.setText(award.title);
            // The subtitle is parsed as HTML. An empty subtitle leaves the layout's own text in
            // place.
            if (!TextUtils.isEmpty(award.subTitle)) {
                tvHeadDialogSubtile.setText(Html.fromHtml(award.subTitle));
            }
            // set image
            ImageLoaderUtils.loadImg(award.taskIconUrl, ivHeadDialog,
                    R.drawable.icon_head_dialog_award);
            // set click action
            String sceneCode = award.sceneCode;
            // The share button appears only for "PC" scenes that belong to the current user. It
            // closes the notification, sets shared and starts the prize flow.
            if (sceneCode != null && sceneCode.startsWith("PC") && award.userId == BoHelp.getInstance().getUser_Id()) {
                tvHeadDialogBtn.setText("晒晒战绩");
                tvHeadDialogBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyView.close();
                        YJReportTrack.trackAreaOperation("", "btn_晒晒战绩", "社群传播弹窗");
                        shared = true;
                        showPrizeDialog(award);
                    }
                });
            } else {
                tvHeadDialogBtn.setText(award.actionTitle);
                tvHeadDialogBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyView.close();

                        // For link type "2", linkBusiness must be a decimal integer string, or
                        // Integer.valueOf throws a NumberFormatException. Any unlisted type shows
                        // the soft_update_first string resource.
                        switch (award.taskLinkType) {
                            case "1":
                                ACTLaunch.getInstance().openSelectFragmentByAuth();
                                break;
                            case "2":
                                ACTLaunch.getInstance().openItemDetailById(Integer.valueOf(award.linkBusiness));
                                break;
                            case "3":
                                ACTLaunch.getInstance().openSpecialTopicById(award.linkBusiness);
                                break;
                            case "4":
                                ACTLaunch.getInstance().openWebUrl(award.linkBusiness);
                                break;
                            case "5":
                                LoginPresenter.loadGlobalConfig(null);
                                break;
                            default:
                                CommonTools.showToastFromResource(activity, R.string.soft_update_first);
                                break;
                        }

                        // Tracking runs after navigation and is chosen by the same scene-code
                        // prefixes as the show tracking.
                        if (!TextUtils.isEmpty(award.sceneCode)) {
                            if (award.sceneCode.startsWith("PC")) {
                                YJReportTrack.trackAreaOperation("", "btn_点击微博", "社群传播弹窗");
                            } else if (award.sceneCode.startsWith("AP")) {
                                YJReportTrack.trackAreaOperation("", "btn_去冲刺", "任务触发通知弹窗");
                            } else if (award.sceneCode.startsWith("AJ")) {
                                YJReportTrack.trackAreaOperation("", "btn_去冲刺", "任务进度通知弹窗");
                            }
                        }
                    }
                });
            }
        }
    }
}

/*
 * Runs the first stage of the home task-reward dialog: a red-packet pop with a pulsing open button
 * and a live countdown. show fills the pop from the home data and starts the pulse and a
 * one-second countdown that writes the remaining time back into the data. It also stores when the
 * pop was shown for the current consumer and reports the show. Tapping open reports the click and
 * sends one open request at a time. On success the listener gets the activity data, the countdown
 * stops and the main layout scales up and fades out; an error or empty result stops everything and
 * dismisses the dialog.
 */
package com.prirarix.obleto.view.reward;

import com.obleto.prirarix.personalized.auth.Authentication;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.utils.TaskRewardDialogReportUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.TaskRewardActivityResponseBo;
import com.obleto.prirarix.personalized.bo.TaskRewardHomeResponseBo;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TaskRewardHomePopView extends BaseTaskRewardItem<TaskRewardHomeResponseBo.TaskRewardHomeBo> {

    //下面为代码中动态初始化的控件
    private ImageView bgView;
    private ImageView openView;

    /**
     * Guards requestOpenPacket so repeated taps send a single request; cleared once a response is
     * handled.
     */
    private boolean requesting = false;
    //脉冲缩放动画
    private ValueAnimator pulseAnimator;
    //主pop布局在退场式的缩放动画
    private ValueAnimator exitAnimator;

    private OnOpenPacketClickListener clickListener;
    private CountDownTimer countDownTimer;
    /**
     * onTick returns early while this is null, so show builds the first text before the timer
     * starts.
     */
    private SpannableStringBuilder countdownText;
    private ConstraintLayout mainLayout;

    /**
     * Every tick reads this, so show sets it before startCountDown.
     */
    private String countdownSuffix;

    public TaskRewardHomePopView(Dialog dialog, TaskRewardHomeResponseBo.TaskRewardHomeBo homeBo, View contentView) {
        super(dialog, homeBo, contentView);
    }

    @Override
    void bindViews() {
        // Without a root view these stay null; show then returns early, and the animators' null
        // checks skip the missing views.
        if (rootView == null) {
            return;
        }
        mainLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_task_reward_main);
        bgView = (ImageView) rootView.findViewById(R.id.iv_task_reward_bg);
        openView = (ImageView) rootView.findViewById(R.id.iv_task_reward_open);
    }

    //现金开奖及倒计时view初始化
    public void show() {
        // Needs both the home data and a bound root; otherwise nothing starts, no flag is saved
        // and nothing is reported.
        if (data == null || rootView == null) {
            return;
        }

        if (ruleIcon != null) {
            ruleIcon.setVisibility(View.GONE);
        }

        //红包背景图
        ImageLoaderUtils.loadImage(bgView, data.getPopImg(), R.drawable.bg_task_reward_open);

        //倒计时布局
        countdownSuffix = Cxt.getStr(R.string.reward_task_count_down) + "";
        startPulseAnimation();

        //拆开按钮点击响应事件
        CommonTools.setOnClickAction(openView, new Action1() {
            @Override
            public void call(Object aVoid) {
                TaskRewardDialogReportUtil.reportOpenClick();
                requestOpenPacket();
            }
        });

        //拼接成 时分秒 格式的文案
        countdownText = new SpanUtils()
                .append(DateUtils.formatDurationHmsPadded(data.getCountdown())).setBold()
                .append(countdownSuffix).create();
        // Setting the text here shows the time before the timer's first tick, for example
        // 3,725,000 ms as 1 h 2 min 5 s followed by the suffix.
        if (extraView != null) {
            extraView.setText(countdownText);
        }
        startCountDown();
        // Stores the current time under the consumer id as the first-show flag, again each time
        // show runs.
        YJPersonalizedPreference.getInstance().saveFirstTaskRewardDialogFlag(Authentication.getInstance().getConsumerId() + "", System.currentTimeMillis());
        TaskRewardDialogReportUtil.reportOpenEvent();
    }

    private void startPulseAnimation() {
        // Scale goes from 0.8 up to 1.1 and back in each 840 ms cycle, repeating until cancelled.
        pulseAnimator = ValueAnimator.ofFloat(0.8f, 1.1f, 0.8f);
        pulseAnimator.setDuration(840);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleValue = (Float) animation.getAnimatedValue();
                if (openView != null) {
                    openView.setScaleX(scaleValue);
                    openView.setScaleY(scaleValue);
                }
            }
        });
        pulseAnimator.start();
    }

    /**
     * Cancel stops the endless repeat, and removing the listeners leaves the kept animator with
     * nothing to update.
     */
    private void cancelPulseAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator.removeAllListeners();
            pulseAnimator.removeAllUpdateListeners();
        }
    }

    private void startCountDown() {
        if (data == null) {
            return;
        }

        // An existing timer restarts from its original length; a new one is built only after
        // cancelCountDown has cleared the field, and it starts from the remaining time stored by
        // the last tick.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(data.getCountdown(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (data == null || extraView == null || countdownText == null) {
                        return;
                    }

                    //使用计时器回调的剩余毫秒数作为当前倒计时
                    data.setCountdown(millisUntilFinished);

                    //拼接成 时分秒 格式的文案
                    countdownText = new SpanUtils()
                            .append(DateUtils.formatDurationHmsPadded(data.getCountdown())).setBold()
                            .append(countdownSuffix).create();

                    extraView.setText(countdownText);
                }

                // Nothing happens on finish; the text keeps the value from the last tick.
                @Override
                public void onFinish() {
                }
            };
            countDownTimer.start();
        } else {
            countDownTimer.start();
        }
    }

    /**
     * Nulling the field makes the next startCountDown build a fresh timer; a second call does
     * nothing.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //走开奖的接口，接口返回成功才可以进行展示
    private void requestOpenPacket() {
        if (data == null) {
            return;
        }

        // Drops the tap while an earlier request has not yet answered.
        if (requesting) {
            return;
        }

        requesting = true;

        String netUrl = URIConstants.getTaskRewardOpenUrl();
        // The request runs on an io thread, and its result is handled on the main thread, where
        // the views are changed.
        new MainModel().createObservable(netUrl, TaskRewardActivityResponseBo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        handleResult((TaskRewardActivityResponseBo) baseYJBo);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // On error the countdown and pulse stop and the dialog closes; requesting
                        // is cleared last.
                        cancelCountDown();
                        cancelPulseAnimation();
                        dismissDialog();
                        requesting = false;
                    }

                    protected void handleResult(final TaskRewardActivityResponseBo activityBo) {
                        // A response without data is handled like an error.
                        if (activityBo == null || activityBo.getData() == null) {
                            cancelCountDown();
                            cancelPulseAnimation();
                            dismissDialog();
                            requesting = false;
                            return;
                        }

                        // The listener gets the data first, then the countdown stops and the exit
                        // animation starts; these steps and the requesting reset happen only when
                        // a listener is set.
                        if (clickListener != null) {
                            clickListener.onOpenPacket(activityBo.getData());
                            cancelCountDown();
                            playExitAnimation();
                            requesting = false;
                        }
                    }
                });
    }

    private void playExitAnimation() {
        // Over 500 ms the main layout scales from 1.0 to 1.5 while alpha is 1 minus the animated
        // fraction, so at the midpoint the scale is 1.25 and the alpha 0.5.
        exitAnimator = ValueAnimator.ofFloat(1.0f, 1.5f);
        exitAnimator.setDuration(500);
        exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleValue = (Float) animation.getAnimatedValue();
                float alphaValue = 1 - animation.getAnimatedFraction();
                if (mainLayout != null) {
                    mainLayout.setScaleX(scaleValue);
                    mainLayout.setScaleY(scaleValue);
                    mainLayout.setAlpha(alphaValue);
                }
            }
        });
        exitAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The pulse stops as soon as the exit begins, so openView no longer rescales while
                // the layout fades.
                cancelPulseAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mainLayout != null) {
                    //隐藏显示区域
                    mainLayout.setAlpha(0);
                    mainLayout.setVisibility(View.GONE);
                }
                releaseExitAnimator();
                // Has no effect if handleResult has already cleared the timer.
                cancelCountDown();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        exitAnimator.start();
    }

    private void releaseExitAnimator() {
        // Listeners are removed before cancel, so cancelling fires no callbacks back into this
        // listener.
        if (exitAnimator != null) {
            exitAnimator.removeAllUpdateListeners();
            exitAnimator.removeAllListeners();
            exitAnimator.cancel();
            exitAnimator = null;
        }
    }

    public void setClickResponseListener(OnOpenPacketClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Called on the main thread with the non-null activity data from a successful open request.
     */
    public interface OnOpenPacketClickListener {
        void onOpenPacket(TaskRewardActivityResponseBo.TaskRewardActivityBo data);
    }

}

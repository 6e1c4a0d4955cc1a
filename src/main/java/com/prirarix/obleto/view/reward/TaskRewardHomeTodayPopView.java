/*
 * Drives the daily reward section of a task reward dialog. bindViews looks up the views in
 * rootView, refreshView fills them from data.getUserDailyRewardPop() and wires the buttons, and
 * the go button triggers requestData, which fetches the reward activity and hands the result to
 * the registered OnOpenPacketClickListener. When a listener is set, each answer also shrinks and
 * fades the section through startAnimation and then hides it. bindViews must run before
 * refreshView, and setClickResponseListener must be called for the go button to have any visible
 * effect.
 */
package com.prirarix.obleto.view.reward;

import com.obleto.prirarix.personalized.auth.Authentication;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.utils.TaskRewardDialogReportUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.TaskRewardActivityResponseBo;
import com.obleto.prirarix.personalized.bo.TaskRewardHomeResponseBo;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TaskRewardHomeTodayPopView extends BaseTaskRewardItem<TaskRewardHomeResponseBo.TaskRewardHomeBo> {
    private ConstraintLayout todayContainer;
    private ImageView todayBg;
    private ImageView userHead;
    private TextView userName;
    private TextView extraRemark;
    private TextView money;
    private TextView moneyBottom;
    private TextView goTodayButton;
    private ImageView closeToday;
    private ValueAnimator animator;

    // 防止重复请求
    private boolean requesting = false;
    /**
     * Receives the fetched activity data, or null when the request failed or returned nothing; the
     * fade-out and the reset of requesting happen only when this is set.
     */
    private OnOpenPacketClickListener clickResponseListener;

    public TaskRewardHomeTodayPopView(Dialog d, TaskRewardHomeResponseBo.TaskRewardHomeBo bo, View view) {
        super(d, bo, view);
    }

    @Override
    void bindViews() {
        if (rootView == null) {
            return;
        }

        todayContainer = rootView.findViewById(R.id.cl_task_reward_main_today);
        todayBg = rootView.findViewById(R.id.iv_task_reward_today_bg);
        userHead = rootView.findViewById(R.id.iv_task_reward_user_head);
        userName = rootView.findViewById(R.id.iv_task_reward_user_name);
        money = rootView.findViewById(R.id.iv_task_reward_pop_money);
        moneyBottom = rootView.findViewById(R.id.iv_task_reward_pop_money_bottom);
        goTodayButton = rootView.findViewById(R.id.tv_activity_go_today);
        extraRemark = rootView.findViewById(R.id.tv_task_reward_extra_remark_today);
        closeToday = rootView.findViewById(R.id.iv_close_today);
    }

    /**
     * Returns silently when data, rootView or the daily reward part is missing, which leaves
     * todayContainer at its existing visibility.
     */
    public void refreshView() {
        if (data == null || rootView == null) {
            return;
        }
        if (data.getUserDailyRewardPop() == null) {
            return;
        }
        todayContainer.setVisibility(View.VISIBLE);
        money.setTypeface(typeface);
        moneyBottom.setTypeface(typeface);

        ImageLoaderUtils.loadCircle(data.getUserDailyRewardPop().getHeadUrl(), userHead, R.drawable.icon_new2018cirle);
        userName.setText(data.getUserDailyRewardPop().getNickName());

        // The same formatted amount is written to both money views, and each uses the shared
        // typeface.
        money.setText(CommonTools.formatMoney(data.getUserDailyRewardPop().getRewardAmount()) + "");
        moneyBottom.setText(CommonTools.formatMoney(data.getUserDailyRewardPop().getRewardAmount()) + "");
        extraRemark.setText("本次购物返现已累计奖励 " + data.getUserDailyRewardPop().getTotalAward() + " 元");
        // The go click reports first and then requests; repeated taps while a request is pending
        // are dropped by the requesting flag in requestData.
        CommonTools.setClickListener(goTodayButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                TaskRewardDialogReportUtil.reportGoClick();
                requestData();
            }
        });

        closeToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskRewardDialogReportUtil.reportCloseClick();
                dismissDialog();
            }
        });
        // Records the time in milliseconds at which this popup was shown, keyed by the current
        // consumer id, each time refreshView gets this far.
        YJPersonalizedPreference.getInstance().saveFirstTaskRewardDialogFlag(Authentication.getInstance().getConsumerId() + "", System.currentTimeMillis());
        TaskRewardDialogReportUtil.reportOpenEvent();
    }

    /**
     * 领取查看奖励
     */
    private void requestData() {
        // requesting is set before the call and cleared only inside the listener branches of the
        // callbacks, so while a request is open, and for good if no listener is set, further taps
        // return here.
        if (data == null || requesting) {
            return;
        }
        requesting = true;
        String url = URIConstants.getTaskRewardActivityUrl();
        new MainModel().createObservable(url, TaskRewardActivityResponseBo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber() {
                    @Override
                    public void doNext(BaseYJBo data) {
                        handleResponse((TaskRewardActivityResponseBo) data);
                    }

                    // On a network or server error the listener gets null, just as it does for an
                    // empty response.
                    @Override
                    public void doNextError(int code, String message) {
                        if (clickResponseListener != null) {
                            clickResponseListener.onPacketClick(null);
                            startAnimation();
                            requesting = false;
                        }
                    }

                    protected void handleResponse(TaskRewardActivityResponseBo data) {
                        if (data == null || data.getData() == null) {
                            if (clickResponseListener != null) {
                                clickResponseListener.onPacketClick(null);
                                startAnimation();
                                requesting = false;
                            }
                            return;
                        }

                        // Success passes the inner activity object to the listener and then fades
                        // out the section.
                        if (clickResponseListener != null) {
                            clickResponseListener.onPacketClick(data.getData());
                            startAnimation();
                            requesting = false;
                        }
                    }
                });
    }

    private void startAnimation() {
        // The value runs from 1 to 0.5 and drives the scale, while alpha is 1 minus the
        // interpolated fraction; at fraction 0.5 the section is at scale 0.75 and alpha 0.5, and
        // at the end it is half size and fully transparent.
        animator = ValueAnimator.ofFloat(1, 0.5f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float animatedFraction = animation.getAnimatedFraction();
                float alpha = 1 - animatedFraction;
                if (todayContainer != null) {
                    todayContainer.setScaleX(value);
                    todayContainer.setScaleY(value);
                    todayContainer.setAlpha(alpha);
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Forcing alpha 0 and GONE at the end takes the section out of layout instead of
                // leaving an invisible half-size view.
                if (todayContainer != null) {
                    todayContainer.setAlpha(0);
                    todayContainer.setVisibility(View.GONE);
                }
                stopAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Listeners are removed before cancel so that the cancel call made from inside onAnimationEnd
     * triggers no callbacks, and the field is cleared so a later startAnimation builds a fresh
     * animator.
     */
    private void stopAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Must be set before a go click's response arrives, because the request callbacks read it at
     * that point.
     */
    public void setClickResponseListener(OnOpenPacketClickListener clickResponseListener) {
        this.clickResponseListener = clickResponseListener;
    }

    /**
     * Receives the activity bo, or null for errors and empty responses.
     */
    public interface OnOpenPacketClickListener {
        void onPacketClick(TaskRewardActivityResponseBo.TaskRewardActivityBo taskRewardActivityBo);
    }
}

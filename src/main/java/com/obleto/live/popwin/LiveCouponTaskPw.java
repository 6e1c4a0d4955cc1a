/*
 * Shows a live-stream coupon popup whose collect type (1 to 4, read from the coupon rule) picks
 * the root height, background and whether the follow/share task card is visible. initView must run
 * first to find the views, then bindCoupon stores the coupon state, sizes the layout, draws it
 * through refreshUi and, for type 1 only, starts a three-second auto-close timer. refreshUi
 * renders one state at a time, in priority order: countdown, unfinished task, ready to rob,
 * waiting for a result, result shown. A big-button tap either runs the task action or starts a rob
 * request plus a Lottie animation that keeps spinning until a result text appears on the coupon.
 * The host feeds state back through updateFocusStatus, setShareCompleted, updateCountdown and
 * updateRobResult.
 */
package com.obleto.live.popwin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.TimeUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 直播间优惠券任务弹窗。
 *
 * 根据券的领取类型展示不同界面：
 * 1. 实时领取：没有任务卡片，展示 3 秒后自动关闭。
 * 2. 完成任务后领取：没有任务卡片。
 * 3. 关注主播才可领取：任务卡片显示关注按钮。
 * 4. 分享直播才可领取：任务卡片显示分享按钮。
 *
 * 抢券请求与分享通过 OnCouponPwListener 回调交给宿主页。
 */
public class LiveCouponTaskPw extends BasePopupWindow {
    /**
     * These view references are filled by initView from the inflated layout and stay null until
     * then, so bindCoupon, refreshUi and the click handlers all rely on initView having run.
     */
    public TextView titleText;
    public View couponTaskLayout;
    public ImageView closeIcon;
    public TextView bigOperationText;
    public View bigOperationLayout;
    public TextView taskHintText;
    public View taskLayout;
    public ImageView bottomHitIcon;
    public TextView bottomHitText;
    public TextView smallOperationText;
    public TextView priceText;
    public TextView ruleText;
    public TextView validDateText;
    public LottieAnimationView robAnimationView;
    /**
     * 当前优惠券。
     */
    public LiveCouponBo couponBo;
    /**
     * 当前券对应的领取类型。
     */
    public int couponCollectType;
    /**
     * 主播 id，用于发起关注请求和发布关注事件。
     */
    public int consumerId;
    /**
     * 最近一次主播的关注状态。
     */
    public int focusStatus;
    /**
     * 当前分享任务是否已经完成。用于控制小按钮文案和是否允许触发分享。
     */
    public boolean shareCompleted;
    /**
     * 剩余倒计时（毫秒）。
     */
    public long countdownMillis;
    /**
     * 抢券是否成功。
     */
    public boolean robSuccess;
    /**
     * 用户是否已经点过大按钮的抢券入口。
     */
    public boolean robRequested;

    /**
     * Holds the single fade in flight: fadeIn cancels the previous one before starting a new one,
     * and onDismiss cancels and clears it.
     */
    public AlphaAnimation fadeAnimation;
    /**
     * May be null; doShare then does nothing, and startRobAnimation still marks robRequested and
     * plays the animation without sending a rob request.
     */
    public OnCouponPwListener listener;

    /**
     * couponBo stays null until bindCoupon runs, so refreshUi, updateCountdown and updateRobResult
     * must not be called before it.
     */
    public LiveCouponTaskPw(Activity activity) {
        super(activity, false);
    }

    @Override
    public void initView(GenericViewHolder holder) {
        //根布局
        couponTaskLayout = holder.findRawView(R.id.live_rob_coupon_task_layout);
        //关闭窗口
        closeIcon = (ImageView) holder.findRawView(R.id.iv_close);
        //领券的大按钮
        bigOperationText = (TextView) holder.findRawView(R.id.tv_operation_big);
        // The big button's layout and its text share the same click handler, so a tap anywhere on
        // the button area reaches handleOperationClick.
        bigOperationLayout = holder.findRawView(R.id.layout_operation_big);
        //任务描述
        taskHintText = (TextView) holder.findRawView(R.id.tv_task_hint);
        //任务卡片区域
        taskLayout = holder.findRawView(R.id.task_layout);
        //任务图标
        bottomHitIcon = (ImageView) holder.findRawView(R.id.iv_task_bottom_hit);
        bottomHitText = (TextView) holder.findRawView(R.id.tv_task_bottom_hit);
        //任务小按钮
        smallOperationText = (TextView) holder.findRawView(R.id.tv_operation_small);
        //优惠券价格
        priceText = (TextView) holder.findRawView(R.id.tv_price);
        //使用规则
        ruleText = (TextView) holder.findRawView(R.id.tv_rule);
        // Filled with the coupon name on every refreshUi.
        titleText = (TextView) holder.findRawView(R.id.tv_title);
        //有限期
        validDateText = (TextView) holder.findRawView(R.id.tv_valid_date);
        //抢券拉花动画
        robAnimationView = (LottieAnimationView) holder.findRawView(R.id.la_rob_coupon);

        // Listeners are bound only after every lookup above, because each handler works with these
        // view fields.
        bindClickListeners();
    }

    @Override
    public int setLayoutId() {
        // Inflated by the base popup; every id looked up in initView must exist in this layout.
        return R.layout.yj_found_popwin_rob_coupon;
    }

    /**
     * couponBo and its coupon rule must be non-null. A collect type outside 1 to 4 matches neither
     * branch, so the root keeps the height and background from the layout. Example: type 3 sets
     * the root to 260dp, shows the task card and uses the task background, while type 1 sets
     * 212dp, hides the card and is the only type that starts the auto-close timer.
     */
    public void bindCoupon(LiveCouponBo couponBo, int consumerId, int focusStatus, boolean shareCompleted, long countdownMillis) {
        this.couponBo = couponBo;
        // Stored before the branches below because every is...Type check reads this field.
        this.couponCollectType = couponBo.getCouponRule().getCouponCollectType();
        this.consumerId = consumerId;
        this.focusStatus = focusStatus;
        this.shareCompleted = shareCompleted;
        this.countdownMillis = countdownMillis;
        if (isRealTimeCouponType() || isCompleteTaskType()) {
            //没有任务包卡片
            ViewGroup.LayoutParams params = couponTaskLayout.getLayoutParams();
            params.height = CommonTools.dpToPx(212);
            couponTaskLayout.setLayoutParams(params);
            taskLayout.setVisibility(View.GONE);
            couponTaskLayout.setBackgroundResource(R.drawable.live_rob_coupon_bg);
        } else if (isFocusAnchorTask() || isShareTaskType()) {
            //有任务包卡片
            ViewGroup.LayoutParams params1 = couponTaskLayout.getLayoutParams();
            params1.height = CommonTools.dpToPx(260);
            couponTaskLayout.setLayoutParams(params1);
            taskLayout.setVisibility(View.VISIBLE);
            couponTaskLayout.setBackgroundResource(R.drawable.live_rob_coupon_task_bg);
        }
        refreshUi();
        scheduleAutoClose();
    }

    public final boolean isRealTimeCouponType() {
        // Types 1 and 2 have no task card; 3 means follow the anchor and 4 means share the live
        // stream, matching the branches in bindCoupon and refreshTaskArea.
        return couponCollectType == 1;
    }

    public final boolean isCompleteTaskType() {
        return couponCollectType == 2;
    }

    public final boolean isFocusAnchorTask() {
        return couponCollectType == 3;
    }

    public final boolean isShareTaskType() {
        return couponCollectType == 4;
    }

    /**
     * 只有 type=1 才会在 3 秒后自动关闭弹窗。
     */
    public void scheduleAutoClose() {
        // Other types stay open until closed by the user or the host.
        if (!isRealTimeCouponType()) {
            return;
        }
        // Cancelling first keeps a second bindCoupon from leaving two timers running on the same
        // key; cancelAutoCloseTimer uses the same key.
        TimeUtils.getDefault().cancel("realTimeCouponAutoClose");
        TimeUtils.getDefault().addCompletedListener("realTimeCouponAutoClose", new TimeUtils.OnCompletedListener() {
            @Override
            public void onCompleted() {
                // The key is cancelled again before dismissing so the finished timer does not stay
                // registered.
                TimeUtils.getDefault().cancel("realTimeCouponAutoClose");
                dismiss();
            }
        }).startCountdownSeconds(3, "realTimeCouponAutoClose");
    }

    public final void bindClickListeners() {
        // The close icon dismisses in every state, including while a rob request is still pending.
        CommonTools.setClickListener(closeIcon, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });

        CommonTools.setClickListener(taskHintText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The hint closes the popup only once a rush result exists, which is when
                // refreshUi and the rob animation show the close text and arrow on it.
                if (hasRushResult()) {
                    dismiss();
                }
            }
        });

        CommonTools.setClickListener(smallOperationText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The small task button runs the follow or share action straight away, without the
                // countdown and auto-close checks that the big button goes through.
                performPrimaryAction();
            }
        });

        // Both big-button targets are registered with the same id 3 and run the same handler.
        CommonTools.setClickListenerWithId(bigOperationText, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                handleOperationClick();
            }
        });

        CommonTools.setClickListenerWithId(bigOperationLayout, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                handleOperationClick();
            }
        });
    }

    /**
     * Follow is requested only while focusStatus is not 1, and share only while shareCompleted is
     * false. Types 1 and 2 do nothing here.
     */
    public final void performPrimaryAction() {
        if (isFocusAnchorTask()) {
            if (focusStatus != 1) {
                requestFocusChange();
            }
        } else if (isShareTaskType() && !shareCompleted) {
            doShare();
        }
    }

    /**
     * Works through the same order as refreshUi. Example: a type 4 coupon with no countdown and
     * sharing not done calls doShare. A type 1 coupon with no result and robRequested false starts
     * the rob. Once robRequested is set or a result exists, further taps do nothing beyond
     * stopping the timer.
     */
    public final void handleOperationClick() {
        // 点击中央按钮后停掉自动关闭计时。
        cancelAutoCloseTimer();
        // Runs after the timer is stopped, so a tap during a countdown still keeps the popup open.
        if (isCountingDown()) {
            return;
        }
        if (!isTaskDone()) {
            performPrimaryAction();
            return;
        }
        if (!isRobEnabled()) {
            startRobAnimation();
        }
    }

    /**
     * 同步关注状态并刷新界面。
     */
    public void updateFocusStatus(int isAttention) {
        // Other types ignore the call, so a follow update sent to a share or real-time coupon
        // leaves its state untouched.
        if (isFocusAnchorTask()) {
            focusStatus = isAttention;
            refreshUi();
        }
    }

    /**
     * 同步宿主页分享完成后的任务状态。
     */
    public void setShareCompleted(boolean shareCompleted) {
        // Only a type 4 coupon accepts the flag; for any other type the call does nothing.
        if (isShareTaskType()) {
            this.shareCompleted = shareCompleted;
            refreshUi();
        }
    }

    public void requestFocusChange() {
        // XOR with 1 turns 0 into 1 and 1 into 0, so an unfollowed anchor (0) is requested as
        // followed (1).
        final int targetFocusStatus = focusStatus ^ 1;
        ShoppingAroundModel shoppingAroundModel = new ShoppingAroundModel();
        shoppingAroundModel.fetchOperateFeedFocus(targetFocusStatus,consumerId, new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject object) {
                try {
                    // Success needs errorCode to be present and equal to 0; any other reply shows
                    // its errorMessage, and a JSON read failure is printed and swallowed.
                    // focusStatus itself is not written here; updateFocusStatus is the method that
                    // changes it.
                    if (object != null && object.has("errorCode") && object.getInt("errorCode") == 0) {
                      //关注状态变更成功，发布市场事件
                        publishFocusEvent();
                    } else if (object != null){
                        CommonTools.showToastMessage(mActivity, object.getString("errorMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doNextError(int method, String exceptionInfo) {
                // A failed request shows the exception text as a toast and changes no state.
                CommonTools.showToastMessage(mActivity, exceptionInfo);
            }
        });
    }

    public final void publishFocusEvent() {
        MarketEventBo marketEventBo = new MarketEventBo();
        marketEventBo.setRefreshAttention(true);
        // Since focusStatus has not changed since requestFocusChange, 1 ^ focusStatus equals the
        // targetFocusStatus that was sent.
        marketEventBo.setIsFocused(1 ^ focusStatus);
        marketEventBo.setConsumerId(consumerId);
        MarketEventManager.getInstance().dispatchEvent(marketEventBo);
    }

    public final void doShare() {
        if (listener != null) {
            listener.onShareClick();
        }
    }

    /**
     * Types 1 and 2, and any other type, count as done, so only follow and share coupons can be
     * blocked by a task.
     */
    public final boolean isTaskDone() {
        if (isFocusAnchorTask()) {
            return focusStatus == 1;
        }
        if (isShareTaskType()) {
            return shareCompleted;
        }
        return true;
    }

    public final boolean isRobEnabled() {
        // 已拿到抢券结果，或用户已点过大按钮发起抢券。
        return hasRushResult() || robRequested;
    }

    public final boolean hasRushResult() {
        // The result flag is the result text itself: it becomes non-empty once updateRobResult
        // writes the success or failure string.
        return !StringUtils.isNullOrEmpty(couponBo.getRushResult());
    }

    public final boolean isCountingDown() {
        // A real-time coupon never shows a countdown, whatever countdownMillis holds.
        if (isRealTimeCouponType()) {
            return false;
        }
        return countdownMillis > 0;
    }

    /**
     * 接收外部同步过来的倒计时，只处理同一张券。
     */
    public void updateCountdown(LiveCouponBo bo, long millSeconds) {
        // Only a positive rule id that matches the bound coupon is applied. A positive value
        // always redraws, and a drop from positive to zero or below also redraws so the button
        // unlocks. Example: 5000 redraws the timer, then 0 redraws into the task or rob state, and
        // another 0 is only stored.
        if (bo.getCouponRule().getRuleId() > 0 && bo.getCouponRule().getRuleId() == couponBo.getCouponRule().getRuleId()) {
            if (millSeconds > 0) {
                countdownMillis = millSeconds;
                refreshUi();
            } else if (countdownMillis > 0) {
                countdownMillis = millSeconds;
                refreshUi();
            }
            // The value is stored in every matching case, including when neither branch above
            // redrew.
            countdownMillis = millSeconds;
        }
    }


    /**
     * 记录抢券结果，并写入对应的结果文案。
     */
    public void updateRobResult(int couponId, boolean success) {
        // couponId is compared with the bound rule id. Only the text is written and no redraw
        // happens here; the rotate loop in startRobAnimation reads it at the end of its next spin.
        if (couponId > 0 && couponId == couponBo.getCouponRule().getRuleId()) {
            this.robSuccess = success;
            if (success) {
                couponBo.setRushResult(Cxt.getStr(R.string.has_rob_coupon));
            }else {
                couponBo.setRushResult(Cxt.getStr(R.string.too_late_no_coupon));
            }
        }
    }

    /**
     * Each block ends with return, so exactly one of the five button states is drawn, and the task
     * card and coupon details are refreshed first in all of them.
     */
    public final void refreshUi() {
        refreshTaskArea();

        LiveCouponBo.Info couponInfo = couponBo.getFullCoupon();
        priceText.setText(CommonTools.formatMoney(couponInfo.getValue()));
         ruleText.setText(String.format(mActivity.getString(R.string.str_coupon_use_rule), CommonTools.formatMoney(couponInfo.getUseValue()) + ""));
        titleText.setText(couponInfo.getName());
        //刷新有限期规则
        int validityType = couponInfo.getValidityType();
        // 0 shows a fixed start and end date and 1 shows the text built from getValidityTime; any
        // other value leaves the previous text.
        if (validityType == 0) {
            validDateText.setText(String.format(mActivity.getString(R.string.str_coupon_valid_time), DateUtils.formatDateDot(couponInfo.getStartTime()), DateUtils.formatDateDot(couponInfo.getEndTime())));
        } else if (validityType == 1) {
            validDateText.setText(String.format(mActivity.getString(R.string.str_coupon_valid_time_after), couponInfo.getValidityTime()));
        }

        if (isCountingDown()) {
            bigOperationLayout.setBackgroundResource(R.drawable.live_rob_coupon_can_not_bg);
            // Sub-second remainders are dropped. Example: 3,725,000 ms is 3725 s, which gives
            // 01:02:05 (3725/3600 = 1, 125/60 = 2, 125%60 = 5).
            long totalSeconds = countdownMillis / 1000;
            String hours = String.format(Locale.CHINA, "%02d", totalSeconds / 3600);
            String minutes = String.format(Locale.CHINA, "%02d", (totalSeconds % 3600) / 60);
            String seconds = String.format(Locale.CHINA, "%02d", totalSeconds % 60);
            bigOperationText.setText(Cxt.getStr(R.string.after_start_rob, hours + ":" + minutes + ":" + seconds));
            // A type 2 coupon has no task hint during the countdown; every other type shows the
            // complete-task hint.
            if (isCompleteTaskType()) {
                taskHintText.setVisibility(View.GONE);
                setTaskHintArrow(false);
            } else {
                taskHintText.setVisibility(View.VISIBLE);
                taskHintText.setText(R.string.complete_task_can_rob);
                setTaskHintArrow(false);
            }
            setOperationTopMargin(true);
            setCountdownIcon(true);
            return;
        }

        // Only types 3 and 4 can reach here, since isTaskDone is true for every other type, so the
        // ternary only has to choose between the follow text and the share text.
        if (!isTaskDone()) {
            bigOperationLayout.setBackgroundResource(R.drawable.live_rob_coupon_can_not_bg);
            int hintRes = isFocusAnchorTask() ? R.string.focus_anchor_rob_coupon : R.string.share_live_rob_coupon;
            bigOperationText.setText(Cxt.getStr(hintRes));
            taskHintText.setVisibility(View.VISIBLE);
            taskHintText.setText(R.string.complete_task_can_rob);
            setTaskHintArrow(false);
            setOperationTopMargin(true);
            setCountdownIcon(false);
            return;

        }

        // Ready to rob: the button has an active background and no text, and only the task types
        // keep their task hint.
        if (!isRobEnabled()) {
            bigOperationLayout.setBackgroundResource(R.drawable.live_rob_coupon_btn_bg);
            bigOperationText.setText("");
            if (isRealTimeCouponType() || isCompleteTaskType()) {
                taskHintText.setVisibility(View.GONE);
                setTaskHintArrow(false);
            } else {
                taskHintText.setVisibility(View.VISIBLE);
                taskHintText.setText(R.string.complete_task_can_rob);
                setTaskHintArrow(false);
            }
            setOperationTopMargin(true);
            setCountdownIcon(false);
            return;
        }

        // A rob was requested but no result has come yet; the button stays empty while the
        // animation plays over it.
        if (!hasRushResult()) {
            bigOperationLayout.setBackgroundResource(R.drawable.transparent);
            bigOperationText.setText("");
            taskHintText.setVisibility(View.VISIBLE);
            taskHintText.setText("");
            setTaskHintArrow(false);
            setOperationTopMargin(false);
            setCountdownIcon(false);
            return;
        }

        //设置抢券结果的文案
        bigOperationLayout.setBackgroundResource(R.drawable.transparent);
        bigOperationText.setText(couponBo.getRushResult());
        taskHintText.setVisibility(View.VISIBLE);
        taskHintText.setText(R.string.close_pw);
        setTaskHintArrow(true);
        setOperationTopMargin(false);
        setCountdownIcon(false);
    }

    /**
     * Types 1 and 2 leave the task card as it is, because bindCoupon hides it for them. A finished
     * task switches the small button to the completed style and text.
     */
    private void refreshTaskArea() {
        if (!isFocusAnchorTask() && !isShareTaskType()) {
            return;
        }

        if (isFocusAnchorTask()) {
            bottomHitIcon.setImageResource(R.drawable.live_rob_coupon_focus_anchor_icon);
            bottomHitText.setText(Cxt.getStr(R.string.focus_anchor_task_hint));
            if (focusStatus == 1) {
                smallOperationText.setBackgroundResource(R.drawable.corner_bg_c31c1c_11dp);
                smallOperationText.setTextColor(Cxt.getColor(R.color.text_ffe3a5));
                smallOperationText.setText(Cxt.getStr(R.string.task_complete));
            } else {
                smallOperationText.setBackgroundResource(R.drawable.corner_bg_ffe09d_11dp);
                smallOperationText.setTextColor(Cxt.getColor(R.color.text_5d3434));
                smallOperationText.setText(Cxt.getStr(R.string.focus_anchor_now));
            }
            return;
        }

        bottomHitIcon.setImageResource(R.drawable.live_rob_coupon_share_wx_icon);
        bottomHitText.setText(Cxt.getStr(R.string.share_task_hint));
        if (shareCompleted) {
            smallOperationText.setBackgroundResource(R.drawable.corner_bg_c31c1c_11dp);
            smallOperationText.setTextColor(Cxt.getColor(R.color.text_ffe3a5));
            smallOperationText.setText(Cxt.getStr(R.string.task_complete));
        } else {
            smallOperationText.setBackgroundResource(R.drawable.corner_bg_ffe09d_11dp);
            smallOperationText.setTextColor(Cxt.getColor(R.color.text_5d3434));
            smallOperationText.setText(Cxt.getStr(R.string.share_now));
        }
    }

    /**
     * For types 1 and 2 the top margin is set to 12dp whichever flag is passed; types 3 and 4 keep
     * the margin from the layout. The cast needs the parent to supply margin layout params.
     */
    public final void setOperationTopMargin(boolean showTopBadge) {
        if (isRealTimeCouponType() || isCompleteTaskType()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bigOperationLayout.getLayoutParams();
            if (showTopBadge) {
                params.topMargin = CommonTools.dpToPx(12);
            } else {
                params.topMargin = CommonTools.dpToPx(12);
            }
            bigOperationLayout.setLayoutParams(params);
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the clock is given its minimum size
     * first. false clears the left drawable and its padding.
     */
    public final void setCountdownIcon(boolean show) {
        if (show) {
            Drawable clockDrawable = mActivity.getResources().getDrawable(R.drawable.live_coupon_clock);
            clockDrawable.setBounds(0, 0, clockDrawable.getMinimumWidth(), clockDrawable.getMinimumHeight());
            bigOperationText.setCompoundDrawables(clockDrawable, null, null, null);
            bigOperationText.setCompoundDrawablePadding(CommonTools.dpToPx(1));
        } else {
            bigOperationText.setCompoundDrawables(null, null, null, null);
            bigOperationText.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Same bounds rule as the clock, but the arrow sits on the right of the hint text.
     */
    public final void setTaskHintArrow(boolean show) {
        if (show) {
            Drawable backDrawable = mActivity.getResources().getDrawable(R.drawable.live_rob_coupon_back_icon);
            backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
            taskHintText.setCompoundDrawables(null, null, backDrawable, null);
        } else {
            taskHintText.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * The robRequested guard makes repeated taps send onRobCoupon only once per bound coupon. The
     * order is: transformation plays once, then the rotation repeats until a rush result exists,
     * then the result fades in over 300 ms and the close hint fades in one second later.
     */
    public final void startRobAnimation() {
        if (robRequested){
            return;
        }
        robRequested = true;
        if (listener != null) {
            //通知页面发起抢券请求
            listener.onRobCoupon(couponBo.getCouponRule().getRuleId());
        }
        setOperationTopMargin(true);
        bigOperationLayout.setBackgroundResource(R.drawable.transparent);
        bigOperationText.setText("");
        taskHintText.setVisibility(View.VISIBLE);
        taskHintText.setText("");

        robAnimationView.setVisibility(View.VISIBLE);
        // Any playback still running is stopped before the asset is switched, so the new asset
        // does not take over a running animation.
        if (robAnimationView.isAnimating()) {
            robAnimationView.pauseAnimation();
            robAnimationView.cancelAnimation();
        }
        robAnimationView.setAnimation("rob_coupon_transformation.json");
        robAnimationView.setRepeatCount(0);
        robAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The first listener removes itself so it does not fire again when the rotate
                // animation ends.
                robAnimationView.removeAnimatorListener(this);
                robAnimationView.setAnimation("rob_coupon_rorate.json");
                robAnimationView.setRepeatCount(0);
                robAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //没有抢券结果就继续播旋转动画
                        if (StringUtils.isNullOrEmpty(couponBo.getRushResult())) {
                            robAnimationView.setAnimation("rob_coupon_rorate.json");
                            robAnimationView.setRepeatCount(0);
                            robAnimationView.playAnimation();
                            return;
                        }
                        robAnimationView.removeAnimatorListener(this);
                        robAnimationView.setVisibility(View.GONE);
                        if (robAnimationView.isAnimating()) {
                            robAnimationView.pauseAnimation();
                            robAnimationView.cancelAnimation();
                        }
                        setOperationTopMargin(false);
                        bigOperationLayout.setBackgroundResource(R.drawable.transparent);
                        bigOperationText.setText(couponBo.getRushResult());
                        fadeIn(bigOperationText, 300);
                        // The hint fades in 1000 ms after the 300 ms result fade, so the two never
                        // overlap on the shared fadeAnimation.
                        taskHintText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                taskHintText.setVisibility(View.VISIBLE);
                                taskHintText.setText(R.string.close_pw);
                                setTaskHintArrow(true);
                                fadeIn(taskHintText, 300);
                            }
                        }, 1000);
                    }
                });
                robAnimationView.playAnimation();
            }
        });
        robAnimationView.playAnimation();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Stops a fade that is still running when the popup closes and drops the reference.
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
    }

    public void cancelAutoCloseTimer() {
        // Only type 1 schedules the timer, so this does nothing for other types.
        if (isRealTimeCouponType()) {
            TimeUtils.getDefault().cancel("realTimeCouponAutoClose");
        }
    }

    public void fadeIn(View view, int duration) {
        // A null view or a negative duration is ignored; a duration of zero still runs and shows
        // the view at once.
        if (view == null || duration < 0) {
            return;
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        fadeAnimation = new AlphaAnimation(0f, 1f);
        fadeAnimation.setDuration(duration);
        // fillAfter keeps the view at full opacity after the fade ends instead of snapping back.
        fadeAnimation.setFillAfter(true);
        view.startAnimation(fadeAnimation);
    }

    public void setOnCouponPwListener(OnCouponPwListener listener) {
        // Replaces any earlier listener; only the latest one gets rob and share callbacks.
        this.listener = listener;
    }

    /**
     * updateRobResult matches its couponId against the same rule id passed to onRobCoupon, so the
     * host should report the result with that id.
     */
    public interface OnCouponPwListener {
        //用户点击抢券，参数为券规则 id
        void onRobCoupon(int couponRuleId);

        //用户点击分享任务按钮，分享完成后可通过 setShareCompleted 回填状态。
        void onShareClick();
    }
}

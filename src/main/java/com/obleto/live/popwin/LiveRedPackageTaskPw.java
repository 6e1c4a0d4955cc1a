/*
 * Drives a popup for a live red packet that moves through three states: a countdown before
 * opening, a task list while required tasks are unfinished, and a rob button or result once all
 * tasks are done. The host pushes state in through bindRedPacketData, updateCountdown, the task
 * setters and onRushResult. Each of these stores fields and then calls refreshView, which rebuilds
 * every visible part from those fields. User actions leave through OnRedPackagePwListener, except
 * following, which is sent straight through ShoppingAroundModel and then broadcast with
 * MarketEventManager. initView has to run before any refresh, and redPacketInfo has to be bound
 * before the setters are used, because the refresh path reads both.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.personalized.bo.im.LiveRedPacketInfoBo;
import com.obleto.prirarix.personalized.bo.live.RedPacketLogInfoBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.live.view.LiveIntimacyView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Refresh methods read every field below on each call, so the fields must match what is currently
 * shown; external callers should change them only through the setters, which refresh the view.
 */
public class LiveRedPackageTaskPw extends BasePopupWindow {
    /**
     * Read by most refresh checks (draw conditions, draw people, rush result), so most methods
     * need it non-null; onRushResult also writes the rush outcome into it.
     */
    public LiveRedPacketInfoBo redPacketInfo;
    /**
     * Created on first use in showRobDetail and reused for later detail requests.
     */
    public LiveRobRedPackageDetailPw detailPopup;
    public ViewGroup parentView;
    public OnRedPackagePwListener pageListener;
    public boolean bindWxRequired;
    public int consumerId;
    /**
     * The value 1 is the only one treated as followed, both in the task check and in the button
     * state; toggleFocus flips it with XOR.
     */
    public int focusStatus;
    public boolean shareDone;
    /**
     * Compared with redPacketInfo's draw people value: the fans task counts as done when this is
     * at least that value.
     */
    public int upgradeProgress;
    public boolean bindWxDone;
    public int liveId;
    public String anchorNickname;
    public String anchorHeadUrl;
    /**
     * Remaining time before opening, in milliseconds; any value above zero puts refreshView in the
     * countdown state.
     */
    public long countdownMillis;
    /**
     * Set once robRedPackage starts a request and never set back to false in this class, so each
     * popup instance sends at most one rob request.
     */
    public boolean robbed;
    /**
     * Used only by the close-button tracking to compute how long the popup was viewed.
     */
    public long viewStartTime;
    public View robTaskLayout;
    public ImageView closeButton;
    public View anchorInfoLayout;
    public ImageView anchorHeadImage;
    public TextView anchorNicknameText;
    public TextView taskStateText;
    public TextView congratulationText;
    public TextView robLateText;
    public View redPackageTaskLayout;
    public View fansTaskLayout;
    public TextView fansTaskContent;
    public TextView fansTaskOperate;
    public View focusTaskLayout;
    public TextView focusTaskOperate;
    public View shareTaskLayout;
    public TextView shareTaskOperate;
    public View bindWxTaskLayout;
    public TextView bindWxTaskOperate;
    public View resultSuccessLayout;
    public TextView robAmountText;
    public TextView stateText;
    public TextView moneyWxHintText;
    public LottieAnimationView robPackageAnimation;
    public ImageView robRedPackageImage;
    public ImageView robLoadingImage;
    public FrameLayout robPackageLayout;


    /**
     * Callbacks for actions the popup cannot complete itself; each call site checks that the
     * listener is not null, so an unset listener just drops the action.
     */
    public interface OnRedPackagePwListener {
        void onFansTaskClick();

        /**
         * Called from robRedPackage with the packet id; onRushResult is the method that takes the
         * outcome for that same id.
         */
        void onRobRedPackage(long redPackageId);

        void onShareClick();
    }

    public LiveRedPackageTaskPw(Activity activity) {
        super(activity, false);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_rob_red_package;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        // Every view used later is looked up here, so no refresh or click path may run before this
        // method.
        robTaskLayout = viewHolder.findRawView(R.id.live_rob_coupon_task_layout);
        closeButton = (ImageView) viewHolder.findRawView(R.id.iv_close);
        anchorInfoLayout = viewHolder.findRawView(R.id.anchor_info_layout);
        anchorHeadImage = (ImageView) viewHolder.findRawView(R.id.iv_anchor_head_img);
        anchorNicknameText = (TextView) viewHolder.findRawView(R.id.tv_anchor_nickname);
        taskStateText = (TextView) viewHolder.findRawView(R.id.tv_task_state);
        congratulationText = (TextView) viewHolder.findRawView(R.id.tv_red_package_congratulation_text);
        robLateText = (TextView) viewHolder.findRawView(R.id.tv_red_package_rob_late_text);
        redPackageTaskLayout = viewHolder.findRawView(R.id.red_package_task_layout);
        fansTaskLayout = viewHolder.findRawView(R.id.fans_task_layout);
        fansTaskContent = (TextView) viewHolder.findRawView(R.id.tv_fans_task_content);
        fansTaskOperate = (TextView) viewHolder.findRawView(R.id.tv_fans_task_operate);
        focusTaskLayout = viewHolder.findRawView(R.id.focus_task_layout);
        focusTaskOperate = (TextView) viewHolder.findRawView(R.id.tv_focus_task_operate);
        shareTaskLayout = viewHolder.findRawView(R.id.share_task_layout);
        shareTaskOperate = (TextView) viewHolder.findRawView(R.id.tv_share_task_operate);
        bindWxTaskLayout = viewHolder.findRawView(R.id.bind_wx_task_layout);
        bindWxTaskOperate = (TextView) viewHolder.findRawView(R.id.tv_bind_wx_task_operate);
        resultSuccessLayout = viewHolder.findRawView(R.id.red_package_result_success_layout);
        robAmountText = (TextView) viewHolder.findRawView(R.id.iv_rob_amount);
        stateText = (TextView) viewHolder.findRawView(R.id.tv_red_package_state);
        moneyWxHintText = (TextView) viewHolder.findRawView(R.id.tv_money_go_wx_hint);
        robPackageAnimation = (LottieAnimationView) viewHolder.findRawView(R.id.la_rob_red_package);
        robRedPackageImage = (ImageView) viewHolder.findRawView(R.id.iv_rob_red_package);
        robLoadingImage = (ImageView) viewHolder.findRawView(R.id.iv_rob_red_loading);
        robPackageLayout = (FrameLayout) viewHolder.findRawView(R.id.fl_rob_red_package_bg);
        // The rob-loading frame gets a rounded, stroked background built in code instead of a
        // drawable resource.
        robPackageLayout.setBackground(new ShapeBuilder().solidColor(R.color.c_EBCD99).strokeWidth(1).radius(42f).build());
        // Listeners are bound last because their callbacks refer to the views found above.
        bindClickListeners();
    }

    /**
     * Stores the whole task state at once, then sets the anchor header and does a full refresh, so
     * the view reflects all eleven arguments together.
     */
    public void bindRedPacketData(LiveRedPacketInfoBo redPacketInfo, boolean bindWxRequired, int liveId,
                                  int consumerId, String anchorNickname, String anchorHeadUrl, int focusStatus,
                                  boolean shareDone, int upgradeProgress, boolean bindWxDone, long countdownMillis) {
        this.redPacketInfo = redPacketInfo;
        this.bindWxRequired = bindWxRequired;
        this.consumerId = consumerId;
        this.focusStatus = focusStatus;
        this.shareDone = shareDone;
        this.upgradeProgress = upgradeProgress;
        this.bindWxDone = bindWxDone;
        this.anchorHeadUrl = anchorHeadUrl;
        this.anchorNickname = anchorNickname;
        this.liveId = liveId;
        this.countdownMillis = countdownMillis;
        // Loads the head image as a circle, using a local drawable as the placeholder.
        ImageLoaderUtils.setImageCircle(anchorHeadUrl, anchorHeadImage, R.drawable.icon_new2018cirle);
        anchorNicknameText.setText(anchorNickname);
        refreshView();
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Ignores ticks for other packets and ticks that arrive before any packet is bound; the id has
     * to be positive and equal to the bound one.
     */
    public void updateCountdown(LiveRedPacketInfoBo redPacketInfo, long countdownMillis) {
        if (redPacketInfo.getRedPacketId() > 0 && this.redPacketInfo != null && redPacketInfo.getRedPacketId() == this.redPacketInfo.getRedPacketId()) {
            if (countdownMillis > 0) {
                this.countdownMillis = countdownMillis;
                refreshView();
            } else {
                // When the countdown reaches zero, the view refreshes only on the first such tick,
                // when the stored value was still positive. That switches the view out of the
                // countdown state once, and later zero or negative ticks cause no refresh.
                if (this.countdownMillis > 0) {
                    this.countdownMillis = countdownMillis;
                    refreshView();
                }
                // Stores the non-positive value even when no refresh happened, so hasCountdown
                // stays false from here on.
                this.countdownMillis = countdownMillis;
            }
        }
    }

    /**
     * Acts only when the result is for the bound packet. The rush result text stored here is what
     * hasRushResult checks, so after this call refreshView can show the success or too-late result
     * view.
     */
    public void onRushResult(long redPacketId, boolean success, int errorCode, String msg, final RedPacketLogInfoBo bo) {
        if (redPacketId > 0 && redPacketId == redPacketInfo.getRedPacketId()) {
            // The server message is shown only for a non-zero error code and only when it has
            // text; the outcome itself is still recorded below either way.
            if (errorCode != 0) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showGlobalToastMessage(msg);
                }
            }
            // On success, the log info is kept because the result view reads the robbed money from
            // it.
            redPacketInfo.setHasRushed(success);
            if (success) {
                redPacketInfo.setRushResult(Cxt.getStr(R.string.has_rob_coupon));
                redPacketInfo.setRedPacketLogInfo(bo);
            } else {
                redPacketInfo.setRushResult(Cxt.getStr(R.string.too_late_no_coupon));
            }
            // Stops the spinner that robRedPackage started before the view is redrawn.
            robLoadingImage.clearAnimation();
            refreshView();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Picks one of four layouts from the fields: countdown running; open but tasks unfinished;
     * tasks done with a rush result; tasks done and no result yet. Each branch sets the visibility
     * of every shared view, so no branch depends on what an earlier state left visible.
     */
    public final void refreshView() {
        if (hasCountdown()) {
            robTaskLayout.setBackgroundResource(R.drawable.live_red_package_task_bg);
            // Splits the remaining time into zero-padded fields, for example 3,725,000 ms gives
            // 3725 s, hour 01, minute 125/60 = 02, second 3725 % 60 = 05, and so the text
            // 01:02:05.
            long diffSeconds = countdownMillis / 1000;
            String hour = String.format(Locale.CHINA, "%02d", diffSeconds / 3600);
            String minute = String.format(Locale.CHINA, "%02d", (diffSeconds % 3600) / 60);
            String second = String.format(Locale.CHINA, "%02d", diffSeconds % 60);
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append(hour + ":" + minute + ":" + second).setForegroundColor(Color.parseColor("#ffffff")).setFontSize(13, true)
                    .append(" 后开抢").setForegroundColor(Color.parseColor("#EACE99")).setFontSize(13, true)
                    .create();
            stateText.setText(spannableStringBuilder);
            // The arrow icon is shown only in the result state, where tapping the state text opens
            // details.
            setStateArrow(false);
            stateText.setVisibility(View.VISIBLE);
            congratulationText.setVisibility(View.VISIBLE);
            updateAmountText();
            updateTaskLayout();
            moneyWxHintText.setVisibility(View.VISIBLE);
            robRedPackageImage.setVisibility(View.GONE);
            robPackageLayout.setVisibility(View.GONE);
            resultSuccessLayout.setVisibility(View.GONE);
            robLateText.setVisibility(View.GONE);
        } else if (!isTaskAllDone()) {
            robTaskLayout.setBackgroundResource(R.drawable.live_red_package_task_bg);
            stateText.setText("已开抢，红包即将失效");
            setStateArrow(false);
            stateText.setVisibility(View.VISIBLE);
            congratulationText.setVisibility(View.VISIBLE);
            updateAmountText();
            updateTaskLayout();
            moneyWxHintText.setVisibility(View.VISIBLE);
            robRedPackageImage.setVisibility(View.GONE);
            robPackageLayout.setVisibility(View.GONE);
            resultSuccessLayout.setVisibility(View.GONE);
            robLateText.setVisibility(View.GONE);
        } else {
            // isRobbed already includes hasRushResult, so this branch is taken exactly when a rush
            // result text has been stored.
            if (isRobbed() && hasRushResult()) {
                robTaskLayout.setBackground(new ShapeBuilder().radius(8f).solidColor(R.color.color_F25E4C).build());
                stateText.setText("查看领取情况");
                setStateArrow(true);
                stateText.setVisibility(View.VISIBLE);
                congratulationText.setVisibility(View.GONE);
                redPackageTaskLayout.setVisibility(View.GONE);
                moneyWxHintText.setVisibility(View.GONE);
                robRedPackageImage.setVisibility(View.GONE);
                robPackageLayout.setVisibility(View.GONE);
                // Chooses between the amount view and the too-late text based on the success flag
                // that onRushResult saved.
                if (redPacketInfo.isHasRushed()) {
                    resultSuccessLayout.setVisibility(View.VISIBLE);
                    robLateText.setVisibility(View.GONE);
                    // Formats the robbed money with two decimals, for example 3.5 becomes 3.50;
                    // this reads the log info saved on success.
                    robAmountText.setText(String.format("%.2f", redPacketInfo.getRedPacketLogInfo().getRedPacketMoney()));
                } else {
                    resultSuccessLayout.setVisibility(View.GONE);
                    robLateText.setVisibility(View.VISIBLE);
                }
            } else {
                // Tasks are done and no result has arrived, so the task list is hidden and the rob
                // image is offered.
                robTaskLayout.setBackgroundResource(R.drawable.live_red_package_open_bg);
                stateText.setText("已开抢，红包即将失效");
                setStateArrow(false);
                stateText.setVisibility(View.VISIBLE);
                congratulationText.setVisibility(View.VISIBLE);
                updateAmountText();
                redPackageTaskLayout.setVisibility(View.GONE);
                moneyWxHintText.setVisibility(View.VISIBLE);
                robRedPackageImage.setVisibility(View.VISIBLE);
                robPackageLayout.setVisibility(View.GONE);
                resultSuccessLayout.setVisibility(View.GONE);
                robLateText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows only the tasks that this packet requires. A finished task gets the light fill with
     * dark text, and an unfinished one gets the dark fill with light text and an action label. The
     * header text changes once isTaskAllDone is true.
     */
    public final void updateTaskLayout() {
        if (shouldShowTaskList()) {
            redPackageTaskLayout.setVisibility(View.VISIBLE);
            if (isTaskAllDone()) {
                taskStateText.setText("已完成所有任务，坐等瓜分红包");
            } else {
                taskStateText.setText("完成下方任务，瓜分红包");
            }
            if (!isMultiPersonDraw()) {
                fansTaskLayout.setVisibility(View.GONE);
            } else {
                fansTaskLayout.setVisibility(View.VISIBLE);
                // A draw people value of 5 gets a fixed label; any other value is named through
                // LiveIntimacyView.getLevelName.
                String requireText = redPacketInfo.getRedPacketDrawPeople() == 5 ? "仅限金粉" : String.format("仅限%s及以上",
                        LiveIntimacyView.getLevelName(redPacketInfo.getRedPacketDrawPeople()));

                fansTaskContent.setText(requireText);

                // Same completion rule as the fans term in isTaskAllDone, so the button state and
                // the overall check agree.
                if (upgradeProgress >= redPacketInfo.getRedPacketDrawPeople()) {
                    fansTaskContent.setText(requireText);
                    fansTaskOperate.setBackground(new ShapeBuilder().radius(17).solidColor(R.color.color_D2A669).build());
                    fansTaskOperate.setText("已完成");
                    fansTaskOperate.setTextColor(Cxt.getColor(R.color.color_5D411B));
                } else {
                    fansTaskOperate.setText("去升级");
                    fansTaskOperate.setTextColor(Cxt.getColor(R.color.color_EACE99));
                    fansTaskOperate.setBackground(new ShapeBuilder().radius(17).solidColor(R.color.color_5D411B).build());
                }
            }

            if (isFocusTaskRequired()) {
                focusTaskLayout.setVisibility(View.VISIBLE);
                if (focusStatus == 1) {
                    focusTaskOperate.setBackground(new ShapeBuilder().radius(17).solidColor(R.color.color_D2A669).build());
                    focusTaskOperate.setText("已完成");
                    focusTaskOperate.setTextColor(Cxt.getColor(R.color.color_5D411B));
                } else {
                    focusTaskOperate.setText("去关注");
                    focusTaskOperate.setTextColor(Cxt.getColor(R.color.color_EACE99));
                    focusTaskOperate.setBackground(new ShapeBuilder().radius(17).solidColor(R.color.color_5D411B).build());
                }
            } else {
                focusTaskLayout.setVisibility(View.GONE);
            }

            if (isShareTaskRequired()) {
                if (shareDone) {
                    shareTaskOperate.setBackground(new ShapeBuilder().radius(17).solidColor(R.color.color_D2A669).build());
                    shareTaskOperate.setText("已完成");
                    shareTaskOperate.setTextColor(Cxt.getColor(R.color.color_5D411B));
                } else {
                    shareTaskOperate.setText("去分享");
                    shareTaskOperate.setTextColor(Cxt.getColor(R.color.color_EACE99));
                    shareTaskOperate.setBackground(new ShapeBuilder().radius(17).solidColor(R.color.color_5D411B).build());
                }
                shareTaskLayout.setVisibility(View.VISIBLE);
            } else {
                shareTaskLayout.setVisibility(View.GONE);
            }
            if (isBindWxRequired()) {
                if (bindWxDone) {
                    bindWxTaskOperate.setBackground(new ShapeBuilder().radius(17).solidColor(R.color.color_D2A669).build());
                    bindWxTaskOperate.setText("已完成");
                    bindWxTaskOperate.setTextColor(Cxt.getColor(R.color.color_5D411B));
                } else {
                    bindWxTaskOperate.setText("去绑定");
                    bindWxTaskOperate.setTextColor(Cxt.getColor(R.color.color_EACE99));
                    bindWxTaskOperate.setBackground(new ShapeBuilder().radius(17).solidColor(R.color.color_5D411B).build());
                }
                bindWxTaskLayout.setVisibility(View.VISIBLE);
            } else {
                bindWxTaskLayout.setVisibility(View.GONE);
            }
        } else {
            redPackageTaskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The list is hidden when no condition, no bind requirement and no multi-person draw applies.
     */
    public final boolean shouldShowTaskList() {
        return isFocusTaskRequired() || isShareTaskRequired() || isBindWxRequired() || isMultiPersonDraw();
    }

    /**
     * A draw people value above 1 enables the fans task.
     */
    public final boolean isMultiPersonDraw() {
        return redPacketInfo.getRedPacketDrawPeople() > 1;
    }

    public final boolean isBindWxRequired() {
        return bindWxRequired;
    }

    // draw condition "2": share task
    public final boolean isShareTaskRequired() {
        return containsDrawCondition("2");
    }

    // draw condition "1": focus task
    public final boolean isFocusTaskRequired() {
        return containsDrawCondition("1");
    }

    // draw conditions come as a comma separated list
    public final boolean containsDrawCondition(String redPacketDrawCondition) {
        List<String> drawConList = new ArrayList<>();
        if (redPacketInfo.getRedPacketDrawCondition() != null) {
            drawConList = Arrays.asList(redPacketInfo.getRedPacketDrawCondition().split(","));
        }
        // Tokens are compared whole, so "1,2" matches both "1" and "2", while "12" matches
        // neither; a token with a space such as " 2" also does not match.
        for (String drawCon : drawConList) {
            if (redPacketDrawCondition.equals(drawCon)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each term passes when its task is not required or is finished, so a packet with no
     * requirements counts as done at once.
     */
    public final boolean isTaskAllDone() {
        return (!isFocusTaskRequired() || focusStatus == 1) &&
                (!isShareTaskRequired() || shareDone) &&
                (!isBindWxRequired() || bindWxDone) &&
                (!isMultiPersonDraw() || upgradeProgress >= redPacketInfo.getRedPacketDrawPeople());
    }

    public final boolean hasCountdown() {
        return countdownMillis > 0;
    }

    /**
     * Adds or removes the right-side icon on the state text without changing the text itself.
     */
    public final void setStateArrow(boolean show) {
        if (show) {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.live_rob_coupon_back_icon);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set
            // here to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stateText.setCompoundDrawables(null, null, drawable, null);
        } else {
            stateText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The rush result text is written only by onRushResult, so a non-empty value means an outcome
     * has arrived.
     */
    public final boolean hasRushResult() {
        return !StringUtils.isNullOrEmpty(redPacketInfo.getRushResult());
    }

    // true once a rob was started or a rush result has arrived
    public final boolean isRobbed() {
        return hasRushResult() || robbed;
    }

    /**
     * Sets the total amount with the amount part enlarged; it returns early with no packet bound.
     */
    public final void updateAmountText() {
        if (redPacketInfo == null) {
            return;
        }
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("总金额：");
        spanUtils.append(redPacketInfo.getRedPacketAmount() + "");
        // The size is applied right after the amount is appended, the same append-then-style
        // pattern used in refreshView's countdown text.
        spanUtils.setFontSize(28, true);
        spanUtils.append("元");
        congratulationText.setText(spanUtils.create());
    }

    public final void bindClickListeners() {
        // Closing sends an exposure event with the viewing time and then dismisses; a missing
        // packet is reported with content id 0.
        CommonTools.setClickListener(closeButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                map.put("live_id", liveId + "");
                map.put("content_id", redPacketInfo == null ? "0" : redPacketInfo.getRedPacketId() + "");
                // Whole seconds since setViewStartTime, for example 12,500 ms elapsed gives 12;
                // this depends on the start time having been set when the popup was shown.
                map.put("browse_time", ((System.currentTimeMillis() - viewStartTime) / 1000) + "");
                YJReportTrack.trackExposureMap("80525", "24894", "红包弹窗曝光", map);
                dismiss();
            }
        });
        CommonTools.setClickListener(focusTaskOperate, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Taps on a task that is already done do nothing and send no tracking.
                if (focusStatus != 1) {
                    toggleFocus();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("live_id", liveId + "");
                    map.put("content_id", redPacketInfo == null ? "0" : redPacketInfo.getRedPacketId() + "");
                    YJReportTrack.trackOthersMap("80525", "24897", "红包任务-去关注/订阅", map);
                }
            }
        });
        CommonTools.setClickListener(shareTaskOperate, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (!shareDone) {
                    doShare();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("live_id", liveId + "");
                    map.put("content_id", redPacketInfo == null ? "0" : redPacketInfo.getRedPacketId() + "");
                    YJReportTrack.trackOthersMap("80525", "24896", "红包任务-去分享", map);
                }
            }
        });
        CommonTools.setClickListener(fansTaskOperate, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Only an unmet fans requirement forwards the click, using the same comparison as
                // updateTaskLayout.
                if (upgradeProgress < redPacketInfo.getRedPacketDrawPeople()) {
                    notifyFansTaskClick();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("live_id", liveId + "");
                    map.put("content_id", redPacketInfo == null ? "0" : redPacketInfo.getRedPacketId() + "");
                    YJReportTrack.trackOthersMap("80525", "24895", "红包任务-去升级", map);
                }
            }
        });
        CommonTools.setClickListener(bindWxTaskOperate, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (!bindWxDone) {
                    ACTLaunch.getInstance().openAccountSecurity();
                }
            }
        });
        // The tracking event is sent on every tap, even when robRedPackage ignores the tap because
        // a rob is already under way.
        CommonTools.setClickListener(robRedPackageImage, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                robRedPackage();
                HashMap<String, String> map = new HashMap<>();
                map.put("live_id", liveId + "");
                map.put("content_id", redPacketInfo == null ? "0" : redPacketInfo.getRedPacketId() + "");
                YJReportTrack.trackOthersMap("80525", "24898", "开红包", map);
            }
        });
        // Details open only once a rush result exists, which matches the state where the arrow is
        // shown.
        CommonTools.setClickListener(stateText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (hasRushResult()) {
                    showRobDetail(redPacketInfo.getRedPacketId());
                }
            }
        });

    }

    /**
     * Marks the rob as started before notifying the listener, then swaps the rob image for the
     * loading frame and restarts the spinner; onRushResult stops the spinner.
     */
    public final void robRedPackage() {
        if (!robbed) {
            robbed = true;
            if (pageListener != null) {
                pageListener.onRobRedPackage(redPacketInfo.getRedPacketId());
            }
            robRedPackageImage.setVisibility(View.GONE);
            robPackageLayout.setVisibility(View.VISIBLE);
            // Clearing first makes sure the spinner starts again from the beginning.
            robLoadingImage.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.loading_rotate_anim);
            robLoadingImage.startAnimation(animation);
        }
    }

    public final void doShare() {
        if (pageListener != null) {
            pageListener.onShareClick();
        }
    }

    public final void notifyFansTaskClick() {
        if (pageListener != null) {
            pageListener.onFansTaskClick();
        }
    }

    /**
     * Broadcasts the new follow state to other listeners after a successful toggle.
     */
    public final void sendRefreshAttentionEvent() {
        MarketEventBo bo = new MarketEventBo();
        bo.setRefreshAttention(true);
        // focusStatus has not changed yet when this runs, so XOR with 1 gives the state just
        // requested: 0 becomes 1, and 1 becomes 0.
        bo.setIsFocused(1 ^ focusStatus);
        bo.setConsumerId(consumerId);
        MarketEventManager.getInstance().dispatchEvent(bo);
    }

    public void toggleFocus() {
        // Requests the opposite of the current follow state; the local focusStatus is not changed
        // here, only through setFocusStatus.
        int status = focusStatus ^ 1;
        ShoppingAroundModel model = new ShoppingAroundModel();
        model.fetchOperateFeedFocus(status, consumerId, new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject jsonObject) {
                try {
                    if (jsonObject != null) {
                        // Success needs errorCode to be present and equal to 0; any other reply
                        // shows its errorMessage, and a JSON read failure is only printed.
                        if (jsonObject.has("errorCode") && jsonObject.getInt("errorCode") == 0) {
                            sendRefreshAttentionEvent();
                        } else {
                            CommonTools.showToastMessage(mActivity, jsonObject.getString("errorMessage"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doNextError(int code, String message) {
                CommonTools.showToastMessage(mActivity, message);
            }
        });
    }

    /**
     * Reuses one detail popup: it is dismissed first if it is open, then filled with the packet
     * and anchor info and shown again.
     */
    public final void showRobDetail(long redPacketId) {
        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
        }
        if (detailPopup == null) {
            detailPopup = new LiveRobRedPackageDetailPw(mActivity);
        }
        detailPopup.setAnchorInfo(redPacketId, anchorNickname, anchorHeadUrl);
        // Shown over parentView, so setParentView must have been called before details can open.
        detailPopup.showAtLocation(parentView, 0x00000011, 0, 0);
    }

    public void setOnRedPackagePwListener(OnRedPackagePwListener listener) {
        this.pageListener = listener;
    }

    /**
     * Each setter stores one task flag and refreshes the whole view, so redPacketInfo must already
     * be bound.
     */
    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
        refreshView();
    }

    public void setShareDone(boolean shareDone) {
        this.shareDone = shareDone;
        refreshView();
    }

    public void setUpgradeProgress(int upgradeProgress) {
        this.upgradeProgress = upgradeProgress;
        refreshView();
    }

    public void setBindWxDone(boolean bindWxDone) {
        this.bindWxDone = bindWxDone;
        refreshView();
    }

    /**
     * Used by the close tracking as the start of the viewing time, in milliseconds on the
     * System.currentTimeMillis clock.
     */
    public void setViewStartTime(long viewStartTime) {
        this.viewStartTime = viewStartTime;
    }
}

/*
 * Drives three swipeable live-room widgets (a pinned panel, a timed coupon panel and a red-packet
 * panel) plus the pop-ups they open. IM pushes enter through onCouponPushed, onRedPacketPushed and
 * the rush-result methods, which update shared lists, ids and countdown fields. A 500 ms coupon
 * poll and a keyed red-packet countdown redraw the panel text and forward countdowns to any open
 * pop-up. Each visibility change calls updateLayout, which recounts visible panels, shows the page
 * dots and starts or stops a 5-second auto-scroll. Call release when the host screen goes away so
 * the timers and pop-ups stop.
 */
package com.obleto.live.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.vipmarker.found.view.ScrollListenerHorizontalScrollView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.im.ImRedPackageBo;
import com.obleto.prirarix.personalized.bo.im.LiveRedPacketInfoBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;
import com.obleto.prirarix.personalized.utils.TimeUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.vipperson.bo.VipNewUserInfoEntity;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.popwin.LiveCouponTaskPw;
import com.obleto.live.popwin.LiveRedPackageTaskPw;
import com.obleto.live.popwin.LiveRobRedPackageDetailPw;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 直播挂件：限时抢券、预告券与抢红包入口
 */
public class LiveRobMixView {

    // ====== 公共字段 ======
    private Activity activity;
    /**
     * In replay mode the red-packet panel opens the history pop-up instead of the rush pop-up, and
     * no rush pop-up opens automatically on a push.
     */
    private boolean isReplay;
    /**
     * The coupon panel's visibility is one of the three inputs to countVisiblePanels, and it is
     * also the anchor view for the coupon and red-packet pop-ups.
     */
    private View couponPanel;
    private View pinnedPanel;
    /**
     * Holds the page dots; it is shown only while two or more panels are visible.
     */
    private View indicatorPanel;
    /**
     * Horizontal container whose scroll offset selects the visible page; scrollToPage moves it in
     * steps of 60dp.
     */
    private ScrollListenerHorizontalScrollView indicatorScroll;
    /**
     * DIN semi-bold face, applied only to countdown text in setStyledText.
     */
    private Typeface typeface;

    // 红包 Panel 视图
    private RelativeLayout redPackPanel;
    private LottieAnimationView countdownAnimation;
    private LottieAnimationView beginAnimation;
    private TextView redPackTimeText;

    // 红包 数据
    private LiveRedPacketInfoBo redPacketInfo;  // 直播红包信息
    /**
     * Kept from the latest red-packet push and sent both to the pop-up and to the tracking events.
     */
    private int liveId;
    private long redPacketId;  // 当前弹框对应的红包id
    /**
     * A value of 0 means the rush has started; replay clicks open the history pop-up only in that
     * state.
     */
    private long countdownMillis;               // 倒计时毫秒数
    private int userLevel;
    private int roomType;
    private int redPacketStyle;        // 红包样式

    /**
     * -1 means not yet fetched, so checkBindAndShowRedPacket queries the server before it opens
     * the pop-up.
     */
    private int bindWxState = -1;      // 微信绑定状态 1 : 绑定


    // 红包抢弹窗
    private LiveRedPackageTaskPw redPackagePw;
    private LiveRobRedPackageDetailPw detailPw; // 查看记录的弹框

    /**
     * Decided once per red-packet id in showRedPacketPw: true when WeChat was not bound at the
     * first opening for that id.
     */
    private boolean isNewRedPacket;    // 是否是新一期红包

    private LiveRoomModel roomModel;
    private YJDialog confirmDialog;    // 二次确认弹框
    private LiveRedPackageTaskPw.OnRedPackagePwListener redPackageListener;


    /**
     * Recomputed by countVisiblePanels; its range is 0 to 3.
     */
    private int visibleCount;              // 当前实际可见的 panel 数量
    /**
     * The last page passed to scrollToPage; the auto-scroll advances from this value.
     */
    private int pageIndex;                 // 当前展示的 panel 索引
    /**
     * A single interval subscription; startAutoScroll disposes the old one before it subscribes
     * again, so only one runs at a time.
     */
    private Disposable robTimer;           // 自动轮播定时器


    //----------限时抢券-start----------

    // 视图
    private ImageView couponIcon;           // 券样式
    private TextView couponTimeText;        // 券信息显示
    private LottieAnimationView couponAnimation;  // 券转圈

    private View couponIndicator0;
    private View couponIndicator1;
    private View couponIndicator2;

    // 数据
    private List<LiveCouponBo> coupons = new ArrayList<>();
    /**
     * The last coupon the poll saw after its stop time, kept so the panel can still open it and
     * show its result once the list is empty.
     */
    private LiveCouponBo currentCoupon;
    private Disposable couponTimer;
    /**
     * True while the 500 ms coupon poll is subscribed; it stops refreshCoupons from starting a
     * second poll.
     */
    private boolean isPolling = false;
    /**
     * 0 means no coupon pop-up has been opened yet.
     */
    private int lastRuleId;        // 上一次展示的优惠券规则id
    /**
     * The coupon share flag passed to new coupon pop-ups; it resets to false when a different
     * coupon rule is opened.
     */
    private boolean hasRushed;
    /**
     * The red-packet share flag; it resets to false when a different red-packet id is opened.
     */
    private boolean isRushed;


    // 自定义 popwindow
    private LiveCouponTaskPw couponPw;
    /**
     * A separate pop-up for pre-announced coupons (collect type 1), so it does not replace the
     * timed-coupon pop-up.
     */
    private LiveCouponTaskPw collectCouponPw;        // 预告券

    private LiveCouponTaskPw.OnCouponPwListener couponListener;       // 优惠券弹框回调(限时抢券)


    // ====== 时间与直播信息字段 ======
    private long serverTime;
    /**
     * Server clock minus device clock in ms; it stays 0 until a push carries a non-zero server
     * time.
     */
    private long serverTimeDiff;
    /**
     * Milliseconds from now until the front coupon starts, refreshed each poll tick and passed to
     * new coupon pop-ups; it goes negative once the coupon has started.
     */
    private long remainingStartTime;
    private String headline;
    private String subHeadline;


    // =========================================================
    // 公共方法
    // =========================================================

    public LiveRobMixView(Activity activity, boolean isReplay, View couponPanel,  View pinnedPanel,
                          View indicatorPanel, ScrollListenerHorizontalScrollView indicatorScroll, LiveCouponTaskPw.OnCouponPwListener couponListener,
                          LiveRedPackageTaskPw.OnRedPackagePwListener listener) {
        // Child views are looked up inside the passed containers, so every id used below must
        // exist in those layouts or the lookup returns null and later calls fail.
        this.isReplay = isReplay;
        this.activity = activity;

        this.couponListener = couponListener;
        this.redPackageListener = listener;

        this.couponPanel = couponPanel;
        this.pinnedPanel = pinnedPanel;
        this.indicatorPanel = indicatorPanel;
        this.indicatorScroll = indicatorScroll;

        couponIcon = couponPanel.findViewById(R.id.iv_rob_coupon);
        couponTimeText = couponPanel.findViewById(R.id.tv_rob_coupon_time);
        couponAnimation = couponPanel.findViewById(R.id.la_robbing_coupon);

        // The red-packet panel and its animations sit inside the scroll container, not in
        // couponPanel.
        redPackPanel = indicatorScroll.findViewById(R.id.rl_rob_red_pack);
        countdownAnimation = indicatorScroll.findViewById(R.id.lot_countdown_red_pack);
        beginAnimation = indicatorScroll.findViewById(R.id.lot_begin_rob_red_pack);
        redPackTimeText = indicatorScroll.findViewById(R.id.tv_rob_red_pack_time);

        couponIndicator0 = indicatorPanel.findViewById(R.id.coupon_indicator_0);
        couponIndicator1 = indicatorPanel.findViewById(R.id.coupon_indicator_1);
        couponIndicator2 = indicatorPanel.findViewById(R.id.coupon_indicator_2);

        // Clicks are bound only after redPackPanel is assigned, because the listener is set on
        // that view.
        bindPanelClicks();

        // A drag stops the auto-scroll; when scrolling settles, the view snaps to the nearest page
        // and restarts the carousel.
        indicatorScroll.setOnScrollStateChangedListener(new ScrollListenerHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollStateChanged(ScrollListenerHorizontalScrollView.ScrollType scrollState) {
                if (scrollState == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
                    // Recounting first keeps visibleCount current, because the page maths below
                    // divides by it.
                    updateLayout();

                    if (visibleCount > 1) {
                        // Step is 60dp·(n−1)/n in integer maths. With 60dp = 180px and three
                        // panels the step is 180·2/3 = 120px. At scrollX 180 that gives page 1,
                        // and at scrollX 360 it gives 3, which equals visibleCount and falls to
                        // the next branch as page 2.
                        int realIndex = indicatorScroll.getScrollX() / (CommonTools.dpToPx(60) * (visibleCount - 1) / visibleCount);
                        if (realIndex >= 0 && realIndex < visibleCount) {
                            scrollToPage(realIndex);
                        } else if (realIndex == visibleCount) {
                            scrollToPage(visibleCount - 1);
                        }
                    }

                    // updateLayout has already restarted the timer; restarting here cancels that
                    // one first, so the 5-second wait counts from the snap.
                    if (visibleCount > 1) {
                        startAutoScroll();
                    }
                } else {
                    stopAutoScroll();
                }
            }
        });
        // Loaded once and reused for every countdown span.
        typeface = TypefaceUtils.getDinSemiBoldTypeface();
    }

    /**
     * 设置直播相关基础参数
     *
     * @param userLevel   观看用户等级
     * @param roomType    直播间类型
     * @param headline    直播大标题
     * @param subHeadline 直播副标题
     */
    public void setRoomParams(int userLevel, int roomType, String headline, String subHeadline) {
        this.userLevel = userLevel;
        this.roomType = roomType;
        this.subHeadline = subHeadline;
        this.headline = headline;
    }

    /**
     * 更新抢券结果
     *
     * @param liveImType1Bo 结果
     */
    public void onCouponRushUpdate(LiveImType1Bo liveImType1Bo) {
        // A rule id of 0 is forwarded to the pop-ups but never matches a coupon for the
        // result-state check below.
        int couponRuleId = liveImType1Bo.getCouponRuleId();
        boolean isSuccess = liveImType1Bo.getRushCouponSuccess() == 1;

        // 同步抢券结果弹框状态
        if (couponPw != null) {
            // The result goes to the pop-up even if it shows another rule; the pop-up compares the
            // rule id itself.
            couponPw.updateRobResult(couponRuleId, isSuccess);

            // 列表已空时，当前券为本次结果对应的券
            if (couponRuleId != 0 && CollectionUtils.isEmpty(coupons)) {
                // Only when the list is empty does the panel show currentCoupon. The result icon
                // then appears only if the result belongs to that coupon.
                if (currentCoupon != null && currentCoupon.getCouponRule() != null && couponRuleId == currentCoupon.getCouponRule().getRuleId()) {
                    // 显示中奖结果状态
                    showCouponResultState();
                }
            }
        }
        // 同步预告券弹框结果
        if (collectCouponPw != null) {
            // Pre-announced coupons get the same result so their pop-up can update, but the panel
            // is not touched.
            collectCouponPw.updateRobResult(couponRuleId, isSuccess);
        }
    }

    /**
     * 处理红包抢结果
     * @param liveImType1Bo 结果
     */
    public void onRedPacketRobResult(LiveImType1Bo liveImType1Bo){
        long redPacketId = liveImType1Bo.getRedPacketId();
        // An error code of 0 counts as success; the raw code and message are also passed on so the
        // pop-up can show the reason.
        boolean isSuccess = liveImType1Bo.getErrorCode() == 0;
        if (redPackagePw != null) {
            // Only an open rush pop-up receives the result; without one the push is dropped.
            redPackagePw.onRushResult(redPacketId, isSuccess, liveImType1Bo.getErrorCode(), liveImType1Bo.getErrorMessage(), liveImType1Bo.getRedPacketLogInfo());
            if (redPacketId != 0) {
                LiveRedPacketInfoBo redPacketInfoBo = redPacketInfo;
                if (redPacketInfoBo != null) {
                    redPacketInfoBo.getRedPacketId();
                }
            }
        }
    }

    /**
     * 获取当前弹框对应的红包 id.
     * @return redPacketId.
     */
    public long getRedPacketId2() {
        // Stays 0 until showRedPacketPw runs for the first time.
        return redPacketId;
    }

    /**
     * 处理收到的优惠券信息
     * @param liveImType1Bo 数据
     */
    public synchronized void onCouponPushed(LiveImType1Bo liveImType1Bo) {
        // The server time is synced before any timing decision, so the coupon poll measures
        // against the clock from this push.
        if (liveImType1Bo == null) {
            return;
        }
        // 更新服务器时间
        updateServerTime(liveImType1Bo.getServerTime());


        // Collect type 1 is a pre-announced coupon shown at once in its own pop-up; every other
        // type joins the timed list that the poll manages.
        if (liveImType1Bo.getLiveCouponRulePo().getCouponCollectType() == 1) {
            // Only action type 0 is handled; other action types are ignored for both kinds.
            if (liveImType1Bo.getActionType() == 0){
                LiveCouponBo liveCouponBo = new LiveCouponBo();
                liveCouponBo.setCouponRule(liveImType1Bo.getLiveCouponRulePo());
                liveCouponBo.setFullCoupon(liveImType1Bo.getLiveCouponInfo());

                // Any pre-announced pop-up already open is closed first, so only the newest one is
                // on screen.
                if (collectCouponPw != null && collectCouponPw.isShowing()) {
                    collectCouponPw.dismiss();
                }
                collectCouponPw = new LiveCouponTaskPw(activity);
                collectCouponPw.bindCoupon(liveCouponBo, userLevel, roomType, hasRushed, remainingStartTime);
                collectCouponPw.setOnCouponPwListener(couponListener);
                collectCouponPw.showAtLocation(couponPanel, Gravity.CENTER, 0, 0);
            }
        } else{
            // A push whose rule id is already in the list replaces that entry, so one rule never
            // appears twice.
            if (liveImType1Bo.getActionType() == 0) {
                if (coupons != null) {
                    for (LiveCouponBo couponBo : coupons) {
                        if (couponBo.getCouponRule().getRuleId() == liveImType1Bo.getLiveCouponRulePo().getRuleId()) {
                            // Removing inside a for-each is allowed here only because the loop
                            // breaks at once; going on would throw
                            // ConcurrentModificationException.
                            coupons.remove(couponBo);
                            break;
                        }
                    }

                    LiveCouponBo liveCouponBo = new LiveCouponBo();
                    liveCouponBo.setCouponRule(liveImType1Bo.getLiveCouponRulePo());
                    liveCouponBo.setFullCoupon(liveImType1Bo.getLiveCouponInfo());

                    // The pushed rush state is copied so a coupon already rushed shows its result
                    // text instead of the rush animation.
                    liveCouponBo.setHasRushed(liveImType1Bo.getHasRushed());
                    liveCouponBo.setRushSuccess(liveImType1Bo.getRushCouponSuccess());
                    // The result text is set only when hasRushed is 1; otherwise it stays empty,
                    // which the poll reads as "not rushed yet".
                    if (liveImType1Bo.getHasRushed() == 1) {
                        if (liveImType1Bo.getRushCouponSuccess() == 1) {
                            liveCouponBo.setRushResult(Cxt.getStr(R.string.has_rob_coupon));
                        } else {
                            liveCouponBo.setRushResult(Cxt.getStr(R.string.too_late_no_coupon));
                        }
                    }
                    coupons.add(liveCouponBo);
                    // Sorting decides which coupon is at index 0, and therefore which coupon the
                    // panel and clicks use.
                    Collections.sort(coupons);

                    // If the poll is already running it simply reads the changed list on its next
                    // tick.
                    refreshCoupons();
                }
            }
        }
    }

    /**
     * 处理红包推送结果
     * @param bo 红包推送数据
     * @param liveId 直播id
     * @param isPlayback 是否回放
     */
    public synchronized void onRedPacketPushed(ImRedPackageBo bo, int liveId, boolean isPlayback) {
        // liveId is stored before the null check, so even an empty push updates it.
        this.liveId = liveId;

        if (bo == null || bo.getRedPacketInfo() == null) {
            return;
        }

        // This replaces any earlier packet; the clicks, the pop-up and revoke all read this field.
        redPacketInfo = bo.getRedPacketInfo();

        // Showing the panel also resets to page 0 and refreshes the page dots when the panel was
        // hidden.
        setRedPacketPanelVisible(true);
        long redPacketStartTime = bo.getRedPacketInfo().getRedPacketStartTime();
        long redPacketEndTime = bo.getSystemTime();

        // Integer division drops the fraction and +1 rounds up. A gap of 4500 ms gives 4+1 = 5 s.
        // A gap of −500 ms gives 0+1 = 1 s, still counting. A gap of −1500 ms gives −1+1 = 0, so
        // the start state is shown at once.
        long timerSeconds = (redPacketStartTime - redPacketEndTime) / 1000;
        timerSeconds += 1;
        countdownMillis = timerSeconds * 1000;
        if (timerSeconds > 0) {
            startRedPacketCountdown(timerSeconds);
            // Both listeners and the start call share the key "timer_rob_red_package", which
            // release and onCompleted also use to cancel it.
            TimeUtils.getDefault().addCompletedListener("timer_rob_red_package", new TimeUtils.OnCompletedListener() {
                @Override
                public void onCompleted() {
                    // On completion the panel switches to the start state, and the countdown is
                    // set to 0 so replay clicks and the pop-up see that the packet has started.
                    showRedPacketBeginState();
                    TimeUtils.getDefault().cancel("timer_rob_red_package");
                    countdownMillis = 0;
                    if (redPackagePw != null) {
                        redPackagePw.updateCountdown(redPacketInfo, countdownMillis);
                    }
                }
            }).addNextListener("timer_rob_red_package", new TimeUtils.OnNextListener() {
                @Override
                public void onNext(Long seconds) {
                    try {
                        // 更新红包UI信息
                        startRedPacketCountdown(seconds);
                        // 更新抢红包弹框信息
                        countdownMillis = seconds * 1000;
                        // The open pop-up receives every tick so its countdown matches the panel.
                        if (redPackagePw != null) {
                            redPackagePw.updateCountdown(redPacketInfo, countdownMillis);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).startCountdownSeconds((int) timerSeconds, "timer_rob_red_package");
        } else {
            // 更新红包抢UI
            showRedPacketBeginState();
            // 更新抢红包弹框信息
            countdownMillis = 0;
            if (redPackagePw != null) {
                redPackagePw.updateCountdown(redPacketInfo, countdownMillis);
            }
        }


        // The rush pop-up opens automatically only during a live broadcast, after the WeChat
        // binding check.
        if (!isPlayback && !isReplay) {
            checkBindAndShowRedPacket();
        }
    }

    public synchronized void onRedPacketEnded(ImRedPackageBo bo) {
        // The push content is not used; the panel is just hidden, which also updates the page
        // layout.
        setRedPacketPanelVisible(false);
    }

    public boolean isRushed() {
        return isRushed;
    }

    /**
     * One flag feeds both pop-ups: the coupon pop-up's share state and the red-packet pop-up's
     * share state.
     */
    public void setRushEnabled(boolean rushEnabled) {
        this.hasRushed = rushEnabled;
        isRushed = hasRushed;
        if (couponPw != null) {
            couponPw.setShareCompleted(rushEnabled);
        }
        if (redPackagePw != null) {
            redPackagePw.setShareDone(isRushed);
        }
    }

    public void setRoomType(int roomType) {
        // Stored for future pop-ups and also pushed to any pop-up that already exists.
        this.roomType = roomType;
        if (couponPw != null) {
            couponPw.updateFocusStatus(roomType);
        }
        if (redPackagePw != null){
            redPackagePw.setFocusStatus(this.roomType);
        }

    }

    /**
     * 设置红包样式
     * @param redPacketStyle
     */
    public void setRedPacketStyle(int redPacketStyle) {
        // The style is stored for the next rush pop-up and passed to an existing one as its
        // upgrade progress.
        this.redPacketStyle = redPacketStyle;
        if (redPackagePw != null) {
            redPackagePw.setUpgradeProgress(redPacketStyle);
        }
    }

    public void setRedPacketWxBound(boolean isBindWx) {
        // Only the pop-up is updated; bindWxState is changed only by fetchBindWxState.
        if (redPackagePw != null) {
            redPackagePw.setBindWxDone(isBindWx);
        }
    }

    /**
     * 释放定时器与弹框
     */
    public void release(){
        // The coupon poll, the carousel and the keyed red-packet countdown are stopped, so no tick
        // touches views after teardown.
        stopCouponTimer();
        stopAutoScroll();
        if (collectCouponPw != null && collectCouponPw.isShowing()) {
            collectCouponPw.dismiss();
        }
        if (couponPw != null && couponPw.isShowing()) {
            couponPw.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (redPackagePw != null && redPackagePw.isShowing()) {
            redPackagePw.dismiss();
        }
        TimeUtils.getDefault().cancel("timer_rob_red_package");
    }

    /**
     * 设置置顶面板可见性，并刷新指示条
     */
    public void setPinnedPanelVisible(boolean visible) {
        // Layout is refreshed only when the visibility actually changes, which avoids restarting
        // the carousel for nothing.
        if (visible && pinnedPanel.getVisibility() != View.VISIBLE) {
            pinnedPanel.setVisibility(View.VISIBLE);
            updateLayout();
        }
        if (!visible && pinnedPanel.getVisibility() == View.VISIBLE) {
            pinnedPanel.setVisibility(View.GONE);
            updateLayout();
        }
    }

    public void setOnCouponPwListener(LiveCouponTaskPw.OnCouponPwListener couponListener) {
        // Affects only coupon pop-ups created later; ones already open keep their old listener.
        this.couponListener = couponListener;
    }

    // =========================================================
    // 内部方法
    // =========================================================
    private void bindPanelClicks() {
        CommonTools.setClickListener(couponPanel, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                // An empty list falls back to the last coupon that passed its stop time; if there
                // is none, the click does nothing.
                if (CollectionUtils.isEmpty(coupons)) {
                    if (currentCoupon != null) {
                        showCouponPwFor(currentCoupon);
                    }
                } else {
                    showCouponPwFor(coupons.get(0));
                }
            }
        });

        CommonTools.setClickListener(redPackPanel, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                // In replay the history pop-up needs a real packet id and a finished countdown;
                // otherwise the click is ignored.
                if (isReplay) {
                    if (redPacketInfo != null && redPacketInfo.getRedPacketId() != 0 && countdownMillis == 0) {
                        showRedPacketDetailPw(redPacketInfo.getRedPacketId());
                    }
                } else {
                    checkBindAndShowRedPacket();
                }
            }
        });
    }

    // =========================================================
    // 红包辅助方法
    // =========================================================

    private void updateServerTime(long serverTime) {
        // A server time of 0 is ignored, so the previous offset stays in use.
        if (serverTime != 0) {
            this.serverTime = serverTime;
            // For example, a server time of 1,000,000 with a device clock of 999,000 gives an
            // offset of +1000 ms.
            serverTimeDiff = serverTime - System.currentTimeMillis();
        }
    }

    private long getCurrentServerTime() {
        // Server time estimated from the device clock plus the last offset; with no sync yet this
        // is the device time.
        return System.currentTimeMillis() + serverTimeDiff;
    }

    @NotNull
    private String formatCountdown(long timerSeconds) {
        // For example, 3725 s gives 1 h, 125 s left, 2 min and 5 s, shown as "01:02:05". More than
        // 99 hours prints more hour digits.
        long hours = timerSeconds / 3600;
        long s = timerSeconds % 3600;
        long minutes = s / 60;
        long seconds = timerSeconds % 60;
        // A fixed locale keeps the digits ASCII whatever the device language.
        String hours2 = String.format(Locale.CHINA, "%02d", hours);
        String minutes2 = String.format(Locale.CHINA, "%02d", minutes);
        String seconds2 = String.format(Locale.CHINA, "%02d", seconds);
        return hours2 + ":" + minutes2 + ":" + seconds2;
    }


    private void setRedPacketPanelVisible(boolean visible) {
        // The animations are set up only on the hidden-to-visible change, so repeated pushes do
        // not reload the assets.
        if (visible && redPackPanel.getVisibility() != View.VISIBLE) {
            redPackPanel.setVisibility(View.VISIBLE);

            countdownAnimation.setImageAssetsFolder("images/");
            countdownAnimation.setAnimation("rob_red_package_countdown.json");
            // A repeat count of -1 loops the animation forever.
            countdownAnimation.setRepeatCount(-1);
            countdownAnimation.setVisibility(View.VISIBLE);

            beginAnimation.setImageAssetsFolder("images/");
            beginAnimation.setAnimation("rob_red_package_begin.json");
            beginAnimation.setRepeatCount(-1);
            beginAnimation.setVisibility(View.GONE);

            // The carousel goes back to page 0 when the red-packet panel appears.
            scrollToPage(0);
            updateLayout();
        }
        if (!visible && redPackPanel.getVisibility() == View.VISIBLE) {
            redPackPanel.setVisibility(View.GONE);

            // Both animations are paused while hidden so they stop drawing frames.
            if (countdownAnimation.isAnimating()) {
                countdownAnimation.pauseAnimation();
            }
            if (beginAnimation.isAnimating()) {
                beginAnimation.pauseAnimation();
            }
            updateLayout();
        }
    }

    private void startRedPacketCountdown(long timerSeconds) {
        // The countdown loop plays and the start loop hides. This runs on every tick, so
        // playAnimation is only called when the animation is not already running.
        countdownAnimation.setVisibility(View.VISIBLE); // 显示倒计时动画
        if (countdownAnimation != null && !countdownAnimation.isAnimating()) {
            countdownAnimation.playAnimation();
        }
        beginAnimation.setVisibility(View.GONE); // 隐藏开抢动画
        if (beginAnimation.isAnimating()) {
            beginAnimation.pauseAnimation();
        }
        // A dark rounded background marks the countdown state; showRedPacketBeginState switches it
        // to a gradient.
        redPackTimeText.setBackground(new ShapeBuilder().radius(2).solidColor(R.color.bg_6600000).build());
        setStyledText(redPackTimeText, formatCountdown(timerSeconds), true);
    }

    private void showRedPacketBeginState() {
        // This is the reverse of startRedPacketCountdown: the start loop plays and the countdown
        // loop is paused.
        beginAnimation.setVisibility(View.VISIBLE); // 显示开抢动画
        if (beginAnimation != null && !beginAnimation.isAnimating()) {
            beginAnimation.playAnimation();
        }
        countdownAnimation.setVisibility(View.GONE); // 隐藏倒计时动画
        if (countdownAnimation.isAnimating()) {
            countdownAnimation.pauseAnimation();
        }

        redPackTimeText.setBackgroundResource(R.drawable.shape_gradient_ea28af_f76338);
        setStyledText(redPackTimeText, Cxt.getStr(R.string.str_can_begin_rob), false);
    }

    private void showRedPacketDetailPw(long redPacketId){
        // One detail pop-up is reused: it closes if already open and then reopens with the given
        // packet id and titles.
        if (detailPw != null && detailPw.isShowing()) {
            detailPw.dismiss();
        }
        if (detailPw == null) {
            detailPw = new LiveRobRedPackageDetailPw(activity);
        }
        detailPw.setAnchorInfo(redPacketId, headline, subHeadline);
        detailPw.showAtLocation(redPackPanel, Gravity.CENTER, 0, 0);
    }

    private void setStyledText(TextView textView, String newText, boolean isTimer) {
        // Countdowns use a 14-size DIN span; labels use 12 with the default face.
        int fontSize = isTimer ? 14 : 12;
        int color = ContextCompat.getColor(activity, R.color.white);
        Typeface typeface = isTimer ? this.typeface : null;

        SpanUtils spanUtils = new SpanUtils()
                .append(newText)
                .setFontSize(fontSize, true)
                .setTypeface(typeface)
                .setForegroundColor(color);

        if (isTimer) {
            spanUtils.setTypeface(this.typeface);
        }

        // The whole text is replaced each time, so calling this every tick does not pile up spans.
        textView.setText(spanUtils.create());

        // 底部 padding：倒计时需要额外的 2dp 下边距
        textView.setPadding(
                CommonTools.dpToPx(4),  // left
                0,                      // top
                CommonTools.dpToPx(4),  // right
                isTimer ? CommonTools.dpToPx(2) : 0 // bottom
        );
    }

    /**
     * 校验微信绑定，并展示红包弹框
     */
    private void checkBindAndShowRedPacket() {
        // The binding is fetched only once; after that the cached state is used, and
        // setRedPacketWxBound does not change it.
        if (bindWxState == -1) {
            fetchBindWxState(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Throwable {
                    showRedPacketPw(redPacketInfo);
                }
            });
        } else {
            showRedPacketPw(redPacketInfo);
        }
    }

    /**
     * 刷新微信绑定状态
     */
    public void fetchBindWxState(Consumer<Integer> consumer) {
        // With no packet info nothing is fetched and the callback never runs, so the pop-up stays
        // closed.
        if (redPacketInfo == null) {
            return;
        }
        // The request emits on a background scheduler and the result arrives on the thread chosen
        // by RxThreadUtil.applySchedulers.
        Observable.create(new ObservableOnSubscribe<VipNewUserInfoEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<VipNewUserInfoEntity> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(BaseYJConstants.currentConsumerUrl(), emitter, VipNewUserInfoEntity.class);
            }
        }).compose(RxThreadUtil.applySchedulers()).subscribe(new BaseYJSubscriber<VipNewUserInfoEntity>() {
            @Override
            public void doNext(VipNewUserInfoEntity bo) {
                // A response without data leaves bindWxState at -1 and skips the callback, so the
                // next click asks again.
                if (bo != null && bo.data != null) {
                    bindWxState = bo.data.getBindWx();
                    // A state of 1 counts as bound; the result is forwarded to any open pop-up
                    // before the callback opens a new one.
                    setRedPacketWxBound(bindWxState == 1);
                    if (consumer != null) {
                        try {
                            consumer.accept(bindWxState);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }

            // On a failed request the callback is not called, so the pop-up is not shown.
            @Override
            public void doNextError(int errorType, String error) {
            }
        });
    }

    private void showRedPacketPw(LiveRedPacketInfoBo redPacketInfo) {
        if (redPacketInfo == null) {
            return;
        }

        // A fresh pop-up is built each time; an open one is closed first so two never stack.
        if (redPackagePw != null && redPackagePw.isShowing()) {
            redPackagePw.dismiss();
        }

        // Share and new-packet flags reset only when the packet id changes, so reopening the same
        // packet keeps them.
        if (redPacketId == 0 || redPacketId != redPacketInfo.getRedPacketId()) {
            redPacketId = redPacketInfo.getRedPacketId();
            isRushed = false;
            isNewRedPacket = bindWxState != 1;
        }

        redPackagePw = new LiveRedPackageTaskPw(activity);
        redPackagePw.setParentView(redPackPanel);
        // The latest countdownMillis is passed so the pop-up starts at the same remaining time as
        // the panel.
        redPackagePw.bindRedPacketData(redPacketInfo, isNewRedPacket, liveId, userLevel, headline, subHeadline, roomType, isRushed, redPacketStyle, bindWxState == 1, countdownMillis);
        redPackagePw.setOnRedPackagePwListener(redPackageListener);
        // The open time is set on the pop-up right before it is shown.
        redPackagePw.setViewStartTime(System.currentTimeMillis());
        redPackagePw.showAtLocation(couponPanel, Gravity.CENTER, 0, 0);

        //上报埋点
        HashMap<String, Object> pointIDMap = new HashMap<>();
        // Both events below carry the live id and the packet id; the second sends them as strings.
        pointIDMap.put("channel_name", "示例商城");
        pointIDMap.put("live_id", liveId);
        pointIDMap.put("content_id", redPacketId);
        YJReportTrack.trackOthersBySource("80525", "24893", pointIDMap);
        // 红包查看上报
        HashMap<String, String> trackOtherMap = new HashMap<>();
        trackOtherMap.put("live_id", liveId + "");
        trackOtherMap.put("content_id", redPacketId + "");
        YJReportTrack.trackOthersMap("80067", "24892", "红包悬浮窗", trackOtherMap);
    }

    public boolean tryCancelRedPacket() {
        // Returns true only when a packet with a non-zero id is on screen, after the revoke dialog
        // has opened; the caller can read false as "nothing to revoke".
        if (redPacketInfo != null && redPacketInfo.getRedPacketId() != 0 && redPackPanel.getVisibility() == View.VISIBLE) {
            showRevokeDialog(redPacketInfo.getRedPacketId());
            return true;
        }
        return false;
    }

    private void showRevokeDialog(long redPacketId){
        // The dialog is kept in a field so release can close it.
        confirmDialog = new YJDialog(activity, "当前已有正在派发中的红包，是否先撤回？", "撤回红包", "取消")
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                    }
                    @Override
                    public void onConfirmClick() {
                        // Confirming starts the revoke request; cancel does nothing.
                        requestRevokeRedPacket(redPacketId);
                    }
        })
                .setStyle(YJDialog.Style.Style2);
        confirmDialog.show();
    }

    private void requestRevokeRedPacket(long redPacketId) {
        // The model is created on first use and reused for later revokes.
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        roomModel.fetchBaseBoById(redPacketId).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                // Only error code 0 hides the panel; other codes in a successful response give no
                // message.
                if (bo.getErrorCode() == 0) {
                    CommonTools.showGlobalToastMessage("撤回红包成功");
                    // onRedPacketEnded ignores its argument, so null only hides the panel.
                    onRedPacketEnded(null);
                }
            }

            @Override
            public void doNextError(int errorType, String error) {
                // Network errors show the server message as a toast.
                CommonTools.showGlobalToastMessage("" + error);
            }
        });
    }

    private void startAutoScroll() {
        // Any earlier carousel is disposed first, so repeated updateLayout calls leave one timer.
        stopAutoScroll();
        // The first step comes 5 s after subscribing, and then every 5 s.
        Observable.interval(5, TimeUnit.SECONDS).compose(RxThreadUtil.applySchedulers()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                robTimer = disposable;
            }

            @Override
            public void onNext(Long seconds) {
                // Pages cycle and wrap. With three panels the order is 0→1→2→0, and with two it is
                // 0→1→0.
                if (pageIndex < visibleCount - 1) {
                    scrollToPage(pageIndex + 1);
                } else {
                    scrollToPage(0);
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void stopAutoScroll() {
        // Disposing is skipped when there is no timer or it has already been disposed.
        if (robTimer != null && !robTimer.isDisposed()) {
            robTimer.dispose();
        }
    }

    private void scrollToPage(int page) {
        // Pages outside 0–2 only update pageIndex and do not move the view or the dots.
        pageIndex = page;
        // Each page moves the scroll by 60dp and turns its own dot solid white, leaving the others
        // half-transparent.
        if (page == 0) {
            indicatorScroll.smoothScrollTo(0, 0);

            couponIndicator0.setBackgroundResource(R.drawable.round_ffffff_5);
            couponIndicator1.setBackgroundResource(R.drawable.round_7fffffff_5);
            couponIndicator2.setBackgroundResource(R.drawable.round_7fffffff_5);
        } else if (page == 1) {
            indicatorScroll.smoothScrollTo(CommonTools.dpToPx(60), 0);

            couponIndicator0.setBackgroundResource(R.drawable.round_7fffffff_5);
            couponIndicator1.setBackgroundResource(R.drawable.round_ffffff_5);
            couponIndicator2.setBackgroundResource(R.drawable.round_7fffffff_5);
        } else if (page == 2) {
            indicatorScroll.smoothScrollTo(CommonTools.dpToPx(120), 0);

            couponIndicator0.setBackgroundResource(R.drawable.round_7fffffff_5);
            couponIndicator1.setBackgroundResource(R.drawable.round_7fffffff_5);
            couponIndicator2.setBackgroundResource(R.drawable.round_ffffff_5);
        }
    }

    /**
     * 更新指示条可见性：两个及以上面板可见时显示指示条并每5s自动轮播
     */
    private void updateLayout() {
        // The count must be fresh before deciding the dots and the carousel.
        countVisiblePanels();

        // Two panels hide the third dot; three show all dots. Fewer than two hides the dot bar and
        // stops the carousel.
        if (visibleCount >= 2) {
            indicatorPanel.setVisibility(View.VISIBLE);
            if (visibleCount == 2) {
                couponIndicator2.setVisibility(View.GONE);
            } else {
                couponIndicator2.setVisibility(View.VISIBLE);
            }
            startAutoScroll();
        } else {
            indicatorPanel.setVisibility(View.GONE);
            stopAutoScroll();
        }
    }

    private void countVisiblePanels() {
        // Counted from the current visibility of the pinned, coupon and red-packet panels.
        visibleCount = 0;
        if (pinnedPanel.getVisibility() == View.VISIBLE) {
            visibleCount++;
        }
        if (couponPanel.getVisibility() == View.VISIBLE) {
            visibleCount++;
        }
        if (redPackPanel.getVisibility() == View.VISIBLE) {
            visibleCount++;
        }
    }


    //----------限时抢券-start----------

    // 显示自定义PopupWindow
    private void showCouponPwFor(LiveCouponBo liveCouponBo) {
        // An open coupon pop-up is closed before a new one is made, so only one is on screen.
        if (couponPw != null && couponPw.isShowing()) {
            couponPw.dismiss();
        }
        // lastRuleId为0，或者优惠券规则id不同，重置 hasRushed
        if (lastRuleId == 0 || lastRuleId != liveCouponBo.getCouponRule().getRuleId()) {
            // Opening a different rule resets the share flag; reopening the same rule keeps it.
            lastRuleId = liveCouponBo.getCouponRule().getRuleId();
            hasRushed = false;
        }

        // Each opening builds a fresh pop-up with the latest room type, user level and time until
        // start.
        couponPw = new LiveCouponTaskPw(activity);
        // 更新couponPw数据
        couponPw.bindCoupon(liveCouponBo, userLevel, roomType, hasRushed, remainingStartTime);
        // 将监听器设置到couponPw中
        couponPw.setOnCouponPwListener(couponListener);
        couponPw.showAtLocation(couponPanel, Gravity.CENTER, 0, 0);
    }

    private void refreshCoupons() {
        // The running poll already reads the list on each tick, so nothing more is needed.
        if (isPolling) {
            return;
        }
        // Passing 0 means "use the estimated server time".
        removeExpiredCoupons(0);
        // The poll starts only when something is left after pruning.
        if (!CollectionUtils.isEmpty(coupons)) {
            startCouponTimer();
        }
    }

    /**
     * 移除过期的限时抢购
     * @param currTime 当前的时间
     */
    private void removeExpiredCoupons(long currTime) {
        // Any positive currTime is used as is; 0 or less falls back to getCurrentServerTime.
        long endTime = currTime > 0 ? currTime : getCurrentServerTime();
        Iterator<LiveCouponBo> iterator = coupons.iterator();
        while(iterator.hasNext()) {
            LiveCouponBo couponBo = iterator.next();
            // A coupon is removed once the time reaches its stop time, including the exact stop
            // moment.
            if(endTime >= couponBo.getCouponRule().getStopTime()) {
                iterator.remove();
            }
        }
    }

    // 轮询优惠券
    private void startCouponTimer() {
        // 每隔500ms轮询一次，更新券入口UI
        Observable.interval(500, TimeUnit.MILLISECONDS).compose(RxThreadUtil.applySchedulers()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                // The handle is kept so stopCouponTimer can dispose it.
                couponTimer = disposable;
            }
            @Override
            public void onNext(Long tick) {
                // An emptied list ends the poll so refreshCoupons can start a new one later.
                if (CollectionUtils.isEmpty(coupons)) {
                    stopCouponTimer();
                    return;
                }

                // Only the front coupon is examined each tick; later coupons wait until it expires
                // and is removed.
                LiveCouponBo liveCouponBo = coupons.get(0);
                // Preheat, start and stop are all measured against the same estimated server time.
                long now = getCurrentServerTime();

                // 当前时间和优惠券预开始时间的差值
                long preheatTime = liveCouponBo.getCouponRule().getPreheatTime() - now;

                // 当前时间和优惠券开始时间的差值
                long startTime = liveCouponBo.getCouponRule().getStartTime() - now;
                // For example, preheat 1000 ms ago and start in 65,000 ms: the panel shows and the
                // countdown reads "00:01:05".
                remainingStartTime = startTime;

                // 优惠券结束时间的差值
                long endTime = liveCouponBo.getCouponRule().getStopTime() - now;

                // 到达预热时间，显示券
                if (preheatTime <= 0) {
                    // Preheat has been reached but the rush has not started, so a static icon and
                    // a countdown are shown.
                    if (startTime > 0) {
                        setCouponPanelVisible(true);
                        if (couponPw != null) {
                            couponPw.updateCountdown(liveCouponBo, remainingStartTime);
                        }

                        // The rush animation is cancelled so only the static "not started" icon
                        // shows.
                        couponIcon.setVisibility(View.VISIBLE);
                        couponIcon.setImageResource(R.drawable.not_start_rob_red_package_icon);
                        if (couponAnimation.isAnimating()) {
                            couponAnimation.pauseAnimation();
                            couponAnimation.cancelAnimation();
                        }
                        couponAnimation.setVisibility(View.GONE);
                        String timeText = formatCountdown(startTime / 1000);
                        setStyledText(couponTimeText, timeText, true);
                        couponTimeText.setBackground(new ShapeBuilder().radius(2).solidColor(R.color.bg_6600000).build());
                    } else if (endTime > 0) {
                        if (couponPw != null) {
                            couponPw.updateCountdown(liveCouponBo, remainingStartTime);
                        }

                        setCouponPanelVisible(true);

                        if (StringUtils.isNullOrEmpty(liveCouponBo.getRushResult())) {
                            couponIcon.setVisibility(View.GONE);
                            // The animation is loaded only when it is not running, so each 500 ms
                            // tick does not restart it.
                            if (!couponAnimation.isAnimating()) {
                                couponAnimation.setImageAssetsFolder("images/");
                                couponAnimation.setAnimation("rob_coupon_entry.json");
                                couponAnimation.setRepeatCount(-1);
                                couponAnimation.playAnimation();
                            }
                            couponAnimation.setVisibility(View.VISIBLE);
                            setStyledText(couponTimeText, Cxt.getStr(R.string.str_can_begin_rob), false);
                            couponTimeText.setBackgroundResource(R.drawable.shape_gradient_ea28af_f76338);
                        } else {
                            showCouponResultState();
                        }
                    } else {
                        // The coupon is past its stop time. It becomes currentCoupon so a click or
                        // a late rush result can still use it, and removeExpiredCoupons then drops
                        // it.
                        if (couponPw != null) {
                            couponPw.updateCountdown(liveCouponBo, remainingStartTime);
                        }
                        currentCoupon = liveCouponBo;
                    }
                }

                // 优惠券移除逻辑
                removeExpiredCoupons(now);
                // The poll ends once nothing is left; the panel keeps its last state.
                if (CollectionUtils.isEmpty(coupons)) {
                    stopCouponTimer();
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }


            @Override
            public void onComplete() {
            }
        });

        // Set after subscribing, which marks the poll as running for refreshCoupons.
        isPolling = true;
    }

    private void stopCouponTimer() {
        // isPolling is cleared only when a live timer is disposed.
        if(couponTimer != null && !couponTimer.isDisposed()){
            couponTimer.dispose();
            isPolling = false;
        }
    }

    /**
     * 状态修改：显示中奖结果
     */
    private void showCouponResultState() {
        // The result state replaces both the animation and the countdown with a static result icon
        // and a dark label.
        couponIcon.setVisibility(View.VISIBLE);
        couponIcon.setImageResource(R.drawable.rob_red_package_result);
        if (couponAnimation.isAnimating()) {
            couponAnimation.pauseAnimation();
            couponAnimation.cancelAnimation();
        }
        couponAnimation.setVisibility(View.GONE);

        setStyledText(couponTimeText, "中奖结果", false);
        couponTimeText.setBackground(new ShapeBuilder().radius(2).solidColor(R.color.c_313131).build());
    }

    private void setCouponPanelVisible(boolean visible) {
        // Layout is refreshed only on a real visibility change, so the 500 ms poll does not
        // restart the carousel every tick.
        if (visible && couponPanel.getVisibility() != View.VISIBLE) {
            couponPanel.setVisibility(View.VISIBLE);
            updateLayout();
        }
        if (!visible && couponPanel.getVisibility() == View.VISIBLE) {
            couponPanel.setVisibility(View.GONE);
            updateLayout();
        }
    }
    //----------限时抢券-end-----------
}

/*
 * Drives one TextView that shows a coupon countdown, then hides it when the coupon's active window
 * ends, and can also show a remaining-count tip. showRushCoupon (room info) and showCouponFromIm
 * (IM message) both lead into showCountDown, whose completion chains into scheduleHide. Both
 * countdowns share one timer key, "type_coupon_tip", in the default TimeUtils instance, so
 * starting either one first cancels whatever runs under that key. cancelTimer stops it from
 * outside.
 */
package com.obleto.live.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.utils.TimeUtils;

public class LiveCouponTipsView {
    private TextView tipView;
    private Activity activity;

    public LiveCouponTipsView(Activity activity, TextView tipView) {
        this.tipView = tipView;
        this.activity = activity;
    }

    /**
     * The hide delay is the rule's active span: stop minus start in milliseconds, divided by 1000
     * and truncated to int. For example, start 0 and stop 300000 give 300 seconds.
     */
    private void scheduleHide(LiveCouponBo.Rule rule) {
        long remainSeconds = (rule.getStopTime() - rule.getStartTime()) / 1000;
        // Cancelling before re-registering keeps the earlier countdown on the same key from also
        // firing its listeners.
        TimeUtils.getDefault().cancel("type_coupon_tip");
        TimeUtils.getDefault().addCompletedListener("type_coupon_tip", new TimeUtils.OnCompletedListener() {
            @Override
            public void onCompleted() {
                TimeUtils.getDefault().cancel("type_coupon_tip");
                tipView.setVisibility(View.GONE);
            }
        }).startCountdownSeconds((int) remainSeconds, "type_coupon_tip");
    }

    public void showRushCoupon(LiveRoomInfoBo.DataBean.RushCouponRule couponRule) {
        if (couponRule == null || couponRule.getCouponRule() == null) {
            return;
        }
        // The wait is measured against the server time carried in the rule, not the device clock.
        // A start 90000 ms after server time gives 90 seconds.
        long waitSeconds = (couponRule.getCouponRule().getStartTime() - couponRule.getServerTime()) / 1000;
        // only count down when the coupon starts within the next day
        if (waitSeconds <= 0 || waitSeconds >= 86400L) {
            return;
        }
        showCountDown((int) waitSeconds, couponRule.getCouponRule());
    }

    /**
     * Collect type 1 returns before touching the view, so the text and visibility stay as they
     * were. Otherwise the text is set at once so the tip shows before the first tick.
     */
    public void showCountDown(int waitSeconds, final LiveCouponBo.Rule rule) {
        if (rule.getCouponCollectType() == 1) {
            return;
        }
        tipView.setText(String.format(Cxt.getStr(R.string.str_coupon_count_down), DateUtils.formatColonDuration(waitSeconds)));
        tipView.setVisibility(View.VISIBLE);
        TimeUtils.getDefault().cancel("type_coupon_tip");
        TimeUtils.getDefault().addCompletedListener("type_coupon_tip", new TimeUtils.OnCompletedListener() {
            @Override
            public void onCompleted() {
                TimeUtils.getDefault().cancel("type_coupon_tip");
                scheduleHide(rule);
            }
        }).addNextListener("type_coupon_tip", new TimeUtils.OnNextListener() {
            @Override
            public void onNext(Long i) {
                // A tick value of 0 hides the tip. The completed listener then starts
                // scheduleHide, whose own completion hides it again.
                if (i == 0) {
                    tipView.setVisibility(View.GONE);
                } else {
                    tipView.setText(String.format(Cxt.getStr(R.string.str_coupon_count_down), DateUtils.formatColonDuration(i)));
                    tipView.setVisibility(View.VISIBLE);
                }

            }
        }).startCountdownSeconds(waitSeconds, "type_coupon_tip");
    }


    public void cancelTimer() {
        TimeUtils.getDefault().cancel("type_coupon_tip");
    }


    public void showCouponFromIm(LiveImType1Bo bo) {
        if (bo == null || bo.getLiveCouponRulePo() == null) {
            return;
        }
        // Only action type 0 starts a countdown. Its length comes from the rule's delaySeconds
        // rather than from server time.
        if (bo.getActionType() != 0) {
            return;
        }
        LiveCouponBo.Rule rule = bo.getLiveCouponRulePo();
        showCountDown(rule.getDelaySeconds(), rule);
    }

    /**
     * The timer is not cancelled here, so while a countdown runs its next tick overwrites this
     * text. A left count of zero or below hides the tip.
     */
    public void showLeftCount(LiveImType1Bo imType1Bo) {
        if (imType1Bo.getLiveCouponRulePo().getCouponCollectType() == 1) {
            return;
        }
        int left = imType1Bo.getCouponLeftCount();
        if (left > 0) {
            tipView.setText(String.format(Cxt.getStr(R.string.str_coupon_left_tip), left));
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }

    }
}

/*
 * Carries one live-room coupon drop together with the result of a user's attempt to grab it. Its
 * parts are the timing rule (Rule), the config with its unsent count (Config), the coupon details
 * (Info), the grab outcome and the pending event code. setServerTime records a server clock
 * reading and its offset from the device clock in static fields, so every instance in the process
 * shares one value. compareTo orders instances by their rule's startTime, so sorting a list puts
 * the earliest-starting drop first. It reads couponRule on both objects, so setCouponRule must be
 * called on each instance before sorting.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LiveRedPackageBo extends BaseYJBo implements Comparable<LiveRedPackageBo> {
    /**
     * Values for a rule's collect type. Rule repeats the same four numbers as its
     * COUPON_COLLECT_TYPE_* constants, so the two sets can be compared directly.
     */
    public static final int COLLECT_TYPE_REAL_TIME = 1;
    public static final int COLLECT_TYPE_LIMIT_TIME = 2;
    public static final int COLLECT_TYPE_FOCUS = 3;
    public static final int COLLECT_TYPE_SHARE = 4;

    /**
     * Codes for the event field, telling the receiver which action to take on the coupon.
     */
    public static final int EVENT_COUPON_SETTING = 1;
    public static final int EVENT_COUPON_RE_EDIT = 2;
    public static final int EVENT_COUPON_REFRESH_RULES = 3;//重新刷新规则

    /**
     * Static, so these hold one value for the whole process. They stay 0 until setServerTime is
     * first called.
     */
    public static long SERVER_TIME;//服务器时间
    public static long DELTA_TIME;//时间差

    public static long getServerTime() {
        return SERVER_TIME;
    }

    public static void setServerTime(long serverTime) {

        SERVER_TIME = serverTime;
        // The offset is local minus server. With a local clock of 1,000,500 and a server time of
        // 1,000,000, DELTA_TIME is 500, so System.currentTimeMillis() - DELTA_TIME later estimates
        // the server clock.
        DELTA_TIME = System.currentTimeMillis() - serverTime;
    }

    /**
     * One scheduled drop: start and stop times, total and already-sent coupon counts, a delay in
     * seconds, a preheat time and a countdown flag. Its fields are package-private, so compareTo
     * in the outer class reads startTime directly.
     */
    public static class Rule {
        public static final int COUPON_COLLECT_TYPE_REAL_TIME = 1;
        public static final int COUPON_COLLECT_TYPE_LIMIT_TIME = 2;
        public static final int COUPON_COLLECT_TYPE_FOCUS = 3;
        public static final int COUPON_COLLECT_TYPE_SHARE = 4;

        int ruleId;
        long startTime;
        long stopTime;
        int couponCount;
        int couponSendedCount;
        int delaySeconds;
        long preheatTime;
        boolean isInCountDown;
        int couponCollectType;

        public void setCouponCollectType(int couponCollectType) {
            this.couponCollectType = couponCollectType;
        }

        public void setRuleId(int ruleId) {
            this.ruleId = ruleId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStopTime(long stopTime) {
            this.stopTime = stopTime;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public void setCouponSendedCount(int couponSendedCount) {
            this.couponSendedCount = couponSendedCount;
        }

        public void setDelaySeconds(int delaySeconds) {
            this.delaySeconds = delaySeconds;
        }

        public void setPreheatTime(long preheatTime) {
            this.preheatTime = preheatTime;
        }

        /**
         * The setter drops the "is" prefix, but it writes the isInCountDown field that
         * isInCountDown() returns.
         */
        public void setInCountDown(boolean inCountDown) {
            isInCountDown = inCountDown;
        }

        public int getRuleId() {

            return ruleId;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getStopTime() {
            return stopTime;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public int getCouponSendedCount() {
            return couponSendedCount;
        }

        public int getDelaySeconds() {
            return delaySeconds;
        }

        public long getPreheatTime() {
            return preheatTime;
        }

        public boolean isInCountDown() {
            return isInCountDown;
        }

        public int getCouponCollectType() {
            return couponCollectType;
        }
    }

    /**
     * Holds an id and an unsent-coupon count. This count is separate from the outer class's own
     * couponUnsendCount field, and neither setter updates the other.
     */
    public static class Config {
        int id;
        int couponUnsendCount;

        public void setId(int id) {
            this.id = id;
        }

        public void setCouponUnsendCount(int couponUnsendCount) {
            this.couponUnsendCount = couponUnsendCount;
        }

        public int getId() {

            return id;
        }

        public int getCouponUnsendCount() {
            return couponUnsendCount;
        }
    }

    /**
     * Details of the coupon itself: name, face value, usage threshold, validity window and the ids
     * of the coupon and the live room that issues it.
     */
    public static class Info{
        String name;
        double value;//优惠券面额
        double useValue;//优惠券使用限制
        long startTime;//优惠券起始时间
        long endTime;//优惠券过期时间
        int liveId;//发券的直播ID
        int fullcouponId;//优惠券ID
        int validityType;//优惠券有效期生效类型(0:指定时间内，1:当前时间延时N分钟内）
        int validityTime;//优惠券有效期(页面配置时间段，单位小时)
        int validityAfterTime;//优惠券有效期(当前时间后第N分钟到M分钟，单位小时)

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public void setUseValue(double useValue) {
            this.useValue = useValue;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public void setFullcouponId(int fullcouponId) {
            this.fullcouponId = fullcouponId;
        }

        public void setValidityTime(int validityTime) {
            this.validityTime = validityTime;
        }

        public void setValidityType(int validityType) {
            this.validityType = validityType;
        }

        public void setValidityAfterTime(int validityAfterTime) {
            this.validityAfterTime = validityAfterTime;
        }

        public String getName() {
            return name;
        }

        public double getValue() {
            return value;
        }

        public double getUseValue() {
            return useValue;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getLiveId() {
            return liveId;
        }

        public int getFullcouponId() {
            return fullcouponId;
        }

        public int getValidityTime() {
            return validityTime;
        }

        public int getValidityType() {
            return validityType;
        }

        public int getValidityAfterTime() {
            return validityAfterTime;
        }
    }
    private int rushSuccess;//是否成功抢到直播间优惠券. 1:抢到直播间优惠券 2:没抢到直播间优惠券 3:失败
    private String rushResult;//描述抢的结果，二次手机号验证的时候，也需返回该字段
    private int hasRushed;//是否为老用户，点击领取之后返回给前端

    private Config couponConfig;
    private Rule couponRule;
    /**
     * Package-private, unlike its neighbours. It is written only through setCouponUnsendCount and
     * is independent of couponConfig.getCouponUnsendCount().
     */
    int couponUnsendCount;
    private int event;//需要处理的事件
    private Info fullCoupon;

    @Override
    public int compareTo(LiveRedPackageBo bo) {
        // The sign of the long difference is returned instead of casting it to int, so large time
        // gaps cannot overflow into a wrong sign. Starts of 5000 and 3000 give a diff of 2000 and
        // return 1, and equal starts return 0. A null couponRule on either side throws
        // NullPointerException.
        long diffTime = couponRule.startTime - bo.couponRule.startTime;
        if(diffTime > 0) {
            return 1;
        } else if(diffTime < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    public void setFullCoupon(Info fullCoupon) {
        this.fullCoupon = fullCoupon;
    }

    public void setRushSuccess(int rushSuccess) {
        this.rushSuccess = rushSuccess;
    }

    public void setRushResult(String rushResult) {
        this.rushResult = rushResult;
    }

    public void setHasRushed(int hasRushed) {
        this.hasRushed = hasRushed;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setCouponConfig(Config couponConfig) {
        this.couponConfig = couponConfig;
    }

    public void setCouponRule(Rule couponRule) {
        this.couponRule = couponRule;
    }

    public void setCouponUnsendCount(int couponUnsendCount) {
        this.couponUnsendCount = couponUnsendCount;
    }

    public int getRushSuccess() {
        return rushSuccess;
    }

    public String getRushResult() {
        return rushResult;
    }

    public int getHasRushed() {
        return hasRushed;
    }

    public Config getCouponConfig() {
        return couponConfig;
    }

    public Rule getCouponRule() {
        return couponRule;
    }

    public int getCouponUnsendCount() {
        return couponUnsendCount;
    }

    public int getEvent() {
        return event;
    }

    public Info getFullCoupon() {
        return fullCoupon;
    }
}

/*
 * Models a live-stream coupon: an event code, the coupon's properties in Info, its collection
 * Rule, a sending Config, a permission flag, and the rush fields hasRushed, rushResult and
 * rushSuccess. A static server-time offset is set through setServerTime and shared by every
 * instance in the process. compareTo orders coupons by their rule start time, so a sorted list
 * runs from the earliest start. Info implements MultiItemEntity, so an adapter takes its view type
 * from the item type.
 */
package com.obleto.prirarix.personalized.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

/**
 * Ordering reads couponRule only, so every instance that takes part in a sort must have couponRule
 * set, or compareTo throws NullPointerException.
 */
public class LiveCouponBo extends BaseYJBo implements Comparable<LiveCouponBo>{

    /**
     * These are the values for event; the setter accepts any int, and the default 0 matches none
     * of them.
     */
    public static final int EVENT_COUPON_SETTING = 1;
    public static final int EVENT_COUPON_RE_EDIT = 2;
    public static final int EVENT_COUPON_REFRESH_RULES = 3;

    private int event;
    // 优惠券属性
    private Info fullCoupon;
    // 优惠券规则
    private Rule couponRule;
    // 发券设置
    private Config couponConfig;

    private boolean isHasCouponConfigPerm;

    // 抢了？
    private int hasRushed;
    // 抢的结果
    private String rushResult;
    // 抢成功？
    private int rushSuccess;
    /**
     * couponUnsendCount exists both here and in Config as separate fields, and neither setter
     * updates the other.
     */
    int couponUnsendCount;

    public int getCouponUnsendCount() {
        return couponUnsendCount;
    }

    public void setCouponUnsendCount(int couponUnsendCount) {
        this.couponUnsendCount = couponUnsendCount;
    }

    /**
     * Both fields are static and public and are shared by every instance; only setServerTime keeps
     * DELTA_TIME in step with SERVER_TIME.
     */
    public static long SERVER_TIME;
    public static long DELTA_TIME;

    public static long getServerTime() {
        return SERVER_TIME;
    }

    /**
     * Stores the server time and records how far the local clock runs ahead of it. For example, a
     * local time of 1000500 with a server time of 1000000 gives DELTA_TIME 500, and a local clock
     * that is behind the server gives a negative value. serverTime must be in epoch milliseconds
     * to match currentTimeMillis, and subtracting DELTA_TIME from a later local reading estimates
     * the server time at that moment.
     */
    public static void setServerTime(long serverTime) {
        LiveCouponBo.SERVER_TIME = serverTime;
        DELTA_TIME = System.currentTimeMillis() - serverTime;
    }

    /**
     * 领取方式：1 实时领取：券被生成的时候就能领取 2 限时领取：在刻已限定的时间内可以领取 3
     * 主播专享：只有直播间管理员或者主播自己发送的优惠券能够领取 4 分享有礼：目前等同于实时领取
     */
    public static final int COLLECT_TYPE_REAL_TIME = 1;
    /**
     * Values 1 to 4 repeat Rule's COUPON_COLLECT_TYPE constants, and 5 exists only at this level;
     * Rule.couponCollectType is a plain int, so either set can be compared with it.
     */
    public static final int COLLECT_TYPE_LIMIT_TIME = 2;
    public static final int COLLECT_TYPE_FOCUS = 3;
    public static final int COLLECT_TYPE_SHARE = 4;
    //常驻(自己领取，常驻展示)
    public static final int COLLECT_TYPE_STAY_ALWAYS = 5;

    public Config getCouponConfig() {
        return couponConfig;
    }

    public Rule getCouponRule() {
        return couponRule;
    }

    public int getEvent() {
        return event;
    }

    public Info getFullCoupon() {
        return fullCoupon;
    }

    public int getHasRushed() {
        return hasRushed;
    }

    public String getRushResult() {
        return rushResult;
    }

    public int getRushSuccess() {
        return rushSuccess;
    }

    public boolean isHasCouponConfigPerm() {
        return isHasCouponConfigPerm;
    }

    public void setCouponConfig(Config couponConfig) {
        this.couponConfig = couponConfig;
    }

    public void setCouponRule(Rule couponRule) {
        this.couponRule = couponRule;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setFullCoupon(Info fullCoupon) {
        this.fullCoupon = fullCoupon;
    }

    public void setHasCouponConfigPerm(boolean isHasCouponConfigPerm) {
        this.isHasCouponConfigPerm = isHasCouponConfigPerm;
    }

    public void setHasRushed(int hasRushed) {
        this.hasRushed = hasRushed;
    }

    public void setRushResult(String rushResult) {
        this.rushResult = rushResult;
    }

    public void setRushSuccess(int rushSuccess) {
        this.rushSuccess = rushSuccess;
    }

    /**
     * Subtracts the start times and maps the sign to 1, -1 or 0, rather than casting the long
     * difference to int, which could drop high bits. For example, start times 5000 and 3000 give
     * 2000, so this coupon sorts after the other. Equal start times return 0, so a stable sort
     * keeps their input order.
     */
    @Override
    public int compareTo(LiveCouponBo another) {
        long l = this.couponRule.startTime - another.couponRule.startTime;
        if (l > 0) {
            return 1;
        } else if (l < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Sending settings: an id and a count of coupons not yet sent, both ints that default to 0.
     */
    public static class Config {
        /**
         * Fields here, in Rule and in Info are package-private, so classes in this package can
         * read and write them without going through the accessors.
         */
        int id;
        int couponUnsendCount;

        public int getCouponUnsendCount() {
            return couponUnsendCount;
        }

        public int getId() {
            return id;
        }

        public void setCouponUnsendCount(int couponUnsendCount) {
            this.couponUnsendCount = couponUnsendCount;
        }

        public void setId(int id) {
            this.id = id;
        }

    }

    /**
     * The collection rule for a coupon: how many coupons exist and how many have gone out, how
     * they may be collected, and the window and delay that govern collection; the outer compareTo
     * reads startTime directly.
     */
    public static class Rule {
        /**
         * The couponCollectType comment below lists only 1 to 3, but 4 is also defined here.
         */
        public static final int COUPON_COLLECT_TYPE_REAL_TIME = 1;
        public static final int COUPON_COLLECT_TYPE_LIMIT_TIME = 2;
        public static final int COUPON_COLLECT_TYPE_FOCUS = 3;
        public static final int COUPON_COLLECT_TYPE_SHARE = 4;
        /**
         * 规则id
         */
        int ruleId;

        /**
         * 优惠券总数
         */
        int couponCount;

        /**
         * 已发出的优惠券总数
         */
        int couponSendedCount;

        /**
         * 领取方式：1 实时领取，2 限时领取，3 主播专享
         */
        int couponCollectType;

        /**
         * 开始领取时间
         */
        long startTime;

        /**
         * 停止领取时间
         */
        long stopTime;

        /**
         * 延长时间
         */
        int delaySeconds;

        /**
         * 是否在预热时间
         */
        boolean isInCountDown;

        /**
         * 预热时间
         */
        long preheatTime;


        public int getCouponCollectType() {
            return couponCollectType;
        }

        public void setCouponCollectType(int couponCollectType) {
            this.couponCollectType = couponCollectType;
        }

        /**
         * Nothing keeps couponSendedCount at or below couponCount, so couponCount minus
         * couponSendedCount can go negative; for example, 10 and 12 give -2.
         */
        public int getCouponSendedCount() {
            return couponSendedCount;
        }

        public void setCouponSendedCount(int couponSendedCount) {
            this.couponSendedCount = couponSendedCount;
        }


        public long getPreheatTime() {
            return preheatTime;
        }

        public void setPreheatTime(long preheatTime) {
            this.preheatTime = preheatTime;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public int getDelaySeconds() {
            return delaySeconds;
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

        public boolean isInCountDown() {
            return isInCountDown;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public void setDelaySeconds(int delaySeconds) {
            this.delaySeconds = delaySeconds;
        }

        public void setInCountDown(boolean isInCountDown) {
            this.isInCountDown = isInCountDown;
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


    }

    /**
     * Holds the coupon's properties. As a MultiItemEntity it reports itemType as its view type, so
     * the same int that marks the coupon's scope also decides how an adapter draws it.
     */
    public static class Info implements MultiItemEntity, Serializable {

        /**
         * 优惠券id
         */
        int fullcouponId;
        /**
         * 优惠券名称
         */
        String name;
        /**
         * 面值
         */
        double value;
        /**
         * 每人限制领取数量
         */
        int maxHave;
        /**
         * 使用条件
         */
        double useValue;

        /**
         * ruleId is stored both here and in Rule, and nothing checks that the two match.
         */
        int ruleId;
        /**
         * 1，指定物品，4指定类目
         */
        int itemType;
        /**
         * 关联商品id
         */
        int itemId;

        /**
         * 直播id
         */
        int liveId;
        /**
         * 有效期类型，1为领取后有效，其他为开始时间，与结束时间的有效
         */
        int validityType;
        /**
         * 有效期
         */
        int validityTime;
        /**
         * 有效期(领取后)
         */
        int validityAfterTime;
        /**
         * 开始时间
         */
        long startTime;
        /**
         * 结束时间
         */
        long endTime;

        public long getEndTime() {
            return endTime;
        }

        public int getFullcouponId() {
            return fullcouponId;
        }

        public int getItemId() {
            return itemId;
        }

        /**
         * Overrides MultiItemEntity.getItemType, so changing what it returns changes both the
         * adapter's view type and the coupon's scope value.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public int getLiveId() {
            return liveId;
        }

        public int getMaxHave() {
            return maxHave;
        }

        public String getName() {
            return name;
        }

        public int getRuleId() {
            return ruleId;
        }

        public long getStartTime() {
            return startTime;
        }

        public double getUseValue() {
            return useValue;
        }

        public int getValidityAfterTime() {
            return validityAfterTime;
        }

        public int getValidityTime() {
            return validityTime;
        }

        public int getValidityType() {
            return validityType;
        }

        public double getValue() {
            return value;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setFullcouponId(int fullcouponId) {
            this.fullcouponId = fullcouponId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public void setMaxHave(int maxHave) {
            this.maxHave = maxHave;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRuleId(int ruleId) {
            this.ruleId = ruleId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setUseValue(double useValue) {
            this.useValue = useValue;
        }

        public void setValidityAfterTime(int validityAfterTime) {
            this.validityAfterTime = validityAfterTime;
        }

        public void setValidityTime(int validityTime) {
            this.validityTime = validityTime;
        }

        public void setValidityType(int validityType) {
            this.validityType = validityType;
        }

        public void setValue(double value) {
            this.value = value;
        }

    }

}

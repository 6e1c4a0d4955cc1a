/*
 * Models a response, extending BaseYJBo, that carries several per-state counts, a selecting type
 * and a list of DataBean rows. getTotalCount does not return the stored totalCount. It reads type
 * and returns whichever of the pending, unused or invalid counts that type selects, so setType and
 * the matching count setter together decide what it reports. Each DataBean row is a plain holder
 * whose getItemType always returns 0, so a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library puts every row under one view type.
 */
package com.obleto.prirarix.market.entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class YunBiBo extends BaseYJBo {

    private int allowShareCount;
    /**
     * Stays null until setData is called; getData hands back this same reference, so callers and
     * this object share one list.
     */
    private List<DataBean> data;
    private int invalidCount;
    private int pendingEffectCount;
    /**
     * Written only by setTotalCount and never read by getTotalCount, so a value stored here has no
     * effect on the total that getTotalCount reports.
     */
    private int totalCount;
    /**
     * Chooses the count that getTotalCount reports: 1 picks pendingEffectCount, 0 picks
     * unusedCount and -1 picks invalidCount. Because an int field starts at 0, an object whose
     * type was never set reports unusedCount.
     */
    private int type;
    private int unusedCount;

    public int getAllowShareCount() {
        return allowShareCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getInvalidCount() {
        return invalidCount;
    }

    public int getPendingEffectCount() {
        return pendingEffectCount;
    }

    /**
     * Derives the total from type rather than from the stored field. Example: with type 0,
     * unusedCount 5 and totalCount 9 it returns 5, and with type -1 and invalidCount 2 it returns
     * 2.
     */
    public int getTotalCount() {
        switch (getType()){
            case 1:
                //待生效
                return getPendingEffectCount();
            case 0:
                //未使用
                return getUnusedCount();
            case -1:
                //已失效
                return getInvalidCount();
        }
        // Reached for any type other than 1, 0 and -1, for example 2, in which case no count is
        // chosen and the total is 0.
        return 0;
    }

    public int getType() {
        return type;
    }

    public int getUnusedCount() {
        return unusedCount;
    }

    public void setAllowShareCount(int allowShareCount) {
        this.allowShareCount = allowShareCount;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setInvalidCount(int invalidCount) {
        this.invalidCount = invalidCount;
    }

    public void setPendingEffectCount(int pendingEffectCount) {
        this.pendingEffectCount = pendingEffectCount;
    }

    /**
     * Stores a value that getTotalCount ignores; to change the reported total, set type and the
     * count it selects instead.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnusedCount(int unusedCount) {
        this.unusedCount = unusedCount;
    }

    /**
     * One entry of data. Values such as coinAmount and the time fields are kept as Strings exactly
     * as set, with no parsing or validation here.
     */
    public static class DataBean implements MultiItemEntity {

        private String beginTime;
        private String coinAmount;
        private int couponBaseId;
        /**
         * A long, while couponBaseId is an int, so moving a value from this field into an int
         * would need a range check.
         */
        private long couponId;
        private int effectDays;
        private boolean enableShareForever;
        private boolean enableShareLimit;
        private String expireTime;
        private String expiredToast;
        private String extraInfo;
        private String forbitShareHint;
        private String inviteName;
        private String invitePhone;
        private int isInUse;
        private int isToBeExpire;
        /**
         * Unlike every other field of this class it is public, so it can be changed directly as
         * well as through setLapseCoinExplain.
         */
        public int lapseCoinExplain;
        private String logTime;
        private String modifyTime;
        private String operValue;
        private String orderId;
        private long returnSeqId;
        private String returnTime;
        private int shopId;
        private String shopName;
        private String tagName;
        private String tagPhone;
        private int type;
        private String typeName;
        private String useMemo;
        private String validityTime;

        public String getBeginTime() {
            return beginTime;
        }

        public String getCoinAmount() {
            return coinAmount;
        }

        public int getCouponBaseId() {
            return couponBaseId;
        }

        public long getCouponId() {
            return couponId;
        }

        public int getEffectDays() {
            return effectDays;
        }

        /**
         * Reads the same field as isEnableShareForever, so both accessors always return the same
         * value.
         */
        public boolean getEnableShareForever() {
            return enableShareForever;
        }

        /**
         * Reads the same field as isEnableShareLimit, so both accessors always return the same
         * value.
         */
        public boolean getEnableShareLimit() {
            return enableShareLimit;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getExpiredToast() {
            return expiredToast;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public String getForbitShareHint() {
            return forbitShareHint;
        }

        public String getInviteName() {
            return inviteName;
        }

        public String getInvitePhone() {
            return invitePhone;
        }

        public int getIsInUse() {
            return isInUse;
        }

        public int getIsToBeExpire() {
            return isToBeExpire;
        }

        /**
         * Returns 0 for every row whatever its type field holds, so an adapter that splits rows by
         * item type shows all DataBean rows with one layout.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public int getLapseCoinExplain() {
            return lapseCoinExplain;
        }

        public String getLogTime() {
            return logTime;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getOperValue() {
            return operValue;
        }

        public String getOrderId() {
            return orderId;
        }

        public long getReturnSeqId() {
            return returnSeqId;
        }

        public String getReturnTime() {
            return returnTime;
        }

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTagPhone() {
            return tagPhone;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUseMemo() {
            return useMemo;
        }

        public String getValidityTime() {
            return validityTime;
        }

        /**
         * Second accessor for enableShareForever next to getEnableShareForever; both must keep
         * reading the same field.
         */
        public boolean isEnableShareForever() {
            return enableShareForever;
        }

        /**
         * Second accessor for enableShareLimit next to getEnableShareLimit; both must keep reading
         * the same field.
         */
        public boolean isEnableShareLimit() {
            return enableShareLimit;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setCoinAmount(String coinAmount) {
            this.coinAmount = coinAmount;
        }

        public void setCouponBaseId(int couponBaseId) {
            this.couponBaseId = couponBaseId;
        }

        public void setCouponId(long couponId) {
            this.couponId = couponId;
        }

        public void setEffectDays(int effectDays) {
            this.effectDays = effectDays;
        }

        public void setEnableShareForever(boolean enableShareForever) {
            this.enableShareForever = enableShareForever;
        }

        public void setEnableShareLimit(boolean enableShareLimit) {
            this.enableShareLimit = enableShareLimit;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setExpiredToast(String expiredToast) {
            this.expiredToast = expiredToast;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setForbitShareHint(String forbitShareHint) {
            this.forbitShareHint = forbitShareHint;
        }

        public void setInviteName(String inviteName) {
            this.inviteName = inviteName;
        }

        public void setInvitePhone(String invitePhone) {
            this.invitePhone = invitePhone;
        }

        public void setIsInUse(int isInUse) {
            this.isInUse = isInUse;
        }

        public void setIsToBeExpire(int isToBeExpire) {
            this.isToBeExpire = isToBeExpire;
        }

        public void setLapseCoinExplain(int lapseCoinExplain) {
            this.lapseCoinExplain = lapseCoinExplain;
        }

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setOperValue(String operValue) {
            this.operValue = operValue;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setReturnSeqId(long returnSeqId) {
            this.returnSeqId = returnSeqId;
        }

        public void setReturnTime(String returnTime) {
            this.returnTime = returnTime;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTagPhone(String tagPhone) {
            this.tagPhone = tagPhone;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setUseMemo(String useMemo) {
            this.useMemo = useMemo;
        }

        public void setValidityTime(String validityTime) {
            this.validityTime = validityTime;
        }
    }
}

/*
 * Models a coupon list response: the BaseYJBo subclass carries one DataBean, which holds two
 * separate lists of CouponBean, a total count and a key. CouponBean is a flat record of one
 * coupon's amounts, times, scope text, giving and forwarding details and display flags, read and
 * written through getters and setters. It also serves as an item for the chad multi-item adapter,
 * but its adapter item type is fixed, so the coupon kind is carried by viewType instead.
 * getUseScopeDetail is the only accessor with logic: it rewrites "<br>" markers in the stored text
 * when it finds them.
 */
package com.obleto.prirarix.market.entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class CouponResponse extends BaseYJBo {

    /**
     * Null until setData is called or the field is assigned otherwise; getData hands back whatever
     * is stored and never creates a DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every instance holds a reference to an enclosing CouponResponse
     * and can only be constructed through one, unlike the static CouponBean below.
     */
    public class DataBean {
        /**
         * records and couponRewardList are independent lists of the same bean type, with getters
         * but no setters in this class; either is null when never assigned.
         */
        private List<CouponBean> records;
        /**
         * Stored apart from records, so nothing here keeps it equal to records.size().
         */
        private int totalCount;
        private String key;
        private List<CouponBean> couponRewardList;

        public List<CouponBean> getCouponRewardList() {
            return couponRewardList;
        }

        public List<CouponBean> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }



    /**
     * Static nested class, so coupons can be created on their own; getItemType below gives every
     * instance adapter type 0.
     */
    public static class CouponBean implements MultiItemEntity{

        private int id;
        private int consumerId;
        private long startTime;
        private long endTime;
        /**
         * Starts at -1 instead of 0, so a bean whose validTime was never set can be told apart
         * from one explicitly set to 0.
         */
        private long validTime = -1;

        private int value;
        private int useValue;
        private int fullcouponId;
        private int fullcouponType;
        private String fullcouponUserId;
        private long giveTime;
        private int status;
        private int expireDay;
        private String giveSlogan;
        private int existsGive;
        private int useScope;
        private String nickName;
        private String headUrl;
        private String scopeName;
        private String shopScopeValue;
        private int forwardId;
        private String forwardUrl;
        private String useScopeDesc;
        /**
         * canGive has a getter but no setter here, so it can only be read through this class's
         * methods.
         */
        private int canGive;
        private int canUse;
        private int beDisplayScope;
        private int forwardType;
        /**
         * Stored like the other time fields; this class never reads the device clock, so nowTime
         * holds only what was assigned.
         */
        private long nowTime;
        private long createTime;
        private int isPopShop;
        private String popShopId;
        private String useScopeDetail;

        /**
         * Explicitly false, the same as the default; it is read with isDownToZero(), while the
         * setter drops the is prefix and is setDownToZero().
         */
        private boolean isDownToZero = false;
        /**
         * Accessors are isCouponChange() and setCouponChange(); defaults to false.
         */
        private boolean isCouponChange;
        /**
         * 专区优惠券：是否新增标签
         * -1 or 1 （不是新增标签）
         * 2：新增标签
         */
        private int isNewFlag;
        private String randomImg; //底图
        /**
         * 类型
         * 2 标准券
         * 6 虚拟奖品券
         */
        private int viewType;
        /**
         * 类型名
         */
        private String viewTypeName;

        private String useChannelStr;

        /**
         * 右上角是否展示“即将过期”：0 未过期，1将过期
         */
        private int isToBeExpire;

        /**
         * showName, useScopeName and scopeName are separate strings; nothing here derives one from
         * another.
         */
        private String showName;
        /**
         * Setter is setShowDesc, without the is prefix; defaults to false.
         */
        private boolean isShowDesc;
        private String useScopeName;
        private int superSupplyFlag;
        /**
         * Like canGive, this has a getter but no setter in this class.
         */
        private String topLeftLabelIcon;//活动分会场 左上角角标

        /**
         * These match the viewType values 2 and 6 in viewType's doc; compare them with
         * getCouponViewType(), not getItemType().
         */
        public static final int COUPON_TYPE_ALL = 2;//普通优惠券
        public static final int COUPON_TYPE_VIRTUAL = 6;//虚物

        public int getBeDisplayScope() {
            return beDisplayScope;
        }

        public int getCanGive() {
            return canGive;
        }

        public int getCanUse() {
            return canUse;
        }

        public int getConsumerId() {
            return consumerId;
        }

        /**
         * Returns the viewType field, whose setter is setViewType; the getter's name differs from
         * the field's, so search for both when tracing where the coupon kind is read or written.
         */
        public int getCouponViewType() {
            return viewType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getExistsGive() {
            return existsGive;
        }

        public int getExpireDay() {
            return expireDay;
        }

        public int getForwardId() {
            return forwardId;
        }

        public int getForwardType() {
            return forwardType;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public int getFullcouponId() {
            return fullcouponId;
        }

        public int getFullcouponType() {
            return fullcouponType;
        }

        public String getFullcouponUserId() {
            return fullcouponUserId;
        }

        public String getGiveSlogan() {
            return giveSlogan;
        }

        public long getGiveTime() {
            return giveTime;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getId() {
            return id;
        }

        /**
         * Only 2 marks the new tag per the field doc; the default 0 is neither listed value, so a
         * check for 2 fails for a bean never given this flag.
         */
        public int getIsNewFlag() {
            return isNewFlag;
        }

        public int getIsPopShop() {
            return isPopShop;
        }

        /**
         * Defaults to 0, the not-expiring value from the field doc.
         */
        public int getIsToBeExpire() {
            return isToBeExpire;
        }

        @Override
        public int getItemType() {
            // Always 0, whatever viewType holds, so a multi-item adapter files every coupon under
            // the same item type.
            return 0;
        }

        public String getNickName() {
            return nickName;
        }

        public long getNowTime() {
            return nowTime;
        }

        public String getPopShopId() {
            return popShopId;
        }

        public String getRandomImg() {
            return randomImg;
        }

        public String getScopeName() {
            return scopeName;
        }

        public String getShopScopeValue() {
            return shopScopeValue;
        }

        public String getShowName() {
            return showName;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public int getSuperSupplyFlag() {
            return superSupplyFlag;
        }

        public String getTopLeftLabelIcon() {
            return topLeftLabelIcon;
        }

        public String getUseChannelStr() {
            return useChannelStr;
        }

        public int getUseScope() {
            return useScope;
        }

        public String getUseScopeDesc() {
            return useScopeDesc;
        }

        public String getUseScopeDetail() {
            // Rewrites the stored field, not a copy: each "<br>" is replaced and the result is
            // written back to useScopeDetail, so later calls find no marker and return it
            // unchanged until setUseScopeDetail stores new text. Values rejected by
            // StringUtils.isNullOrEmpty are returned untouched, and the guard keeps contains from
            // running on them.
            if(!StringUtils.isNullOrEmpty(useScopeDetail)){
                if(useScopeDetail.contains("<br>")){
                    // Each marker becomes a newline followed by four backspace characters; for
                    // example "Over 100<br>Own shop only" becomes "Over 100\n\b\b\b\bOwn shop
                    // only".
                    useScopeDetail = useScopeDetail.replace("<br>","\n\b\b\b\b");
                }
            }
            return useScopeDetail;
        }

        public String getUseScopeName() {
            return useScopeName;
        }

        public int getUseValue() {
            return useValue;
        }

        /**
         * Returns -1 when setValidTime was never called, from the field's initial value.
         */
        public long getValidTime() {
            return validTime;
        }

        public int getValue() {
            return value;
        }

        public String getViewTypeName() {
            return viewTypeName;
        }

        public boolean isCouponChange() {
            return isCouponChange;
        }

        public boolean isDownToZero() {
            return isDownToZero;
        }

        public boolean isShowDesc() {
            return isShowDesc;
        }

        public void setBeDisplayScope(int beDisplayScope) {
            this.beDisplayScope = beDisplayScope;
        }

        public void setCanUse(int canUse) {
            this.canUse = canUse;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setCouponChange(boolean couponChange) {
            isCouponChange = couponChange;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDownToZero(boolean downToZero) {
            isDownToZero = downToZero;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setExistsGive(int existsGive) {
            this.existsGive = existsGive;
        }

        public void setExpireDay(int expireDay) {
            this.expireDay = expireDay;
        }

        public void setForwardId(int forwardId) {
            this.forwardId = forwardId;
        }

        public void setForwardType(int forwardType) {
            this.forwardType = forwardType;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public void setFullcouponId(int fullcouponId) {
            this.fullcouponId = fullcouponId;
        }

        public void setFullcouponType(int fullcouponType) {
            this.fullcouponType = fullcouponType;
        }

        public void setFullcouponUserId(String fullcouponUserId) {
            this.fullcouponUserId = fullcouponUserId;
        }

        public void setGiveSlogan(String giveSlogan) {
            this.giveSlogan = giveSlogan;
        }

        public void setGiveTime(long giveTime) {
            this.giveTime = giveTime;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsNewFlag(int isNewFlag) {
            this.isNewFlag = isNewFlag;
        }

        public void setIsPopShop(int isPopShop) {
            this.isPopShop = isPopShop;
        }

        public void setIsToBeExpire(int isToBeExpire) {
            this.isToBeExpire = isToBeExpire;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }

        public void setPopShopId(String popShopId) {
            this.popShopId = popShopId;
        }

        public void setRandomImg(String randomImg) {
            this.randomImg = randomImg;
        }

        public void setScopeName(String scopeName) {
            this.scopeName = scopeName;
        }

        public void setShopScopeValue(String shopScopeValue) {
            this.shopScopeValue = shopScopeValue;
        }

        public void setShowDesc(boolean showDesc) {
            isShowDesc = showDesc;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSuperSupplyFlag(int superSupplyFlag) {
            this.superSupplyFlag = superSupplyFlag;
        }

        public void setUseChannelStr(String useChannelStr) {
            this.useChannelStr = useChannelStr;
        }

        public void setUseScope(int useScope) {
            this.useScope = useScope;
        }

        public void setUseScopeDesc(String useScopeDesc) {
            this.useScopeDesc = useScopeDesc;
        }

        /**
         * Stores the text as given; "<br>" markers stay until the next getUseScopeDetail call
         * rewrites them.
         */
        public void setUseScopeDetail(String useScopeDetail) {
            this.useScopeDetail = useScopeDetail;
        }

        public void setUseScopeName(String useScopeName) {
            this.useScopeName = useScopeName;
        }

        public void setUseValue(int useValue) {
            this.useValue = useValue;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public void setViewTypeName(String viewTypeName) {
            this.viewTypeName = viewTypeName;
        }
    }
}

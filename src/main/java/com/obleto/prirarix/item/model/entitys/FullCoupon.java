/*
 * Holds one coupon record as a plain mutable bean that extends BaseYJBo: its fields are private
 * and reached through accessors that store and return values unchanged, with no validation or
 * derived values. It gathers coupon data such as ids, type, face value, threshold, status and
 * validity window, along with holder and giver data, fund fields and display flags. Instances
 * appear as the fullCoupons list of SearchRpBo.DataBean in this package.
 */
package com.obleto.prirarix.item.model.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 满券实体类
 */
public class FullCoupon extends BaseYJBo {
    /**
     * Record id, kept apart from fullcouponId, which is the configuration id; the two are set
     * separately and nothing here links them.
     */
    private int id;//满券表id
    private int fullcouponId;//满券配置id
    private int fullcouponType;//满券类型
    private int denomination;//面值
    private String name;//名称
    private String showName;//持有满券时展示的名称
    private String scopeName;//使用范围名称
    private String phone;//创建用户的手机号
    private String headUrl;//头像地址
    private String nickName;//昵称
    private int value;//使用条件面值（0表示没门槛）
    private long createTime;//创建时间
    private int status;//券状态
    private int consumerId;//C端用户Id

    /**
     * Like createTime, giveTime and modifyTime, this is a bare long that defaults to 0 and is
     * never compared with the others in this class.
     */
    private long receiveDate;

    /**
     * Explicitly false, which is also Java's default, so the description stays hidden until
     * setShowDesc(true) is called.
     */
    private boolean showDesc= false;             //是否显示说明
    /**
     * An int flag rather than a boolean, so it starts at 0, and any value passed to setExistsGive,
     * not only 0 or 1, is stored as given.
     */
    private int existsGive;//是否赠送

    public int getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    /**
     * Declared below its accessors; Java lets methods use a field declared later in the class, so
     * the order of members has no effect on behaviour.
     */
    private int receiveCount;    //领取券的数量

    public int getIsToBeExpire() {
        return isToBeExpire;
    }

    public void setIsToBeExpire(int isToBeExpire) {
        this.isToBeExpire = isToBeExpire;
    }

    /**
     * The getter keeps "Is" in its name, so bean-style introspection sees a property called
     * isToBeExpire rather than toBeExpire.
     */
    private int isToBeExpire;//是否是即将过期的满券

    public String getUseScopeDesc() {
        return useScopeDesc;
    }

    public void setUseScopeDesc(String useScopeDesc) {
        this.useScopeDesc = useScopeDesc;
    }

    private String useScopeDesc;//使用范围说明

    public String getUseScopeName() {
        return useScopeName;
    }

    public void setUseScopeName(String useScopeName) {
        this.useScopeName = useScopeName;
    }

    /**
     * Separate from scopeName, useScopeDesc, useScopeDetail and the numeric useScope; setting one
     * leaves the others untouched.
     */
    private String useScopeName;

    private int fundId;

    private int fundType; /// 类型

    private String fundIco;             /// 标志

    private String fundDesc1;           /// 描述1

    /**
     * Second description string next to fundDesc1; both may be null, since neither getter
     * substitutes a default.
     */
    private String fundDesc2;

    private int shopId; /// 店铺ID

    private int fundState;   /// 资金状态

    private long modifyTime;//更新时间

    /**
     * Only stored here; the class never works it out from id or any other field.
     */
    private int tableIndex;//数据库分表索引

    private long startTime;//开始时间

    /**
     * Nothing here checks that startTime comes before endTime or that either was set; both default
     * to 0.
     */
    private long endTime;//结束时间

    private int forwardId;

    private int forwardType;//活动类型

    private String useChannelStr;//转发渠道

    private String useScopeDetail;//使用范围详情

    private long giveTime;//赠送好友时间

    /**
     * A third amount next to denomination and value; the class never derives one from another, so
     * each must be set on its own.
     */
    private int useValue;

    /**
     * An int used as a yes-or-no flag that defaults to 0, like existsGive and isToBeExpire.
     */
    private int beDisplayScope;//是否展示使用范围

    /**
     * This field is a String, while consumerId, described the same way, is an int; the two are
     * separate fields and neither is filled from the other.
     */
    private String fullcouponUserId;//C端用户Id

    public int getDenomination() {
        return denomination;
    }

    public String getFullcouponUserId() {
        return fullcouponUserId;
    }

    public int getUseValue() {
        return useValue;
    }

    public void setUseValue(int useValue) {
        this.useValue = useValue;
    }

    public int getFundId() {
        return fundId;
    }

    public int getFundType() {
        return fundType;
    }

    public String getFundDesc2() {
        return fundDesc2;
    }

    public void setFundDesc2(String fundDesc2) {
        this.fundDesc2 = fundDesc2;
    }

    public void setFundId(int fundId) {
        this.fundId = fundId;
    }

    public void setFundType(int fundType) {
        this.fundType = fundType;
    }

    public String getFundDesc1() {
        return fundDesc1;
    }

    public void setFundDesc1(String fundDesc1) {
        this.fundDesc1 = fundDesc1;
    }

    public int getFundState() {
        return fundState;
    }

    public void setFundState(int fundState) {
        this.fundState = fundState;
    }

    /**
     * Named with "is" because the field is a primitive boolean; the int flags in this class use
     * "get" instead.
     */
    public boolean isShowDesc() {
        return showDesc;
    }

    public void setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
    }

    public long getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(long receiveDate) {
        this.receiveDate = receiveDate;
    }

    public int getId() {
        return id;
    }

    public int getFullcouponId() {
        return fullcouponId;
    }

    public int getFullcouponType() {
        return fullcouponType;
    }


    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public String getScopeName() {
        return scopeName;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getValue() {
        return value;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFullcouponId(int fullcouponId) {
        this.fullcouponId = fullcouponId;
    }

    public void setFullcouponType(int fullcouponType) {
        this.fullcouponType = fullcouponType;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public String getFundIco() {
        return fundIco;
    }

    public void setFundIco(String fundIco) {
        this.fundIco = fundIco;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getTableIndex() {
        return tableIndex;
    }

    public void setTableIndex(int tableIndex) {
        this.tableIndex = tableIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getForwardId() {
        return forwardId;
    }

    public void setForwardId(int forwardId) {
        this.forwardId = forwardId;
    }

    public int getForwardType() {
        return forwardType;
    }

    public void setForwardType(int forwardType) {
        this.forwardType = forwardType;
    }

    public String getUseChannelStr() {
        return useChannelStr;
    }

    public void setUseChannelStr(String useChannelStr) {
        this.useChannelStr = useChannelStr;
    }

    public String getUseScopeDetail() {
        return useScopeDetail;
    }

    public void setUseScopeDetail(String useScopeDetail) {
        this.useScopeDetail = useScopeDetail;
    }

    public long getGiveTime() {
        return giveTime;
    }

    public void setGiveTime(long giveTime) {
        this.giveTime = giveTime;
    }

    public int getBeDisplayScope() {
        return beDisplayScope;
    }

    public void setBeDisplayScope(int beDisplayScope) {
        this.beDisplayScope = beDisplayScope;
    }

    public int getUseScope() {
        return useScope;
    }

    public void setUseScope(int useScope) {
        this.useScope = useScope;
    }

    /**
     * Numeric scope value that sits beside the text fields useScopeName, useScopeDesc and
     * useScopeDetail; it stays 0 until setUseScope is called.
     */
    private int useScope;

    public int getExistsGive() {
        return existsGive;
    }

    public void setExistsGive(int existsGive) {
        this.existsGive = existsGive;
    }
}

/*
 * Holds one shop order (items, buyer address, money amounts, status flags and time stamps), mostly
 * as plain getters and setters on top of BaseYJBo. Beyond storage it derives three kinds of
 * result: countdown text and remaining time, measured from the order, pay and deadline times
 * against a nowTime the caller passes in; the item list regrouped, with marked items attached to
 * the item that shares their comboId and then bucketed by shop key; and comma-joined item id
 * strings. Several getters replace null lists with empty ones or fill in defaults, so reading a
 * field can change it. The object holds no clock, so callers must pass the current time on every
 * countdown tick.
 */
package com.obleto.prirarix.personalized.bo;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The public fields (moneyContent, bizTime, cardConverted and others) have no setters and are read
 * and written directly by callers, while the rest are private, with getters and some setters.
 */
public class OrderBo extends BaseYJBo {
    public static final String OBLETO = "obleto";
    private List<OrderItemBo> itemList;
    private String orderId;
    private String shopName;
    /**
     * This and the other public String fields, sourceContent, extendContent and statusContent,
     * start as "", so they read as non-null until a caller assigns null.
     */
    public String moneyContent = "";
    private boolean orderIsSelf;
    private boolean orderIsShop;
    private String storeName;
    private double totalPrice;
    private double payMoney;
    private String payTypeValue;
    private String orderTypeVal;
    private long orderTime;
    private long payTime;
    private int payType;
    private String storeLogo;
    private String orderStatusVal;
    private int orderStatus;
    private String deliverNo;
    private String deliverCompany;
    private String orderOverTime;
    private boolean couponTag;
    private boolean couponItem;
    private String couponPay;
    private String couponTitle;
    private String couponUrl;
    private double youhuiMoney;

    //运费
    private double wuliuFee;

    //应付总额
    private double userPayMoney;

    private int orderSource;
    
    private double itemPrice;

    /**
     * Maps a key to the client remark rows. The key's meaning is set by whoever fills the map, not
     * by this class.
     */
    private Map<String, List<OrderItemClientRemarkRo>> orderItemClientRemarkListMap;

    private int userModuleButtonSwitch;//是否隐藏商品详情页左上、右上角的客服和更多按钮
    private List<OrderItemExtRo> orderItemExtList;

    private double balanceMoney;//余额

    private int bizType;
    public String bizTime;
    public double activityZszDiscountAmount = 0.0;//活动折扣
    private double saleMoney;//普通消费

    private String saleMoneyTitle;//普通消费 title
    private double blackDiamondDiscountAmount;//黑钻折扣

    private int updateAddressStatus;// 修改地址入口
    private String updateOrderAddressPic;// 修改地址时的图片



    public double getBalanceMoney() {
        return balanceMoney;
    }

    public int getBizType() {
        return bizType;
    }

    public double getSaleMoney() {
        return saleMoney;
    }

    public String getSaleMoneyTitle() {
        return saleMoneyTitle;
    }

    public double getAfterSaleDiscountPrice() {
        return afterSaleDiscountPrice;
    }

    public double getBlackDiamondDiscountAmount() {
        return blackDiamondDiscountAmount;
    }

    public List<OrderItemExtRo> getOrderItemExtList() {
        return orderItemExtList;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public int getUserModuleButtonSwitch() {
        return userModuleButtonSwitch;
    }

    private int pusherFlag;

    public int getPusherFlag() {
        return pusherFlag;
    }

    public Map<String, List<OrderItemClientRemarkRo>> getOrderItemClientRemarkListMap() {
        // The empty map returned here is not stored in the field, so entries a caller puts into it
        // are lost and the next call returns another new map.
        if (null == orderItemClientRemarkListMap) {
            return new HashMap<>();
        }
        return orderItemClientRemarkListMap;
    }

    public void setOrderItemClientRemarkListMap(Map<String, List<OrderItemClientRemarkRo>> orderItemClientRemarkListMap) {
        this.orderItemClientRemarkListMap = orderItemClientRemarkListMap;
    }

    public int getOrderSource() {
        return orderSource;
    }
    
    private String tourTitle;
    private String tourUrl;

    private int isTour;
    private String popShopCode;
    private String buyerName;
    private String buyerPhone;
    private String buyerProvince;
    private String buyerCity;
    private String buyerArea;
    private String buyerStreet;
    private String buyerFullInfo;
    private String buyerAddress;
    private String buyerAddressFlag;
    private String buyerComment;// 用户留言
    private int payerAuthFail; // 代付认证失败
    private String thirdOrderId;
    private double integralValue;//积分优惠
    private int appCont;   //APP代付订单还剩下的次数
    private int isNewProduct; //尖货新品
    private String orderDelayExpMsg;//延长收货文案
    /**
     * Read through getOrderExtInfoList, which stores an empty list on null. Unlike
     * orderItemExtList, it is not paired with items in getRealItemList.
     */
    private List<OrderItemExtRo> orderExtInfoList;

    public List<OrderItemExtRo> getOrderExtInfoList() {
        // The new list is stored in the field, so later additions through the returned reference
        // stay on this order.
        if (null == orderExtInfoList) {
            orderExtInfoList = new ArrayList<>();
        }
        return orderExtInfoList;
    }

    public String getOrderDelayExpMsg() {
        return orderDelayExpMsg;
    }

    public int getAppCont() {
        return appCont;
    }

    public double getOtherMoney() {
        return otherMoney;
    }

    public double getIntegralValue() {
        return integralValue;
    }

    public int getLifeOrderType() {
        return lifeOrderType;
    }

    public String getUpdateOrderAddressPic() {
        return updateOrderAddressPic;
    }

    public int getUpdateAddressStatus() {
        return updateAddressStatus;
    }

    private double otherMoney;//其他消费


    public int getIsUpdateOrder() {
        return isUpdateOrder;
    }

    public int getIsOldRate() {
        return isOldRate;
    }

    private int isUpdateOrder;//是否能修改订单
    private int isOldRate;//是否可以追评

    private int lifeOrderType;
    private String reissueOrderId;
    private String buyerFullAddress;

    /**
     * A value of zero or less counts as 20 minutes, because getOrderCancelTime writes 20 back into
     * this field. getPayEndTime uses it only when payDeadline is not positive.
     */
    private int orderCancelTime;// 订单关闭时间，单位：分钟
    /**
     * Absolute pay deadline on the same millisecond clock as nowTime. When it is positive,
     * getPayEndTime returns it as is and ignores orderTime and orderCancelTime.
     */
    private long payDeadline;

    private long deliverTime;
    private int secondKillId = 0;
    private double exchangeAmount;

    private String customizedUrl;
    private int showCustomized;

    private int channelOrderType;//订单类型
    private String headUrl;

    private int shopId;

    public List<ZszItemBo> activityZszItemList;

    public String getHeadUrl() {
        return headUrl;
    }

    private List<Integer> tags;

    public int getChannelOrderType() {
        return channelOrderType;
    }

    public int getShowCustomized() {
        return showCustomized;
    }

    public String getCustomizedUrl() {
        return customizedUrl;
    }

    public int getIsApplyOfCloseShop() {
        return isApplyOfCloseShop;
    }

    public int getIsApplyOfCloseCounter() {
        return isApplyOfCloseCounter;
    }

    public double getExchangeAmount() {
        return exchangeAmount;
    }

    public int getSecondKillId() {
        return secondKillId;
    }

    public long getDeliverTime() {
        return deliverTime;
    }

    public long getPayDeadline() {
        return payDeadline;
    }

    public int getOrderCancelTime() {
        // This getter writes the default back, so after the first read the field holds 20 instead
        // of 0 or a negative value.
        if (orderCancelTime <= 0) {
            orderCancelTime = 20;
        }
        return orderCancelTime;
    }


    public String getMobileCardTip() {
        // For a unicomOrder value of 1 the unicom pick text replaces the ordinary mobile card tip.
        // getMobileCardUrl below makes the same switch for the link.
        if (unicomOrder == 1) {
            return unicomPickRemind;
        }
        return mobileCardTip;
    }

    public String getMobileCardUrl() {
        if (unicomOrder == 1) {
            return unicomPickUrl;
        }
        return mobileCardUrl;
    }

    public int getIsCancel() {
        return isCancel;
    }

    private int isApplyOfCloseShop;//申请关闭实体店

    public int getCancel() {
        return cancel;
    }

    private int cancel;//取消订单

    public int getIsToPay() {
        return isToPay;
    }

    private int isToPay;//是否可以去支付


    private int isCancel;//订单是否可以取消

    public int getIsNewProduct() {
        return isNewProduct;
    }

    public int getIsHideInfo() {
        return isHideInfo;
    }

    public String getHideTips() {
        return hideTips;
    }

    public int getHideReceiverInfo() {
        return hideReceiverInfo;
    }

    private int isHideInfo;//是否展示虚拟数据
    private String hideTips;//隐藏虚拟数据提示文案
    private int hideReceiverInfo;

    public int getIsRandomFree() {
        return isRandomFree;
    }

    private int isRandomFree;//是否是随机免费活动

    public int getFreightTag() {
        return freightTag;
    }

    private int freightTag;


    public int getJumpTag() {
        return jumpTag;
    }

    private int jumpTag;

    public String getJumpToastContent() {
        return jumpToastContent;
    }

    private String jumpToastContent;

    public List<Integer> getTags() {
        if (null == tags) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    private String leftTopImg;

    public String getCouponUrl() {
        return couponUrl;
    }

    public String getLeftTopImg() {
        return leftTopImg;
    }

    public String getTourTitle() {
        return tourTitle;
    }

    public String getTourUrl() {
        return tourUrl;
    }

    public int getReminderStatus() {
        return reminderStatus;
    }

    public int getIsServiceValuation() {
        return isServiceValuation;
    }

    private int isServiceValuation;//是否可以评价
    private int reminderStatus;//提醒发货
    private int isRate; // 是否可以评论
    private String orderType;
    public boolean cardConverted;
    public String cardConvertedUrl; /*话费转换链接*/
    private String riskStatusDesc; // 风险订单标示
    public int logType;
    private int isBs; //是否百世订单
    public String sourceContent = "";
    public int logTypeR;
    public String extendContent = "";
    private int brandCounterId = 0;
    public String statusContent = "";
    private String mergeTagName;
    private String multiFoldTagName;

    /**
     * Gives the milliseconds left until the pre-sale final payment deadline. Unlike getDownTime,
     * it is floored at zero.
     */
    public long getTime(long nowTime) {
        long deadYminute = 0;
        if (null != getPreSaleInfo()) {
            deadYminute = getPreSaleInfo().getFinalMoneyPayEndTime();
        }
        // With no preSaleInfo the deadline stays 0, so any non-negative nowTime gives 0. For
        // example, a deadline of 5,000 and a nowTime of 2,000 give 3,000, and a nowTime of 0
        // always gives 0.
        long downTime = (nowTime == 0 || nowTime >= deadYminute) ? 0 : (deadYminute - nowTime);
        return downTime;
    }

    public int getBrandCounterId() {
        return brandCounterId;
    }

    private int isPreSaleOrder; //是否是预约订单
    private OrderPreSaleInfoBo preSaleInfo; //预约单信息

    public String getCouponTitle() {
        return couponTitle;
    }


    public int getIsPreSaleOrder() {
        return isPreSaleOrder;
    }

    public OrderPreSaleInfoBo getPreSaleInfo() {
        return preSaleInfo;
    }

    public String getRiskStatusDesc() {
        return riskStatusDesc;
    }


    public int getIsBs() {
        return isBs;
    }

    public String getExtendContent() {
        return extendContent;
    }

    public String getMergeTagName() {
        return mergeTagName;
    }

    public String getMultiFoldTagName() {
        return multiFoldTagName;
    }

    public boolean isCouponTag() {
        return couponTag;
    }

    public boolean isCouponItem() {
        return couponItem;
    }


    public void setOrderIsSelf(boolean orderIsSelf) {
        this.orderIsSelf = orderIsSelf;
    }

    public boolean isOrderIsSelf() {
        return orderIsSelf;
    }

    public void setOrderIsShop(boolean orderIsShop) {
        this.orderIsShop = orderIsShop;
    }

    public boolean isOrderIsShop() {
        return orderIsShop;
    }

    public void setItemList(List<OrderItemBo> itemList) {
        this.itemList = itemList;
    }

    public List<OrderItemBo> getItemList() {
        // The new list is stored in the field, so items added through the returned list are seen
        // by later reads. getItemIds, getItemId and getRealItemList read the field directly and do
        // not trigger this.
        if (itemList == null) {
            itemList = new ArrayList<OrderItemBo>();
        }
        return itemList;
    }

    public int getFromSourceType() {
        return fromSourceType;
    }

    private int fromSourceType;
    private String maskImg;
    private int mask = 0;

    public String getShopName() {
        return shopName;
    }


    public String getOrderTypeVal() {
        return orderTypeVal;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public int getMask() {
        return mask;
    }

    public String getMaskImg() {
        return maskImg;
    }

    public int getPayType() {
        return payType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getPayTypeValue() {
        return payTypeValue;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getOrderStatusVal() {
        return orderStatusVal;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getDeliverNo() {
        return deliverNo;
    }

    public String getDeliverCompany() {
        return deliverCompany;
    }

    public String getOrderOverTime() {
        return orderOverTime;
    }


    //时间控制
    public SpannableStringBuilder getShowTime(long nowTime) {

        // The end time is either payDeadline or orderTime plus the cancel window, as chosen in
        // getPayEndTime.
        long deadYminute = getPayEndTime();
        long downTime;
        String stringStatus = "去付款 ";
        int startColorIndex = 0;
        int endColorIndex = 0;
        SpannableStringBuilder style = null;
        // With no clock (nowTime 0) or once the deadline has passed, the plain label comes back
        // with no bold span.
        if (nowTime == 0 || nowTime >= deadYminute) {
            return new SpannableStringBuilder(stringStatus);

        } else {
            downTime = deadYminute - nowTime;
            stringStatus = "付款 " + DateUtils.formatDurationDayHms(downTime);
        }

        endColorIndex = stringStatus.length();
        // 3 is the length of "付款 " (two characters plus a space), so the bold span starts exactly
        // where the formatted duration begins.
        startColorIndex = 3;
        style = new SpannableStringBuilder(stringStatus);

        // This is always true, because startColorIndex is fixed at 3 just above.
        // SPAN_EXCLUSIVE_INCLUSIVE means text later appended at the end of the builder would also
        // be bold, while text inserted at the start would not.
        if (startColorIndex != 0) {
            //设置粗体
            style.setSpan(new StyleSpan(Typeface.BOLD), startColorIndex, endColorIndex,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    //详情订单时间显示
    public String getDetailShowTimeV2(long nowTime) {

        long payEndTime = getPayEndTime();
        StringBuilder style = new StringBuilder();
        style.append("还剩");
        // "还剩" has already been appended, but the early return hands back "" and drops the
        // builder, so an expired or clockless call yields an empty string.
        if (0 == nowTime || nowTime >= payEndTime) {
            return "";
        }
        long checkTime = payEndTime - nowTime;
        //拆分
        long[] splitTime = DateUtils.splitDurationMillis(checkTime);
        // Only indices 2 and 3 of the split are used, as minutes and seconds, so any larger unit
        // in the split is not shown. For example, if the split gives 2 at index 2 and 5 at index
        // 3, the result is "还剩02分05秒".
        if (null != splitTime && splitTime.length >= 3) {
            long min = splitTime[2];
            long mill = splitTime[3];
            //分钟
            if (min >= 0 && min < 10) {
                // Values 0 to 9 get a leading "0" so minutes always show two digits. The seconds
                // branch below does the same.
                style.append("0" + min);
                style.append("分");
            } else {
                style.append(min);
                style.append("分");
            }
            //拼接秒钟
            if (mill >= 0 && mill < 10) {
                style.append("0" + mill);
                style.append("秒");
            } else {
                style.append(mill);
                style.append("秒");
            }
            return style.toString();
        }
        return "";
    }

    //详情时间显示（带括号）
    public String getDetailShowTime(long nowTime) {

        // Same steps as getDetailShowTimeV2, but the text is wrapped in full-width parentheses,
        // for example "（还剩02分05秒）", and an expired or clockless call still returns "".
        long payEndTime = getPayEndTime();
        StringBuilder style = new StringBuilder();
        style.append("（还剩");
        if (0 == nowTime || nowTime >= payEndTime) {
            return "";
        }
        long checkTime = payEndTime - nowTime;
        //拆分
        long[] splitTime = DateUtils.splitDurationMillis(checkTime);
        if (null != splitTime && splitTime.length >= 3) {
            long min = splitTime[2];
            long mill = splitTime[3];
            //分钟
            if (min >= 0 && min < 10) {
                style.append("0" + min);
                style.append("分");
            } else {
                style.append(min);
                style.append("分");
            }
            //拼接秒钟
            if (mill >= 0 && mill < 10) {
                style.append("0" + mill);
                style.append("秒");
            } else {
                style.append(mill);
                style.append("秒");
            }
            // The closing parenthesis is added only on the success path, so a caller never gets a
            // half-open bracket.
            style.append("）");
            return style.toString();
        }
        return "";
    }

    // 付款后15分钟内可修改地址的倒计时，格式 分:秒
    public String getModifyAddrTime(long nowTime) {

        // 900000 ms is 15 minutes after payTime. If payTime is 0, the window ends 900,000 ms after
        // the clock's zero point, so any real nowTime returns "".
        long modifyEndTime = getPayTime() + 900000L;
        StringBuilder style = new StringBuilder();
        if (0 == nowTime || nowTime >= modifyEndTime) {
            return "";
        }
        long checkTime = modifyEndTime - nowTime;
        //拆分
        long[] splitTime = DateUtils.splitDurationMillis(checkTime);
        // For example, with nowTime at payTime plus 60,000, 840,000 ms remain. If the split gives
        // 14 at index 2 and 0 at index 3, the result is "14:00", with both parts padded to two
        // digits.
        if (null != splitTime && splitTime.length >= 3) {
            long min = splitTime[2];
            long mill = splitTime[3];
            //分钟
            if (min >= 0 && min < 10) {
                style.append("0" + min);
                style.append(":");
            } else {
                style.append(min);
                style.append(":");
            }
            //拼接秒钟
            if (mill >= 0 && mill < 10) {
                style.append("0" + mill);
            } else {
                style.append(mill);
            }
            return style.toString();
        }
        return "";
    }

    /**
     * Decides the payment deadline that getShowTime, the two getDetailShowTime methods and
     * getDownTime share.
     */
    private long getPayEndTime() {
        long payEndTime;
        if (this.payDeadline > 0) {
            payEndTime = this.payDeadline;
        } else {
            // For example, orderTime 1,000,000 with orderCancelTime 0 becomes 20 minutes through
            // the getter, so the result is 1,000,000 + 20×60×1000 = 2,200,000.
            payEndTime = this.getOrderTime() + (this.getOrderCancelTime() * 60 * 1000);
        }
        return payEndTime;
    }


    /**
     * Pre-sale version of getShowTime, counting to the final payment end time in preSaleInfo. With
     * no preSaleInfo the deadline is 0, so the result is always the plain "去付款 ".
     */
    public SpannableStringBuilder getShowPresaleTime1(long nowTime) {
        long deadYminute = 0;
        if (null != getPreSaleInfo()) {
            deadYminute = getPreSaleInfo().getFinalMoneyPayEndTime();
        }
        long downTime;
        String stringStatus = "去付款 ";
        String stringStatus1 = "到手价待付 ";
        int startColorIndex = 0;
        int endColorIndex = 0;
        SpannableStringBuilder style = null;
        if (nowTime == 0 || nowTime >= deadYminute) {
            return new SpannableStringBuilder(stringStatus);

        } else {
            downTime = deadYminute - nowTime;
            stringStatus1 += DateUtils.formatDurationDayHms(downTime);
        }

        endColorIndex = stringStatus1.length();
        // 6 is the length of "到手价待付 " (five characters plus a space), so only the duration after
        // the label is bold. The early-return label "去付款 " is never bolded.
        startColorIndex = 6;
        style = new SpannableStringBuilder(stringStatus1);

        if (startColorIndex != 0) {
            //设置粗体
            style.setSpan(new StyleSpan(Typeface.BOLD), startColorIndex, endColorIndex,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }


    //支付倒计时
    public long getDownTime(long nowTime) {
        // The result is not clamped: it goes negative once nowTime passes the deadline, and a
        // nowTime of 0 returns the whole end time. Callers must check the sign themselves.
        long payEndTime = getPayEndTime();
        return payEndTime - nowTime;
    }

    /**
     * Joins every item id with an "ITM_" prefix and commas. For example, items 11 and 12 give
     * "ITM_11,ITM_12". A null or empty itemList gives "".
     */
    public String getItemIds() {
        List<String> ids = new ArrayList<>();
        if (!EmptyUtils.isNotEmpty(itemList)) {
            return "";
        }

        for (int i = 0; i < itemList.size(); i++) {
            ids.add("ITM_" + itemList.get(i).getItemId());
        }
        return com.qiniu.android.utils.StringUtils.join(ids.toArray(new String[ids.size()]), ",");
    }

    /**
     * Same as getItemIds but without the prefix. For example, items 11 and 12 give "11,12".
     */
    public String getItemId() {
        List<String> ids = new ArrayList<>();
        if (!EmptyUtils.isNotEmpty(itemList)) {
            return "";
        }

        for (int i = 0; i < itemList.size(); i++) {
            ids.add(itemList.get(i).getItemId() + "");
        }
        return com.qiniu.android.utils.StringUtils.join(ids.toArray(new String[ids.size()]), ",");
    }


    /**
     * Only stored and returned by its setter and getter here; nothing in this class derives it.
     */
    private int maxShopCodeMask;
    private double totalMultiFoldPrice;

    public double getYouhuiMoney() {
        return youhuiMoney;
    }

    /**
     * True for any popShopCode other than "obleto", null included. This literal has the same value
     * as OBLETO.
     */
    public boolean isPopStore() {
        return !"obleto".equals(popShopCode);
    }

    public double getWuliuFee() {
        return wuliuFee;
    }

    public double getTotalSelfPurchaseDiscount() {
        return totalSelfPurchaseDiscount;
    }

    private double totalSelfPurchaseDiscount;

    public double getTotalMultiFoldPrice() {
        return totalMultiFoldPrice;
    }

    public double getUserPayMoney() {
        return userPayMoney;
    }

    private double afterSaleDiscountPrice;// 售后免费活动优惠的items的原价（每件）

    public String getPopShopCode() {
        return popShopCode;
    }

    /**
     * 获得分组后数据
     *
     * @return 使用 shopCodeMask 分组，没有时使用 popShopCode 分组
     */
    public Map<String, ArrayList<OrderItemBo>> getItemGroupData() {
        // Groups the merged list from getRealItemList, so marked items are already folded into
        // their parent items and are never grouped on their own.
        List<OrderItemBo> orderItemBos = getRealItemList();
        // This is a HashMap, so the order of groups does not follow item order, while items within
        // one group keep their list order.
        Map<String, ArrayList<OrderItemBo>> itemTreeMap = new HashMap<>();
        if (orderItemBos != null && orderItemBos.size() > 0) {
            try {
                OrderItemBo itemBo;
                String shopCodeMask;
                ArrayList<OrderItemBo> itemBoList;
                for (int i = 0; i < orderItemBos.size(); i++) {
                    itemBo = orderItemBos.get(i);
                    shopCodeMask = itemBo.getShopCodeMask();
                    // A null, empty or "0" shopCodeMask falls back to popShopCode. For example,
                    // items A (mask "2"), B (mask "0", popShopCode "x") and C (mask "",
                    // popShopCode null) give {"2":[A], "x":[B]}, and C is left out.
                    if (StringUtils.isNullOrEmpty(shopCodeMask) || "0".equals(shopCodeMask)) {
                        // Items that have neither a usable mask nor a popShopCode are skipped
                        // entirely.
                        if(itemBo.getPopShopCode() != null) {
                            if (itemTreeMap.containsKey(itemBo.getPopShopCode())) {
                                itemBoList = itemTreeMap.get(itemBo.getPopShopCode());
                                // A stored group list always holds at least one item, because it
                                // is created with one. So this check passes whenever the key
                                // exists, and the item is appended.
                                if (CollectionUtils.isNotEmpty(itemBoList)) {
                                    itemBoList.add(itemBo);
                                }
                            } else {
                                itemBoList = new ArrayList<>();
                                itemBoList.add(itemBo);
                                itemTreeMap.put(itemBo.getPopShopCode(), itemBoList);
                            }
                        }
                    } else {
                        // Keyed by the mask string itself, so items with the same mask share one
                        // group whatever their popShopCode.
                        if (itemTreeMap.containsKey(shopCodeMask)) {
                            itemBoList = itemTreeMap.get(shopCodeMask);
                            if (CollectionUtils.isNotEmpty(itemBoList)) {
                                itemBoList.add(itemBo);
                            }
                        } else {
                            itemBoList = new ArrayList<>();
                            itemBoList.add(itemBo);
                            itemTreeMap.put(shopCodeMask, itemBoList);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed. The map built so far is returned, so a failure
                // partway leaves later items ungrouped.
                e.printStackTrace();
            }
        }
        return itemTreeMap;
    }

    // 获取真正的购买列表，带标记的商品挂到同一 comboId 的商品下
    public List<OrderItemBo> getRealItemList() {
        // Rebuilds the list on every call and changes the shared OrderItemBo objects in place,
        // through setOrderItemExtRo and setBos.
        List<OrderItemBo> orderItems = new ArrayList<OrderItemBo>();
        List<OrderItemBo> needBoList = new ArrayList<OrderItemBo>();
        if (!EmptyUtils.isNotEmpty(itemList)) {
            return orderItems;
        }

        for (int i = 0; i < itemList.size(); i++) {
            OrderItemBo orderItemBo = itemList.get(i);
            // Ext rows are paired with items by position, and only when both lists have the same
            // size and the item ids at that index match. Any other mismatch leaves the item's ext
            // data unset.
            if (EmptyUtils.isNotEmpty(orderItemExtList) && orderItemExtList.size() == itemList.size()) {
                if (orderItemBo.getItemId() == orderItemExtList.get(i).itemId) {
                    orderItemBo.setOrderItemExtRo(orderItemExtList.get(i));
                }
            }
            // Marked items are held aside and never returned as top-level entries. Unmarked items
            // keep their original relative order.
            if (orderItemBo.hasMarkFlag()) {
                needBoList.add(orderItemBo);
            } else {
                orderItems.add(orderItemBo);
            }
        }

        for (int i = 0; i < orderItems.size(); i++) {
            OrderItemBo orderItemBo = orderItems.get(i);
            ArrayList<BoGofBo> boGofBos = new ArrayList<BoGofBo>();
            for (int j = 0; j < needBoList.size(); j++) {
                OrderItemBo boItemBos = needBoList.get(j);
                // For example, if unmarked item P has comboId 7 and marked items M1 and M2 also
                // have comboId 7, P gets two BoGofBo entries. A marked item whose comboId matches
                // no unmarked item appears nowhere in the result.
                if (orderItemBo.comboId == boItemBos.comboId) {
                    BoGofBo bobBo = new BoGofBo(boItemBos.getItemName(), boItemBos.getBuyCount(), boItemBos.getItemId(), boItemBos.getItemModel(), boItemBos.getItemImg(), boItemBos.getOrderItemExtRo());
                    boGofBos.add(bobBo);
                }
            }
            // Every unmarked item gets a fresh list, empty when nothing matches, which replaces
            // whatever an earlier call set.
            orderItemBo.setBos(boGofBos);
        }

        return orderItems;
    }

    public int getStoreType() {
        return storeType;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getBuyerProvince() {
        return buyerProvince;
    }

    public String getBuyerCity() {
        return buyerCity;
    }

    public String getBuyerArea() {
        return buyerArea;
    }

    public String getBuyerAddressFlag() {
        return buyerAddressFlag;
    }

    public String getBuyerStreet() {
        return buyerStreet;
    }

    public String getBuyerFullInfo() {
        return buyerFullInfo;
    }

    public String getBuyerFullAddress() {
        return buyerFullAddress;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public String getBuyerComment() {
        return buyerComment;
    }

    public int getShowConfirmReceipt() {
        return showConfirmReceipt;
    }

    public int getPayerAuthFail() {
        return payerAuthFail;
    }

    public int getShowExtendReceiptTime() {
        return showExtendReceiptTime;
    }

    public boolean isHasExpandItem() {
        return hasExpandItem;
    }

    public void setHasExpandItem(boolean hasExpandItem) {
        this.hasExpandItem = hasExpandItem;
    }

    /**
     * A client-side view flag for whether the item section is expanded. It starts false and is
     * changed only through setHasExpandItem.
     */
    private boolean hasExpandItem = false;//记录商品信息是否展开

    public boolean getIsPhoneRemind() {
        return phoneRemind;
    }

    public void setPhoneRemind(boolean phoneRemind) {
        this.phoneRemind = phoneRemind;
    }

    private boolean phoneRemind;

    public int getIsZglb() {
        return isZglb;
    }

    private int isZglb;

    public String getThirdOrderId() {
        return thirdOrderId;
    }

    public boolean isCourse() {
        return bizType == 28;
    }

    public boolean isOnLineCourse() {
        return onLineCourse;
    }

    /**
     * 是否可自行选择号码
     */
    public boolean canSelectMobileCardNumber() {
        //unicomOrder 联通订单，mobileCardBtn 自选号卡按钮
        return (unicomOrder == 1 && canPick == 1) || mobileCardBtn == 1;
    }

    /**
     * 是否已选号
     */
    public boolean isMobileCardNumberSelected() {
        // Returns true when a unicom order has any canPick other than 1, or when mobileCardBtn is
        // 2. A unicom order thus counts as either selectable or selected, never neither.
        return (unicomOrder == 1 && canPick != 1) || mobileCardBtn == 2;
    }

    public int getVoucherValue() {
        return voucherValue;
    }

    public int getIsVrZM() {
        return isVrZM;
    }

    public AppOrderQueryVoBo getAppOrderQueryVo() {
        return appOrderQueryVo;
    }

    private boolean onLineCourse;
    private int unicomOrder;//联通订单
    private int canPick;
    private String unicomPickUrl;//联通选择号卡协议地址
    private String unicomPickRemind;//联通选择号卡提醒
    private int mobileCardBtn;
    private String mobileCardUrl;//普通自选号码跳转Url
    private String mobileCardTip;//普通自选号码按钮文案
    private int voucherValue;

    /**
     * Holds a price line's text, left and right texts and a hidden flag. It has getters only, so
     * its values are filled by code outside these methods.
     */
    public static class OrderItemPriceExtBo {
        private String text;
        private boolean hidden;

        public String getLeftText() {
            return leftText;
        }

        public String getRightText() {
            return rightText;
        }

        private String leftText;
        private String rightText;

        public String getText() {
            return text;
        }

        public boolean isHidden() {
            return hidden;
        }
    }

    public void setMaxShopCodeMask(int maxShopCodeMask) {
        this.maxShopCodeMask = maxShopCodeMask;
    }

    public int getMaxShopCodeMask() {
        return maxShopCodeMask;
    }

    public String getNickName() {
        return nickName;
    }

    public int isValuation() {
        return isValuation;
    }

    public String getOrderId() {
        // Null becomes "", so callers can concatenate or compare the id without a null check.
        return orderId == null ? "" : orderId;
    }

    private int showConfirmReceipt;
    private int showLogistics;
    private int showExtendReceiptTime;

    private int hiddenOrderInfo;

    private int isValuation;
    private String nickName;

    public int getCanBuyAgain() {
        return canBuyAgain;
    }

    private int canBuyAgain;

    public int getShowGroup() {
        return showGroup;
    }

    private int showGroup;//是否显示拼团

    public int getSourceType() {
        return sourceType;
    }

    private int sourceType;

    private int isApplyOfCloseCounter;//申请关闭柜台

    private AppOrderQueryVoBo appOrderQueryVo;
    private int storeType;
    private int isVrZM;
    private double deliveryFee;
    private String expectedDeliveryTime;
    private int isExChangePackage;
    private int isHwg;
    private int isTrace;
    private double newVoucherValue;
    private String orderDetailUrl;
    private int payTypeVal;
    private String wxVideoLableImg;

    public String getCouponPay() {
        return couponPay;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public String getExpectedDeliveryTime() {
        return expectedDeliveryTime;
    }

    public int getHiddenOrderInfo() {
        return hiddenOrderInfo;
    }

    public int getIsExChangePackage() {
        return isExChangePackage;
    }

    public int getIsHwg() {
        return isHwg;
    }

    public int getIsRate() {
        return isRate;
    }

    public int getIsTour() {
        return isTour;
    }

    public int getIsTrace() {
        return isTrace;
    }

    public double getNewVoucherValue() {
        return newVoucherValue;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    public String getOrderType() {
        return orderType;
    }

    /** Whether the order is of the given type code (orderType holds it as text, e.g. "3"). */
    public boolean isOrderType(byte type) {
        return String.valueOf(type).equals(orderType);
    }

    public int getPayTypeVal() {
        return payTypeVal;
    }

    public String getReissueOrderId() {
        return reissueOrderId;
    }

    public int getShopId() {
        return shopId;
    }

    public int getShowLogistics() {
        return showLogistics;
    }

    public String getWxVideoLableImg() {
        return wxVideoLableImg;
    }

    public void setAfterSaleDiscountPrice(double afterSaleDiscountPrice) {
        this.afterSaleDiscountPrice = afterSaleDiscountPrice;
    }

    public void setAppCont(int appCont) {
        this.appCont = appCont;
    }

    public void setBrandCounterId(int brandCounterId) {
        this.brandCounterId = brandCounterId;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public void setBuyerArea(String buyerArea) {
        this.buyerArea = buyerArea;
    }

    public void setBuyerCity(String buyerCity) {
        this.buyerCity = buyerCity;
    }

    public void setBuyerComment(String buyerComment) {
        this.buyerComment = buyerComment;
    }

    public void setBuyerFullAddress(String buyerFullAddress) {
        this.buyerFullAddress = buyerFullAddress;
    }

    public void setBuyerFullInfo(String buyerFullInfo) {
        this.buyerFullInfo = buyerFullInfo;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public void setBuyerProvince(String buyerProvince) {
        this.buyerProvince = buyerProvince;
    }

    public void setBuyerStreet(String buyerStreet) {
        this.buyerStreet = buyerStreet;
    }

    /**
     * Only has an effect when unicomOrder is 1, in the mobile card checks above.
     */
    public void setCanPick(int canPick) {
        this.canPick = canPick;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    public void setChannelOrderType(int channelOrderType) {
        this.channelOrderType = channelOrderType;
    }

    public void setCustomizedUrl(String customizedUrl) {
        this.customizedUrl = customizedUrl;
    }

    public void setDeliverCompany(String deliverCompany) {
        this.deliverCompany = deliverCompany;
    }

    public void setDeliverNo(String deliverNo) {
        this.deliverNo = deliverNo;
    }

    public void setDeliverTime(long deliverTime) {
        this.deliverTime = deliverTime;
    }

    public void setExchangeAmount(double exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    public void setExtendContent(String extendContent) {
        this.extendContent = extendContent;
    }

    public void setFreightTag(int freightTag) {
        this.freightTag = freightTag;
    }

    public void setFromSourceType(int fromSourceType) {
        this.fromSourceType = fromSourceType;
    }

    public void setHiddenOrderInfo(int hiddenOrderInfo) {
        this.hiddenOrderInfo = hiddenOrderInfo;
    }

    public void setHideTips(String hideTips) {
        this.hideTips = hideTips;
    }

    public void setIntegralValue(double integralValue) {
        this.integralValue = integralValue;
    }

    public void setIsHideInfo(int isHideInfo) {
        this.isHideInfo = isHideInfo;
    }

    public void setIsToPay(int isToPay) {
        this.isToPay = isToPay;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setJumpTag(int jumpTag) {
        this.jumpTag = jumpTag;
    }

    public void setLeftTopImg(String leftTopImg) {
        this.leftTopImg = leftTopImg;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public void setMaskImg(String maskImg) {
        this.maskImg = maskImg;
    }

    public void setMergeTagName(String mergeTagName) {
        this.mergeTagName = mergeTagName;
    }

    /**
     * 1 makes canSelectMobileCardNumber true and 2 makes isMobileCardNumberSelected true, whatever
     * unicomOrder is.
     */
    public void setMobileCardBtn(int mobileCardBtn) {
        this.mobileCardBtn = mobileCardBtn;
    }

    public void setMobileCardTip(String mobileCardTip) {
        this.mobileCardTip = mobileCardTip;
    }

    public void setMobileCardUrl(String mobileCardUrl) {
        this.mobileCardUrl = mobileCardUrl;
    }

    public void setMultiFoldTagName(String multiFoldTagName) {
        this.multiFoldTagName = multiFoldTagName;
    }

    public void setOrderDelayExpMsg(String orderDelayExpMsg) {
        this.orderDelayExpMsg = orderDelayExpMsg;
    }

    /**
     * A null set here reads back as "" from getOrderId.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * getRealItemList pairs this list with itemList by index, so it must have the same length and
     * order for any ext row to be attached.
     */
    public void setOrderItemExtList(List<OrderItemExtRo> orderItemExtList) {
        this.orderItemExtList = orderItemExtList;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * A positive value takes precedence over orderTime plus the cancel window in every countdown
     * that goes through getPayEndTime.
     */
    public void setPayDeadline(long payDeadline) {
        this.payDeadline = payDeadline;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * Moves the 15-minute address-change window that getModifyAddrTime counts down.
     */
    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPusherFlag(int pusherFlag) {
        this.pusherFlag = pusherFlag;
    }

    public void setReminderStatus(int reminderStatus) {
        this.reminderStatus = reminderStatus;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShowCustomized(int showCustomized) {
        this.showCustomized = showCustomized;
    }

    /**
     * A null set here is replaced by a stored empty list on the next getTags call.
     */
    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * A value of 1 makes the mobile card getters and checks use the unicom fields and canPick
     * instead of the ordinary ones.
     */
    public void setUnicomOrder(int unicomOrder) {
        this.unicomOrder = unicomOrder;
    }

    public void setUnicomPickRemind(String unicomPickRemind) {
        this.unicomPickRemind = unicomPickRemind;
    }

    public void setUnicomPickUrl(String unicomPickUrl) {
        this.unicomPickUrl = unicomPickUrl;
    }

    public void setUserModuleButtonSwitch(int userModuleButtonSwitch) {
        this.userModuleButtonSwitch = userModuleButtonSwitch;
    }

    public void setWuliuFee(double wuliuFee) {
        this.wuliuFee = wuliuFee;
    }

    public void setWxVideoLableImg(String wxVideoLableImg) {
        this.wxVideoLableImg = wxVideoLableImg;
    }


}

/*
 * Holds one product entry for list screens as a serializable bean, with no logic that ties one
 * field to another. The constructor fixes the type, and every other value goes in through setters
 * and comes out through getters. Most setters overwrite without condition. The feedback,
 * full-minus and corner-mark flags can only go from false to true, and the optional text keeps its
 * first non-empty value, so the order in which callers fill those in decides what sticks.
 * isOptional derives a boolean from whether that text is present, and toString prints a fixed
 * subset of the fields for logging.
 */
package com.obleto.prirarix.item.bo;

import android.text.TextUtils;

import com.obleto.prirarix.personalized.utils.label.LabelRuleBo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表
 */
public class ItemListBean  implements Serializable {
    /**
     * Public, so callers can read or write it directly as well as through getMark and setMark;
     * toString does not print it.
     */
    public int mark;
    private int activityItemStatus;//活动商品状态； 租赁使用， -1：保证金活动未开始，1:保证金活动进行中 0 未设置  9商品下架 10.商品结束
    private int activityTimesId;//加入的活动时间id
    private int bankRate;//活动商品 定金比例（整数）
    private String barCode;//商品条形码
    private int brandId;//商品品牌id
    private String brandName;//商品品牌名称
    private int categoryOrder;//商品后台类目id
    private String crossBorderWarehouse;//商品跨境仓标签标签 "" 'cgbw','bhqg','qqbh'  上级仓库名称  自贸仓库名称  保税仓名称
    private int disabled;//是否可以抢购到商品。0:可以，1：不可以。无计算本商品是否无货的功能，客户端根据itemStock本身计算
    private int errorCode;//1:由于佣金比例原因导致显示VIP价格错误
    private String errorMessage;//errorMessage
    private String fineImg;//商品简介图片
    private int groupId;// 拼团ID
    private int ifGuarantee;// 是否7天无理由退货 0=非7天无理由退货，1=7天无理由退货
    private int ifInvoice;// 是否开具发票   0=不开发票,   1=开发票
    private int isHotSale;//是否热销  0=非热销对象, 1=热销
    private int isLike;//是否收藏 0=未收藏,1=已收藏
    private int isShowStock;//是否显示库存  （拼团）0=是, 1=否
    private int itemBrand;//商品品牌
    private String itemBrandName;//商品品牌名称
    private int itemCategory;//商品大类别 161=拼, 160=租, 92=优惠券, 91=实物, 90=生活
    private int itemCategoryLevel1;//商品类别
    private int itemCategoryLevel2;//商品类别
    private int itemCategoryLevel3;//商品类别
    private int itemChannel;//商品渠道
    private String itemDetail;//商品详情 html
    private int itemId;//itemId
    private String itemImgBig;//商品图片
    private String itemImgSmall;//商品图片
    private String itemName;//商品名称
    private int itemOrder;//商品排序
    private String itemParameters;//商品型号参数json
    /**
     * Prices in this bean are binary doubles, so results made from them are not exact decimals:
     * 0.1 + 0.2 evaluates to 0.30000000000000004, which matters when comparing or formatting
     * amounts.
     */
    private double itemPrice;// 商品现价
    private int itemPurchaseMax;//商品限购数量
    private int itemTextCount;//库存总数
    private int itemType;//商品类型  0=普通商品(正规商品), 1=新商品, 2=套餐商品
    private double itemVipPrice;//vip价格
    /**
     * Held by reference: setLabelRuleBoList stores the caller's list object and getLabelRuleBoList
     * returns that same object, so a change made through either side shows on the other. It stays
     * null until set, and toString leaves it out.
     */
    private List<LabelRuleBo> labelRuleBoList;//个性化标签
    private int likeCount;//收藏数
    private int manageType;// 商品运营位置
    private double maxPrice;//最高折扣价
    private double minPrice;//最低折扣价
    private long onlineTime;//商品在api web端的上架时间
    private int packageId;//商品包装id（SPECS，来至于。套餐商品）
    private String purchaseNotice;//购买须知
    /**
     * This one field is reached through two accessor pairs, getSCommission/setSCommission and
     * getsCommission/setsCommission; any of the four reads or writes the same value.
     */
    private double sCommission;//商品佣金
    private int selected;
    private int sellPersons;//商品下单人数
    private String sellType;//售卖类型 distribution=普通分销模式
    private int serviceState;// 服务状态 0=服务期 1=保养期 2=回收服务  3=延长保修期
    private String serviceStateValue;//服务状态值 1=全国联保一年  5=全国联保五年
    /**
     * Held as one String rather than a List, unlike bigImgList, so any splitting into separate
     * images is up to the caller.
     */
    private String smallImgList;//应用到的小图列表
    private int soldNumber;//卖出的数量
    private int status;// 商品是否有效  1=有效    -1=无效
    private int stock;// 商品真实库存
    private String strBankRate;//refundDescribe 定金类型   1:定金; 2:订金
    private int taxType;// 计价方式 1=不指定，0=指定
    private int textCount;//库存总数
    private int totalStock;//商品总库存
    private int tradeMode;// 交易模式 0：保证金, 1:现金
    private int urlType;// 跳转方式
    private int userTextCount;//用户文本标签（商品标签）
    private double shopPrice;//商品标准价，用来与售卖价区别对比，换购专用
    private int commissionPoint;//返佣点
    private int isClearGoods;//是否是尾货商品
    private String rewardText;// 单品页邀请积分子标题

    /**
     * These discount, deposit and final-price fields, together with depositText, have getters and
     * setters but do not appear in toString output.
     */
    private double maxDiscountPrice;//最高折扣价( 大额补贴返现）
    private double minDiscountPrice;//最低折扣价( 大额补贴返现）
    private double maxDepositPrice;//保证金抵扣或者定金抵扣最高（大额补贴返现）
    private double minDepositPrice;//保证金抵扣或者定金抵扣最低（大额补贴返现）
    private String depositText;//保证金抵扣，定金抵扣文字（大额补贴返现）
    private long finalPriceStartTime;//尾货商品开始时间（尾货拍拍）
    private long finalPriceEndTime;//尾货商品结束时间（尾货拍拍）

    private String subtitle;// 标题副标题
    //角标模块
    private int isTitle = 0;
    /**
     * isTitle and markType are given 0 explicitly, which matches the int default, so a fresh
     * instance reports 0 for both until their setters run.
     */
    private int markType = 0;
    /**
     * Latching flag: setHasMarkFlag can raise it to true but can never lower it. Once any caller
     * marks the item, later calls passing false change nothing. getMarkFlag and isHasMarkFlag both
     * return this field.
     */
    private boolean hasMarkFlag =  false;

    private double price;//商品szl价格
    /**
     * Accessed as isNewItem and setNewItem; it is not included in toString.
     */
    private boolean isNewItem;//是否新品
    private int shipmentsType;//发货（运输）类型 0=普通商品物流, 1=圆通物流
    private double taxPrice;//商品税费，用来计算市场价

    /**
     * Stored and returned as the same list object, not a copy, so adding to the list returned by
     * getBigImgList changes what this bean holds.
     */
    private List<String> bigImgList;

    /**
     * The wildcard type means the bean does not fix the element type; code that reads elements
     * must cast them to whatever was passed to setSkuList. toString prints the list through the
     * list's own toString.
     */
    private List<?> skuList;//skuList
    private List<?> tuList;//防伪信息

    //图墙商品才有
    private String markText;
    /**
     * Latching like hasMarkFlag: once true, setFullMinusFlag(false) is ignored. getFullMinusFlag
     * and isFullMinusFlag are two names for reading it.
     */
    private boolean fullMinusFlag =  false;//是否显示限时满减
    private boolean isSelfSupport;//是否是自营商品
    /**
     * Set by the only constructor and replaceable later through setType; it is the first value
     * toString prints.
     */
    private int type;
    /**
     * Latching flag: setFeedbackMark is the only method here that writes it, and that method can
     * only move it from false to true.
     */
    private boolean feedbackMark=false;//是否是反馈商品
    /**
     * The first non-empty value wins. setOptional writes only while the current value is null or
     * empty. For example, setOptional("a") followed by setOptional("b") leaves "a", while
     * setOptional("") followed by setOptional("b") leaves "b".
     */
    private String optional;

    /**
     * This is the only constructor, so every instance is created with a type. All other fields
     * keep their declared defaults until a setter runs: a fresh instance gives null from
     * getItemName, 0.0 from getItemPrice and false from isSelfSupport.
     */
    public ItemListBean(int type) {
        this.type = type;
    }

    public int getActivityItemStatus() {
        return activityItemStatus;
    }

    public int getActivityTimesId() {
        return activityTimesId;
    }

    public int getBankRate() {
        return bankRate;
    }

    public String getBarCode() {
        return barCode;
    }

    /**
     * Returns null until setBigImgList has been called; callers that iterate the result need to
     * handle that.
     */
    public List<String> getBigImgList() {
        return bigImgList;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getCategoryOrder() {
        return categoryOrder;
    }

    public int getCommissionPoint() {
        return commissionPoint;
    }

    public String getCrossBorderWarehouse() {
        return crossBorderWarehouse;
    }

    public String getDepositText() {
        return depositText;
    }

    public int getDisabled() {
        return disabled;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getFinalPriceEndTime() {
        return finalPriceEndTime;
    }

    public long getFinalPriceStartTime() {
        return finalPriceStartTime;
    }

    public String getFineImg() {
        return fineImg;
    }

    /**
     * Returns the same field as isFullMinusFlag, so either name gives identical results.
     */
    public boolean getFullMinusFlag() {
        return fullMinusFlag;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getIfGuarantee() {
        return ifGuarantee;
    }

    public int getIfInvoice() {
        return ifInvoice;
    }

    public int getIsClearGoods() {
        return isClearGoods;
    }

    public int getIsHotSale() {
        return isHotSale;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsShowStock() {
        return isShowStock;
    }

    public int getIsTitle() {
        return isTitle;
    }

    public int getItemBrand() {
        return itemBrand;
    }

    public String getItemBrandName() {
        return itemBrandName;
    }

    public int getItemCategory() {
        return itemCategory;
    }

    public int getItemCategoryLevel1() {
        return itemCategoryLevel1;
    }

    public int getItemCategoryLevel2() {
        return itemCategoryLevel2;
    }

    public int getItemCategoryLevel3() {
        return itemCategoryLevel3;
    }

    public int getItemChannel() {
        return itemChannel;
    }

    public String getItemDetail() {
        return itemDetail;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemImgBig() {
        return itemImgBig;
    }

    public String getItemImgSmall() {
        return itemImgSmall;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemOrder() {
        return itemOrder;
    }

    public String getItemParameters() {
        return itemParameters;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public int getItemPurchaseMax() {
        return itemPurchaseMax;
    }

    public int getItemTextCount() {
        return itemTextCount;
    }

    public int getItemType() {
        return itemType;
    }

    public double getItemVipPrice() {
        return itemVipPrice;
    }

    /**
     * Returns null until a list is set, not an empty list.
     */
    public List<LabelRuleBo> getLabelRuleBoList() {
        return labelRuleBoList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getManageType() {
        return manageType;
    }

    public int getMark() {
        return mark;
    }

    /**
     * Reads hasMarkFlag, the same value that isHasMarkFlag returns.
     */
    public boolean getMarkFlag() {
        return hasMarkFlag;
    }

    public String getMarkText() {
        return markText;
    }

    public int getMarkType() {
        return markType;
    }

    public double getMaxDepositPrice() {
        return maxDepositPrice;
    }

    public double getMaxDiscountPrice() {
        return maxDiscountPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinDepositPrice() {
        return minDepositPrice;
    }

    public double getMinDiscountPrice() {
        return minDiscountPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    /**
     * Returns the stored text as it is, which can be null or empty; isOptional gives the presence
     * test as a boolean.
     */
    public String getOptional() {
        return optional;
    }

    public int getPackageId() {
        return packageId;
    }

    public double getPrice() {
        return price;
    }

    public String getPurchaseNotice() {
        return purchaseNotice;
    }

    public String getRewardText() {
        return rewardText;
    }

    /**
     * Same field as getsCommission below.
     */
    public double getSCommission() {
        return sCommission;
    }

    public int getSelected() {
        return selected;
    }

    public int getSellPersons() {
        return sellPersons;
    }

    public String getSellType() {
        return sellType;
    }

    public int getServiceState() {
        return serviceState;
    }

    public String getServiceStateValue() {
        return serviceStateValue;
    }

    public int getShipmentsType() {
        return shipmentsType;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    /**
     * Returns null until setSkuList runs. The element type is whatever the setter's caller
     * supplied.
     */
    public List<?> getSkuList() {
        return skuList;
    }

    public String getSmallImgList() {
        return smallImgList;
    }

    public int getSoldNumber() {
        return soldNumber;
    }

    public int getStatus() {
        return status;
    }

    public int getStock() {
        return stock;
    }

    public String getStrBankRate() {
        return strBankRate;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public int getTaxType() {
        return taxType;
    }

    public int getTextCount() {
        return textCount;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public int getTradeMode() {
        return tradeMode;
    }

    public List<?> getTuList() {
        return tuList;
    }

    public int getType() {
        return type;
    }

    public int getUrlType() {
        return urlType;
    }

    public int getUserTextCount() {
        return userTextCount;
    }

    /**
     * Same field as getSCommission; the two names differ only in the letter case after "get".
     */
    public double getsCommission() {
        return sCommission;
    }

    public boolean isFeedbackMark() {
        return feedbackMark;
    }

    public boolean isFullMinusFlag() {
        return fullMinusFlag;
    }

    public boolean isHasMarkFlag() {
        return hasMarkFlag;
    }

    public boolean isNewItem() {
        return isNewItem;
    }

    /**
     * True when optional is non-null and has at least one character. A value of a single space
     * therefore counts as present, because isEmpty checks length only and does not trim.
     */
    public boolean isOptional() {
        return !TextUtils.isEmpty(optional);
    }

    public boolean isSelfSupport() {
        return isSelfSupport;
    }

    /**
     * Setters here store the value as given, with no range check. For example, setStatus(5) or
     * setItemCategory(0) is kept as is, even where the field note lists only certain codes.
     */
    public void setActivityItemStatus(int activityItemStatus) {
        this.activityItemStatus = activityItemStatus;
    }

    public void setActivityTimesId(int activityTimesId) {
        this.activityTimesId = activityTimesId;
    }

    public void setBankRate(int bankRate) {
        this.bankRate = bankRate;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setBigImgList(List<String> bigImgList) {
        this.bigImgList = bigImgList;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCategoryOrder(int categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public void setCommissionPoint(int commissionPoint) {
        this.commissionPoint = commissionPoint;
    }

    public void setCrossBorderWarehouse(String crossBorderWarehouse) {
        this.crossBorderWarehouse = crossBorderWarehouse;
    }

    public void setDepositText(String depositText) {
        this.depositText = depositText;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Writes only while the flag is still false. setFeedbackMark(true) followed by
     * setFeedbackMark(false) leaves it true, so the flag ends up as the OR of all values ever
     * passed in.
     */
    public void setFeedbackMark(boolean feedbackMark) {
        if (!this.feedbackMark) {
            this.feedbackMark = feedbackMark;
        }
    }

    public void setFinalPriceEndTime(long finalPriceEndTime) {
        this.finalPriceEndTime = finalPriceEndTime;
    }

    public void setFinalPriceStartTime(long finalPriceStartTime) {
        this.finalPriceStartTime = finalPriceStartTime;
    }

    public void setFineImg(String fineImg) {
        this.fineImg = fineImg;
    }

    /**
     * Same one-way rule as setFeedbackMark. Calls with true, false, true in that order leave the
     * flag true after the first call, and no later call can clear it.
     */
    public void setFullMinusFlag(boolean fullMinusFlag) {
        if (!this.fullMinusFlag) {
            this.fullMinusFlag = fullMinusFlag;
        }
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * One-way like the other flags: once a caller has set the corner-mark flag to true, passing
     * false later is ignored. No other method here writes hasMarkFlag.
     */
    public void setHasMarkFlag(boolean hasMarkFlag) {
        if (!this.hasMarkFlag) {
            this.hasMarkFlag = hasMarkFlag;
        }
    }

    public void setIfGuarantee(int ifGuarantee) {
        this.ifGuarantee = ifGuarantee;
    }

    public void setIfInvoice(int ifInvoice) {
        this.ifInvoice = ifInvoice;
    }

    public void setIsClearGoods(int isClearGoods) {
        this.isClearGoods = isClearGoods;
    }

    public void setIsHotSale(int isHotSale) {
        this.isHotSale = isHotSale;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsShowStock(int isShowStock) {
        this.isShowStock = isShowStock;
    }

    /**
     * Overwrites without condition, unlike the corner-mark flag setter, so the title value follows
     * the latest call.
     */
    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    public void setItemBrand(int itemBrand) {
        this.itemBrand = itemBrand;
    }

    public void setItemBrandName(String itemBrandName) {
        this.itemBrandName = itemBrandName;
    }

    public void setItemCategory(int itemCategory) {
        this.itemCategory = itemCategory;
    }

    public void setItemCategoryLevel1(int itemCategoryLevel1) {
        this.itemCategoryLevel1 = itemCategoryLevel1;
    }

    public void setItemCategoryLevel2(int itemCategoryLevel2) {
        this.itemCategoryLevel2 = itemCategoryLevel2;
    }

    public void setItemCategoryLevel3(int itemCategoryLevel3) {
        this.itemCategoryLevel3 = itemCategoryLevel3;
    }

    public void setItemChannel(int itemChannel) {
        this.itemChannel = itemChannel;
    }

    public void setItemDetail(String itemDetail) {
        this.itemDetail = itemDetail;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemImgBig(String itemImgBig) {
        this.itemImgBig = itemImgBig;
    }

    public void setItemImgSmall(String itemImgSmall) {
        this.itemImgSmall = itemImgSmall;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemOrder(int itemOrder) {
        this.itemOrder = itemOrder;
    }

    public void setItemParameters(String itemParameters) {
        this.itemParameters = itemParameters;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemPurchaseMax(int itemPurchaseMax) {
        this.itemPurchaseMax = itemPurchaseMax;
    }

    public void setItemTextCount(int itemTextCount) {
        this.itemTextCount = itemTextCount;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItemVipPrice(double itemVipPrice) {
        this.itemVipPrice = itemVipPrice;
    }

    /**
     * Stores the caller's list reference as is; passing null clears it back to the initial state.
     */
    public void setLabelRuleBoList(List<LabelRuleBo> labelRuleBoList) {
        this.labelRuleBoList = labelRuleBoList;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setManageType(int manageType) {
        this.manageType = manageType;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    /**
     * Overwrites without condition, so the mark type always follows the latest call, even though
     * hasMarkFlag keeps its first true.
     */
    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public void setMaxDepositPrice(double maxDepositPrice) {
        this.maxDepositPrice = maxDepositPrice;
    }

    public void setMaxDiscountPrice(double maxDiscountPrice) {
        this.maxDiscountPrice = maxDiscountPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinDepositPrice(double minDepositPrice) {
        this.minDepositPrice = minDepositPrice;
    }

    public void setMinDiscountPrice(double minDiscountPrice) {
        this.minDiscountPrice = minDiscountPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * Writes isNewItem; the parameter is named newItem, so no this qualifier is needed.
     */
    public void setNewItem(boolean newItem) {
        isNewItem = newItem;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * Guard on the current value, not the argument. setOptional(null) while the field is empty
     * leaves it null, and any call made after a non-empty value is stored does nothing.
     */
    public void setOptional(String optional) {
        if (TextUtils.isEmpty(this.optional)) {
            this.optional = optional;
        }
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPurchaseNotice(String purchaseNotice) {
        this.purchaseNotice = purchaseNotice;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    /**
     * Writes the field that is also written by setsCommission; whichever of the two runs last
     * decides the value.
     */
    public void setSCommission(double sCommission) {
        this.sCommission = sCommission;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Writes isSelfSupport; the parameter name differs from the field name, so no this qualifier
     * is needed.
     */
    public void setSelfSupport(boolean selfSupport) {
        isSelfSupport = selfSupport;
    }

    public void setSellPersons(int sellPersons) {
        this.sellPersons = sellPersons;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }

    public void setServiceStateValue(String serviceStateValue) {
        this.serviceStateValue = serviceStateValue;
    }

    public void setShipmentsType(int shipmentsType) {
        this.shipmentsType = shipmentsType;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    /**
     * Stores the list reference itself; a later change to that list by the caller is seen through
     * getSkuList.
     */
    public void setSkuList(List<?> skuList) {
        this.skuList = skuList;
    }

    public void setSmallImgList(String smallImgList) {
        this.smallImgList = smallImgList;
    }

    public void setSoldNumber(int soldNumber) {
        this.soldNumber = soldNumber;
    }

    /**
     * Takes any int, including values other than the 1 and -1 listed in the field note.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setStrBankRate(String strBankRate) {
        this.strBankRate = strBankRate;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public void setTextCount(int textCount) {
        this.textCount = textCount;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public void setTradeMode(int tradeMode) {
        this.tradeMode = tradeMode;
    }

    /**
     * Stores the list reference as given, with the same sharing as skuList.
     */
    public void setTuList(List<?> tuList) {
        this.tuList = tuList;
    }

    /**
     * Replaces the value that was given to the constructor; nothing else in this class depends on
     * type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setUserTextCount(int userTextCount) {
        this.userTextCount = userTextCount;
    }

    /**
     * Twin of setSCommission; both assign the same field.
     */
    public void setsCommission(double sCommission) {
        this.sCommission = sCommission;
    }

    /**
     * Builds a single-line dump for logs. String fields are wrapped in single quotes, so a null
     * string prints as 'null', and lists use their own toString, so a null list prints as null.
     * The small image appears under the key ITEMIMGSMALL. mark, optional, feedbackMark,
     * isSelfSupport, markText, markType, isTitle, isNewItem, shipmentsType, labelRuleBoList,
     * rewardText, isClearGoods and the deposit, discount and final-price fields are not printed.
     */
    @Override
    public String toString() {
        return "ItemListBean{" +
                "type=" + type +
                ", activityItemStatus=" + activityItemStatus +
                ", activityTimesId=" + activityTimesId +
                ", bankRate=" + bankRate +
                ", barCode='" + barCode + '\'' +
                ", brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", categoryOrder=" + categoryOrder +
                ", commissionPoint=" + commissionPoint +
                ", crossBorderWarehouse='" + crossBorderWarehouse + '\'' +
                ", disabled=" + disabled +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", fineImg='" + fineImg + '\'' +
                ", groupId=" + groupId +
                ", ifGuarantee=" + ifGuarantee +
                ", ifInvoice=" + ifInvoice +
                ", isHotSale=" + isHotSale +
                ", isLike=" + isLike +
                ", isShowStock=" + isShowStock +
                ", itemBrand=" + itemBrand +
                ", itemBrandName='" + itemBrandName + '\'' +
                ", itemCategory=" + itemCategory +
                ", itemCategoryLevel1=" + itemCategoryLevel1 +
                ", itemCategoryLevel2=" + itemCategoryLevel2 +
                ", itemCategoryLevel3=" + itemCategoryLevel3 +
                ", itemChannel=" + itemChannel +
                ", itemDetail='" + itemDetail + '\'' +
                ", itemId=" + itemId +
                ", itemImgBig='" + itemImgBig + '\'' +
                ", ITEMIMGSMALL='" + itemImgSmall + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemOrder=" + itemOrder +
                ", itemParameters='" + itemParameters + '\'' +
                ", itemPrice=" + itemPrice +
                ", itemPurchaseMax=" + itemPurchaseMax +
                ", itemTextCount=" + itemTextCount +
                ", itemType=" + itemType +
                ", itemVipPrice=" + itemVipPrice +
                ", price=" + price +
                ", shopPrice=" + shopPrice +
                ", likeCount=" + likeCount +
                ", manageType=" + manageType +
                ", maxPrice=" + maxPrice +
                ", minPrice=" + minPrice +
                ", onlineTime=" + onlineTime +
                ", packageId=" + packageId +
                ", purchaseNotice='" + purchaseNotice + '\'' +
                ", sCommission=" + sCommission +
                ", selected=" + selected +
                ", sellPersons=" + sellPersons +
                ", sellType='" + sellType + '\'' +
                ", serviceState=" + serviceState +
                ", serviceStateValue='" + serviceStateValue + '\'' +
                ", smallImgList='" + smallImgList + '\'' +
                ", soldNumber=" + soldNumber +
                ", status=" + status +
                ", stock=" + stock +
                ", strBankRate='" + strBankRate + '\'' +
                ", taxPrice=" + taxPrice +
                ", taxType=" + taxType +
                ", textCount=" + textCount +
                ", totalStock=" + totalStock +
                ", tradeMode=" + tradeMode +
                ", urlType=" + urlType +
                ", userTextCount=" + userTextCount +
                ", hasMarkFlag=" + hasMarkFlag +
                ", fullMinusFlag=" + fullMinusFlag +
                ", subtitle='" + subtitle + '\'' +
                ", bigImgList=" + bigImgList +
                ", skuList=" + skuList +
                ", tuList=" + tuList +
                '}';
    }
}

/*
 * Models one item as one large mutable bean that many screens share. Most members are plain field
 * accessors, and a few methods derive values. getShowTimers builds countdown text from
 * currentTime, startTime and endTime, and getMathMark picks one mark from four flags in a fixed
 * order. isShowCommission and isOptional turn an int and a string into booleans, and videoEnable
 * checks mall99VideoUrl. isShowCommission and getLabelData implement the ItemPrice and
 * LabelRuleProtocol interfaces. The countdown is only as fresh as the last setCurrentTime call,
 * because no method here reads the device clock.
 */
package com.obleto.prirarix.personalized.bo;

import android.text.TextUtils;

import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.personalized.bo.shop.MaterialContent;
import com.obleto.prirarix.personalized.itemlist.ItemPrice;
import com.obleto.prirarix.personalized.utils.label.LabelRuleBo;
import com.obleto.prirarix.personalized.utils.label.LabelRuleProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * One item as the lists, the detail pages and the live room receive it: prices, commission,
 * stock, activity times, images and the marks and labels drawn on its card.
 */
public class ItemBo extends BaseItemBo implements ItemPrice, LabelRuleProtocol {

    /** Set on the client once the item was opened from a list, to grey its title. */
    public boolean isBrowsed;

    /** 活动场次 */
    private int activityTimesId;

    /** 活动名称 */
    private String activityName;

    /** 活动总库存 */
    private int activityTotalStock;

    /**
     * 0.0 until set. The class does not relate it to itemPrice, minPrice or any other price; each
     * value is stored just as it was set.
     */
    private double actualPrice;

    /** 求补货人数文案 */
    private String arrivalNotifyCountDesc;

    /** 已求补货按钮文案 */
    private String appliedArrivalNotifyButtonText;

    /** 求补货按钮文案 */
    private String arrivalNotifyButtonText;

    /** 求补货开关，1 开 */
    private int openItemArrivalNotifySwitch;

    /** 是否展示求补货人数，1 展示 */
    private int showItemArrivalNotifyCountSwitch;

    /**
     * This and the next two dialog strings are stored whole; nothing here parses them or gives
     * them a default, so each is null until set.
     */
    private String checkAppNotifyPermissionDialogInfo;

    private String clickArrivalNotifyButtonDialogInfo;

    private String clickArrivalNotifyButtonDialogFavoriteInfo;

    /** 商品大图 */
    private List<String> bigImgList = new ArrayList<>();

    private int brandCounterId;

    private String brandLogoImg;

    private int commissionPoint;

    private int consumerId;

    private int contentId;

    /** 服务器当前时间 */
    private long currentTime;

    /** 定金文案 */
    private String depositText;

    private int disabled;

    private String discountTxt;

    private String engineItemType;

    private int favoriteItemTopstatus;

    private String fineImg;

    /** 满减 */
    private boolean fullMinusFlag;

    /**
     * Not consulted by videoEnable, which checks only mall99VideoUrl.
     */
    private String globalVideoUrl;

    private int groupId;

    /** 历史最低价 */
    private double historyLowPrice;

    private String imageMark;

    /**
     * Typed ItemGroupBuyBo and read-only here; null until filled.
     */
    private ItemGroupBuyBo itemBizWordsBo;

    /** 商品属性 */
    private int itemCategory;

    private int itemChannel;

    /**
     * Read-only here; getMathCommission ignores it and uses minCommission.
     */
    private LiveCommission itemCommission;

    private String itemDesc;

    private String itemDetail;

    private String itemImg;

    private String itemImgBig;

    private String itemImgSmall;

    private String itemMainImg;

    private String itemName;

    private double itemPrice;

    /**
     * Despite its name this holds a number: getItemPriceTxt returns a double, defaulting to 0.0.
     */
    private double itemPriceTxt;

    /** 秒杀价 */
    private double itemSalePrice;

    private int itemSource;

    private String itemTag;

    /** 销量 */
    private int itemTotalSales;

    private String itemTrackData;

    /**
     * A String with a setter, separate from the int itemCategory; changing one leaves the other as
     * it was.
     */
    private String itemType;

    private double itemVipPrice;

    /**
     * Also returned by getLabelData. Unlike bigImgList it has no initializer, so it is null until
     * setLabelRuleBoList is called.
     */
    private List<LabelRuleBo> labelRuleBoList;

    private int leagueItem;

    /** 榜单名称 */
    private String listName;

    /** 榜单排名 */
    private int listRank;

    /**
     * Set on the client through setLocalMaskResId; 0 until set, which is never a valid Android
     * resource id.
     */
    private int localMaskResId;

    private String mallImg;

    private String mallImgCompress;

    /**
     * mallImg, mallImgCompress and mallImgType are read-only and kept separately; no method picks
     * between the two images by type.
     */
    private int mallImgType;

    private int manageType;

    /**
     * mark, markType, markText, imageMark and hasMarkFlag are separate fields; of these, only
     * hasMarkFlag feeds getMathMark.
     */
    private int mark;

    private String markText;

    private int markType;

    private MaterialContent materialContent;

    private double maxPrice;

    /**
     * Read by getMathCommission and tested by hasMinCommission: 2.5 gives true and returns 2.5,
     * while 0 gives false and returns 0.0.
     */
    private double minCommission;

    /** 定金 */
    private double minDepositPrice;

    private double minDiscountPrice;

    private double minPrice;

    /** 秒杀佣金 */
    private double minSaleCommission;

    private int newBornItemType;

    /**
     * No initializer and no setter, so it is null unless the item is filled.
     */
    private List<ItemComposeMarkBo> newCardItemMarks;

    private int notifyStatus;

    /**
     * packageId is read-only, while packageType beside it can be changed with setPackageType.
     */
    private int packageId;

    private int packageType;

    private String priceTxt;

    private String profitTxt;

    private int pv;

    private String qrImg;

    private String recommend;

    private String recommendReason;

    private int recommendStar;

    private int recommendStatus;

    /**
     * restockStatus and restockTotal both have setters and are not derived from stock or
     * totalStock.
     */
    private int restockStatus;

    private int restockTotal;

    /**
     * Separate from startTime and endTime; getShowTimers reads neither saleStartTime nor
     * saleEndTime.
     */
    private long saleStartTime;

    private long saleEndTime;

    private int saleLimitActivityId;

    private String saleMark;

    private int sellPersons;
    /** The item's state in its limited-time activity; 3 and 4 mean the activity is over for it. */
    private int activityItemStatus;

    private int shipmentsType;

    /** 是否展示佣金，1 展示 */
    private int showCommission;

    private int showProgressBar;

    private int skuNum;

    /**
     * soldPercent is not computed from soldStock and totalStock here, so soldStock 30 of
     * totalStock 100 leaves it 0 unless it is filled.
     */
    private int soldPercent;

    private int soldStock;

    private int sort;

    /**
     * Compared with currentTime in getShowTimers, so startTime, endTime and currentTime must share
     * one clock and one unit for the countdown to be right.
     */
    private long startTime;

    private long endTime;
    private int fromView;
    private int likeCount;
    private boolean globalOnline;
    private int homeViewType;

    /**
     * Holds LiveCouponBo.Info entries and is null until setStayCouponList. The setter stores the
     * caller's list itself, so later changes to that list show here.
     */
    private List<LiveCouponBo.Info> stayCouponList;

    private int stock;

    private int totalStock;

    private String storeCode;

    private String subtitle;

    private int suggest;

    private int tag;

    /**
     * Stored as set; no price method adds it to itemPrice or landedPrice.
     */
    private double taxPrice;

    private String timeLabelImg;

    private int top;

    private int topItemType;

    private String videoFrameUrl;

    private int videoStatus;

    private String videoUrl;

    private String rewardText;

    private int postion;

    private int selected;

    private int isClearGoods;

    private int isBombStyle;

    private String millionSubsidiesmUrl;

    /** 百万补贴 */
    private double subsidyPrice;

    private String actionPoint;

    private String activityEndText;

    private String activityPriceText;

    private String businessTag;

    private String conmentDes;

    private String probabilityDes;

    private String salesMonthAmount;

    private String crActivityLabelName;

    private int enhance;

    private List<FrontProp> frontProps;

    private int groupCount;

    private String groupbuyNumText;

    private String healthAuthImg;

    private String interestLabel;

    private ItemBenefitBo itemBenefitBo;

    private String itemImgForBC;

    /**
     * Starts as an empty list and has no setter, so a new ItemBo returns an empty list, not null,
     * from getItemMarks.
     */
    private List<String> itemMarks = new ArrayList<>();

    /**
     * Like itemMarks, it starts empty and is reached only through its getter.
     */
    private List<String> mergeItemTags = new ArrayList<>();

    /**
     * landedPrice and landedPriceTxt are kept apart; neither is derived from the other.
     */
    private double landedPrice;

    private String landedPriceTxt;

    private String leagueItemLink;

    /**
     * liveItem, liveLink and liveSessionId are read-only and independent; none is checked against
     * the others.
     */
    private int liveItem;

    private String liveLink;

    private String liveSessionId;

    /**
     * Boxed Integer, so it is null when unset; assigning getLiveStatus() to an int in that case
     * throws NullPointerException on unboxing.
     */
    private Integer liveStatus;

    private String mall99VideoImg;

    private String mall99VideoUrl;

    /**
     * Boxed Long with the same rule: it is null when unset, and unboxing it then throws
     * NullPointerException.
     */
    private Long onsaleTime;

    private String preheatDateShowText;

    private String productId;

    private String shopAppId;

    private String pushItemFee;

    private double reducePrice;

    private boolean saleBillionPlus;

    private String sellPointTxt;

    private String sellTextForBC;

    private String sellTextForCSecond;

    private String sellingPointStr;

    private String sgsPoint;

    /**
     * Boxed Boolean, so null is a third state beside true and false; testing it directly in an if
     * while it is null throws NullPointerException.
     */
    private Boolean shareEnabled;

    /**
     * showLiveTag and showVideoTag are ints, not booleans, and videoEnable reads neither.
     */
    private int showLiveTag;

    private int showVideoTag;

    private String singlePriceLineImg;

    private String smallImg;

    private String specialLabel;

    private String storeName;

    private StrongUserLabelBo strongUserTag;

    private int superOriginId;

    private String tagImgForSpike;

    private String textForSpike;

    private String timeaxisTagImg;

    private int timingOnsaleStatus;

    private TopNumBo topNumBo;

    private int videoHigh;

    private int videoWidth;

    /**
     * Not computed from videoWidth and videoHigh, so a 1080 by 1920 video does not set it to
     * 0.5625; it stays 0.0 until filled.
     */
    private double videoRatio;

    private String weekSaleBenefitTextAB;

    private String weekSaleMallImg;

    private String weekSaleRecJumpUrl;

    private String weekSaleRecTxt;

    private String weekSaleRecType;

    private String yjJxItemLabelImg;

    private String yjJxItemLabelSmallImg;

    private String yjOrganicItemLabelImg;

    /**
     * This and the following boolean flags are false until set; those with setters can be changed
     * in place by the screens holding the item.
     */
    private boolean canSelect;

    private boolean clickRemind;

    private boolean discount;

    private boolean editList;

    /**
     * Changed through markExecute rather than a setExecute, and read by isExecute.
     */
    private boolean execute;

    private boolean flashSale;

    private boolean groupBuy;

    private boolean needShare;

    private boolean newItem;

    private boolean preSell;

    private boolean selectGrop;

    private boolean selectItem;

    private boolean selfSupport;

    private boolean skuStockSwitch;

    private boolean timelist;

    private boolean earnest;

    private boolean suyeItem;

    /**
     * Second in getMathMark's order, so it counts only when fullMinusFlag is false.
     */
    private boolean feedbackMark;

    /** 选款：null or "" means the item is not an optional pick. */
    private String optional;
    /**
     * Read by getMarkFlag and set by setHasMarkFlag; it is third in getMathMark's order.
     */
    private boolean hasMarkFlag;
    /**
     * Accessed through getsCommission and setsCommission; getMathCommission ignores it.
     */
    private double sCommission;

    public ItemBo() {
    }

    /**
     * Passes itemId up to BaseItemBo. Every other field starts at its default, and bigImgList,
     * itemMarks and mergeItemTags start as empty lists.
     */
    public ItemBo(int itemId) {
        super(itemId);
    }

    public int getActivityTimesId() {
        return activityTimesId;
    }

    public void setActivityTimesId(int activityTimesId) {
        this.activityTimesId = activityTimesId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityTotalStock() {
        return activityTotalStock;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getArrivalNotifyCountDesc() {
        return arrivalNotifyCountDesc;
    }

    public void setArrivalNotifyCountDesc(String arrivalNotifyCountDesc) {
        this.arrivalNotifyCountDesc = arrivalNotifyCountDesc;
    }

    public String getAppliedArrivalNotifyButtonText() {
        return appliedArrivalNotifyButtonText;
    }

    public void setAppliedArrivalNotifyButtonText(String appliedArrivalNotifyButtonText) {
        this.appliedArrivalNotifyButtonText = appliedArrivalNotifyButtonText;
    }

    public String getArrivalNotifyButtonText() {
        return arrivalNotifyButtonText;
    }

    public void setArrivalNotifyButtonText(String arrivalNotifyButtonText) {
        this.arrivalNotifyButtonText = arrivalNotifyButtonText;
    }

    public int getOpenItemArrivalNotifySwitch() {
        return openItemArrivalNotifySwitch;
    }

    public void setOpenItemArrivalNotifySwitch(int openItemArrivalNotifySwitch) {
        this.openItemArrivalNotifySwitch = openItemArrivalNotifySwitch;
    }

    public int getShowItemArrivalNotifyCountSwitch() {
        return showItemArrivalNotifyCountSwitch;
    }

    public void setShowItemArrivalNotifyCountSwitch(int showItemArrivalNotifyCountSwitch) {
        this.showItemArrivalNotifyCountSwitch = showItemArrivalNotifyCountSwitch;
    }

    public String getCheckAppNotifyPermissionDialogInfo() {
        return checkAppNotifyPermissionDialogInfo;
    }

    public void setCheckAppNotifyPermissionDialogInfo(String checkAppNotifyPermissionDialogInfo) {
        this.checkAppNotifyPermissionDialogInfo = checkAppNotifyPermissionDialogInfo;
    }

    public String getClickArrivalNotifyButtonDialogInfo() {
        return clickArrivalNotifyButtonDialogInfo;
    }

    public void setClickArrivalNotifyButtonDialogInfo(String clickArrivalNotifyButtonDialogInfo) {
        this.clickArrivalNotifyButtonDialogInfo = clickArrivalNotifyButtonDialogInfo;
    }

    public String getClickArrivalNotifyButtonDialogFavoriteInfo() {
        return clickArrivalNotifyButtonDialogFavoriteInfo;
    }

    public void setClickArrivalNotifyButtonDialogFavoriteInfo(String clickArrivalNotifyButtonDialogFavoriteInfo) {
        this.clickArrivalNotifyButtonDialogFavoriteInfo = clickArrivalNotifyButtonDialogFavoriteInfo;
    }

    public List<String> getBigImgList() {
        return bigImgList;
    }

    /**
     * Replaces the initial empty list with the caller's list; passing null makes getBigImgList
     * return null.
     */
    public void setBigImgList(List<String> bigImgList) {
        this.bigImgList = bigImgList;
    }

    public int getBrandCounterId() {
        return brandCounterId;
    }

    public String getBrandLogoImg() {
        return brandLogoImg;
    }

    public int getCommissionPoint() {
        return commissionPoint;
    }

    public void setCommissionPoint(int commissionPoint) {
        this.commissionPoint = commissionPoint;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * getShowTimers reads this value, so it must be refreshed for the countdown to move; the text
     * is never recomputed on its own.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getDepositText() {
        return depositText;
    }

    public void setDepositText(String depositText) {
        this.depositText = depositText;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public String getDiscountTxt() {
        return discountTxt;
    }

    public String getEngineItemType() {
        return engineItemType;
    }

    public int getFavoriteItemTopstatus() {
        return favoriteItemTopstatus;
    }

    public void setFavoriteItemTopstatus(int favoriteItemTopstatus) {
        this.favoriteItemTopstatus = favoriteItemTopstatus;
    }

    public String getFineImg() {
        return fineImg;
    }

    public void setFineImg(String fineImg) {
        this.fineImg = fineImg;
    }

    /**
     * The first check in getMathMark, so true here yields 1 whatever the other three flags hold.
     */
    public boolean getFullMinusFlag() {
        return fullMinusFlag;
    }

    public void setFullMinusFlag(boolean fullMinusFlag) {
        this.fullMinusFlag = fullMinusFlag;
    }

    public String getGlobalVideoUrl() {
        return globalVideoUrl;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public double getHistoryLowPrice() {
        return historyLowPrice;
    }

    public String getImageMark() {
        return imageMark;
    }

    public void setImageMark(String imageMark) {
        this.imageMark = imageMark;
    }

    public ItemGroupBuyBo getItemBizWordsBo() {
        return itemBizWordsBo;
    }

    public int getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(int itemCategory) {
        this.itemCategory = itemCategory;
    }

    public int getItemChannel() {
        return itemChannel;
    }

    public void setItemChannel(int itemChannel) {
        this.itemChannel = itemChannel;
    }

    public LiveCommission getItemCommission() {
        return itemCommission;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemDetail() {
        return itemDetail;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public String getItemImgBig() {
        return itemImgBig;
    }

    public void setItemImgBig(String itemImgBig) {
        this.itemImgBig = itemImgBig;
    }

    public String getItemImgSmall() {
        return itemImgSmall;
    }

    public void setItemImgSmall(String itemImgSmall) {
        this.itemImgSmall = itemImgSmall;
    }

    public void setItemMainImg(String itemMainImg) {
        this.itemMainImg = itemMainImg;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public double getItemPriceTxt() {
        return itemPriceTxt;
    }

    public double getItemSalePrice() {
        return itemSalePrice;
    }

    public void setItemSalePrice(double itemSalePrice) {
        this.itemSalePrice = itemSalePrice;
    }

    public int getItemSource() {
        return itemSource;
    }

    public String getItemTag() {
        return itemTag;
    }

    public int getItemTotalSales() {
        return itemTotalSales;
    }

    public String getItemTrackData() {
        return itemTrackData;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public double getItemVipPrice() {
        return itemVipPrice;
    }

    public void setItemVipPrice(double itemVipPrice) {
        this.itemVipPrice = itemVipPrice;
    }

    public List<LabelRuleBo> getLabelRuleBoList() {
        return labelRuleBoList;
    }

    /**
     * Stores the caller's list itself; getLabelData then returns that same object.
     */
    public void setLabelRuleBoList(List<LabelRuleBo> labelRuleBoList) {
        this.labelRuleBoList = labelRuleBoList;
    }

    public int getLeagueItem() {
        return leagueItem;
    }

    public String getListName() {
        return listName;
    }

    public int getListRank() {
        return listRank;
    }

    public int getLocalMaskResId() {
        return localMaskResId;
    }

    public void setLocalMaskResId(int localMaskResId) {
        this.localMaskResId = localMaskResId;
    }

    public String getMallImg() {
        return mallImg;
    }

    public String getMallImgCompress() {
        return mallImgCompress;
    }

    public int getMallImgType() {
        return mallImgType;
    }

    public int getManageType() {
        return manageType;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public MaterialContent getMaterialContent() {
        return materialContent;
    }

    public void setMaterialContent(MaterialContent materialContent) {
        this.materialContent = materialContent;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinCommission() {
        return minCommission;
    }

    public void setMinCommission(double minCommission) {
        this.minCommission = minCommission;
    }

    public double getMinDepositPrice() {
        return minDepositPrice;
    }

    public void setMinDepositPrice(double minDepositPrice) {
        this.minDepositPrice = minDepositPrice;
    }

    public double getMinDiscountPrice() {
        return minDiscountPrice;
    }

    public void setMinDiscountPrice(double minDiscountPrice) {
        this.minDiscountPrice = minDiscountPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMinSaleCommission() {
        return minSaleCommission;
    }

    public void setMinSaleCommission(double minSaleCommission) {
        this.minSaleCommission = minSaleCommission;
    }

    public int getNewBornItemType() {
        return newBornItemType;
    }

    public List<ItemComposeMarkBo> getNewCardItemMarks() {
        return newCardItemMarks;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getPriceTxt() {
        return priceTxt;
    }

    public String getProfitTxt() {
        return profitTxt;
    }

    public void setProfitTxt(String profitTxt) {
        this.profitTxt = profitTxt;
    }

    public int getPv() {
        return pv;
    }

    public String getQrImg() {
        return qrImg;
    }

    public void setQrImg(String qrImg) {
        this.qrImg = qrImg;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public int getRecommendStar() {
        return recommendStar;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public int getRestockStatus() {
        return restockStatus;
    }

    public void setRestockStatus(int restockStatus) {
        this.restockStatus = restockStatus;
    }

    public int getRestockTotal() {
        return restockTotal;
    }

    public void setRestockTotal(int restockTotal) {
        this.restockTotal = restockTotal;
    }

    public long getSaleStartTime() {
        return saleStartTime;
    }

    public void setSaleStartTime(long saleStartTime) {
        this.saleStartTime = saleStartTime;
    }

    public long getSaleEndTime() {
        return saleEndTime;
    }

    public void setSaleEndTime(long saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    public int getSaleLimitActivityId() {
        return saleLimitActivityId;
    }

    public void setSaleLimitActivityId(int saleLimitActivityId) {
        this.saleLimitActivityId = saleLimitActivityId;
    }

    public String getSaleMark() {
        return saleMark;
    }

    public int getSellPersons() {
        return sellPersons;
    }

    public int getActivityItemStatus() {
        return activityItemStatus;
    }

    public void setSellPersons(int sellPersons) {
        this.sellPersons = sellPersons;
    }

    public int getShipmentsType() {
        return shipmentsType;
    }

    public void setShipmentsType(int shipmentsType) {
        this.shipmentsType = shipmentsType;
    }

    public void setShowCommission(int showCommission) {
        this.showCommission = showCommission;
    }

    public int getShowProgressBar() {
        return showProgressBar;
    }

    public int getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    public int getSoldPercent() {
        return soldPercent;
    }

    public int getSoldStock() {
        return soldStock;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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

    /**
     * The countdown a timed (category 1) item shows at currentTime: to its start while it has not
     * started, then to its end, and "已结束" once it is over.
     */
    public String getShowTimers() {
        // Before the start, the gap to startTime is shown: currentTime 100 and startTime 160 give
        // "距开始 " followed by the formatted 60. When currentTime equals startTime this test fails
        // and the end check runs, so the start moment already counts as started.
        if (currentTime < startTime) {
            return "距开始 " + DateUtils.formatDurationDhms(startTime - currentTime);
        }
        // Reached only once started. currentTime equal to endTime fails this test, so the end
        // moment already shows the ended text.
        if (currentTime < endTime) {
            return "距结束 " + DateUtils.formatDurationDhms(endTime - currentTime);
        }
        // Also returned when startTime and endTime were never set and stay 0 while currentTime is
        // 0 or more.
        return "已结束";
    }

    /** 1 when the item is shown in a shop's own item list (it may then carry the double-11 tag). */
    public int getFromView() {
        return fromView;
    }

    public void setFromView(int fromView) {
        this.fromView = fromView;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /** Whether the item is sold through the cross-border (global) channel. */
    public boolean isGlobalOnline() {
        return globalOnline;
    }

    /** The view type the home feed's adapter gave the item's row. */
    public int getHomeViewType() {
        return homeViewType;
    }

    public void setHomeViewType(int homeViewType) {
        this.homeViewType = homeViewType;
    }

    public List<LiveCouponBo.Info> getStayCouponList() {
        return stayCouponList;
    }

    public void setStayCouponList(List<LiveCouponBo.Info> stayCouponList) {
        this.stayCouponList = stayCouponList;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getSuggest() {
        return suggest;
    }

    public void setSuggest(int suggest) {
        this.suggest = suggest;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public String getTimeLabelImg() {
        return timeLabelImg;
    }

    public int getTop() {
        return top;
    }

    public int getTopItemType() {
        return topItemType;
    }

    public String getVideoFrameUrl() {
        return videoFrameUrl;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setIsClearGoods(int isClearGoods) {
        this.isClearGoods = isClearGoods;
    }

    public int getIsBombStyle() {
        return isBombStyle;
    }

    public String getMillionSubsidiesmUrl() {
        return millionSubsidiesmUrl;
    }

    public double getSubsidyPrice() {
        return subsidyPrice;
    }

    public String getActionPoint() {
        return actionPoint;
    }

    public String getActivityEndText() {
        return activityEndText;
    }

    public String getActivityPriceText() {
        return activityPriceText;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    public String getConmentDes() {
        return conmentDes;
    }

    public String getProbabilityDes() {
        return probabilityDes;
    }

    public String getSalesMonthAmount() {
        return salesMonthAmount;
    }

    public String getCrActivityLabelName() {
        return crActivityLabelName;
    }

    public int getEnhance() {
        return enhance;
    }

    public List<FrontProp> getFrontProps() {
        return frontProps;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public String getGroupbuyNumText() {
        return groupbuyNumText;
    }

    public String getHealthAuthImg() {
        return healthAuthImg;
    }

    public String getInterestLabel() {
        return interestLabel;
    }

    public ItemBenefitBo getItemBenefitBo() {
        return itemBenefitBo;
    }

    public String getItemImgForBC() {
        return itemImgForBC;
    }

    public List<String> getItemMarks() {
        return itemMarks;
    }

    public List<String> getMergeItemTags() {
        return mergeItemTags;
    }

    public double getLandedPrice() {
        return landedPrice;
    }

    public String getLandedPriceTxt() {
        return landedPriceTxt;
    }

    public String getLeagueItemLink() {
        return leagueItemLink;
    }

    public int getLiveItem() {
        return liveItem;
    }

    public String getLiveLink() {
        return liveLink;
    }

    public String getLiveSessionId() {
        return liveSessionId;
    }

    public Integer getLiveStatus() {
        return liveStatus;
    }

    public String getMall99VideoImg() {
        return mall99VideoImg;
    }

    public String getMall99VideoUrl() {
        return mall99VideoUrl;
    }

    public Long getOnsaleTime() {
        return onsaleTime;
    }

    public String getPreheatDateShowText() {
        return preheatDateShowText;
    }

    public String getProductId() {
        return productId;
    }

    public String getShopAppId() {
        return shopAppId;
    }

    public String getPushItemFee() {
        return pushItemFee;
    }

    public double getReducePrice() {
        return reducePrice;
    }

    public boolean getSaleBillionPlus() {
        return saleBillionPlus;
    }

    public String getSellPointTxt() {
        return sellPointTxt;
    }

    public String getSellTextForBC() {
        return sellTextForBC;
    }

    public String getSellTextForCSecond() {
        return sellTextForCSecond;
    }

    public String getSellingPointStr() {
        return sellingPointStr;
    }

    public String getSgsPoint() {
        return sgsPoint;
    }

    public Boolean getShareEnabled() {
        return shareEnabled;
    }

    public int getShowLiveTag() {
        return showLiveTag;
    }

    public int getShowVideoTag() {
        return showVideoTag;
    }

    public String getSinglePriceLineImg() {
        return singlePriceLineImg;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public String getSpecialLabel() {
        return specialLabel;
    }

    public String getStoreName() {
        return storeName;
    }

    public StrongUserLabelBo getStrongUserTag() {
        return strongUserTag;
    }

    public int getSuperOriginId() {
        return superOriginId;
    }

    public void setSuperOriginId(int superOriginId) {
        this.superOriginId = superOriginId;
    }

    public String getTagImgForSpike() {
        return tagImgForSpike;
    }

    public String getTextForSpike() {
        return textForSpike;
    }

    public String getTimeaxisTagImg() {
        return timeaxisTagImg;
    }

    public int getTimingOnsaleStatus() {
        return timingOnsaleStatus;
    }

    public TopNumBo getTopNumBo() {
        return topNumBo;
    }

    public int getVideoHigh() {
        return videoHigh;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public double getVideoRatio() {
        return videoRatio;
    }

    public String getWeekSaleBenefitTextAB() {
        return weekSaleBenefitTextAB;
    }

    public String getWeekSaleMallImg() {
        return weekSaleMallImg;
    }

    public String getWeekSaleRecJumpUrl() {
        return weekSaleRecJumpUrl;
    }

    public String getWeekSaleRecTxt() {
        return weekSaleRecTxt;
    }

    public String getWeekSaleRecType() {
        return weekSaleRecType;
    }

    public String getYjJxItemLabelImg() {
        return yjJxItemLabelImg;
    }

    public String getYjJxItemLabelSmallImg() {
        return yjJxItemLabelSmallImg;
    }

    public String getYjOrganicItemLabelImg() {
        return yjOrganicItemLabelImg;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isClickRemind() {
        return clickRemind;
    }

    public void setClickRemind(boolean clickRemind) {
        this.clickRemind = clickRemind;
    }

    public boolean isDiscount() {
        return discount;
    }

    public boolean isEditList() {
        return editList;
    }

    public void setEditList(boolean editList) {
        this.editList = editList;
    }

    public boolean isExecute() {
        return execute;
    }

    public void markExecute(boolean execute) {
        this.execute = execute;
    }

    public boolean isFlashSale() {
        return flashSale;
    }

    public void setFlashSale(boolean flashSale) {
        this.flashSale = flashSale;
    }

    public boolean isGroupBuy() {
        return groupBuy;
    }

    public boolean isNeedShare() {
        return needShare;
    }

    public boolean isNewItem() {
        return newItem;
    }

    public void setNewItem(boolean newItem) {
        this.newItem = newItem;
    }

    public boolean isPreSell() {
        return preSell;
    }

    public boolean isSelectGrop() {
        return selectGrop;
    }

    public void setSelectGrop(boolean selectGrop) {
        this.selectGrop = selectGrop;
    }

    public boolean isSelectItem() {
        return selectItem;
    }

    public void setSelectItem(boolean selectItem) {
        this.selectItem = selectItem;
    }

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        this.selfSupport = selfSupport;
    }

    public boolean isSkuStockSwitch() {
        return skuStockSwitch;
    }

    public void setSkuStockSwitch(boolean skuStockSwitch) {
        this.skuStockSwitch = skuStockSwitch;
    }

    public boolean isTimelist() {
        return timelist;
    }

    public void setTimelist(boolean timelist) {
        this.timelist = timelist;
    }

    public boolean isEarnest() {
        return earnest;
    }

    public boolean isSuyeItem() {
        return suyeItem;
    }

    public boolean isFeedbackMark() {
        return feedbackMark;
    }

    public void setFeedbackMark(boolean feedbackMark) {
        this.feedbackMark = feedbackMark;
    }

    public String getOptional() {
        return optional;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }

    public boolean isOptional() {
        // TextUtils.isEmpty checks only for null and zero length, so " " counts as optional while
        // null and "" do not.
        return !TextUtils.isEmpty(optional);
    }

    public boolean getMarkFlag() {
        return hasMarkFlag;
    }

    public void setHasMarkFlag(boolean hasMarkFlag) {
        this.hasMarkFlag = hasMarkFlag;
    }

    public double getsCommission() {
        return sCommission;
    }

    public void setsCommission(double sCommission) {
        this.sCommission = sCommission;
    }

    /** The server sends showCommission as 1 when the commission may be shown. */
    @Override
    public boolean isShowCommission() {
        // Any value but 1 gives false: the default 0, and also 2 or -1.
        return showCommission == 1;
    }

    public boolean hasMinCommission() {
        // Strictly above zero: 0.0 and negative values give false, and 0.01 gives true.
        return minCommission > 0;
    }

    /** The commission shown for the item is its minimum commission. */
    public double getMathCommission() {
        // Returns minCommission through its getter, so it gives 0.0 when hasMinCommission is
        // false; sCommission and itemCommission play no part.
        return getMinCommission();
    }

    /** Full-minus gives 1, feedback 2, mark flag 3, optional 4, otherwise 0; the first true one counts. */
    public int getMathMark() {
        // Trace: with fullMinusFlag and feedbackMark false, hasMarkFlag true and optional "A", the
        // result is 3, because the mark-flag test is met before isOptional is reached. With all
        // four false or empty the result is 0.
        return getFullMinusFlag() ? 1 : isFeedbackMark() ? 2 : getMarkFlag() ? 3 : isOptional() ? 4 : 0;
    }

    /** The card plays a video only when the item has one. */
    public boolean videoEnable() {
        // Only mall99VideoUrl is checked, so an item with videoUrl or globalVideoUrl set but
        // mall99VideoUrl null or "" returns false.
        return !TextUtils.isEmpty(mall99VideoUrl);
    }

    @Override
    public List<LabelRuleBo> getLabelData() {
        // Returns labelRuleBoList itself, the same object getLabelRuleBoList gives, and null until
        // it is set.
        return labelRuleBoList;
    }

    /** One attribute chip on a search card, such as the brand or the age range. */
    public static class FrontProp implements java.io.Serializable {
        /**
         * frontKeyName and frontValueName make up one key and value pair. Both are null until
         * filled and have no setters.
         */
        private String frontKeyName;
        private String frontValueName;

        public String getFrontKeyName() {
            return frontKeyName;
        }

        public String getFrontValueName() {
            return frontValueName;
        }
    }
}

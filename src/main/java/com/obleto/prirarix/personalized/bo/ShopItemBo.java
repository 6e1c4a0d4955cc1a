/*
 * Holds one shop item's data (ids, prices, commissions, stock, images, activity and video details)
 * as a BaseYJBo with plain getters and setters, plus a few derived values. Four setters only move
 * one way: setHasMarkFlag, setFeedbackMark and setFullMinusFlag can turn their flag on but never
 * off, and setOptional keeps the first non-empty value, so the order of calls decides the final
 * state. getMathMark reads those same flags to produce a single rank code, and getMathCommission
 * reports the minimum commission; these are the two overridden methods. getItemPriceValue and
 * getThumbnail turn stored fields into display strings.
 */
package com.obleto.prirarix.personalized.bo;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.utils.TextUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.item.interfaces.ItemBoHelpInterface;
import com.obleto.prirarix.personalized.bo.shop.MaterialContent;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ItemBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields left unset keep their Java defaults (0, false, null); the exceptions are isCanShowApplet,
 * which starts true, and urlParams, which starts as an empty string.
 */
public class ShopItemBo extends BaseYJBo implements ItemBoHelpInterface {
    /**
     * Public and also exposed through getMark and setMark; getMathMark does not read this field
     * but uses hasMarkFlag, so changing mark leaves the rank code unchanged.
     */
    public int mark;

    /**
     * Fixed, distinct source-page codes; nothing in this class checks sourcePagePoint against
     * them, and setSourcePagePoint stores any int as given.
     */
    public static final int SYSJZ_SOURCE_PAGE = 10001;
    public static final int SXY_SOURCE_PAGE = 10008;
    public static final int ZTY_SOURCE_PAGE = 10009;
    public static final int SSJGLBY_SOURCE_PAGE = 10033;
    public static final int FLSMLBY_SOURCE_PAGE = 10047;

    public String businessType;

    /**
     * Source retention means the annotation is dropped at compile time and cannot be seen through
     * reflection; it has no members and places no check on values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourcePagePoint {
    }

    private String pageId;
    private int pageType;
    private String pointId;
    /**
     * Stays null until setBigImgList is called or the first getBigImgList call creates and keeps
     * an empty list.
     */
    private List<String> bigImgList;
    /**
     * A value of 3 makes getItemPriceValue print actualPrice instead of price.
     */
    private int itemCategory;
    private int itemId;
    private int itemChannel;
    private String itemImgSmall;
    private int packageType;
    private int sourcePagePoint;
    private String shareProfit;
    private double maxCommission;
    private String subOrderId;
    private String qrImg;
    private String itemName;
    private String itemType;
    private int likeCount;
    private String itemMainImg;
    private int commissPoint;
    /**
     * Shown by getItemPriceValue for every itemCategory except 3.
     */
    private double price;
    private int sellPersons;
    private String itemDesc;
    private double sCommission;
    private String depositText;
    private int stock;
    private int totalStock;
    private int restockTotal;
    private int shopId;
    private String imageTextQrImage;
    private String recommendReason;
    /**
     * This is what getMathCommission returns; maxCommission and sCommission play no part in that
     * result.
     */
    private double minCommission;
    private double minDepositPrice;
    private long startTime;
    private long endTime;
    private String subtitle;
    private MaterialContent materialContent;
    private int shipmentsType;
    /**
     * Defaults to true, unlike the other boolean fields, so isCanShowApplet reports true until
     * setCanShowApplet(false) is called.
     */
    private boolean isCanShowApplet = true;
    /**
     * 限时抢购最低折扣价格
     */
    private double minDiscountPrice;
    /**
     * 限时抢购活动id
     */
    private int limitActivityId;
    /**
     * 限时抢购活动来源
     */
    private int activityChannel;
    private int saleNums;
    /**
     * 货品状态
     */
    private int activityItemStatus;

    /**
     * 关联视频id
     */
    private String videoId;
    private String videoUrl;
    /**
     * 是否选款 有值的话 代表选中
     */
    private String optional;
    private boolean fullMinusFlag;
    private String activityTime;
    private long currentTime;
    private boolean feedbackMark;
    private List<ItemBuilder> qrCodeViewChannelList;
    private double shopPrice;
    private int brandCounterId;
    private boolean hasMarkFlag;
    private double taxPrice;
    private long releaseTime;
    /**
     * 视频封面图
     */
    private String videoCoverImg;
    /**
     * 商品的视频封面是否需要去下载
     */
    private boolean isNeedVideoDownload;
    private boolean videoTyp;
    private boolean isNewItem;
    private Bitmap bitmap;
    /**
     * 秒杀类型商品id
     */
    private int spikeActivityId = 0;
    /**
     * 实际价格
     */
    private double actualPrice;
    /**
     * Starts as an empty string, so getUrlParams returns "" rather than null unless null is set
     * explicitly.
     */
    private String urlParams = "";
    private int disabled;
    /**
     * 是否还需要扫码注册
     */
    private boolean isNeedInviteRegister = false;

    private int superOriginId;
    private boolean isGroupBuyApplet = false;
    private int textType;
    private int restockStatus;
    private double itemVipPrice;
    private int bizId;
    private boolean isShowGroupApplet = false;
    private int noteId;
    private int fromType;

    /**
     * Leaves every field at its default; the data is then filled in through the setters.
     */
    public ShopItemBo() {
    }

    /**
     * Copies only the item id, name, shop id and main image from the material info, and all other
     * fields keep their defaults. A null materialInfo throws NullPointerException on the first
     * getter call.
     */
    public ShopItemBo(ShopMaterialInfo materialInfo){
        this.itemId = materialInfo.getItemId();
        this.itemName = materialInfo.getItemName();
        this.shopId = materialInfo.getShopId();
        this.itemMainImg = materialInfo.getItemImg();
    }
    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public boolean isGroupBuyApplet() {
        return isGroupBuyApplet;
    }

    public void setGroupBuyApplet(boolean groupBuyApplet) {
        isGroupBuyApplet = groupBuyApplet;
    }

    public boolean isShowGroupApplet() {
        return isShowGroupApplet;
    }

    public void setShowGroupApplet(boolean showGroupApplet) {
        isShowGroupApplet = showGroupApplet;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public int getRestockStatus() {
        return restockStatus;
    }

    public void setRestockStatus(int restockStatus) {
        this.restockStatus = restockStatus;
    }

    public int getSuperOriginId() {
        return superOriginId;
    }

    public void setSuperOriginId(int superOriginId) {
        this.superOriginId = superOriginId;
    }

    /**
     * Creates and stores an empty list on first use, so the result is never null and elements
     * added to it stay in this object. After setBigImgList(null), the next call creates a fresh
     * list.
     */
    public List<String> getBigImgList() {
        if(bigImgList == null) {
            bigImgList = new ArrayList<>();
        }
        return bigImgList;
    }

    public void setBigImgList(List<String> bigImgList) {
        this.bigImgList = bigImgList;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public String getUrlParams() {
        return this.urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    /**
     * One-way latch: once hasMarkFlag is true, later calls are ignored, including
     * setHasMarkFlag(false). For example, setting true and then false leaves it true, so
     * getMathMark can still return 3.
     */
    public void setHasMarkFlag(boolean hasMarkFlag) {
        if(!this.hasMarkFlag)
            this.hasMarkFlag = hasMarkFlag;
    }

    public int getDisabled() {
        return disabled;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public int getBrandCounterId() {
        return brandCounterId;
    }

    public void setBrandCounterId(int brandCounterId) {
        this.brandCounterId = brandCounterId;
    }

    public String getShareProfit() {
        return shareProfit;
    }

    public void setShareProfit(String shareProfit) {
        this.shareProfit = shareProfit;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public int getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(int itemCategory) {
        this.itemCategory = itemCategory;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemChannel() {
        return itemChannel;
    }

    public void setItemChannel(int itemChannel) {
        this.itemChannel = itemChannel;
    }

    public String getItemImgSmall() {
        return itemImgSmall;
    }

    public void setItemImgSmall(String itemImgSmall) {
        this.itemImgSmall = itemImgSmall;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public int getSourcePagePoint() {
        return sourcePagePoint;
    }

    public void setSourcePagePoint(int sourcePagePoint) {
        this.sourcePagePoint = sourcePagePoint;
    }


    public double getMaxCommission() {
        return maxCommission;
    }

    public void setMaxCommission(double maxCommission) {
        this.maxCommission = maxCommission;
    }

    public String getOptional() {
        return optional;
    }

    /**
     * Keeps the first non-empty value, because a new value is stored only while the current one is
     * null or empty. For example, setOptional("a") followed by setOptional("b") leaves "a", and
     * setOptional(null) on an empty field leaves it empty. This setter cannot clear a stored
     * value.
     */
    public void setOptional(String optional) {
        if (TextUtils.isEmpty(this.optional)) {
            this.optional = optional;
        }
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getQrImg() {
        return qrImg;
    }

    public void setQrImg(String qrImg) {
        this.qrImg = qrImg;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }


    public String getItemMainImg() {
        return itemMainImg;
    }

    public void setItemMainImg(String itemMainImg) {
        this.itemMainImg = itemMainImg;
    }

    /**
     * Returns an empty string, never null, when the main image is null or empty; otherwise it
     * returns the stored main image URL itself.
     */
    public String getThumbnail(int width, int height) {
        if (StringUtils.isNullOrEmpty(itemMainImg)) {
            return "";
        }
        // images already carrying processing parameters are returned unchanged
        if (itemMainImg.contains("?imageView2")) {
            return itemMainImg;
        }
        return itemMainImg;
    }

    public int getCommissPoint() {
        return commissPoint;
    }

    public void setCommissPoint(int commissPoint) {
        this.commissPoint = commissPoint;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSellPersons() {
        return sellPersons;
    }

    public void setSellPersons(int sellPersons) {
        this.sellPersons = sellPersons;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public double getsCommission() {
        return sCommission;
    }

    public void setsCommission(double sCommission) {
        this.sCommission = sCommission;
    }

    public String getDepositText() {
        return depositText;
    }

    public void setDepositText(String depositText) {
        this.depositText = depositText;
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

    public void setTotalStock(int totalStock) { this.totalStock = totalStock; }

    public int getRestockTotal() {
        return restockTotal;
    }

    public void setRestockTotal(int restockTotal) {
        this.restockTotal = restockTotal;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getImageTextQrImage() {
        return imageTextQrImage;
    }

    public void setImageTextQrImage(String imageTextQrImage) {
        this.imageTextQrImage = imageTextQrImage;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public MaterialContent getMaterialContent() {
        return materialContent;
    }

    public void setMaterialContent(MaterialContent materialContent) {
        this.materialContent = materialContent;
    }

    public int getShipmentsType() {
        return shipmentsType;
    }

    public void setShipmentsType(int shipmentsType) {
        this.shipmentsType = shipmentsType;
    }

    public double getMinDiscountPrice() {
        return minDiscountPrice;
    }

    public void setMinDiscountPrice(double minDiscountPrice) {
        this.minDiscountPrice = minDiscountPrice;
    }

    public int getLimitActivityId() {
        return limitActivityId;
    }

    public void setLimitActivityId(int limitActivityId) {
        this.limitActivityId = limitActivityId;
    }

    public int getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(int activityChannel) {
        this.activityChannel = activityChannel;
    }

    public int getSaleNums() {
        return saleNums;
    }

    public void setSaleNums(int saleNums) {
        this.saleNums = saleNums;
    }

    public int getActivityItemStatus() {
        return activityItemStatus;
    }

    public void setActivityItemStatus(int activityItemStatus) {
        this.activityItemStatus = activityItemStatus;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isFeedbackMark() {
        return feedbackMark;
    }

    /**
     * Same one-way latch as setHasMarkFlag: once true, the flag cannot be set back to false
     * through this setter.
     */
    public void setFeedbackMark(boolean feedbackMark) {
        if(!this.feedbackMark)
            this.feedbackMark = feedbackMark;
    }

    /**
     * True only when optional is non-null and non-empty; such an item ranks 4 in getMathMark if no
     * higher flag is on.
     */
    public boolean isOptional() {
        // 选款返回是null 空 ""
        return !TextUtils.isEmpty(optional);
    }

    /**
     * Returns the stored list itself, which is null if never set, unlike getBigImgList, which
     * never returns null.
     */
    public List<ItemBuilder> getQrCodeViewChannelList() {
        return qrCodeViewChannelList;
    }

    public void setQrCodeViewChannelList(List<ItemBuilder> qrCodeViewChannelList) {
        this.qrCodeViewChannelList = qrCodeViewChannelList;
    }

    public boolean isNeedInviteRegister() {
        return isNeedInviteRegister;
    }

    public void setNeedInviteRegister(boolean needInviteRegister) {
        isNeedInviteRegister = needInviteRegister;
    }

    public boolean isNeedVideoDownload() {
        return isNeedVideoDownload;
    }

    public void setNeedVideoDownload(boolean needVideoDownload) {
        isNeedVideoDownload = needVideoDownload;
    }

    public boolean isNewItem() {
        return isNewItem;
    }

    public void setNewItem(boolean newItem) {
        isNewItem = newItem;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }

    public String getVideoId() {
        return videoId;
    }

    /** Whether the item is shared as a video; the sharer sets it along with the video id. */
    public boolean isVideoTyp() {
        return videoTyp;
    }

    public void setVideoTyp(boolean videoTyp) {
        this.videoTyp = videoTyp;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns the bitmap last passed to setBitmap, or null if none was set.
     */
    public Bitmap getBitmap(int width, int height) {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getSpikeActivityId() {
        return spikeActivityId;
    }

    public void setSpikeActivityId(int spikeActivityId) {
        this.spikeActivityId = spikeActivityId;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public boolean getFullMinusFlag() {
        return fullMinusFlag;
    }

    /**
     * One-way latch like setFeedbackMark; once it is on, getMathMark returns 1 for this item from
     * then on.
     */
    public void setFullMinusFlag(boolean fullMinusFlag) {
        if (!this.fullMinusFlag)
            this.fullMinusFlag = fullMinusFlag;
    }

    public boolean isCanShowApplet() {
        return isCanShowApplet;
    }

    public void setCanShowApplet(boolean canShowApplet) {
        isCanShowApplet = canShowApplet;
    }

    /**
     * Builds a price label only when showHorizontalLine is true and otherwise returns an empty
     * string. The label is a currency sign, then the price formatted by CommonTools.formatDecimal,
     * then a full-width bar with spaces around it. itemCategory 3 uses actualPrice and any other
     * category uses price; for example, category 1 with price 12.5 and actualPrice 9 formats 12.5.
     */
    public String getItemPriceValue(boolean showHorizontalLine) {
        StringBuilder builder = new StringBuilder();
        if(showHorizontalLine) {
            builder.append("\u00a5");
            if (this.itemCategory != 3) {
                builder.append(CommonTools.formatDecimal(this.price));
            } else {
                builder.append(CommonTools.formatDecimal(this.actualPrice));
            }
            builder.append(" \uff5c ");
        }
        return builder.toString();
    }

    public double getItemVipPrice() {
        return itemVipPrice;
    }

    public void setItemVipPrice(double itemVipPrice) {
        this.itemVipPrice = itemVipPrice;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    @Override
    public double getMathCommission() {
        // Exposes minCommission through the overridden method, so code calling it sees the minimum
        // commission and not maxCommission.
        return getMinCommission();
    }

    @Override
    public int getMathMark() {
        // Ranks the item by the first flag that is on, in fixed priority: fullMinusFlag gives 1,
        // feedbackMark 2, hasMarkFlag 3, a non-empty optional 4, and none of them 0. For example,
        // feedbackMark and optional both set gives 2. The three flags cannot be cleared through
        // their setters and optional cannot be emptied through its setter, so once the rank is
        // non-zero, these setters can only move it to a lower number.
        return getFullMinusFlag() ? 1 : isFeedbackMark() ? 2 : getMarkFlag() ? 3 : isOptional() ? 4 : 0;
    }

    /**
     * Reads hasMarkFlag under a different name; it is the value getMathMark checks for rank 3.
     */
    public boolean getMarkFlag() {
        return hasMarkFlag;
    }
}

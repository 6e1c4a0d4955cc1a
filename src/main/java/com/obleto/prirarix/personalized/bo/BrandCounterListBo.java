/*
 * Holds one brand counter entry for a list: the brand's identity and images, activity counts, an
 * optional list of counter items, and one featured package item with its two prices and pay
 * status. Every member is a plain get/set pair except getItemList, which never returns null, and
 * itemType, which starts at -1 instead of 0.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements java.io.Serializable; serializing an instance succeeds only if the CounterItemBo
 * objects in itemList are serializable as well, because the list is written along with it.
 */
public class BrandCounterListBo implements Serializable {

    /**
     * 品牌专柜标签id
     */
    private int brandCounterId;
    /**
     * 品牌logo
     */
    private String brandLogo;
    /**
     * 品牌banner
     */
    private String brandBanner;
    /**
     * 品牌名
     */
    private String brandName;
    /**
     * 品牌宣言
     */
    private String brandSlogan;

    /**
     * 动态数量
     */
    private int dynamicNum;

    /**
     * 在线人数
     */
    private int onlineNum;

    /**
     * 7天在售
     */
    private int weekOnlineNum;

    /**
     * 是否有最新动态
     */
    private boolean authorshipButton;

    /**
     * The boolean getter uses the is- prefix, so JavaBeans introspection reports the property as
     * authorshipButton rather than isAuthorshipButton.
     */
    public boolean isAuthorshipButton() {
        return authorshipButton;
    }

    public void setAuthorshipButton(boolean authorshipButton) {
        this.authorshipButton = authorshipButton;
    }

    /**
     * Stays null until setItemList is called; getItemList hides that null from callers.
     */
    private List<CounterItemBo> itemList;

    /**
     * 专题封面
     */
    private String packageCoverImage;

    public String getPackageCoverImageNew() {
        return packageCoverImageNew;
    }

    public void setPackageCoverImageNew(String packageCoverImageNew) {
        this.packageCoverImageNew = packageCoverImageNew;
    }

    /**
     * Kept apart from packageCoverImage; neither getter falls back to the other, so a caller must
     * choose which cover field to read.
     */
    private String packageCoverImageNew;

    /**
     * 商品id
     */
    private String packageItemId;
    /**
     * 商品名
     */
    private String packageItemName;
    /**
     * 商品图片
     */
    private String packageItemImgSmall;
    /**
     * 商品价格
     */
    private double packageItemPrice;
    /**
     * 商品拿货价
     */
    private double smallPackageItemPrice;
    /**
     * 是否支付
     */
    private int payStatus;

    public String getBrandBannerNew() {
        return brandBannerNew;
    }

    public void setBrandBannerNew(String brandBannerNew) {
        this.brandBannerNew = brandBannerNew;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    /**
     * Same arrangement as packageCoverImageNew: independent of brandBanner, with no fallback
     * between the two.
     */
    private String brandBannerNew;

    /**
     * Separate from brandCounterId; nothing here copies or compares the two ids.
     */
    private int labelId;


    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public String getPackageItemId() {
        return packageItemId;
    }

    public void setPackageItemId(String packageItemId) {
        this.packageItemId = packageItemId;
    }

    public String getPackageItemName() {
        return packageItemName;
    }

    public void setPackageItemName(String packageItemName) {
        this.packageItemName = packageItemName;
    }

    public String getPackageItemImgSmall() {
        return packageItemImgSmall;
    }

    public void setPackageItemImgSmall(String packageItemImgSmall) {
        this.packageItemImgSmall = packageItemImgSmall;
    }

    public double getPackageItemPrice() {
        return packageItemPrice;
    }

    public int getBrandCounterId() {
        return brandCounterId;
    }

    public void setBrandCounterId(int brandCounterId) {
        this.brandCounterId = brandCounterId;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandBanner() {
        return brandBanner;
    }

    public void setBrandBanner(String brandBanner) {
        this.brandBanner = brandBanner;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandSlogan() {
        return brandSlogan;
    }

    public void setBrandSlogan(String brandSlogan) {
        this.brandSlogan = brandSlogan;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getWeekOnlineNum() {
        return weekOnlineNum;
    }

    public void setWeekOnlineNum(int weekOnlineNum) {
        this.weekOnlineNum = weekOnlineNum;
    }

    public String getPackageCoverImage() {
        return packageCoverImage;
    }

    public void setPackageCoverImage(String packageCoverImage) {
        this.packageCoverImage = packageCoverImage;
    }

    public void setPackageItemPrice(double packageItemPrice) {
        this.packageItemPrice = packageItemPrice;
    }

    public double getSmallPackageItemPrice() {
        return smallPackageItemPrice;
    }

    public void setSmallPackageItemPrice(double smallPackageItemPrice) {
        this.smallPackageItemPrice = smallPackageItemPrice;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * While itemList is null, each call returns a new empty ArrayList that is not stored, so items
     * added to that returned list are lost; attach a list through setItemList to keep changes.
     * Once a list is set, the same list object is returned and changes to it are kept.
     */
    public List<CounterItemBo> getItemList() {
        if (itemList == null) {
            return new ArrayList<>();
        }
        return itemList;
    }

    public void setItemList(List<CounterItemBo> itemList) {
        this.itemList = itemList;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The -1 default lies outside the 0 to 3 codes listed beside it, so an entry whose type was
     * never set does not read as list type 0.
     */
    private int itemType = -1; // 列表0  分享的1; 推荐2 物品站排行榜筛选商品3
}

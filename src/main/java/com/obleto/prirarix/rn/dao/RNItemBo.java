/*
 * Extends ItemBo with extra item fields used by React Native, all public and with no logic or
 * checks. Two nested beans hold the sku entries and the expanded item data, and both implement
 * Serializable.
 */
package com.obleto.prirarix.rn.dao;

import com.obleto.prirarix.personalized.bo.ItemBo;

import java.io.Serializable;
import java.util.List;

/**
 * RN需要处理转化的bo
 *
 */
public class RNItemBo extends ItemBo {

    public int profitType;
    public int itemBrand;
    public int isHotSale;
    public int limitItemUV;
    public String scopeName;
    public String activityDesc;
    /**
     * smallImgList is a single String, not a list, and this class does not parse it.
     */
    public String smallImgList;
    public int itemPurchaseMin;
    public String itemBrandName;
    public int maxBigImageIndex;
    public int itemCategoryLevel3;
    /**
     * tuList has no default and stays null until it is assigned.
     */
    public List<TuListBean> tuList;
    public int warehouseId;
    public int areaWarehouseStatus;
    public String platformEnsureImg;
    public String showWarehouse;
    public String tradeModeStr;
    public int tradeMode;
    public String quanlityFiveHundredBannerSubjectId;

    /**
     * One sku entry; its stock and the three amount fields are doubles, not integers.
     */
    public static class TuListBean implements Serializable {

        public String tuName;
        public String userName;
        public int skuStatus;
        public int version;
        public String specLevel1Val;
        public double specStock;
        public String skuSmallImg;
        public double bossAmount;
        public double partnerAmount;
        public double teacherAmount;
        public String tuCode;
    }

    /**
     * The int code fields here have no range set in this class, so their values depend entirely on
     * whatever assigns them.
     */
    public int taxType;
    public int subType;
    public String itemTypeStr;
    public boolean shopSwitch;
    public boolean freeInstallmentSwitch;
    /**
     * 是否提权为线下主推
     */
    public int specialPushFlag;
    /**
     * 是否降权为非推荐
     */
    public boolean recommendDemotion;

    public String specialSaleAtmosphere;
    public String businessCertifyImage;
    public int manageType;
    public String bookingAtmosphere;
    public String counterAtmosphere;
    public String crossBorderAtmosphere;
    public String countryName;
    public String countryImg;
    public String platformEnsure;
    public int dailyPurchase;
    public int phonePurchase;
    public int serviceState;
    /**
     * Declared as a boolean field named isWholesalePrice, not a getter.
     */
    public boolean isWholesalePrice;
    public String crossBorderWarehouse;
    public String userName;
    /**
     * Nested bean that stays null unless assigned.
     */
    public ItemExpandRedisBoBean itemExpandRedisBo;
    public int groupId;
    public int addressPurchase;
    /**
     * The max and min vip prices are kept as separate doubles, and nothing here enforces max >=
     * min.
     */
    public double maxItemVipPrice;
    public double minItemVipPrice;
    /**
     * A wildcard list, so its elements can only be read as Object.
     */
    public List<?> productSpotArr;
    public int urlType;
    public String itemSmallImg;
    public int status;
    public int itemSnapshotVersion;
    public int categoryOrder;
    public String serviceStateValue;
    public int itemOrder;
    public String brandName;
    public int itemTextCount;
    /**
     * onlineTime is a long, unlike the int fields around it.
     */
    public long onlineTime;
    public int stockPercentage;
    public String barCode;
    public int userTextCount;
    public int brandId;

    /**
     * Serializable, matching TuListBean; itemId here is separate from any item id held by ItemBo.
     */
    public static class ItemExpandRedisBoBean implements Serializable {

        public int itemTuType;
        public int perfectChoice;
        public int dimensionPurchase;
        public int itemId;
        public String supermarketImg;
        public String transparentImage;
        public int quanlityFiveHundred;
    }
}

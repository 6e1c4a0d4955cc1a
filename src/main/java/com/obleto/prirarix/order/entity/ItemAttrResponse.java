/*
 * Holds item data as one ItemAttrBo in the sku field, next to a currentTimeMs value. The
 * ItemAttrBo carries name, image, price, stock, status, installment, channel, tax and
 * purchase-limit fields, plus a list of SkuBo entries, each a name with a list of strings. Both
 * nested classes are inner classes, not static ones, so each instance keeps a reference to an
 * ItemAttrResponse, and code outside must create one as response.new ItemAttrBo(). All values are
 * stored as given; price, stock and availSku are Strings, so this class does no numeric parsing.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ItemAttrResponse extends BaseYJBo {

    /**
     * Named sku but of type ItemAttrBo, while ItemAttrBo has its own sku field of type
     * List<SkuBo>. The list of SkuBo is therefore reached as getSku().getSku().
     */
    private ItemAttrBo sku;
    /**
     * A long set from outside; this class does not read the clock or compare the value with
     * anything.
     */
    private long currentTimeMs;

    public long getCurrentTimeMs() {
        return currentTimeMs;
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        this.currentTimeMs = currentTimeMs;
    }

    public void setSku(ItemAttrBo sku) {
        this.sku = sku;
    }

    public ItemAttrBo getSku() {
        return sku;
    }

    public class ItemAttrBo implements Serializable{
        private String name;
        private String mainImg;
        /**
         * A map from String keys to String values. The class does not say which keys are expected,
         * and the getter returns the map itself, not a copy.
         */
        private Map<String,String> firstLevelImg;
        private String itemCategory;
        private String price;
        private String stock;
        private String availSku;
        private List<SkuBo> sku;
        private int status;
        private String bankRate;
        private String activityItemStatus;
        /**
         * freeInstallmentNum and freeInstallmentSwitch are stored separately. Nothing here ties
         * the count to the switch, so a count above 0 can sit beside a false switch.
         */
        private int freeInstallmentNum;
        private boolean freeInstallmentSwitch;

        public boolean isFreeInstallmentSwitch() {
            return freeInstallmentSwitch;
        }

        public void setFreeInstallmentSwitch(boolean freeInstallmentSwitch) {
            this.freeInstallmentSwitch = freeInstallmentSwitch;
        }

        public String getActivityItemStatus() {
            return activityItemStatus;
        }

        public int getFreeInstallmentNum() {
            return freeInstallmentNum;
        }

        public void setFreeInstallmentNum(int freeInstallmentNum) {
            this.freeInstallmentNum = freeInstallmentNum;
        }

        public void setActivityItemStatus(String activityItemStatus) {
            this.activityItemStatus = activityItemStatus;
        }

        public String getBankRate() {
            return bankRate;
        }

        public void setBankRate(String bankRate) {
            this.bankRate = bankRate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<SkuBo> getSku() {
            return sku;
        }

        public void setSku(List<SkuBo> sku) {
            this.sku = sku;
        }

        public String getAvailSku() {
            return availSku;
        }

        public void setAvailSku(String availSku) {
            this.availSku = availSku;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getItemCategory() {
            return itemCategory;
        }

        public void setItemCategory(String itemCategory) {
            this.itemCategory = itemCategory;
        }

        public Map<String, String> getFirstLevelImg() {
            return firstLevelImg;
        }

        public void setFirstLevelImg(Map<String, String> firstLevelImg) {
            this.firstLevelImg = firstLevelImg;
        }

        public String getMainImg() {
            return mainImg;
        }

        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        // 商品渠道
        private int itemChannel;

        public int getItemChannel() {
            return itemChannel;
        }

        public void setItemChannel(int itemChannel) {
            this.itemChannel = itemChannel;
        }
        private int taxType;
        // 购买限制
        private int itemPurchaseMin;
        /**
         * Stored as given. Nothing here checks that itemPurchaseMin is not above itemPurchaseMax,
         * and both read 0 when unset.
         */
        private int itemPurchaseMax;

        public int getItemPurchaseMin() {
            return itemPurchaseMin;
        }

        public void setItemPurchaseMin(int itemPurchaseMin) {
            this.itemPurchaseMin = itemPurchaseMin;
        }

        public int getItemPurchaseMax() {
            return itemPurchaseMax;
        }

        public void setItemPurchaseMax(int itemPurchaseMax) {
            this.itemPurchaseMax = itemPurchaseMax;
        }

        public int getTaxType() {
            return taxType;
        }

        public void setTaxType(int taxType) {
            this.taxType = taxType;
        }
    }
    /**
     * pName and pList form one named group of string values. The accessors are spelled getpName
     * and getpList, with a lowercase p, and callers must use those exact spellings.
     */
    public class SkuBo implements Serializable{
        private String pName;
        private List<String> pList;

        public List<String> getpList() {
            return pList;
        }

        public void setpList(List<String> pList) {
            this.pList = pList;
        }

        public String getpName() {
            return pName;
        }

        public void setpName(String pName) {
            this.pName = pName;
        }
    }

}

/*
 * Holds one item's display and pricing data: id, name, image, regular and VIP price, commission, a
 * push tag as text or image, and an integer status. Prices and commission are doubles, so a value
 * like 8.9 from the sample is stored approximately. Fields have only Java's defaults, 0, 0.0 or
 * null, until set.
 */
package com.obleto.prirarix.item.bo.main;

public class MustBuyBizInfoRO {
    /**
     * commission : 0
     * itemId : 121387
     * itemName : 【特价】毛线冬装粗毛衣+烟管裤子+帽子三件套【需备注色码】
     * itemPrice : 8.9
     * itemVipPrice : 0
     * pushTagImg :
     * pushTagText : 【特价】
     * status : 1
     */

    private double commission;
    /**
     * Absent from the sample listing above; null until set.
     */
    private String imgUrl;
    private int itemId;
    private String itemName;
    /**
     * Held as the nearest binary double, so adding several prices can show small rounding errors.
     */
    private double itemPrice;
    private double itemVipPrice;
    private String pushTagImg;
    private String pushTagText;
    private int status;

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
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

    public double getItemVipPrice() {
        return itemVipPrice;
    }

    public void setItemVipPrice(double itemVipPrice) {
        this.itemVipPrice = itemVipPrice;
    }

    public String getPushTagImg() {
        return pushTagImg;
    }

    public void setPushTagImg(String pushTagImg) {
        this.pushTagImg = pushTagImg;
    }

    public String getPushTagText() {
        return pushTagText;
    }

    public void setPushTagText(String pushTagText) {
        this.pushTagText = pushTagText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Response for a VIP share: data holds the text, title, link and QR-code strings, while the item
 * id, category, flash-sale activity id and two prices sit on the response itself.
 * getItemPriceValue is the only logic, turning those prices into a label prefix.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShareVipBo extends BaseYJBo {
    /**
     * null until setData is called; the item fields beside it are filled separately through their
     * own setters.
     */
    private DataBean data;
    private int itemId; //商品Id
    private int itemCategory; //商品类型
    private int limitActivityId;//限时抢购活动Id
    /**
     * Both prices are kept; which one is shown depends on itemCategory, as getItemPriceValue
     * decides.
     */
    private double itemPrice;
    private double actualPrice;

    public int getItemId() {
        return itemId;
    }
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
    public int getItemCategory() {
        return itemCategory;
    }
    public void setItemCategory(int itemCategory) {
        this.itemCategory = itemCategory;
    }

    public int getLimitActivityId() {
        return limitActivityId;
    }

    public void setLimitActivityId(int limitActivityId) {
        this.limitActivityId = limitActivityId;
    }
    public double getItemPrice() {
        return itemPrice;
    }
    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public double getActualPrice() {
        return actualPrice;
    }
    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    /**
     * Returns an empty string when visibleVipPrice is false. Otherwise it picks actualPrice if
     * itemCategory is 3 and itemPrice for any other category, formats it with
     * CommonTools.formatDecimal, and builds "¥" + value + " ｜ ". Example: itemCategory 3 with
     * actualPrice 59.0 and itemPrice 99.0 picks 59.0; itemCategory 1 with the same prices picks
     * 99.0.
     */
    public String getItemPriceValue(boolean visibleVipPrice) {
        if(visibleVipPrice){
            return "¥"+CommonTools.formatDecimal(itemCategory==3?actualPrice:itemPrice)+" ｜ ";
        }else {
            return "";
        }
    }

    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain holder of strings; every getter returns exactly what its setter stored, null by
     * default, with no formatting or checks.
     */
    public static class DataBean {

        /**
         * centContent1 to 3 and qrcodeContent1 to 3 are independent fields; nothing ties the
         * numbered ones together or requires them to be set in order.
         */
        private String centContent1;
        private String centContent2;
        private String centContent3;
        private String content;
        private String headUrl;
        private String nickName;
        private String qrcodeContent;
        private String qrcodeContent1;
        private String qrcodeContent2;
        private String qrcodeContent3;
        /**
         * qrcodePageContent and qrcodeTitle are separate from content and title; each is set and
         * read on its own.
         */
        private String qrcodePageContent;
        private String qrcodeTitle;
        private String title;
        private String url;

        public String getCentContent1() {
            return centContent1;
        }

        public void setCentContent1(String centContent1) {
            this.centContent1 = centContent1;
        }

        public String getCentContent2() {
            return centContent2;
        }

        public void setCentContent2(String centContent2) {
            this.centContent2 = centContent2;
        }

        public String getCentContent3() {
            return centContent3;
        }

        public void setCentContent3(String centContent3) {
            this.centContent3 = centContent3;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getQrcodeContent() {
            return qrcodeContent;
        }

        public void setQrcodeContent(String qrcodeContent) {
            this.qrcodeContent = qrcodeContent;
        }

        public String getQrcodeContent1() {
            return qrcodeContent1;
        }

        public void setQrcodeContent1(String qrcodeContent1) {
            this.qrcodeContent1 = qrcodeContent1;
        }

        public String getQrcodeContent2() {
            return qrcodeContent2;
        }

        public void setQrcodeContent2(String qrcodeContent2) {
            this.qrcodeContent2 = qrcodeContent2;
        }

        public String getQrcodeContent3() {
            return qrcodeContent3;
        }

        public void setQrcodeContent3(String qrcodeContent3) {
            this.qrcodeContent3 = qrcodeContent3;
        }

        public String getQrcodePageContent() {
            return qrcodePageContent;
        }

        public void setQrcodePageContent(String qrcodePageContent) {
            this.qrcodePageContent = qrcodePageContent;
        }

        public String getQrcodeTitle() {
            return qrcodeTitle;
        }

        public void setQrcodeTitle(String qrcodeTitle) {
            this.qrcodeTitle = qrcodeTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

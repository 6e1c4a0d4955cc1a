/*
 * Holds the response data for a photo goods search. SearchPhotoGoodsBo wraps a
 * SearchPhotoGoodsInfo, which carries the list of matched GoodsInfo items, a member type and a
 * survey link. Each GoodsInfo can carry ItemLabelMarkingBean entries that describe its price line
 * images, labels, activity texts and tag images. The classes only store values through getters and
 * setters and contain no logic.
 */
package com.obleto.prirarix.user.activity.qrcode.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class SearchPhotoGoodsBo extends BaseYJBo {
    /**
     * Stays null until something calls setData, so callers should check it before reading the
     * list.
     */
    private SearchPhotoGoodsInfo data;

    public SearchPhotoGoodsInfo getData() {
        return data;
    }

    public void setData(SearchPhotoGoodsInfo data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing SearchPhotoGoodsBo
     * object; GoodsInfo and ItemLabelMarkingBean below are static and need no outer instance.
     */
    public class SearchPhotoGoodsInfo {
        /**
         * Null until set; an empty search and an unset list are two different states that callers
         * must handle apart.
         */
        private List<GoodsInfo> list;
        /**
         * Kept as a raw int, and the shown code gives no meaning to its values.
         */
        private int memberType;//会员类型
        private String questionnaireSurveyLink;//调查问卷链接

        public List<GoodsInfo> getList() {
            return list;
        }

        public int getMemberType() {
            return memberType;
        }

        public String getQuestionnaireSurveyLink() {
            return questionnaireSurveyLink;
        }

        public void setList(List<GoodsInfo> list) {
            this.list = list;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public void setQuestionnaireSurveyLink(String questionnaireSurveyLink) {
            this.questionnaireSurveyLink = questionnaireSurveyLink;
        }
    }

    /**
     * One matched item, with its thumbnail address, title, prices, commission and item id.
     */
    public static class GoodsInfo {
        private String smallUrl;
        private String title;
        /**
         * itemPrice, commission and vipPrice are stored as double, so amounts like 0.1 are not
         * exact and need rounding when they are shown.
         */
        private double itemPrice;
        private double commission;
        private double vipPrice;
        /**
         * A long here, while ItemLabelMarkingBean stores its own itemId as an int.
         */
        private long itemId;
        /**
         * Can be null or empty when an item has no labels.
         */
        private List<ItemLabelMarkingBean> itemLabelMarkingResponses;

        public double getCommission() {
            return commission;
        }

        public long getItemId() {
            return itemId;
        }

        public List<ItemLabelMarkingBean> getItemLabelMarkingResponses() {
            return itemLabelMarkingResponses;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public String getSmallUrl() {
            return smallUrl;
        }

        public String getTitle() {
            return title;
        }

        public double getVipPrice() {
            return vipPrice;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public void setItemLabelMarkingResponses(List<ItemLabelMarkingBean> itemLabelMarkingResponses) {
            this.itemLabelMarkingResponses = itemLabelMarkingResponses;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setSmallUrl(String smallUrl) {
            this.smallUrl = smallUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVipPrice(double vipPrice) {
            this.vipPrice = vipPrice;
        }
    }

    public static class ItemLabelMarkingBean {
        /**
         * An int, unlike the long itemId in GoodsInfo, so the two have to be converted before they
         * are compared.
         */
        private int itemId;
        private String singlePriceLineImg;	//单边价格线图片
        private String markingImg;		//价格线标底图片
        private String activityEndText;	//活动距离结束时间
        private String activityPriceText;	//限时抢购文案
        private String text;	//入选理由或者标签内容
        /**
         * A plain int code whose values are not given a meaning in the shown code.
         */
        private int type;
        /**
         * imgWidth and imgHigh together give the image size; their ratio, for example 120 by 40
         * giving 3, can keep the image in proportion, and a height of zero cannot be divided by.
         */
        private int imgWidth;//图片宽度
        private int imgHigh;//图片高度
        private String img;//图片地址
        /**
         * Kept as text, so it must be parsed before it is used as a color value.
         */
        private String colour;//十六进制颜色

        public String getActivityEndText() {
            return activityEndText;
        }

        public String getActivityPriceText() {
            return activityPriceText;
        }

        public String getColour() {
            return colour;
        }

        public String getImg() {
            return img;
        }

        public int getImgHigh() {
            return imgHigh;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public int getItemId() {
            return itemId;
        }

        public String getMarkingImg() {
            return markingImg;
        }

        public String getSinglePriceLineImg() {
            return singlePriceLineImg;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public void setActivityEndText(String activityEndText) {
            this.activityEndText = activityEndText;
        }

        public void setActivityPriceText(String activityPriceText) {
            this.activityPriceText = activityPriceText;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImgHigh(int imgHigh) {
            this.imgHigh = imgHigh;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setMarkingImg(String markingImg) {
            this.markingImg = markingImg;
        }

        public void setSinglePriceLineImg(String singlePriceLineImg) {
            this.singlePriceLineImg = singlePriceLineImg;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

/*
 * Serializable from the page down to each image size, so a whole page can be put into a Bundle or
 * an Intent extra. Java serialization needs every object reached from a field to be Serializable
 * too, which is why both nested classes declare it, and the lists must also be serializable at run
 * time (an ArrayList is). No serialVersionUID is declared, so one is computed from each class's
 * shape, and adding or renaming a field makes earlier serialized copies fail to read back. Each
 * item carries both item fields and video fields, and recommendType decides which of them matter.
 */
package com.obleto.foundlib.bo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of recommended goods on the featured goods screen: items (recommendType 1) and videos
 * of items (other types).
 */
public class FetureGoodsRecommendBo implements Serializable {
    /**
     * Null until filled or set through setDataList.
     */
    private List<itemBo> dataList;

    public List<itemBo> getDataList() {
        return dataList;
    }

    public void setDataList(List<itemBo> dataList) {
        this.dataList = dataList;
    }

    public static class itemBo implements Serializable {
        /**
         * Four separate ids are kept: recId, itemId, consumerId and recommendId. recommendId is
         * the only one without a setter, so it keeps the value the item arrived with.
         */
        private int recId;
        private int itemId;
        private int consumerId;
        private int pageType;
        private int recommendType;
        /** Id of the recommendation itself, which a removal names. */
        private int recommendId;
        /** 1 when the item can no longer be bought. */
        private int disabled;
        private String itemName;
        /**
         * A double, so a sum of prices can pick up binary rounding (0.1 + 0.2 gives
         * 0.30000000000000004); it needs formatting for display.
         */
        private double itemPrice;
        private String itemImg;
        /**
         * A separate URL field, not derived from itemImg.
         */
        private String itemImgSmall;
        private String videoUrl;
        private String videoCoverImg;
        private String gifUrl;
        /**
         * Null until filled or set, like every reference field here.
         */
        private List<ImgDimensionList> imgDimensionList;

        public int getRecId() {
            return recId;
        }

        public void setRecId(int recId) {
            this.recId = recId;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public int getRecommendId() {
            return recommendId;
        }

        public int getRecommendType() {
            return recommendType;
        }

        public void setRecommendType(int recommendType) {
            this.recommendType = recommendType;
        }

        public int getDisabled() {
            return disabled;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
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

        public String getItemImg() {
            return itemImg;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public String getItemImgSmall() {
            return itemImgSmall;
        }

        public void setItemImgSmall(String itemImgSmall) {
            this.itemImgSmall = itemImgSmall;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoCoverImg() {
            return videoCoverImg;
        }

        public void setVideoCoverImg(String videoCoverImg) {
            this.videoCoverImg = videoCoverImg;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public List<ImgDimensionList> getImgDimensionList() {
            return imgDimensionList;
        }

        public void setImgDimensionList(List<ImgDimensionList> imgDimensionList) {
            this.imgDimensionList = imgDimensionList;
        }
    }

    /** The size of one of an item's images, in pixels. */
    public static class ImgDimensionList implements Serializable {
        /**
         * Both are ints, so a ratio has to be computed in floating point: 600 / 800 in int
         * arithmetic is 0, not 0.75.
         */
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}

/*
 * Holds one entry of a column list and serves it as a row for a multi-type list adapter.
 * getItemType hands back textType, so the value stored through setTextType picks the row layout.
 * Plain getters and setters carry the entry's text, author, image, video and linked-item fields,
 * and the nested ItemsBean describes each linked item. The class extends BaseObservable, but no
 * setter here notifies data-binding observers, so bound views show new values only when they are
 * bound again.
 */
package com.obleto.foundlib.bo;

import androidx.databinding.BaseObservable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.personalized.bo.ImgDimensionBo;

import java.util.List;

public class ColumnItemBo extends BaseObservable implements MultiItemEntity {

    private int recId;
    /**
     * Doubles as the adapter view type through getItemType. It is 0 until set, so an entry never
     * given a type uses whatever layout is registered for type 0.
     */
    private int textType;
    @Override
    public int getItemType() {
        return textType;
    }
    /**
     * Only its own getter and setter touch reportPosition, and toString leaves it out.
     */
    private int reportPosition;

    private String recDesc;
    private int consumerId;
    private String headImg;
    private String nickName;
    private String vImgUrl;
    /**
     * Held as an int, not a boolean. It is 0 until set.
     */
    private int isFocused;
    /**
     * imgList and imgDimensionList are set separately, and nothing in this class ties their sizes
     * together.
     */
    private List<String> imgList;
    private List<ImgDimensionBo> imgDimensionList;
    private List<ItemsBean> itemList;
    private String videoUrl;
    private String videoCoverImg;

    public int getConsumerId() {
        return consumerId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public List<ImgDimensionBo> getImgDimensionList() {
        return imgDimensionList;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getIsFocused() {
        return isFocused;
    }

    public List<ItemsBean> getItemList() {
        return itemList;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRecDesc() {
        return recDesc;
    }

    public int getRecId() {
        return recId;
    }

    public int getReportPosition() {
        return reportPosition;
    }

    public int getTextType() {
        return textType;
    }

    public String getVImgUrl() {
        return vImgUrl;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setImgDimensionList(List<ImgDimensionBo> imgDimensionList) {
        this.imgDimensionList = imgDimensionList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show through getImgList; the same holds for the other list setters.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public void setItemList(List<ItemsBean> itemList) {
        this.itemList = itemList;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public void setReportPosition(int reportPosition) {
        this.reportPosition = reportPosition;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public void setVImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Leaves out textType and reportPosition, and labels imgList as "imgs". Search logs for
        // those labels, not for the field names.
        return "ColumnItemBo{" +
                "recId=" + recId +
                ", recDesc='" + recDesc + '\'' +
                ", consumerId=" + consumerId +
                ", headImg='" + headImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", vImgUrl='" + vImgUrl + '\'' +
                ", isFocused=" + isFocused +
                ", imgs=" + imgList +
                ", itemList=" + itemList +
                ", imgDimensionList=" + imgDimensionList +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoCoverImg='" + videoCoverImg + '\'' +
                '}';
    }

    /**
     * One linked item with an id, a small image and a name; the outer itemList holds these.
     */
    public static class ItemsBean {

        private int itemId;
        private String itemImgSmall;
        private String itemName;

        public int getItemId() {
            return itemId;
        }

        public String getItemImgSmall() {
            return itemImgSmall;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemImgSmall(String itemImgSmall) {
            this.itemImgSmall = itemImgSmall;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        @Override
        public String toString() {
            // Prints itemImgSmall under the label "smallImg".
            return "ItemsBean{" +
                    "itemId=" + itemId +
                    ", itemName='" + itemName + '\'' +
                    ", smallImg='" + itemImgSmall + '\'' +
                    '}';
        }
    }
}

/*
 * Represents one node of an expandable list that mixes community and album entries. It extends
 * ObservableExpandableItem and implements MultiItemEntity, so the stored itemType picks the row
 * layout and the stored level is reported through getLevel. The same type carries community
 * fields, album fields and list bookkeeping such as position, totalSize, pageIndex and the
 * last-on-level flag. Only albumName and communityName take part in data binding, through
 * @Bindable getters and setters that raise their BR ids. Every other setter writes its field
 * without notifying observers.
 */
package com.obleto.foundlib.bo;

import androidx.databinding.Bindable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.foundlib.BR;
import com.obleto.prirarix.personalized.bo.ObservableExpandableItem;

import java.util.List;

public class CommunityBo extends ObservableExpandableItem<CommunityBo> implements MultiItemEntity {

    /**
     * position, totalSize, pageIndex and isLastItemOnLevel are only stored and returned here.
     * Nothing in this class keeps them consistent with each other or with the sub-items.
     */
    private int position;
    private int totalSize;
    private int pageIndex;
    private boolean isLastItemOnLevel;
    private int albumMoreCount;
    private int communityId;
    private String communityName;
    private int userIdentity;
    /**
     * Separate from the inherited mExpandable printed in toString; setNeedExpand changes only this
     * flag.
     */
    private boolean needExpand;
    /**
     * Returned by the getLevel override and 0 until setLevel is called, so every node starts at
     * the same level.
     */
    private int level;
    /**
     * Backs getItemType; 0 until set, like textType in ColumnItemBo.
     */
    private int itemType;
    private int albumId;
    private String albumName;
    private int albumSort;
    private long createTime;
    private long modifyTime;
    private int recCount;
    /**
     * Uses the nested ImgDimensionList width/height pair, not the ImgDimensionBo type used by
     * ColumnItemBo. It is filled separately from imgs, and nothing here matches their sizes.
     */
    private List<ImgDimensionList> imgDimensionList;
    private List<String> imgs;

    public int getAlbumId() {
        return albumId;
    }

    public int getAlbumMoreCount() {
        return albumMoreCount;
    }

    @Bindable
    public String getAlbumName() {
        return albumName;
    }

    public int getAlbumSort() {
        return albumSort;
    }

    public int getCommunityId() {
        return communityId;
    }

    @Bindable
    public String getCommunityName() {
        return communityName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<ImgDimensionList> getImgDimensionList() {
        return imgDimensionList;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public boolean getIsLastItemOnLevel() {
        return isLastItemOnLevel;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public boolean isNeedExpand() {
        return needExpand;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        // Returns the constant 10 whatever pageIndex or totalSize hold. There is no field or
        // setter behind it, so changing the page size means editing this method.
        return 10;
    }

    public int getPosition() {
        return position;
    }

    public int getRecCount() {
        return recCount;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumMoreCount(int albumMoreCount) {
        this.albumMoreCount = albumMoreCount;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
        // Raising BR.albumName after the write makes bound views read getAlbumName again; without
        // this call they keep showing the old name.
        notifyPropertyChanged(BR.albumName);
    }

    public void setAlbumSort(int albumSort) {
        this.albumSort = albumSort;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
        // Same pattern as setAlbumName, for the @Bindable communityName.
        notifyPropertyChanged(BR.communityName);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setImgDimensionList(List<ImgDimensionList> imgDimensionList) {
        this.imgDimensionList = imgDimensionList;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    /**
     * The getter for this flag is named getIsLastItemOnLevel, not isLastItemOnLevel, so
     * accessor-based lookups must use that form.
     */
    public void setIsLastItemOnLevel(boolean isLastItemOnLevel) {
        this.isLastItemOnLevel = isLastItemOnLevel;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setNeedExpand(boolean needExpand) {
        this.needExpand = needExpand;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRecCount(int recCount) {
        this.recCount = recCount;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    @Override
    public String toString() {
        // Also prints mExpandable and mSubItems, which come from ObservableExpandableItem and are
        // visible to this subclass.
        return "CommunityBo{" +
                "position=" + position +
                ", totalSize=" + totalSize +
                ", pageIndex=" + pageIndex +
                ", isLastItemOnLevel=" + isLastItemOnLevel +
                ", albumMoreCount=" + albumMoreCount +
                ", communityId=" + communityId +
                ", communityName='" + communityName + '\'' +
                ", userIdentity=" + userIdentity +
                ", needExpand=" + needExpand +
                ", level=" + level +
                ", itemType=" + itemType +
                ", albumId=" + albumId +
                ", albumName='" + albumName + '\'' +
                ", albumSort=" + albumSort +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", recCount=" + recCount +
                ", imgDimensionList=" + imgDimensionList +
                ", imgs=" + imgs +
                ", mExpandable=" + mExpandable +
                ", mSubItems=" + mSubItems +
                '}';
    }

    /**
     * A width and height pair for one image. Both stay 0 until set, so a ratio computed from an
     * unset entry would divide by zero.
     */
    public static class ImgDimensionList {

        private int width;
        private int height;

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}

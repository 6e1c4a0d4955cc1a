/*
 * Holds a page size and a list of RecommendedUserListBean entries. Each entry is a Serializable
 * data-binding observable carrying a user id, nickname, avatar, counts, recommendation and item
 * types, and an image list. Only isFocused takes part in binding: its getter is @Bindable and its
 * setter calls notifyPropertyChanged(BR.isFocused). Views bound to it refresh when the focus state
 * changes, while all other setters update silently.
 */
package com.obleto.prirarix.personalized.bo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.BR;

import java.io.Serializable;
import java.util.List;

public class RecommendExpertBo extends BaseYJBo {

    /**
     * Independent of the list length; no check ties pageSize to how many entries are present.
     */
    private int pageSize;
    private List<RecommendedUserListBean> recommendedUserList;

    public int getPageSize() {
        return pageSize;
    }

    public List<RecommendedUserListBean> getRecommendedUserList() {
        return recommendedUserList;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecommendedUserList(List<RecommendedUserListBean> recommendedUserList) {
        this.recommendedUserList = recommendedUserList;
    }

    /**
     * Extends BaseObservable to get notifyPropertyChanged and its listener registry, which only
     * isFocused uses here.
     */
    public static class RecommendedUserListBean  extends BaseObservable implements Serializable{

        /**
         * Three item-type constants, 0 to 2, are declared for itemType; setItemType does not check
         * that a value is one of them.
         */
        public static final int ITEM_TYPE_USER = 0;
        public static final int ITEM_TYPE_CONTACT_FRIEND = 1;
        public static final int ITEM_TYPE_LOCATION = 2;

        /**
         * acquaintanceName and certificationDesc are free strings, stored and returned without
         * trimming or null checks.
         */
        private String acquaintanceName;
        private String certificationDesc;
        private int consumerId;
        /**
         * An int with no range defined here; it is stored and returned as received.
         */
        private int contactPermissionState;
        private int downloadTotal;
        private int fansCount;
        private String headImg;
        private int isFocused;
        private int isUserCommunity;
        private int itemType;
        private String nickName;
        private int praiseTotal;
        private int recId;
        private int recommendType;
        private String vImgUrl;
        /**
         * May be null; getImgList returns the stored reference unchanged.
         */
        private List<String> imgList;

        public String getAcquaintanceName() {
            return acquaintanceName;
        }

        public String getCertificationDesc() {
            return certificationDesc;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public int getContactPermissionState() {
            return contactPermissionState;
        }

        public int getDownloadTotal() {
            return downloadTotal;
        }

        public int getFansCount() {
            return fansCount;
        }

        public String getHeadImg() {
            return headImg;
        }

        @Bindable
        public int getIsFocused() {
            return isFocused;
        }

        public int getIsUserCommunity() {
            return isUserCommunity;
        }

        public int getItemType() {
            return itemType;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPraiseTotal() {
            return praiseTotal;
        }

        public int getRecId() {
            return recId;
        }

        public int getRecommendType() {
            return recommendType;
        }

        public String getVImgUrl() {
            return vImgUrl;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setAcquaintanceName(String acquaintanceName) {
            this.acquaintanceName = acquaintanceName;
        }

        public void setCertificationDesc(String certificationDesc) {
            this.certificationDesc = certificationDesc;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setContactPermissionState(int contactPermissionState) {
            this.contactPermissionState = contactPermissionState;
        }

        public void setDownloadTotal(int downloadTotal) {
            this.downloadTotal = downloadTotal;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setIsFocused(int isFocused) {
            // The field is written before notifying, so listeners that read getIsFocused during
            // the callback see the new value.
            this.isFocused = isFocused;
            // Fires on every call, even when the value is unchanged, because there is no
            // comparison with the old value.
            notifyPropertyChanged(BR.isFocused);
        }

        public void setIsUserCommunity(int isUserCommunity) {
            this.isUserCommunity = isUserCommunity;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPraiseTotal(int praiseTotal) {
            this.praiseTotal = praiseTotal;
        }

        public void setRecId(int recId) {
            this.recId = recId;
        }

        public void setRecommendType(int recommendType) {
            this.recommendType = recommendType;
        }

        public void setVImgUrl(String vImgUrl) {
            this.vImgUrl = vImgUrl;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }
    }
}

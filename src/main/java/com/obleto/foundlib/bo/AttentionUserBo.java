/*
 * Holds a page of user entries directly as fields rather than under a data field as AlbumResponse
 * or AttentionDetailBo do: an accountManagerList and a userList of UserItemBo, plus pageSize,
 * totalCount and a rowKey String. UserItemBo is a static nested bean with int flag fields and
 * String image and name fields.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class AttentionUserBo extends BaseYJBo {

    /**
     * Null until set; kept apart from userList even though both hold UserItemBo entries.
     */
    private List<UserItemBo> accountManagerList;
    private int pageSize;
    private String rowKey;
    /**
     * Set separately from the lists, so nothing here keeps it in line with userList.size(); a page
     * of 20 entries could come with a totalCount of 200.
     */
    private int totalCount;
    private List<UserItemBo> userList;

    public List<UserItemBo> getAccountManagerList() {
        return accountManagerList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRowKey() {
        return rowKey;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<UserItemBo> getUserList() {
        return userList;
    }

    public void setAccountManagerList(List<UserItemBo> accountManagerList) {
        this.accountManagerList = accountManagerList;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserList(List<UserItemBo> userList) {
        this.userList = userList;
    }

    public static class UserItemBo {
        private int consumerId;
        private String headImg;
        private int isAccountManager;
        /**
         * The is-prefixed fields are ints, not booleans, so an unset flag reads 0 and any nonzero
         * value passes through unchecked.
         */
        private int isFocused;
        private int isUserCommunity;
        private String nickName;
        private String vImgUrl;

        public int getConsumerId() {
            return consumerId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getIsAccountManager() {
            return isAccountManager;
        }

        public int getIsFocused() {
            return isFocused;
        }

        public int getIsUserCommunity() {
            return isUserCommunity;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Named getvImgUrl with a lower-case v, matching the field vImgUrl; callers must use this
         * exact spelling.
         */
        public String getvImgUrl() {
            return vImgUrl;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setIsAccountManager(int isAccountManager) {
            this.isAccountManager = isAccountManager;
        }

        public void setIsFocused(int isFocused) {
            this.isFocused = isFocused;
        }

        public void setIsUserCommunity(int isUserCommunity) {
            this.isUserCommunity = isUserCommunity;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setvImgUrl(String vImgUrl) {
            this.vImgUrl = vImgUrl;
        }
    }
}

/*
 * Holds a totalCount and a list of itemData rows. Each row describes one consumer: consumer and
 * live IDs, IM identifier, chat status, fan count, nickname, avatar and a second image URL.
 */
package com.obleto.foundlib.bo;

import java.util.List;

public class ChatingLiveBo {
    /**
     * A reported total that nothing here ties to the size of dataList.
     */
    private int totalCount;//总数量
    private List<itemData> dataList;


    public List<itemData> getDataList() {
        return dataList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDataList(List<itemData> dataList) {
        this.dataList = dataList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * itemData is an inner class rather than a static one, so each row needs an enclosing
     * ChatingLiveBo instance to be created.
     */
    public class itemData {
        public int consumerId;
        public String imIdentifier;
        /**
         * A plain int status with no named values in this class. It defaults to 0 when unset.
         */
        public int chatStatus;
        public String headUrl;
        public int fansCount;
        public String nickName;
        public String vImgUrl;
        public int liveId;


        public int getChatStatus() {
            return chatStatus;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getLiveId() {
            return liveId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getImIdentifier() {
            return imIdentifier;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * The accessor names keep the lowercase v of vImgUrl, giving getvImgUrl and setvImgUrl.
         * Renaming them changes the property name that bean-style tools derive.
         */
        public String getvImgUrl() {
            return vImgUrl;
        }

        public void setChatStatus(int chatStatus) {
            this.chatStatus = chatStatus;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setImIdentifier(String imIdentifier) {
            this.imIdentifier = imIdentifier;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setvImgUrl(String vImgUrl) {
            this.vImgUrl = vImgUrl;
        }
    }
}

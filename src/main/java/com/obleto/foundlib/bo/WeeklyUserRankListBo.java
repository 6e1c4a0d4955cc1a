/*
 * Holds a weekly user ranking reply: the outer class extends BaseYJBo and carries one
 * WeeklyUserRankResponse in data. That response keeps one consumer's own fields next to a list of
 * UserRankResponse entries. Every accessor only stores or returns its field, with no checks or
 * conversion.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class WeeklyUserRankListBo extends BaseYJBo {

    /**
     * Stays null until setData is called, so getData can return null and callers must check it.
     */
    private WeeklyUserRankResponse data;

    public WeeklyUserRankResponse getData() {
        return data;
    }

    public void setData(WeeklyUserRankResponse data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and filled without an outer WeeklyUserRankListBo
     * instance.
     */
    public static class WeeklyUserRankResponse{
        private int consumerId;
        private int gradient;
        private String headImg;
        private String nickName;
        /**
         * Kept as a String rather than a number, so any numeric comparison needs parsing first.
         */
        private String rank;
        /**
         * The setter stores the caller's list reference without copying it, so later changes to
         * that list show through getUserRankResponseList. The field is null until set.
         */
        private List<UserRankResponse> userRankResponseList;
        private int weekMaterialCount;
        private int weekTipsCount;
        /**
         * Held as an int rather than a boolean, so callers compare it against values instead of
         * testing it directly.
         */
        private int isOfficialAccount;
        private String vImgUrl;
        private long deadline;
        private long startTime;

        public int getConsumerId() {
            return consumerId;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public int getGradient() {
            return gradient;
        }

        public void setGradient(int gradient) {
            this.gradient = gradient;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public List<UserRankResponse> getUserRankResponseList() {
            return userRankResponseList;
        }

        public void setUserRankResponseList(List<UserRankResponse> userRankResponseList) {
            this.userRankResponseList = userRankResponseList;
        }

        public int getWeekMaterialCount() {
            return weekMaterialCount;
        }

        public void setWeekMaterialCount(int weekMaterialCount) {
            this.weekMaterialCount = weekMaterialCount;
        }

        public int getWeekTipsCount() {
            return weekTipsCount;
        }

        public void setWeekTipsCount(int weekTipsCount) {
            this.weekTipsCount = weekTipsCount;
        }

        public int getIsOfficialAccount() {
            return isOfficialAccount;
        }

        public void setIsOfficialAccount(int isOfficialAccount) {
            this.isOfficialAccount = isOfficialAccount;
        }

        public String getvImgUrl() {
            return vImgUrl;
        }

        public void setvImgUrl(String vImgUrl) {
            this.vImgUrl = vImgUrl;
        }

        public long getDeadline() {
            return deadline;
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}

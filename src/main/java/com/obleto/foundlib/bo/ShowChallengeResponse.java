/*
 * Holds a list of ShowChallengeBo entries, each describing one user with fields such as rank,
 * cheer count and a focus flag. setData turns a null list into an empty ArrayList, so once it has
 * been called getData never yields null. Before the first call, data is still null. The entries
 * are simple holders with no validation.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询全部Show挑战接口实体类
 */
public class ShowChallengeResponse extends BaseYJBo {

    private List<ShowChallengeBo> data;

    public List<ShowChallengeBo> getData() {
        return data;
    }

    public void setData(List<ShowChallengeBo> data) {
        // Example: setData(null) leaves data as a new, empty and mutable ArrayList, so a caller
        // can iterate over it or add to it without a null check.
        if(data == null){
            this.data = new ArrayList<>();
            return;
        }

        // A non-null list is stored by reference and not copied, so later changes the caller makes
        // to it show through getData.
        this.data = data;
    }

    /**
     * The fields have no access modifier, so classes in this package can read and write them
     * directly, bypassing the getters and setters.
     */
    public static class ShowChallengeBo {
        /**
         * 认证描述
         */
        String certificationDesc;
        /**
         * 加油数
         */
        int cheerCount;
        /**
         * 免密id
         */
        int consumerId;
        /**
         * 头图
         */
        String headUrl;
        /**
         * 是否关注当前用户
         */
        int isFocused;
        /**
         * 昵称
         */
        String nickName;
        /**
         * 排名
         */
        int rank;
        /**
         * 相框
         */
        String vImgUrl;

        public String getCertificationDesc() {
            return certificationDesc;
        }

        public void setCertificationDesc(String certificationDesc) {
            this.certificationDesc = certificationDesc;
        }

        public int getCheerCount() {
            return cheerCount;
        }

        public void setCheerCount(int cheerCount) {
            this.cheerCount = cheerCount;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public int getIsFocused() {
            return isFocused;
        }

        public void setIsFocused(int isFocused) {
            this.isFocused = isFocused;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        /**
         * The getter and setter keep the lowercase v of vImgUrl, so the property name stays
         * vImgUrl.
         */
        public String getvImgUrl() {
            return vImgUrl;
        }

        public void setvImgUrl(String vImgUrl) {
            this.vImgUrl = vImgUrl;
        }
    }
}

/*
 * Models the home recommendation feed. data holds a list of AdOrTextBo, each a text post or an ad
 * together with its like info and display times. UserTextOperationResponse carries the like count
 * and liked flag for one post. All of these are plain holders, and nothing here fills or checks
 * them.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

/**
 *  首页推荐bo
 *
 */

public class RecommendItemBo extends BaseYJBo {

    /**
     * A public field plus accessors, so callers can bypass getData and setData.
     */
    public DataBean  data;
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own; the list is null until set.
     */
    public static class DataBean{
        List<RecommendItemBo.AdOrTextBo> recommendTextList;

        public List<RecommendItemBo.AdOrTextBo> getRecommendTextList() {
            return recommendTextList;
        }

        public void setRecommendTextList(List<RecommendItemBo.AdOrTextBo> recommendTextList) {
            this.recommendTextList = recommendTextList;
        }
    }

    /**
     * One feed entry. recommendType says how to read it, but nothing here keeps it in step with
     * which of userTextBo and ad is set, so either or both may be null.
     */
    public static class AdOrTextBo{
         /**
         * 推荐位信息
         */
        private UserTextBo userTextBo;
        /**
         * 广告信息
         */
        private NewAdBo ad;
        /**
         * 类型 1图文 2广告
         */
        private int recommendType;
        /**
         * 点赞
         */
        private RecommendItemBo.UserTextOperationResponse userTextOperationResponse;

        /**
         * 附加时间
         */
        long attachedTime;

        /**
         * 展示结束时间
         */
        long detachedTime;

        public NewAdBo getAd() {
            return ad;
        }

        /**
         * attachedTime and detachedTime are package-private and have no fixed unit here. The class
         * does not check that detached follows attached.
         */
        public long getAttachedTime() {
            return attachedTime;
        }

        public long getDetachedTime() {
            return detachedTime;
        }

        public int getRecommendType() {
            return recommendType;
        }

        public UserTextBo getUserTextBo() {
            return userTextBo;
        }

        /**
         * Null when no like info was set.
         */
        public RecommendItemBo.UserTextOperationResponse getUserTextOperationResponse() {
            return userTextOperationResponse;
        }

        public void setAd(NewAdBo ad) {
            this.ad = ad;
        }

        public void setAttachedTime(long attachedTime) {
            this.attachedTime = attachedTime;
        }

        public void setDetachedTime(long detachedTime) {
            this.detachedTime = detachedTime;
        }

        public void setRecommendType(int recommendType) {
            this.recommendType = recommendType;
        }

        public void setUserTextBo(UserTextBo userTextBo) {
            this.userTextBo = userTextBo;
        }

        public void setUserTextOperationResponse(RecommendItemBo.UserTextOperationResponse userTextOperationResponse) {
            this.userTextOperationResponse = userTextOperationResponse;
        }
    }

    /**
     * 图文点赞评论
     */
    public static class UserTextOperationResponse {
        /**
         * 点赞数量
         */
        private int praise;

        /**
         * 是否点赞 1点赞 0未点赞
         */
        private int isPraise;

        /**
         * An int flag: per the note, 1 means liked and 0 means not. praise is a separate count and
         * does not change when this flag flips.
         */
        public int getIsPraise() {
            return isPraise;
        }

        public int getPraise() {
            return praise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }
    }
}

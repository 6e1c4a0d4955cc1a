package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * experienceShopFlag uses 1 for on and 2 for off, so a missing value of 0 is neither.
 */
public class ExperienceCountDownBo extends BaseYJBo {

    /**
     * "attach": null,
     * "currentTime": 1556186310348,
     * "data": {
     * "experienceShopButtonDoc": "试用SPU专题页跳转banner",
     * "experienceShopButtonSubjectId": "1",
     * "experienceShopDoc": "SPU专题，升级会员尝试",
     * "experienceShopFlag": 1,
     * "experienceShopPageUrl": "自定义跳转地址",
     * "experienceShopSubDoc": "体验SPU服务，开启全国试衣梦..."
     * }
     */
    public DataBean data;

    /**
     * When experienceShopView is 0 the old flow is used. When it is 1 only one image is kept.
     */
    public static class DataBean {

        /**
         * 是否开启 体验店，1：开启，2：不开启
         */
        public int experienceShopFlag;
        /**
         * 体验店广告图心的标题
         */
        public String experienceShopDoc;
        /**
         * 体验店广告图心的副标题
         */
        public String experienceShopSubDoc;
        /**
         * 体验店按钮
         */
        public String experienceShopButtonDoc;
        /**
         * 体验店按钮跳转的地址
         */
        public String experienceShopPageUrl;
        /**
         * 体验店跳转专题 ID
         */
        public int experienceShopButtonSubjectId;
        /**
         * 体验店显示值字段 0:表示走老流程 1:表示走view 为1的时候图片只存放一个
         */
        public int experienceShopView;
    }
}

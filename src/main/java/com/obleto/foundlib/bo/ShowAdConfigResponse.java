/*
 * Holds the ad configuration as a ShowConfigBo in data, on top of BaseYJBo. The nested class is
 * static, so it can be built without an outer response instance. Its three string fields are plain
 * get/set pairs with no checks.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Function:发现页面广告配置接口
 */

public class ShowAdConfigResponse extends BaseYJBo {

    private ShowConfigBo data;

    public ShowConfigBo getData() {
        return data;
    }

    public void setData(ShowConfigBo data) {
        this.data = data;
    }

    /**
     * Every field starts as null, and no setter rejects null or empty values, so readers must
     * check each string before using it.
     */
    public static class ShowConfigBo {

        /**
         * 抽奖图片
         */
        private String showAwardImg;
        /**
         * 排行榜头图
         */
        private String showRankHeadImg;
        /**
         * 排行榜头图链接
         */
        private String showRankHeadUrl;

        public String getShowAwardImg() {
            return showAwardImg;
        }

        public void setShowAwardImg(String showAwardImg) {
            this.showAwardImg = showAwardImg;
        }

        public String getShowRankHeadImg() {
            return showRankHeadImg;
        }

        public void setShowRankHeadImg(String showRankHeadImg) {
            this.showRankHeadImg = showRankHeadImg;
        }

        public String getShowRankHeadUrl() {
            return showRankHeadUrl;
        }

        public void setShowRankHeadUrl(String showRankHeadUrl) {
            this.showRankHeadUrl = showRankHeadUrl;
        }
    }
}

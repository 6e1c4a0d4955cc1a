/*
 * Wraps a DataBo of text and flag values under a single data field, written through setData and
 * read through getData, with DataBo's private fields read through its own getters.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class OrderConfigBo extends BaseYJBo{
    private DataBo data;

    /**
     * Returns null until setData stores a DataBo.
     */
    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }

    public static class DataBo{
        /**
         * 物流说明
         */
        private String wlsm;
        /**
         * 改进评论提示banner图
         */
        private String improveCommentBannerUrl;
        /**
         * 是否显示评论获取积分
         */
        private int isShowIntegral;
        /**
         * 评论商品描述
         */
        private String assessCommodityDes;

        public String getWlsm() {
            return wlsm;
        }

        public String getImproveCommentBannerUrl() {
            return improveCommentBannerUrl;
        }
    }

}

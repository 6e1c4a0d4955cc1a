/*
 * Response model whose data bean carries a share link, title, logo, description and receive count
 * through plain getters and setters, with no checks or defaults. data is null until setData is
 * called.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 分享众筹详情Bo
 */
public class ShareFundInfoBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing ShareFundInfoBo
     * and must be created through one, as outer.new DataBean().
     */
    public class DataBean {
        private String url;
        private String fundShareTitle;
        private String shareLogo;
        private String fundShareDesc;
        /**
         * Plain int starting at 0, with no bounds checks.
         */
        private int receiveCount;


        public String getShareLogo() {
            return shareLogo;
        }

        public void setShareLogo(String shareLogo) {
            this.shareLogo = shareLogo;
        }

        public int getReceiveCount() {
            return receiveCount;
        }

        public void setReceiveCount(int receiveCount) {
            this.receiveCount = receiveCount;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFundShareTitle() {
            return fundShareTitle;
        }

        public void setFundShareTitle(String fundShareTitle) {
            this.fundShareTitle = fundShareTitle;
        }

        public String getFundShareDesc() {
            return fundShareDesc;
        }

        public void setFundShareDesc(String fundShareDesc) {
            this.fundShareDesc = fundShareDesc;
        }
    }
}

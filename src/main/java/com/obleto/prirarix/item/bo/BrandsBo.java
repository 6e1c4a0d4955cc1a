package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

/**
 * A brand's page: who the brand is and the text its share carries.
 */
public class BrandsBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private BrandInfoBean brandInfo;
        private String shareDesc;

        public BrandInfoBean getBrandInfo() {
            return brandInfo;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        /**
         * Passed between screens as a Serializable extra. brandAuthImg holds comma-separated
         * image URLs.
         */
        public static class BrandInfoBean implements Serializable {

            private int brandId;
            private String brandName;
            private String brandLogoImg;
            private String brandHeadImg;
            private String brandDesc;
            private String brandAuthImg;
            private String brandAuthVideo;
            private String countryName;
            private String countryImg;
            private int onlineItemNum;
            private int weekOnlineNum;
            private int contractButton;

            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getBrandLogoImg() {
                return brandLogoImg;
            }

            public void setBrandLogoImg(String brandLogoImg) {
                this.brandLogoImg = brandLogoImg;
            }

            public String getBrandHeadImg() {
                return brandHeadImg;
            }

            public String getBrandDesc() {
                return brandDesc;
            }

            public String getBrandAuthImg() {
                return brandAuthImg;
            }

            public void setBrandAuthImg(String brandAuthImg) {
                this.brandAuthImg = brandAuthImg;
            }

            public String getBrandAuthVideo() {
                return brandAuthVideo;
            }

            public String getCountryName() {
                return countryName;
            }

            public String getCountryImg() {
                return countryImg;
            }

            public int getOnlineItemNum() {
                return onlineItemNum;
            }

            public int getWeekOnlineNum() {
                return weekOnlineNum;
            }

            public int getContractButton() {
                return contractButton;
            }
        }
    }
}

package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * A brand: the brand found for a search word, and each brand added to a category (its entries come
 * in {@link CategoryAddBrandBo}).
 */
public class BrandBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int brandId;
        private String brandName;
        private int onlineItemNum;
        private String brandHeadImg;
        private String brandLogoImg;

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public int getOnlineItemNum() {
            return onlineItemNum;
        }

        public String getBrandHeadImg() {
            return brandHeadImg;
        }

        public String getBrandLogoImg() {
            return brandLogoImg;
        }
    }
}

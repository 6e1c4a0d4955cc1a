package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.view.search.widget.SearchBrandView;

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

    public static class DataBean implements SearchBrandView.IBrand {
        private int brandId;
        private String brandName;
        private int onlineItemNum;
        private String brandHeadImg;
        private String brandLogoImg;

        @Override
        public int getBrandId() {
            return brandId;
        }

        @Override
        public String getBrandName() {
            return brandName;
        }

        @Override
        public int getOnlineItemNum() {
            return onlineItemNum;
        }

        @Override
        public String getBrandHeadImg() {
            return brandHeadImg;
        }

        @Override
        public String getBrandLogoImg() {
            return brandLogoImg;
        }
    }
}

package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * Reply to an after-sale application: the new return id and, when the server wants the user to
 * confirm or read something first, the business tips (businessCode 0 means none).
 */
public class ApplyAfterSaleResponse extends BaseYJBo {
    private int returnId;
    private BusinessResp businessResp;

    public int getReturnId() {
        return returnId;
    }

    public BusinessResp getBusinessResp() {
        return businessResp;
    }

    public static class BusinessResp {
        private int businessCode;
        private String businessMsg;
        private String descMsg;
        private String businessPrimaryTitle;
        private String businessMagTitle;
        // 弹窗里列出的商品
        private List<BusinessItem> businessJsonMsg;

        public int getBusinessCode() {
            return businessCode;
        }

        public String getBusinessMsg() {
            return businessMsg;
        }

        public String getDescMsg() {
            return descMsg;
        }

        public String getBusinessPrimaryTitle() {
            return businessPrimaryTitle;
        }

        public String getBusinessMagTitle() {
            return businessMagTitle;
        }

        public List<BusinessItem> getBusinessJsonMsg() {
            return businessJsonMsg;
        }
    }

    /**
     * One goods row of the business list dialog.
     */
    public static class BusinessItem {
        private String name;
        private int count;
        private String model;
        private String price;
        private String image;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public String getModel() {
            return model;
        }

        public String getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }
    }
}

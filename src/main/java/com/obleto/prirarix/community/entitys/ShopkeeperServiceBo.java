package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 *  Description： 店主服务：退店申请的店铺和柜台列表
 */
public class ShopkeeperServiceBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int totalCount;
        private List<RefundShopListBean> refundShopList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<RefundShopListBean> getRefundShopList() {
            return refundShopList;
        }

        public static class RefundShopListBean {
            /** 0 店铺, 1 柜台 */
            private int packageType;
            private String shopLogo;
            private String shopName;
            private String shopUserName;
            private String businessType;
            private long registerTime;
            private long returnApplyTime;
            private int returnState;
            private String returStateVal;
            private String returnId;
            private String orderId;

            public String getReturnId() {
                return returnId;
            }

            public String getOrderId() {
                return orderId;
            }

            public int getPackageType() {
                return packageType;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public String getShopName() {
                return shopName;
            }

            public String getShopUserName() {
                return shopUserName;
            }

            public String getBusinessType() {
                return businessType;
            }

            public long getRegisterTime() {
                return registerTime;
            }

            public long getReturnApplyTime() {
                return returnApplyTime;
            }

            public int getReturnState() {
                return returnState;
            }

            public String getReturStateVal() {
                return returStateVal;
            }
        }
    }
}

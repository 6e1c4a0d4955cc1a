/*
 * Serializable fund detail model with a getter and a setter for each field, plus a list of
 * consumer entries. Each entry is itself a Serializable static nested bean with a plain getter and
 * setter for every field. Nothing here checks or defaults any value: ints start at 0, and strings
 * and the consumer list start as null until a setter or deserializer fills them.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

/**
 * 众筹详情Bo
 */
public class FundBo extends BaseYJBo implements Serializable {

    /**
     * Ids, flags and the denomination are plain ints with no range checks in this class.
     */
    private int fundId;
    private String shopName;
    private int fundOver;
    private int shopId;
    private int denomination;
    private String shopLogo;


    private int receiveFlag;
    private int subjectId;
    private String subjectUrl;

    /**
     * Has no default, so getFullCouponFundConsumerList returns null until a list is set.
     */
    private List<FullCouponFundConsumerListBean> fullCouponFundConsumerList;

    public String getSubjectUrl() {
        return subjectUrl;
    }

    public void setSubjectUrl(String subjectUrl) {
        this.subjectUrl = subjectUrl;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getReceiveFlag() {
        return receiveFlag;
    }

    public void setReceiveFlag(int receiveFlag) {
        this.receiveFlag = receiveFlag;
    }

    public int getFundId() {
        return fundId;
    }

    public void setFundId(int fundId) {
        this.fundId = fundId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public int getFundOver() {
        return fundOver;
    }

    public void setFundOver(int fundOver) {
        this.fundOver = fundOver;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object.
     */
    public List<FullCouponFundConsumerListBean> getFullCouponFundConsumerList() {
        return fullCouponFundConsumerList;
    }

    /**
     * Stores the given reference as is, including null, with no copy.
     */
    public void setFullCouponFundConsumerList(List<FullCouponFundConsumerListBean> fullCouponFundConsumerList) {
        this.fullCouponFundConsumerList = fullCouponFundConsumerList;
    }

    /**
     * Static, so it holds no reference to a FundBo and can be built and serialized on its own.
     */
    public static class FullCouponFundConsumerListBean implements Serializable {

        /**
         * Stored as a long number rather than a formatted date string, and this class does no
         * conversion.
         */
        private long receiveDate;
        private String nickName;
        /**
         * Separate from the outer shopId, and nothing here keeps the two in step.
         */
        private int shopId;
        private int value;
        private String unionId;
        private String fullcouponUserId;
        private String headUrl;
        private int fundUserId;
        private int consumerId;

        public long getReceiveDate() {
            return receiveDate;
        }

        public void setReceiveDate(long receiveDate) {
            this.receiveDate = receiveDate;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        /**
         * Plain int with no bounds, and any meaning of its units is left to the caller.
         */
        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getFullcouponUserId() {
            return fullcouponUserId;
        }

        public void setFullcouponUserId(String fullcouponUserId) {
            this.fullcouponUserId = fullcouponUserId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public int getFundUserId() {
            return fundUserId;
        }

        public void setFundUserId(int fundUserId) {
            this.fundUserId = fundUserId;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }
    }
}

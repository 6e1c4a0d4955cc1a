/*
 * Holds the data of an exchange: the goods' item id, the barcode of the chosen spec, the image,
 * the name and spec text, and a nested receiver address. itemImg and itemModel have getters but no
 * setters, so code outside this class cannot change them, while item id, barcode and receiver can
 * be set by the caller. The class and its nested type both implement Serializable, so the whole
 * object can travel as one intent extra. No field is checked or defaulted.
 */
package com.obleto.prirarix.order.entity;

/**
 * 换货数据: the goods an exchange sends back (item, spec barcode) and where it goes.
 */
public class ApplyAfterSaleReplaceDataBo implements java.io.Serializable {
    private String itemId;
    // 换货规格的条码
    private String barcode;
    private String itemImg;
    private String itemModel;
    /**
     * Null until setRefundReceiverInfoVo is called; the nested type is Serializable too, which
     * Java serialization needs for this field.
     */
    private RefundReceiverInfoBo refundReceiverInfoVo;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getItemImg() {
        return itemImg;
    }

    public String getItemModel() {
        return itemModel;
    }

    public RefundReceiverInfoBo getRefundReceiverInfoVo() {
        return refundReceiverInfoVo;
    }

    /**
     * Passing null clears the receiver, and getRefundReceiverInfoVo then returns null.
     */
    public void setRefundReceiverInfoVo(RefundReceiverInfoBo refundReceiverInfoVo) {
        this.refundReceiverInfoVo = refundReceiverInfoVo;
    }

    /**
     * 换货收货人信息
     */
    public static class RefundReceiverInfoBo implements java.io.Serializable {
        /**
         * Every part is a plain String with its own setter; nothing here joins, trims or checks
         * them, so callers decide how province, city, area, street and address combine.
         */
        private String receiverName;
        private String receiverPhone;
        private String receiverProvince;
        private String receiverCity;
        private String receiverArea;
        private String receiverStreet;
        private String receiverAddress;

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getReceiverProvince() {
            return receiverProvince;
        }

        public void setReceiverProvince(String receiverProvince) {
            this.receiverProvince = receiverProvince;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(String receiverCity) {
            this.receiverCity = receiverCity;
        }

        public String getReceiverArea() {
            return receiverArea;
        }

        public void setReceiverArea(String receiverArea) {
            this.receiverArea = receiverArea;
        }

        public String getReceiverStreet() {
            return receiverStreet;
        }

        public void setReceiverStreet(String receiverStreet) {
            this.receiverStreet = receiverStreet;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }
    }
}

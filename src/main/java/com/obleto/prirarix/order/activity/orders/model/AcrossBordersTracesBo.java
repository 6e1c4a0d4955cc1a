/*
 * Holds cross-border trace data for order items. It is a response object extending BaseYJBo that
 * carries a list of DataBean records. Each record is a serializable set of customs, port and
 * shipping fields for one item of a sub-order, read through getters. Only the two remark getters
 * replace null, returning an empty string.
 */
package com.obleto.prirarix.order.activity.orders.model;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

public class AcrossBordersTracesBo extends BaseYJBo {


    /**
     * Null if the response carried no data; getData returns it as is.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, and every field is a String or an int, so a whole record can be
     * serialized.
     */
    public static class DataBean implements Serializable{
        /**
         * Defaults to 0 when the value is never set.
         */
        private int buyCount;
        private String clearanceNumber;  //清关单号
        private String clearancePort;  //清关地点
        private String clearanceform;   //清关单位
        private String deliverWarehouse;   //发货仓库
        private String importPort;    //入境口岸
        private String invtNo;     //入区单号
        private String itemImg;
        private String itemModel;
        private String itemName;
        private String orderId;
        private String portLoading;    //装运口岸
        private String portTime;      //口岸时间
        private String remarkOne;    //备注1
        private String remarkTwo;   //备注2
        private String subOrderId;
        private String supervisionDepartment;
        private String transportationWay;

        public int getBuyCount() {
            return buyCount;
        }


        public String getClearanceNumber() {
            return clearanceNumber;
        }

        public String getClearancePort() {
            return clearancePort;
        }

        public String getClearanceform() {
            // The getter and setter keep the field's lowercase "form", so the names pair exactly
            // with clearanceform.
            return clearanceform;
        }

        public String getDeliverWarehouse() {
            return deliverWarehouse;
        }

        public String getImportPort() {
            return importPort;
        }

        public String getInvtNo() {
            // invtNo is only read in this class; no method here assigns it.
            return invtNo;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getItemModel() {
            return itemModel;
        }

        public String getItemName() {
            return itemName;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPortLoading() {
            return portLoading;
        }

        public String getPortTime() {
            return portTime;
        }

        public String getRemarkOne() {
            // A null remark becomes "", so a missing remark displays as an empty string without a
            // null check.
            return remarkOne == null? "": remarkOne;
        }

        public String getRemarkTwo() {
            // Same rule as getRemarkOne: null maps to "".
            return remarkTwo == null? "": remarkTwo;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public String getSupervisionDepartment() {
            // supervisionDepartment is read here but never assigned by any method in this class.
            return supervisionDepartment;
        }

        public String getTransportationWay() {
            return transportationWay;
        }

        public void setBuyCount(int buyCount) {
            // Accepts any int, including zero or negative values; nothing is checked.
            this.buyCount = buyCount;
        }


        public void setClearanceNumber(String clearanceNumber) {
            // Setters store values unchanged, with no null or format checks.
            this.clearanceNumber = clearanceNumber;
        }

        public void setClearancePort(String clearancePort) {
            this.clearancePort = clearancePort;
        }

        public void setClearanceform(String clearanceform) {
            this.clearanceform = clearanceform;
        }


        public void setDeliverWarehouse(String deliverWarehouse) {
            this.deliverWarehouse = deliverWarehouse;
        }

        public void setImportPort(String importPort) {
            this.importPort = importPort;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public void setItemModel(String itemModel) {
            this.itemModel = itemModel;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }


        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPortLoading(String portLoading) {
            this.portLoading = portLoading;
        }

        public void setPortTime(String portTime) {
            // portTime is kept as a String, so no date parsing happens here.
            this.portTime = portTime;
        }


        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }


        public void setTransportationWay(String transportationWay) {
            // Assigns the transport way as given; null stays null, unlike the remark getters.
            this.transportationWay = transportationWay;
        }
    }
}

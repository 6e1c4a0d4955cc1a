/*
 * Response to a pickup appointment request. On top of the BaseYJBo base fields it carries one
 * payload object. The payload holds the refund appointment number, timing values, a success flag
 * with tips, an optional confirmation code, a status description and a list of history entries.
 * Each history entry describes one commodity with a description, an id and a picture.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ApplyPickupOrderBo extends BaseYJBo {

    private ApplyPickupOrderData data;

    public ApplyPickupOrderData getData() {
        return data;
    }

    public void setData(ApplyPickupOrderData data) {
        this.data = data;
    }

    /**
     * Payload built only from the response. Nothing here computes, checks or links its fields.
     * Each getter returns exactly what was last set or deserialized.
     */
    public static class ApplyPickupOrderData {

        /**
         * May be null when the response has no history list. Callers need to check before they
         * iterate.
         */
        private List<ApplyHistoryData> appointmentOrderHisVOList;
        private String appointmentRefundNo;
        /**
         * The response supplies both timing values as raw longs. Nothing here converts them or
         * relates them to the local clock.
         */
        private long systemTime;
        private long countDownTime;
        /**
         * Kept as an unparsed string. Its format is whatever the response sends.
         */
        private String gotDateTime;
        private boolean success;
        private String tips;
        /**
         * Boxed Integer, unlike the primitive fields, so an absent value stays null instead of
         * becoming 0.
         */
        private Integer confirmationCode;
        private String orderStatusDesc;

        public List<ApplyHistoryData> getAppointmentOrderHisVOList() {
            return appointmentOrderHisVOList;
        }

        public void setAppointmentOrderHisVOList(List<ApplyHistoryData> appointmentOrderHisVOList) {
            this.appointmentOrderHisVOList = appointmentOrderHisVOList;
        }

        public String getAppointmentRefundNo() {
            return appointmentRefundNo;
        }

        public void setAppointmentRefundNo(String appointmentRefundNo) {
            this.appointmentRefundNo = appointmentRefundNo;
        }

        public long getSystemTime() {
            return systemTime;
        }

        public void setSystemTime(long systemTime) {
            this.systemTime = systemTime;
        }

        public long getCountDownTime() {
            return countDownTime;
        }

        public void setCountDownTime(long countDownTime) {
            this.countDownTime = countDownTime;
        }

        public String getGotDateTime() {
            return gotDateTime;
        }

        public void setGotDateTime(String gotDateTime) {
            this.gotDateTime = gotDateTime;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public Integer getConfirmationCode() {
            return confirmationCode;
        }

        public void setConfirmationCode(Integer confirmationCode) {
            this.confirmationCode = confirmationCode;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }
    }

    /**
     * One history entry. commodityId is an int here, while ApplyPickupOrderBody holds commodityId
     * as a String, so moving the value between them needs a conversion.
     */
    public static class ApplyHistoryData {

        private String commodityDesc;
        private int commodityId;
        private String commodityPicture;

        public String getCommodityDesc() {
            return commodityDesc;
        }

        public void setCommodityDesc(String commodityDesc) {
            this.commodityDesc = commodityDesc;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityPicture() {
            return commodityPicture;
        }

        public void setCommodityPicture(String commodityPicture) {
            this.commodityPicture = commodityPicture;
        }
    }
}

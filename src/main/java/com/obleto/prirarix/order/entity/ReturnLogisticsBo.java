/*
 * Deserialized reply to the return-logistics request, holding three independent parts read through
 * their getters. The first is the package info of the picked-up parcel, the second the carrier
 * with its tracking entries, and the third the pickup order with its status, courier, freight and
 * buttons. Each button (ActionLayout) carries an integer code for what it does, plus optional
 * extras: an error message, a service link, the courier's phone and, for the pay-freight button, a
 * ButtonData with the pay deadline and the server time it was measured against.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 退货物流: the parcel picked up for a return (package info), its track and the pickup order with
 * its buttons.
 */
public class ReturnLogisticsBo extends BaseYJBo {
    private PackageInfo guoguoPackageInfoVO;
    private LogisticsInfo logisticsInfo;
    private LogisticsAction cainiaoSubscribeInfo;

    public PackageInfo getGuoguoPackageInfoVO() {
        return guoguoPackageInfoVO;
    }

    public LogisticsInfo getLogisticsInfo() {
        return logisticsInfo;
    }

    public LogisticsAction getCainiaoSubscribeInfo() {
        return cainiaoSubscribeInfo;
    }

    /**
     * 包裹信息
     */
    public static class PackageInfo {
        private String senderName;
        private String senderMobile;
        private String senderAddress;
        private String receiverName;
        private String receiverMobile;
        private String receiverAddress;
        private String orderId; // 取件单号
        /**
         * Appointed pickup time, kept as text the way the server formats it, and not parsed here.
         */
        private String appointmentOrderTime;
        private long payTime; // 0 while unpaid
        private String tradeNo; // 支付流水号

        public String getSenderName() {
            return senderName;
        }

        public String getSenderMobile() {
            return senderMobile;
        }

        public String getSenderAddress() {
            return senderAddress;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getAppointmentOrderTime() {
            return appointmentOrderTime;
        }

        public long getPayTime() {
            return payTime;
        }

        public String getTradeNo() {
            return tradeNo;
        }
    }

    /**
     * 物流公司、单号与踪迹
     */
    public static class LogisticsInfo extends BaseYJBo {
        /**
         * This nested part extends BaseYJBo as well, so it carries the base reply fields besides
         * its own.
         */
        private String logisticsCompany;
        private String logisticsCode;
        private List<TrackItem> logistics; // 物流踪迹

        public String getLogisticsCompany() {
            return logisticsCompany;
        }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public List<TrackItem> getLogistics() {
            return logistics;
        }

        /**
         * One tracking step: its description and its time as a display string.
         */
        public static class TrackItem {
            private String desc;
            private String time;

            public String getDesc() {
                return desc;
            }

            public String getTime() {
                return time;
            }
        }
    }

    /**
     * 上门取件单
     */
    public static class LogisticsAction {
        private String appointmentOrderId;
        private String orderStatusDesc;
        private String courierName;
        private String gotCode; // 取件码
        /**
         * Expected pickup date and, after a cancellation, its cause, both as display text.
         */
        private String expectGotDate;
        private String cancelCause;
        private double obletoPieceAmount; // 运费
        /**
         * Buttons of the pickup order, kept in the order the reply lists them.
         */
        private List<ActionLayout> actionLayouts;

        public String getAppointmentOrderId() {
            return appointmentOrderId;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public String getCourierName() {
            return courierName;
        }

        public String getGotCode() {
            return gotCode;
        }

        public String getExpectGotDate() {
            return expectGotDate;
        }

        public String getCancelCause() {
            return cancelCause;
        }

        public double getObletoPieceAmount() {
            return obletoPieceAmount;
        }

        public List<ActionLayout> getActionLayouts() {
            return actionLayouts;
        }
    }

    /**
     * A button of the pickup order; code says what it does
     */
    public static class ActionLayout {
        /**
         * Integer action code. The other fields are extras, and which of them a given code fills
         * is up to the reply.
         */
        private int code;
        private String value;
        private String errorMsg;
        private String logisticsServiceUrl;
        private String courierTel;
        private ButtonData data;

        public int getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getLogisticsServiceUrl() {
            return logisticsServiceUrl;
        }

        public String getCourierTel() {
            return courierTel;
        }

        public ButtonData getData() {
            return data;
        }
    }

    /**
     * The pay-freight button: its deadline and the server time it was sent at
     */
    public static class ButtonData {
        private long countDownTime; // 支付截止时间戳
        /**
         * Server clock when the reply was built. The time left to pay is countDownTime minus
         * sysTime, not measured against the phone's clock. For example, if both are in
         * milliseconds, a deadline 1,800,000 after sysTime leaves 30 minutes. This is the only
         * setter in ButtonData, so sysTime can be moved forward on a loaded button.
         */
        private long sysTime;
        /**
         * Refund number and total freight that go with the pay-freight button.
         */
        private String appointmentRefundNo;
        private double totalPrice;

        public long getCountDownTime() {
            return countDownTime;
        }

        public long getSysTime() {
            return sysTime;
        }

        public void setSysTime(long sysTime) {
            this.sysTime = sysTime;
        }

        public String getAppointmentRefundNo() {
            return appointmentRefundNo;
        }

        public double getTotalPrice() {
            return totalPrice;
        }
    }
}

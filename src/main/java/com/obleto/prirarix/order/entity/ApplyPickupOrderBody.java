/*
 * Request body for a pickup appointment. It is filled field by field through setters and then
 * submitted. It holds the appointment window, the order, return and appointment ids, commodity
 * details, an optional confirmation code and merge flag, the app version, and full sender and
 * receiver contact and address data. It implements Serializable, and every field is a String or an
 * Integer, so an instance can be serialized as a whole.
 */
package com.obleto.prirarix.order.entity;

import java.io.Serializable;

/**
 * 预约上门时提交的参数bo
 */

public class ApplyPickupOrderBody implements Serializable{
    private String appVersion;
    /**
     * The appointment start and end are plain strings. Nothing checks their format or that the
     * start comes before the end, so the caller must provide both in the expected form.
     */
    private String appointGotEndTime;
    private String appointGotStartTime;
    private String appointmentOrderId;
    private String commodityDesc;
    /**
     * A String here, while the pickup history entry uses an int commodityId. Callers convert when
     * they copy the id from one to the other.
     */
    private String commodityId;
    private String commodityPicture;
    /**
     * Nullable Integer, so "not set" (null) stays different from 0. Leave it null when no code is
     * to be sent.
     */
    private Integer confirmationCode;
    /**
     * Also a nullable Integer. The setter does not check the value, so any integer, including
     * values other than 0 and 1, is stored as given.
     */
    private Integer merge;
    private String orderId;
    /**
     * The receiver address is split into province, city, area and street parts, with a separate
     * full-detail string. None of the setters keeps the parts and the full detail consistent with
     * each other.
     */
    private String receiverAddress;
    private String receiverArea;
    private String receiverCity;
    private String receiverFullAddressDetail;
    private String receiverMobile;
    private String receiverName;
    private String receiverProvince;
    private String returnId;
    /**
     * The sender address has the same structure as the receiver address. Keep the two groups
     * filled the same way, because no code here copies or fills in missing values.
     */
    private String senderAddress;
    private String senderArea;
    private String senderCity;
    private String senderFullAddressDetail;
    private String senderMobile;
    private String senderName;
    private String senderProvince;
    /**
     * Kept as a string, with no numeric parsing or range check here.
     */
    private String obletoPieceAmount;


    public String getAppVersion() {
        return appVersion;
    }

    public String getAppointGotEndTime() {
        return appointGotEndTime;
    }

    public String getAppointGotStartTime() {
        return appointGotStartTime;
    }

    public String getAppointmentOrderId() {
        return appointmentOrderId;
    }

    public String getCommodityDesc() {
        return commodityDesc;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityPicture() {
        return commodityPicture;
    }

    public Integer getConfirmationCode() {
        return confirmationCode;
    }

    public Integer getMerge() {
        return merge;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverArea() {
        return receiverArea;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public String getReceiverFullAddressDetail() {
        return receiverFullAddressDetail;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverProvince() {
        return receiverProvince;
    }

    public String getReturnId() {
        return returnId;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getSenderArea() {
        return senderArea;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public String getSenderFullAddressDetail() {
        return senderFullAddressDetail;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderProvince() {
        return senderProvince;
    }

    public String getObletoPieceAmount() {
        return obletoPieceAmount;
    }

    /**
     * This setter, like every setter in this class, only assigns the value. There is no
     * validation, trimming or null handling, so empty or null values are sent exactly as set.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppointGotEndTime(String appointGotEndTime) {
        this.appointGotEndTime = appointGotEndTime;
    }

    public void setAppointGotStartTime(String appointGotStartTime) {
        this.appointGotStartTime = appointGotStartTime;
    }

    public void setAppointmentOrderId(String appointmentOrderId) {
        this.appointmentOrderId = appointmentOrderId;
    }

    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityPicture(String commodityPicture) {
        this.commodityPicture = commodityPicture;
    }

    public void setConfirmationCode(Integer confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public void setMerge(Integer merge) {
        this.merge = merge;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverArea(String receiverArea) {
        this.receiverArea = receiverArea;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public void setReceiverFullAddressDetail(String receiverFullAddressDetail) {
        this.receiverFullAddressDetail = receiverFullAddressDetail;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public void setSenderArea(String senderArea) {
        this.senderArea = senderArea;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public void setSenderFullAddressDetail(String senderFullAddressDetail) {
        this.senderFullAddressDetail = senderFullAddressDetail;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderProvince(String senderProvince) {
        this.senderProvince = senderProvince;
    }

    public void setObletoPieceAmount(String obletoPieceAmount) {
        this.obletoPieceAmount = obletoPieceAmount;
    }
}

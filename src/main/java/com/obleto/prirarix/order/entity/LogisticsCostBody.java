/*
 * Plain mutable bean: the caller fills the sender's province, city and area with the order and
 * return ids through the setters, then posts it. Nothing is checked here, so a field that is never
 * set stays null.
 */
package com.obleto.prirarix.order.entity;

import java.io.Serializable;

/**
 * The body posted to calculate what sending goods back costs: where they are sent from, for which
 * order and return.
 */
public class LogisticsCostBody implements Serializable {

    /**
     * The three sender fields together give the place the parcel leaves from, from province down
     * to area.
     */
    private String senderProvince;
    private String senderCity;
    private String senderArea;
    /**
     * orderId names the purchase order and returnId the return under it; both pass through
     * unchanged.
     */
    private String orderId;
    private String returnId;

    public String getSenderProvince() {
        return senderProvince;
    }

    public void setSenderProvince(String senderProvince) {
        this.senderProvince = senderProvince;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public String getSenderArea() {
        return senderArea;
    }

    public void setSenderArea(String senderArea) {
        this.senderArea = senderArea;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReturnId() {
        return returnId;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }
}

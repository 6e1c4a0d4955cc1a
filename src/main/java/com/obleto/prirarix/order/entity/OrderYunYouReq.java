/*
 * Request object with four Strings (sourceId, strVersion, sourceType and ticket) and two ints
 * (appCont and momentType), each exposed through a plain getter and setter that store values
 * without validation.
 */
package com.obleto.prirarix.order.entity;

public class OrderYunYouReq {
    private String sourceId;
    private String strVersion;
    private String sourceType;
    /**
     * Unlike the String fields, which stay null until set, appCont and momentType read as 0 when
     * no one sets them.
     */
    private int    appCont;
    private int    momentType;
    private String ticket;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getStrVersion() {
        return strVersion;
    }

    public void setStrVersion(String strVersion) {
        this.strVersion = strVersion;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getAppCont() {
        return appCont;
    }

    public void setAppCont(int appCont) {
        this.appCont = appCont;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
